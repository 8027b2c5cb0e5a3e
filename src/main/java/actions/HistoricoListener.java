package actions;

import android.content.DialogInterface;
import android.widget.ListView;

import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity;

/**
 * The history's dialog answers (a merged listener; 2: HistoricoConsultasActivity's "Não" to
 * deleting): the marked rows are unmarked and the list is back to taps.
 */
public final class HistoricoListener implements DialogInterface.OnClickListener {

    private final int tipo;
    private final Object tela;

    public HistoricoListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (tipo) {
            case 2: {
                HistoricoConsultasActivity historico = (HistoricoConsultasActivity) tela;
                historico.listView.clearChoices();
                historico.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                dialog.dismiss();
                break;
            }
        }
    }
}
