/*
 * Displays the details of an EmpresaEcv passed in the "PARAM_EMPRESA_ECV" extra. onCreate fills
 * the text views with the company name, formatted CNPJ, address, CEP and phone, and shows the map
 * row only when both coordinates are non-zero. Tapping the map image opens a maps URL with those
 * coordinates as the destination through ACTION_VIEW. The empresa field set in onCreate is what
 * onClick reads later.
 */
package br.gov.sp.detran.consultas.activity;

import Z0.DialogHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.EmpresaEcv;

import base.BaseActivity;

public class DetalhesEcvActivity extends BaseActivity implements View.OnClickListener {

    public EmpresaEcv empresa;

    public DialogHelper utils;

    public TextView razaoSocialView;
    public TextView cnpjView;
    public TextView logradouroView;
    public TextView numeroView;
    public TextView cepView;
    public TextView bairroView;
    public TextView municipioView;
    public TextView telefoneView;
    public LinearLayout mapaLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mapa:
                // Builds a directions URL whose destination is "latitude,longitude", for example
                // daddr=-23.5,-46.6, concatenated straight from the Double values.
                String uri = "http://maps.google.com/maps?daddr=" +
                        empresa.getLatitude() + "," + empresa.getLongitude();

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                try {
                    // If no installed app can handle the view intent, the exception is swallowed
                    // and the tap does nothing.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detalhes_ecv);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        razaoSocialView = findViewById(R.id.razao_social);
        cnpjView = findViewById(R.id.cnpj);
        logradouroView = findViewById(R.id.logradouro);
        numeroView = findViewById(R.id.numero);
        cepView = findViewById(R.id.cep);
        bairroView = findViewById(R.id.bairro);
        municipioView = findViewById(R.id.municipio);
        telefoneView = findViewById(R.id.telefone);
        mapaLayout = findViewById(R.id.mapa_layout);

        ImageView mapaView = findViewById(R.id.mapa);
        mapaView.setOnClickListener(this);

        utils = new DialogHelper();

        // Without extras, the views keep their layout text and the map row keeps its layout
        // visibility.
        if (getIntent().getExtras() == null) {
            return;
        }

        if (getIntent().getSerializableExtra("PARAM_EMPRESA_ECV") != null) {
            empresa = (EmpresaEcv) getIntent().getSerializableExtra("PARAM_EMPRESA_ECV");

            razaoSocialView.setText(empresa.getRazaoSocial() != null ? empresa.getRazaoSocial() : "");

            if (empresa.getCnpj() != null) {
                // The padTo result is reformatted only if it contains 14 consecutive digits, for
                // example "12345678000190" becomes "12.345.678/0001-90"; otherwise replaceAll
                // finds no match and the text is shown as is.
                String cnpj = utils.padTo(14, empresa.getCnpj()).replaceAll("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
                cnpjView.setText(cnpj);
            }

            logradouroView.setText(empresa.getLogradouro() != null ? empresa.getLogradouro() : "");
            numeroView.setText(empresa.getNumeroImovel() != null ? empresa.getNumeroImovel() : "");

            if (empresa.getCep() != null) {
                // An 8-digit CEP such as "01234567" becomes "01234-567"; other strings pass
                // through unchanged.
                String cep = utils.padTo(8, empresa.getCep()).replaceAll("(\\d{5})(\\d{3})", "$1-$2");
                cepView.setText(cep);
            }

            bairroView.setText(empresa.getBairro() != null ? empresa.getBairro() : "");
            municipioView.setText(empresa.getNomeOficialMunicipio() != null ? empresa.getNomeOficialMunicipio() : "");

            if (empresa.getTelefone() != null) {
                StringBuilder telefone = new StringBuilder();
                // The DDD is prepended only when present. Because \d{4,5} is greedy, "11987654321"
                // becomes "(11) 98765-4321" and "1133334444" becomes "(11) 3333-4444". Fewer than
                // 10 digits do not match and are shown raw.
                telefone.append(empresa.getDdd() != null ? "" + empresa.getDdd() : "");
                telefone.append(empresa.getTelefone());

                String telefoneFormatado = telefone.toString().replaceAll("(\\d{2})(\\d{4,5})(\\d{4})", "($1) $2-$3");
                telefoneView.setText(telefoneFormatado);
            }

            // The row is hidden when either coordinate is null or exactly 0, since a zero
            // coordinate is treated as missing.
            if (empresa.getLatitude() != null && empresa.getLatitude() != 0 &&
                    empresa.getLongitude() != null && empresa.getLongitude() != 0) {
                mapaLayout.setVisibility(View.VISIBLE);
            } else {
                mapaLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
