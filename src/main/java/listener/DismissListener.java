package listener;

import android.content.DialogInterface;

/**
 * "Fechar" of the CRLV screens' location notice (0 CrlvDigitalActivity, 1 EnviaCodigoSMS): closes
 * the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    private final int tela;

    public DismissListener(int tela) {
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
