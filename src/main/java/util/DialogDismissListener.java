package util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The close of a dialog of the older screens (a merged listener; 1: PesquisaPontosActivity's
 * message for a failed search, code 99): the screen closes with it.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final int tipo;
    private final Object tela;

    public DialogDismissListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (tipo) {
            case 1:
                ((Activity) tela).finish();
                break;
        }
    }
}
