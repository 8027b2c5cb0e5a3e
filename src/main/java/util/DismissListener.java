package util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The close of a dialog of the older screens (a merged listener; 2: RetornoPontos' message for a
 * failed search): the screen, left without a result, closes with it.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    private final int tipo;
    private final Object tela;

    public DismissListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (tipo) {
            case 2:
                ((Activity) tela).finish();
                break;
        }
    }
}
