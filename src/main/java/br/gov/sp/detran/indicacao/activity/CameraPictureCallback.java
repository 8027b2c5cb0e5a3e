package br.gov.sp.detran.indicacao.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

/**
 * The indication camera's picture: turned upright (a face photo under the mask to portrait, any
 * other as the camera that took it needs) and handed back to the form as PNG bytes (extra IMAGEM).
 */
public final class CameraPictureCallback implements Camera.PictureCallback {

    private final CameraActivity tela;

    public CameraPictureCallback(CameraActivity tela) {
        this.tela = tela;
    }

    @Override
    public void onPictureTaken(byte[] dados, Camera camera) {
        byte[] imagem = tela.hasMask ? CameraActivity.rotateToPortrait(tela, dados) : CameraActivity.rotateCapturedImage(tela, dados);
        Intent intent = new Intent();
        intent.putExtra(ResultadoActivityTask.EXTRA_IMAGEM, imagem);
        tela.setResult(Activity.RESULT_OK, intent);
        tela.finish();
    }
}
