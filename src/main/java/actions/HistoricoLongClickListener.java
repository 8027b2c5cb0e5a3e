package actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity;

/**
 * A long press on a row of the older screens' lists (a merged listener; 4:
 * HistoricoConsultasActivity): the row is marked and the screen asks whether to delete the marked
 * searches ("Sim": itemLongClickListener, "Não": itemClickListener).
 */
public final class HistoricoLongClickListener implements AdapterView.OnItemLongClickListener {

    private final int tipo;
    private final Object tela;

    public HistoricoLongClickListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        switch (tipo) {
            case 4: {
                HistoricoConsultasActivity historico = (HistoricoConsultasActivity) tela;
                historico.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                historico.listView.setItemChecked(position, true);
                new androidx.appcompat.app.AlertDialog.Builder(historico)
                        .setTitle("Aviso")
                        .setMessage("Deseja excluir a consulta do histórico?")
                        .setPositiveButton("Sim", historico.itemLongClickListener)
                        .setNegativeButton("Não", historico.itemClickListener)
                        .show();
                return true;
            }
        }
        return false;
    }
}
