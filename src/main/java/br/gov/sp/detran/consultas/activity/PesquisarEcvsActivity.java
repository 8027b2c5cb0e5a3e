/*
 * Searches for companies by municipality and an optional neighbourhood, using two autocomplete
 * fields. onCreate starts an EcvTask behind a non-cancelable progress dialog about municipalities.
 * The search button starts another EcvTask with a ListarEmpresasEcvBody. Results arrive through
 * the three result callbacks, each of which either fills an autocomplete adapter or opens the
 * results screen. The chosen municipality and neighbourhood are kept in public fields that onClick
 * checks against the typed text.
 */
package br.gov.sp.detran.consultas.activity;

import adapter.EstadoAdapter;
import adapter.ListFilterFunction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.BairroEcv;
import br.gov.sp.detran.servicos.model.ListarEmpresasEcvBody;
import br.gov.sp.detran.servicos.model.MunicipioEcv;
import br.gov.sp.detran.servicos.model.RetornoBairrosEcv;
import br.gov.sp.detran.servicos.model.RetornoEmpresasEcv;
import br.gov.sp.detran.servicos.model.RetornoMunicipiosEcv;
import br.gov.sp.detran.servicos.task.EcvCallback;
import br.gov.sp.detran.servicos.task.EcvTask;

import java.util.ArrayList;
import java.util.List;

import listener.AutocompleteClickListener;

import util.DialogUtils;
import util.TestFlightHelper;

public class PesquisarEcvsActivity extends AppCompatActivity implements View.OnClickListener, EcvCallback {

    public AutoCompleteTextView municipioInput;
    public AutoCompleteTextView bairroInput;
    /**
     * The chosen items. onClick uses them only while their names still match the text in their
     * fields.
     */
    public MunicipioEcv municipioSelecionado;
    public BairroEcv bairroSelecionado;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisar_ecvs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        municipioInput = findViewById(R.id.autocomplete_municipios);
        // Suggestions appear after one typed character; the neighbourhood field below works the
        // same way.
        municipioInput.setThreshold(1);

        // Item clicks go to an AutocompleteClickListener built with 0 here and with 1 for the
        // neighbourhood field.
        municipioInput.setOnItemClickListener(
                new AutocompleteClickListener(this, 0));



        bairroInput = findViewById(R.id.autocomplete_bairros);
        bairroInput.setThreshold(1);

        bairroInput.setOnItemClickListener(
                new AutocompleteClickListener(this, 1));

        Button botaoPesquisar = findViewById(R.id.buttonPesquisar);
        botaoPesquisar.setOnClickListener(this);

