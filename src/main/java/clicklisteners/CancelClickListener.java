package clicklisteners;

import android.content.DialogInterface;

/**
 * A dialog's cancel button (a merged listener; the number is the caller's): closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    private final int acao;

    public CancelClickListener(int acao) {
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
