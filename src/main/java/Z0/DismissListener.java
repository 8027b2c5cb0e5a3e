package Z0;

import android.content.DialogInterface;

/**
 * A dialog's dismissal (a merged listener): 0, the fill-up form's date-and-time dialog, opens on
 * the date picker again the next time.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    private final int acao;
    private final Object alvo;

    public DismissListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (acao == 0) {
            ((DateTimePickerDialog) alvo).viewSwitcher.setDisplayedChild(1);
        }
    }
}