        // configura a tarefa e mostra o diálogo de progresso antes de executá-la
        EcvTask task = new EcvTask(3);
        // The activity is both the callback and the error listener for the task, so results and
        // errors both come back here.
        task.callback = this;
        task.errorListener = this;
        task.helper = new TestFlightHelper();
        task.progressDialog = new ProgressDialog(this);
        task.progressDialog.setMessage("Aguarde, buscando municípios...");
        task.progressDialog.setIndeterminate(true);
        // The progress dialog cannot be dismissed by the user, so it blocks input while the task
        // runs.
        task.progressDialog.setCancelable(false);
        task.progressDialog.show();
        task.execute();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buttonPesquisar: {

                // A municipality counts only if one was chosen and its name still equals the typed
                // text, ignoring case. Typing a different name after choosing asks the user to
                // select again.
                if(municipioSelecionado != null && municipioSelecionado.getNome().equalsIgnoreCase(municipioInput.getText().toString())) {

                    ListarEmpresasEcvBody requestBody = new ListarEmpresasEcvBody();
                    requestBody.setIdMunicipio(municipioSelecionado.getId());

                    // The neighbourhood is optional and follows the same match rule. If it fails,
                    // the body carries only the municipality id.
                    if(bairroSelecionado != null && bairroSelecionado.getNome().equalsIgnoreCase(bairroInput.getText().toString()))
                        requestBody.setBairro(bairroSelecionado.getNome());

                    EcvTask task = new EcvTask(2);
                    task.callback = this;
                    task.errorListener = this;
                    task.helper = new TestFlightHelper();
                    task.progressDialog = new ProgressDialog(this);
                    task.progressDialog.setMessage("Aguarde, buscando empresas...");
                    task.progressDialog.setIndeterminate(true);
                    task.progressDialog.setCancelable(false);
                    task.progressDialog.show();
                    task.execute(requestBody);

                } else
                    DialogUtils.showMessage(this, "Favor selecionar o município");


            }
        }
    }

    /**
     * A null result shows a connection message, code 200 fills the municipality suggestions, and
     * codes 99 and 404 show the server message. Any other code shows nothing.
     */
    public final void onMunicipiosResult(RetornoMunicipiosEcv result) {

        if(result != null) {
            switch (result.getCodigo()) {

                case 200:
                    // The result list is copied into a new ArrayList, which then becomes the
                    // adapter's items.
                    ArrayList<MunicipioEcv> values = new ArrayList<>(result.getListMunicipioEcv());

                    EstadoAdapter<MunicipioEcv> adapter = new EstadoAdapter<>(this, android.R.layout.simple_list_item_1,
                            android.R.id.text1, values, 1);
                    // listas e recursos usados pelo filtro do autocomplete
                    adapter.filter = new ListFilterFunction(adapter, 1);
                    adapter.items = values;
                    // allItems is a separate shallow copy, so later changes to the items list do
                    // not change allItems.
                    adapter.allItems = (List) values.clone();
                    adapter.suggestions = new ArrayList<>();
                    adapter.resource = android.R.layout.simple_list_item_1;
                    adapter.textViewResourceId = android.R.id.text1;

                    municipioInput.setAdapter(adapter);

                    break;

                case 99:
                case 404:

                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
            }
        } else
            DialogUtils.showMessage(this, "Problemas de conexão com o servidor, tente novamente.");

    }

    /**
     * Handled the same way as onMunicipiosResult, but for the neighbourhood field. The old
     * selection is cleared even when the result is null or an error.
     */
    public final void onBairrosResult(RetornoBairrosEcv result) {

        // A new neighbourhood list belongs to a newly chosen municipality.
        bairroSelecionado = null;

        if(result != null) {
            switch (result.getCodigo()) {

                case 200:
                    ArrayList<BairroEcv> values = new ArrayList<>(result.getListBairroEcv());

                    EstadoAdapter<BairroEcv> adapter = new EstadoAdapter<>(this, android.R.layout.simple_list_item_1,
                            android.R.id.text1, values, 0);
                    // listas e recursos usados pelo filtro do autocomplete
                    adapter.filter = new ListFilterFunction(adapter, 0);
                    adapter.items = values;
                    adapter.allItems = (List) values.clone();
                    adapter.suggestions = new ArrayList<>();
                    adapter.resource = android.R.layout.simple_list_item_1;
                    adapter.textViewResourceId = android.R.id.text1;


                    bairroInput.setAdapter(adapter);

                    break;

                case 99:
                case 404:

                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
            }
        } else
            DialogUtils.showMessage(this, "Problemas de conexão com o servidor, tente novamente.");

    }

    /**
     * On code 200 the whole result is passed to TabControlResultadoPesquisaEcvsActivity under
     * PARAM_LISTA_EMPRESAS_ECV. This activity stays open, so going back returns to the search
     * form. Codes 99 and 404 show the server message, and a null result shows a connection
     * message.
     */
    public final void onEmpresasResult(RetornoEmpresasEcv result) {

        if(result != null) {
            switch (result.getCodigo()) {

                case 200:

                    final Intent it = new Intent(this, TabControlResultadoPesquisaEcvsActivity.class);
                    String codigoFaq = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    it.putExtra("PARAM_LISTA_EMPRESAS_ECV", result);
                    startActivity(it);

                    break;

                case 99:
                case 404:

                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
            }
        } else
            DialogUtils.showMessage(this, "Problemas de conexão com o servidor, tente novamente.");

    }
}
