/*
 * Handles the two buttons of the form's leave dialog: acao 1 calls the form's salvar, and any
 * other value finishes the activity, dropping its unsaved changes.
 */
package agenda;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.agendacarro.AddManutencaoActivity;

/**
 * The maintenance form's leaving dialog: 1 "Salvar" saves, 0 "Descartar" leaves without saving.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    private final AddManutencaoActivity tela;
    private final int acao;

    public DialogButtonListener(AddManutencaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (acao == 1) {
            tela.salvar();
        } else {
            tela.finish();
        }
    }
}
