package listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * What the CRLV screens' location dialogs do, shared by DialogActionListener and
 * PermissionDialogListener: ask the permissions again, open the app's settings, open the location
 * settings (the screens check again when they come back with request code 0).
 */
final class Localizacao {

    private Localizacao() {
    }

    static void perguntarDeNovo(Activity tela, DialogInterface dialog, int which, Runnable verificar) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            verificar.run();
        }
    }

    static void abrirConfiguracoesDoApp(Activity tela) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", tela.getPackageName(), null));
        tela.startActivityForResult(intent, 0);
    }

    static void abrirConfiguracoesDeLocalizacao(Activity tela) {
        tela.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }
}
