/*
 * Shows the events of one postal tracking number. The tracking number and the result object arrive
 * as intent extras. The logged-in user is read from the local USUARIO table so the CPF/CNPJ field
 * can be filled. populateViews then writes both into the text views and hands the event list to a
 * list adapter. The database lookup runs before populateViews, so the CPF field is already known
 * when the views are filled.
 */
package br.gov.sp.detran.consultas.activity;

import adapters.MultaListAdapter;

import database.DatabaseHelper;

import A1.CpfFormatter;

import repository.UserRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.segundaviacnh.AcompanhamentoCorreiosEvento;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;

import base.BaseActivity;

import java.util.List;

public class AcompanhamentoCorreiosActivity extends BaseActivity {

    /**
     * Set only from the intent extras in onCreate, and read by populateViews for the event list.
     */
    public RetornoAcompanhamentoCorreios retorno;
    public String acompanhamentoAr;
    public User user;
    public TextView cpfText;
    public TextView arText;
    public ListView eventsList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acompanhamento_correios);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        cpfText = findViewById(R.id.acompanhamento_cpf);
        arText = findViewById(R.id.acompanhamento_ar);
        eventsList = findViewById(R.id.eventosListView);
        Bundle b = getIntent().getExtras();

        // recupera o AR e o retorno dos Correios enviados nos extras
        if (b != null) {

            acompanhamentoAr = b.getString("PARAM_ACOMPANHAMENTO_CORREIOS_AR");
            retorno = (RetornoAcompanhamentoCorreios) b.getSerializable("PARAM_RETORNO_ACOMPANHAMENTO_CORREIOS");

            if (acompanhamentoAr != null && retorno != null) {
                // The database is opened only to find the row whose logado column is 1. It is
                // closed again before the views are filled.
                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                Cursor cursor = db.query("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);
                if (cursor.getCount() > 0) {
                    // If several rows are marked logado = 1, each overwrites user, so the last row
                    // the cursor returns wins. With no such row, user stays null.
                    while (cursor.moveToNext()) {
                        user = UserRepository.fromCursor(cursor);
                    }
                }
                cursor.close();
                if (db.isOpen()) {
                    db.close();
                }
                populateViews();
            }
        }
        populateViews();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void populateViews() {
        // A null user leaves the CPF field empty instead of passing anything to
        // CpfFormatter.format.
        cpfText.setText((user != null ? CpfFormatter.format(user.getCpfCnpj()) : ""));
        arText.setText(acompanhamentoAr);

        List<AcompanhamentoCorreiosEvento> eventos = retorno.getEventos();
        // The adapter receives its items and inflater through public fields after construction, so
        // both must be set before setAdapter renders rows.
        MultaListAdapter adapter = new MultaListAdapter(0);
        adapter.items = eventos;
        adapter.inflater = LayoutInflater.from(this);
        eventsList.setAdapter(adapter);
    }
}
