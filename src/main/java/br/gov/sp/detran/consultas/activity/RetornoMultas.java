/*
 * Lists the traffic fines of a searched vehicle received as the "pesquisado" extra. onCreate keeps
 * the non-null fines, falls back to a fine's plate when the search carries an empty one, then
 * fills the header text and a list adapter with those fines.
 */
package br.gov.sp.detran.consultas.activity;

import A0.EstadoItemClickListener;

import F0.MultaAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.Multa;
import br.gov.sp.detran.servicos.model.Pesquisa;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RetornoMultas extends BaseActivity {

    /**
     * Starts as the search's plate and may be replaced by a fine's plate in onCreate.
     */
    public String placa;
    public String renavam;
    public Pesquisa pesquisa;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retorno_multas);
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.pesquisa = (Pesquisa) getIntent().getSerializableExtra("pesquisado");
        this.placa = this.pesquisa.getPlaca();

        List<Multa> multas = new ArrayList<>();

        // Null fine entries are skipped, so the adapter never sees them.
        for (Multa auto: this.pesquisa.getMultas()) {
            if (auto != null) {
                // Only an empty, non-null plate is replaced. With plate "" and fines for "ABC1234"
                // and "XYZ9876", the first fine sets "ABC1234", which the second no longer
                // overrides; a null plate stays null.
                if (this.placa != null && this.placa.equalsIgnoreCase("")) {
                    this.placa = auto.getPlaca();
                }

                multas.add(auto);
            }
        }

        // String.valueOf turns the Renavam into text whatever its type, so it can be set on the
        // TextView directly.
        renavam = String.valueOf(this.pesquisa.getRenavam());

        ListView list = findViewById(R.id.listMultas);

        // Header ListView
        View header = View.inflate(this, R.layout.header_multa, null);
        // The header is inflated without a parent and added to the list before setAdapter, as
        // older ListView versions require.
        list.addHeaderView(header);

        // Adapter
        final MultaAdapter adapter = new MultaAdapter();
        // multas is a static field, set on the class rather than the instance, so every
        // MultaAdapter shares the latest list assigned here.
        MultaAdapter.multas = multas;
        adapter.inflater = LayoutInflater.from(this);
        list.setAdapter(adapter);

        TextView textRenavam = findViewById(R.id.textRenavam);
        TextView textPlaca = findViewById(R.id.textPlaca);

        textRenavam.setText(renavam);
        textPlaca.setText(placa);

        list.setOnItemClickListener(new EstadoItemClickListener(14, list));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen; other items go to the base
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
