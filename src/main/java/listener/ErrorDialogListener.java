package listener;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.VeiculosUsuarioForteActivity;

/**
 * VeiculosUsuarioForteActivity's error dialogs (0: the vehicle list answered 99/409; 1: the session
 * could not be renewed): OK logs the device out, and the screen's onLogoutResult opens the portal login.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {

    private final VeiculosUsuarioForteActivity tela;
    private final int tipo;

    public ErrorDialogListener(VeiculosUsuarioForteActivity tela, int tipo) {
        this.tela = tela;
        this.tipo = tipo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VeiculosUsuarioForteActivity.requestLogout(tela);
    }
}
