package listener;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * "Permitir" of the CRLV screens' location request (0 CrlvDigitalActivity, 1 EnviaCodigoSMS): asks
 * Android for the missing permissions with request code 1, which the screens'
 * onRequestPermissionsResult handles.
 */
public final class PermissionOkListener implements DialogInterface.OnClickListener {

    private final Activity tela;
    private final ArrayList<String> permissoes;
    private final int origem;

    public PermissionOkListener(Activity tela, ArrayList<String> permissoes, int origem) {
        this.tela = tela;
        this.permissoes = permissoes;
        this.origem = origem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(tela, permissoes.toArray(new String[0]), 1);
    }
}
