/*
 * Lists the inspection reports of a vehicle. onCreate needs two serializable extras, the
 * RetornoLaudoVistoria and the selected Veiculo. If either is missing, the labels stay empty and
 * the list gets no adapter. If both are present, the plate and RENAVAM are shown, and a
 * LaudoItemsAdapter receives the report list, the vehicle, an inflater and the same
 * PREFERENCES_LAUDO_VISTORIA preferences that ImagensLaudoVistoriaActivity clears. A link button
 * opens an external help page.
 */
package br.gov.sp.detran.consultas.activity.laudovistoria;

import laudo.LaudoItemsAdapter;

import Z0.DialogHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.laudovistoria.LaudoVistoria;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;

import base.BaseActivity;

import java.util.List;

public class LaudoVistoriaActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatTextView plateText;
    public AppCompatTextView renavamText;
    public NonScrollListView itemsList;
    public RetornoLaudoVistoria response;
    public Veiculo vehicle;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the link button is handled, and clicks on any other view are ignored.
        if (id == R.id.btn_link) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://www.detran.sp.gov.br/wps/portal/portaldetran/cidadao/duvidasFrequentes/sa-veiculos/sa-outros/sa-detalhesoutros/c8907bfa-cd12-4bad-8ad0-bd1dd724e5d7/"));
            // Wrapping the intent in a chooser makes the user pick a browser each time instead of
            // going to a default app.
            startActivity(Intent.createChooser(intent, getString(R.string.ariadetran)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laudo_vistoria_activity);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.plateText = findViewById(R.id.placa_text);
        this.renavamText = findViewById(R.id.renavam_text);
        this.itemsList = findViewById(R.id.items_list);
        ((AppCompatButton) findViewById(R.id.btn_link)).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Each extra is read twice, once for the null test and once for the cast.
        if (bundle != null
                && bundle.getSerializable("PARAM_RETORNO_LAUDO_VISTORIA") != null
                && bundle.getSerializable(getString(R.string.tag_extra_vehicle_selected)) != null) {
            this.response = (RetornoLaudoVistoria) bundle.getSerializable("PARAM_RETORNO_LAUDO_VISTORIA");
            this.vehicle = (Veiculo) bundle.getSerializable(getString(R.string.tag_extra_vehicle_selected));
            this.plateText.setText(this.vehicle.getPlaca());
            this.renavamText.setText(this.vehicle.getRenavam());

            // The report list goes to the adapter as returned, with no null or empty check.
            List<LaudoVistoria> listLaudoVistoria = response.getListLaudoVistoria();
            LaudoItemsAdapter adapter = new LaudoItemsAdapter();
            adapter.context = this;
            adapter.items = listLaudoVistoria;
            adapter.vehicle = this.vehicle;
            adapter.inflater = LayoutInflater.from(this);
            Object lock = DialogHelper.lock;
            adapter.preferences = getSharedPreferences("PREFERENCES_LAUDO_VISTORIA", MODE_PRIVATE);
            this.itemsList.setAdapter(adapter);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
