/*
 * Address form: the user types a CEP, looks it up, and the reply fills street, neighbourhood and
 * complement. A lookup reply with code 202 is the success path, and only entries in SP are
 * accepted. Code 401 starts EcvTask instead. onAutenticadorResult stores a code-200 token under
 * token_cep and repeats LoadEnderecosTask with the CEP, minus its hyphen, and that token. The five
 * editable fields each get a FieldWatcher indexed 0 to 4, and the two buttons get a
 * CepButtonClickListener indexed 0 and 1.
 */
package br.gov.sp.detran.consultas.activity;

import util.DialogUtils;
import util.MaskWatcher;

import V0.CepResult;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.AutenticadorCepCallback;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RetornoAutenticadorCep;
import br.gov.sp.detran.servicos.task.CepAuthCallback;
import br.gov.sp.detran.servicos.task.EcvTask;

import androidx.appcompat.app.ActionBar;
import base.BaseActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import x0.CepButtonClickListener;
import x0.FieldWatcher;

public class SegundaViaCnhCadastroEnderecoActivity extends BaseActivity implements AutenticadorCepCallback, CompoundButton.OnCheckedChangeListener, CepAuthCallback {

    public Button saveButton, searchButton;

    public TextInputLayout cepLayout, streetLayout, numberLayout, neighborhoodLayout, complementLayout;

    public User user;
    public Pesquisa search;

    public EditText cepEdit;
    public EditText streetEdit;
    public EditText neighborhoodEdit;
    public EditText complementEdit;
    public EditText numberEdit;
    public EditText cityEdit;

    public CheckBox noNumberCheckBox;

    /**
     * Preferences that hold token_cep, written in onAutenticadorResult.
     */
    public SharedPreferences prefs;


    /**
     * Any change disables the number field when the no-number box is ticked and enables it
     * otherwise. The field is cleared in both cases, so a typed number never survives a toggle.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        numberEdit.setEnabled(!noNumberCheckBox.isChecked());
        numberEdit.setText("");

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solicitar_2_via_cnh_cadastro_endereco);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            // Fails with NullPointerException if setting the toolbar did not yield an action bar.
            Objects.requireNonNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        user = (User) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        search = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa_atual));

        saveButton = findViewById(R.id.btn_solicitar_2_via_cnh_cadastro_Salvar);
        searchButton = findViewById(R.id.btn_solicitar_2_via_cnh_cadastro_buscar_endereco);
        cepEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_cep);

        streetEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_rua);
        numberEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_numer);
        cityEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_cidade);

        neighborhoodEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_bairro);
        complementEdit = findViewById(R.id.edtt_solicitar_2_via_cnh_cadastro_endereco_complemento);

        cepLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_cep);
        streetLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_rua);
        numberLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_numer);

        TextInputLayout cityLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_cidade);
        neighborhoodLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_bairro);
        complementLayout = findViewById(R.id.btl_solicitar_2_via_cnh_cadastro_endereco_complemento);

        // The CEP field gets a MaskWatcher built with 1. Any hyphen is stripped again before the
        // lookup in onAutenticadorResult.
        cepEdit.addTextChangedListener(new MaskWatcher(cepEdit, 1));

        noNumberCheckBox = findViewById(R.id.cb_solicitar_2_via_cnh_cadastro_endereco_sem_numero);
        noNumberCheckBox.setOnCheckedChangeListener(this);

        saveButton.setOnClickListener(new CepButtonClickListener(0,this)
        );

        searchButton.setOnClickListener(new CepButtonClickListener(1,this)
        );

        // City gets no watcher. Only these five fields are indexed, 0 to 4.
        cepEdit.addTextChangedListener(new FieldWatcher(this,0));
        streetEdit.addTextChangedListener(new FieldWatcher(this,1));
        numberEdit.addTextChangedListener(new FieldWatcher(this,2));
        neighborhoodEdit.addTextChangedListener(new FieldWatcher(this,3));
        complementEdit.addTextChangedListener(new FieldWatcher(this,4));

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        //Verifica se tem algum status salvo
        if (savedInstanceState != null) {
            this.user = (User) savedInstanceState.getSerializable(getString(R.string.param_usuario));
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);

        //Salva o estado do cadastro
        instanceState.putSerializable(getString(R.string.param_usuario), user);

    }

    @Override
    public final boolean onSupportNavigateUp() {

        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * IBGE code of the last CEP entry written by onCepResult. It stays null until an SP lookup
     * succeeds.
     */
    public String selectedCode;


