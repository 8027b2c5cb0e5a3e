package click;

import android.view.View;

import br.gov.sp.detran.consultas.activity.VerificarPecasVeiculosActivity;

/**
 * The older screens' button actions, one per number the screen gives it (a merged listener).
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final int acao;
    private final Object tela;

    public ButtonClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 19: {
                // VerificarPecasVeiculosActivity's scan button: the scanner opens once the camera may be used
                // (otherwise the permission is asked and its answer decides).
                VerificarPecasVeiculosActivity pecas = (VerificarPecasVeiculosActivity) tela;
                if (VerificarPecasVeiculosActivity.checkCameraPermission(pecas)) {
                    VerificarPecasVeiculosActivity.startQrScanner(pecas);
                }
                break;
            }
        }
    }
}
