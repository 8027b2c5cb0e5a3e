package br.gov.sp.detran.indicacao.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The fines list's dialog buttons (a merged listener): 0, the plate dialog's "Cancelar", and 2,
 * an error alert's OK, close the screen (there is no list to show); 1 only closes the dialog.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    private final Activity tela;
    private final int acao;

    public ActionClickListener(Activity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0:
            case 2:
                dialog.dismiss();
                tela.finish();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
    }
}
