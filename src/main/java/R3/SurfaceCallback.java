package R3;

import android.view.SurfaceHolder;

import java.io.IOException;

import br.gov.sp.detran.indicacao.activity.CameraActivity;

/**
 * A camera preview's surface, by number: 1, the indication camera shows its preview on the
 * surface once it exists and lets the camera go when the surface goes.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {

    private final Object tela;
    private final int acao;

    public SurfaceCallback(Object tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (acao == 1) {
            CameraActivity camera = (CameraActivity) tela;
            if (camera.camera != null) {
                try {
                    camera.camera.setPreviewDisplay(holder);
                    camera.camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (acao == 1) {
            CameraActivity camera = (CameraActivity) tela;
            if (camera.camera != null) {
                camera.camera.stopPreview();
                camera.camera.release();
                camera.camera = null;
            }
        }
    }
}
