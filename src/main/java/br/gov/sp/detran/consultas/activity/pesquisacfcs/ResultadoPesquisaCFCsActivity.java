/*
 * Shows a list of CFC search results passed in by the launching screen, and opens the detail tabs
 * for a tapped entry. onCreate reads the title, result set and search type from intent extras,
 * bolds the part of the title after the first colon, and binds the results to a list adapter.
 * Tapping a row keeps the chosen CFC in cfcSel and starts a background details task behind a
 * non-cancelable progress dialog. handleDetalhesResponse then either opens
 * TabControlInformacoesCFCActivity with the CFC, its details and the search type, or shows a
 * message. The result set is saved and restored under the same key the intent uses.
 */
package br.gov.sp.detran.consultas.activity.pesquisacfcs;

import util.DialogUtils;
import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.adapter.pesquisacfcs.ListaResultadoAdapter;
import br.gov.sp.detran.servicos.model.pesquisacfcs.CFC;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoCFCs;
import br.gov.sp.detran.servicos.model.pesquisacfcs.RetornoDetalhesCFC;
import br.gov.sp.detran.servicos.task.pesquisacfcs.CfcDetailsTask;

import base.BaseActivity;

public class ResultadoPesquisaCFCsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled from intent extras in onCreate; searchType is given to the list adapter and later
     * forwarded to the details screen.
     */
    public String                   listTitle;
    public RetornoCFCs              cfcResult;
    public String                   searchType;

    public TextView                 titleView;
    public ListView                 listView;

    /**
     * The CFC from the last tapped row; handleDetalhesResponse puts it in the intent for the
     * details screen, so it must be set before the details result is handled.
     */
    @Keep
    private CFC cfcSel;

    @Override
    public final void onCreate(Bundle saveInstanceState) {

        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_resultado_pesquisa_cfc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is only wired up when the layout has one; the Up arrow it enables is handled
        // in onOptionsItemSelected.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.list_title);
        listView = findViewById(R.id.list_resultado_pesquisa_cfc);

        // Registered before the adapter is set; rows only become tappable once the results adapter
        // is attached below.
        listView.setOnItemClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras the title keeps its layout default and the list gets no adapter.
        if (bundle != null) {

            listTitle = bundle.getString("PARAM_TITLE_LISTA_CFC");
            cfcResult = (RetornoCFCs) bundle.getSerializable("PARAM_RETORNO_CFC");
            searchType = bundle.getString("PARAM_TIPO_PESQUISA_CFC");

            if (listTitle != null) {

                SpannableString spannableString = new SpannableString(listTitle);

                // The bold span starts one past the first segment, which is just after the first
                // ':'. For "Resultado: Centro", split[0] is "Resultado" (length 9), so the span
                // runs from index 10 to the end and bolds " Centro".
                String[] split = listTitle.split(":");

                // Texto apos o primeiro ':' fica em negrito
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        split[0].length() + 1,
                        spannableString.length(),
                        0);

                titleView.setText(spannableString);
            }
            else {
                // With no title, the header view is removed from the layout rather than left
                // blank.
                titleView.setVisibility(View.GONE);
            }

            // A missing result set leaves the list without an adapter, so nothing is shown and no
            // row can be tapped.
            if (cfcResult != null) {

                ListaResultadoAdapter adapter = new ListaResultadoAdapter(
                        this,
                        cfcResult.getCfcs(),
                        searchType);

                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's item at the tapped position is taken as a CFC; a null item starts no
        // request.
        cfcSel = (CFC) adapterView.getItemAtPosition(position);
        if (cfcSel != null) {
            // The task gets this activity as both context and listener, plus a dialog helper and a
            // progress dialog. The dialog is shown before execute, so the screen is blocked and
            // cannot be dismissed while the details load.
            CfcDetailsTask detalhesTask = new CfcDetailsTask(3);
            detalhesTask.context = this;
            detalhesTask.listener = this;
            detalhesTask.dialogHelper = new DialogHelper();
            detalhesTask.progressDialog = new ProgressDialog(this);
            detalhesTask.progressDialog.setMessage("Aguarde, buscando detalhes do CFC...");
            detalhesTask.progressDialog.setIndeterminate(true);
            detalhesTask.progressDialog.setCancelable(false);
            detalhesTask.progressDialog.show();
            detalhesTask.execute(cfcSel);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar Up arrow just closes this screen, returning to the one below it.
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Reads back the result set that onSaveInstanceState stored under the same key as the
        // intent extra.
        if (savedInstanceState != null) {
            cfcResult = (RetornoCFCs) savedInstanceState.getSerializable("PARAM_RETORNO_CFC");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the result set is stored; the title and search type are read from the intent again
        // in onCreate.
        outState.putSerializable("PARAM_RETORNO_CFC", cfcResult);
    }

    /**
     * Turns a details result into the next step. Code 200 opens the tab screen with the tapped CFC
     * (cfcSel), the details and the search type. Codes 204, 400, 409 and 99 show the
     * server-supplied message, and any other code does nothing. A null result is treated as a
     * connection failure and shows a fixed retry message.
     */
    public final void handleDetalhesResponse(RetornoDetalhesCFC detalhes) {

        if (detalhes != null) {

            switch (detalhes.getCodigo()) {
                case 200: {

                    Intent intent = new Intent(this, TabControlInformacoesCFCActivity.class);
                    intent.putExtra("PARAM_CFC", cfcSel);
                    intent.putExtra("PARAM_DETALHES_CFC", detalhes);
                    intent.putExtra("PARAM_TIPO_PESQUISA_CFC", searchType);
                    startActivity(intent);
                    break;
                }
                case 204: {
                    DialogUtils.showMessage(this, detalhes.getMensagem());
                    break;
                }
                case 400:
                case 409:
                case 99: {
                    DialogUtils.showMessage(this, detalhes.getMensagem());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else {
            DialogUtils.showMessage(this, "Problemas de conex\u00e3o com o servidor, tente novamente.");
        }
    }
}
