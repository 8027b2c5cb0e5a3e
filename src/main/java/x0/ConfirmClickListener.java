package x0;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A confirmation's button (a merged listener): 7, the fill-up form's "leave without saving?"
 * "Sim", closes the form.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object alvo;

    public ConfirmClickListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 7:
                ((Activity) alvo).finish();
                break;
        }
    }
}
