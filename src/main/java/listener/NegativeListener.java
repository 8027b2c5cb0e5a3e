package listener;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Negar" of the CRLV screens' location request (0 CrlvDigitalActivity, 1 EnviaCodigoSMS): closes
 * the dialog, nothing is sent.
 */
public final class NegativeListener implements DialogInterface.OnClickListener {

    private final int tela;
    private final Activity activity;

    public NegativeListener(int tela, Activity activity) {
        this.tela = tela;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
