/*
 * Vehicle restriction search screen. onCreate attaches the button handler and hides the keyboard,
 * and onResume hides the keyboard again. The restriction answer arrives in onRestricaoResult. On
 * success, the plate and renavam in the shared pesquisa object are saved as a history entry, the
 * form and pesquisa are cleared, and RestricaoResultado opens with the answer. Failures show an
 * error dialog through dialogHelper.
 */
package br.gov.sp.detran.consultas.activity;

import listener.ButtonClickListener;

import repository.UserRepository;

import Z0.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.HistoricoConsulta;
import br.gov.sp.detran.consultas.model.PesquisaRetricao;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.task.RestricaoListener;

/**
 * Tela de pesquisa de restrição de veículo.
 */
public class RestricaoPesquisa extends Activity implements RestricaoListener {

    public DialogHelper dialogHelper;
    public EditText plateField;
    public EditText renavamField;
    public EditText documentField;

    /**
     * Holds the plate and renavam of the current query. onRestricaoResult reads them for the
     * history entry, so they must be filled before the answer arrives, and then blanks them.
     */
    public final PesquisaRetricao pesquisa = new PesquisaRetricao();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_restrict);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        dialogHelper = new DialogHelper();

        plateField = findViewById(R.id.txtPlaca);
        renavamField = findViewById(R.id.txtRenavam);
        documentField = findViewById(R.id.txtCpf);

        Button searchButton = findViewById(R.id.btnPesquisar);
        // The handler is built with 15 and this activity.
        searchButton.setOnClickListener(new ButtonClickListener(15, this));

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only hides the keyboard when a view has focus, since getCurrentFocus() returns null when
        // none has.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the keyboard hiding from onCreate each time the screen returns to the
        // foreground, with the same null-focus guard.
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRestricaoResult(RestricaoVeiculo responseRestrition) {

        if (responseRestrition != null) {

            if (responseRestrition.getCodigo() == 0) {
                // The history insert must come before the fields are cleared, because it copies
                // its values from pesquisa.
                UserRepository repository = new UserRepository(this);
                HistoricoConsulta historic = new HistoricoConsulta();
                historic.setPlaca(pesquisa.getPlaca());
                historic.setRenavam(pesquisa.getRenavam());
                repository.insert(historic);
                repository.close();

                // Clearing pesquisa and the three inputs leaves an empty form when the user comes
                // back from the result screen.
                pesquisa.setPlaca("");
                pesquisa.setRenavam("");
                plateField.setText("");
                renavamField.setText("");
                documentField.setText("");

                Intent restrictionResult = new Intent(this, RestricaoResultado.class);
                restrictionResult.putExtra(getString(R.string.paramRestricaoVeiculoParcelablePesquisa), responseRestrition);
                this.startActivity(restrictionResult);

            } else if (responseRestrition.getCodigo() != 0
                    && responseRestrition.getMensagem().isEmpty() == false) {
                // A non-zero code with an empty message shows no dialog at all.
                dialogHelper.create(this, getString(R.string.error),
                        responseRestrition.getMensagem()).show();
            }
        } else {
            // A null answer is reported as a connection problem with the server.
            dialogHelper.create(this, getString(R.string.error),
                    "Problemas de conex\u00e3o com o servidor, tente novamente.").show();
        }
    }
}
