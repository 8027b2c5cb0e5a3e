package action;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK of a dialog that ends a screen's job: 14, the driver indication was accepted by the
 * server (IndicacaoActivity), closes the form.
 */
public final class ActivityAction implements DialogInterface.OnClickListener {

    private final int acao;
    private final Activity tela;

    public ActivityAction(int acao, Activity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 14:
                dialog.dismiss();
                tela.finish();
                break;
        }
    }
}