    public final void onCepResult(CepResult result) {

        if (result != null) {

            // 202 is the lookup's success code. The first entry alone decides both the Irregular
            // check and the SP check, so ceps must not be empty.
            if (result.getCodErro() == 202) {

                if (result.ceps.get(0).getSituacao().equals("Irregular")) {

                    DialogUtils.showMessage(this, getString(R.string.msg_solicitar_2_via_cnh_cadastro_endereco_quadra_irregular_cep_logradouro));
                } else {

                    // Street and neighbourhood start locked to the looked-up values. They are
                    // unlocked only for an entry that leaves them blank.
                    streetEdit.setEnabled(false);
                    neighborhoodEdit.setEnabled(false);

                    if (result.ceps.get(0).getUf().equals("SP")) {

                        // Each pass overwrites the same fields, so with several entries the last
                        // one's street, neighbourhood, complement and IBGE code remain. A field
                        // unlocked by an earlier entry stays unlocked.
                        for (int i = 0; i < result.ceps.size(); i++) {

                            // The street text comes from getEndereco, but only when getLogradouro
                            // is non-null. For example, a null logradouro gives an empty street
                            // that the next check unlocks for typing.
                            streetEdit.setText(result.ceps.get(i).getLogradouro() != null ? result.ceps.get(i).getEndereco() : "");

                            if (result.ceps.get(i).getLogradouro() == null || result.ceps.get(i).getLogradouro().equals("")) {
                                streetEdit.setEnabled(true);

                            }

                            neighborhoodEdit.setText(result.ceps.get(i).getBairro() != null ? result.ceps.get(i).getBairro() : "");

                            if (result.ceps.get(i).getBairro() == null || result.ceps.get(i).getBairro().equals("")) {
                                neighborhoodEdit.setEnabled(true);

                            }

                            complementEdit.setText(result.ceps.get(i).getComplemento() != null ? result.ceps.get(i).getComplemento() : "");

                            selectedCode = result.ceps.get(i).getCodigoIbge().toString();

                        }
                    } else{
                        DialogUtils.showMessage(this, "Somente são válidos endereços dentro do estado de São Paulo.");
                    }
                }
            } else if (result.getCodErro() == 401) {
                // On code 401 EcvTask is started with this activity instead of showing the
                // message.
                new EcvTask(this, this).execute();
            } else {
                DialogUtils.showMessage(this, result.getMensagem());
            }
        } else {
            // A null result means no reply, so the generic server-communication message is shown.
            DialogUtils.showMessage(this, getString(R.string.mensagem_comunicacao_servidor));
        }
    }

    public final void onAutenticadorResult(RetornoAutenticadorCep result) {

        if (result != null) {
            switch (result.getCodigo()) {

                case 200: {

                    // The token is stored under token_cep before the lookup is retried with it.
                    prefs.edit().putString("token_cep", result.getAccessToken()).apply();

                    // The retry sends the CEP with its hyphen removed, so 12345-678 becomes
                    // 12345678, plus the new access token.
                    new LoadEnderecosTask(this, this).execute(cepEdit.getText().toString().replace("-", ""), result.getAccessToken());
                    break;
                }

                // Codes 99 and 400 only show the server message. Any other code, or a null result,
                // does nothing.
                case 99:
                case 400: {

                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
                }

            }
        }

    }
}
