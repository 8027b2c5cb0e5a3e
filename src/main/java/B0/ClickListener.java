package B0;

import android.view.View;

import br.gov.sp.detran.indicacao.activity.CameraActivity;

/**
 * A screen's click, by number: 5, the indication camera's shutter (its thumbnail) takes the
 * picture, answered to the screen's picture callback.
 */
public final class ClickListener implements View.OnClickListener {

    private final int acao;
    private final Object tela;

    public ClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 5: {
                CameraActivity camera = (CameraActivity) tela;
                if (camera.camera != null) {
                    camera.camera.takePicture(null, null, camera.pictureCallback);
                }
                break;
            }
        }
    }
}
