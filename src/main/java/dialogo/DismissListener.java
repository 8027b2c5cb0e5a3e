package dialogo;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog (a merged listener; the number is the caller's).
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    private final int acao;

    public DismissListener(int acao) {
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
