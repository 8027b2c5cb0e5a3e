/*
 * Lists the placa and renavam values stored in the local HISTORICO_CONSULTAS table and reacts to
 * the result of a vehicle restriction lookup. onCreate sets the row click and long-click handlers.
 * onResume reads the table again each time the screen comes to the front and installs a new
 * adapter, so rows changed while away are shown. Restriction results come back through
 * onRestricaoVeiculoResult, which opens RestricaoResultado or shows an alert.
 */
package br.gov.sp.detran.consultas.activity;

import handlers.ActionListener;
import handlers.EstadoItemClickListener;

import actions.HistoricoListener;
import actions.HistoricoLongClickListener;

import adapters.HistoricoAdapter;

import database.DatabaseHelper;

import Z0.DialogHelper;

import repository.UserRepository;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.HistoricoConsulta;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.task.ResultCallback;

import java.util.ArrayList;

public class HistoricoConsultasActivity extends Activity implements ResultCallback{

    public DialogHelper dialogHelper;

    public boolean isFirstLoad = true;
    public ListView listView;

    public final HistoricoListener itemClickListener = new HistoricoListener(2, this);
    public final ActionListener itemLongClickListener = new ActionListener(17, this);

    // Retorna os itens da lista marcados em checkedItems.
    public static ArrayList<HistoricoConsulta> getSelectedConsultas(HistoricoConsultasActivity activity,
                                                                    SparseBooleanArray checkedItems) {
        ArrayList<HistoricoConsulta> selected = new ArrayList<>();
        // SparseBooleanArray.get returns false for positions never set, so unmarked rows are
        // skipped; the result follows adapter order. Example: four rows with {1: true, 3: false}
        // returns only row 1.
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            if (checkedItems.get(i)) {
                selected.add((HistoricoConsulta) activity.listView.getAdapter().getItem(i));
            }
        }
        return selected;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historico_consultas);

        dialogHelper = new DialogHelper();

        listView = findViewById(R.id.listMeusHistoricos);
        listView.setOnItemClickListener(new EstadoItemClickListener(12, this));
        listView.setOnItemLongClickListener(new HistoricoLongClickListener(4, this));

    }

    @Override
    public final void onResume() {
        super.onResume();

        ListView listMeusVeiculos = listView;
        // A new helper and database connection are opened on every resume and closed before this
        // method returns.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        ArrayList<HistoricoConsulta> results = new ArrayList<>();

        Cursor cursor = db.query("HISTORICO_CONSULTAS", UserRepository.HISTORICO_COLUMNS, null, null, null, null, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                HistoricoConsulta hc = new HistoricoConsulta();
                // Indexes 0 and 1 follow the order of UserRepository.HISTORICO_COLUMNS; reordering
                // that array would swap placa and renavam.
                hc.setPlaca(cursor.getString(0));
                hc.setRenavam(cursor.getString(1));
                results.add(hc);
            }
        }

        // The cursor is closed before the database it came from.
        cursor.close();

        if (db.isOpen()) db.close();

        listMeusVeiculos.setAdapter(new HistoricoAdapter(this, results));
    }

    @Override
    public final void onRestricaoVeiculoResult(RestricaoVeiculo restricaoVeiculo) {
        // A null result is treated as a connection failure. Code 0 opens RestricaoResultado with
        // the result. A nonzero code with a non-empty message shows that message under "Aviso",
        // and a nonzero code with an empty message shows nothing.
        if (restricaoVeiculo != null) {
            if (restricaoVeiculo.getCodigo() == 0) {
                Intent restrictiveResultIntent = new Intent(this, RestricaoResultado.class);
                restrictiveResultIntent.putExtra(getString(R.string.param_restricao_veiculo), restricaoVeiculo);
                startActivity(restrictiveResultIntent);
            }else if(restricaoVeiculo.getCodigo() != 0 && !restricaoVeiculo.getMensagem().isEmpty()) {
                dialogHelper.createAlert(this,
                        "Aviso", restricaoVeiculo.getMensagem())
                        .show();
            }
        } else  {
            dialogHelper.createAlert(this,
                    getString(R.string.app_name), "Problemas de conexão com o servidor, tente novamente.")
                    .show();
        }
    }
}
