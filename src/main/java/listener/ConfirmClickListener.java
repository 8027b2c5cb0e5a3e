package listener;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity;
import br.gov.sp.detran.consultas.activity.VerificarPecasVeiculosActivity;

/**
 * The older screens' dialog answers, one per number the screen gives it (a merged listener).
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object tela;

    public ConfirmClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 5: {
                // VeiculosUsuarioFracoActivity: the session could not be renewed (409); OK logs the
                // device out and goes back to the portal login.
                common.LogoutDevice.sair((VeiculosUsuarioFracoActivity) tela, (VeiculosUsuarioFracoActivity) tela,
                        ((VeiculosUsuarioFracoActivity) tela).user);
                dialog.dismiss();
                break;
            }
            case 6: {
                // VerificarPecasVeiculosActivity: the camera permission explained; "OK" asks for it again.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    VerificarPecasVeiculosActivity.checkCameraPermission((VerificarPecasVeiculosActivity) tela);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
