/*
 * Deletes the searches marked in HistoricoConsultasActivity's list once its confirm dialog is
 * answered, for type 17 only; any other type leaves the dialog untouched. Each selected entry
 * leaves the table and the adapter, and then the list drops out of multiple choice.
 */
package handlers;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity;
import br.gov.sp.detran.consultas.model.HistoricoConsulta;

import adapters.HistoricoAdapter;

import database.DatabaseHelper;

/**
 * The older screens' dialog actions (a merged listener; 17: HistoricoConsultasActivity's "Sim" to
 * deleting): the marked searches leave HISTORICO_CONSULTAS and the list.
 */
public final class ActionListener implements DialogInterface.OnClickListener {

    private final int tipo;
    private final Object tela;

    public ActionListener(int tipo, Object tela) {
        this.tipo = tipo;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (tipo) {
            case 17: {
                HistoricoConsultasActivity historico = (HistoricoConsultasActivity) tela;
                // One writable connection serves the whole loop and is closed only after every
                // marked search is deleted.
                SQLiteDatabase db = new DatabaseHelper(historico).getWritableDatabase();
                HistoricoAdapter adapter = (HistoricoAdapter) historico.listView.getAdapter();
                // The checked positions are turned into entries before any removal, so removing
                // rows from the adapter cannot shift the positions being read. The delete matches
                // on plate and Renavam together, so duplicate rows with that pair go too.
                for (HistoricoConsulta consulta : HistoricoConsultasActivity.getSelectedConsultas(historico, historico.listView.getCheckedItemPositions())) {
                    db.delete("HISTORICO_CONSULTAS", "placa = ? AND renavam = ?", new String[]{consulta.getPlaca(), consulta.getRenavam()});
                    adapter.remover(consulta);
                }
                db.close();
                // The checked states are cleared before the choice mode is turned off.
                historico.listView.clearChoices();
                historico.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                dialog.dismiss();
                break;
            }
        }
    }
}
