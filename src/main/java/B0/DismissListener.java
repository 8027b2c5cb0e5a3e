package B0;

import android.content.DialogInterface;

/**
 * A dialog's only button (a merged listener; the number is the caller's, e.g. 8: the restriction
 * result's "no result" OK): closes the dialog.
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
