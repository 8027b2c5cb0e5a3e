/*
 * Shows the terms step of a portal registration or data update, binding three checkboxes to the
 * flags of a CadastroPF or CadastroPJ record passed in PARAM_CADASTRO. Submitting requires the
 * responsibility term to be ticked. Depending on ATUALIZAR_DADOS, CadastroPortalTask then either
 * creates the registration, reported through onCadastroSucesso, or sends the update along with the
 * logged-in user, reported through onAtualizacaoDados. When onTaskComplete receives code 200 it
 * stores the returned token and resends the update. onLogoutResult resets the login flags in
 * USUARIO and returns to LoginPortalActivity.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;
import common.ConfirmCallback;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPF;
import br.gov.sp.detran.servicos.model.cadastroportal.CadastroPJ;
import br.gov.sp.detran.servicos.model.cadastroportal.RetornoCadastro;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.cadastroportal.RetornoCadastroListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;

import base.BaseActivity;

import repository.UserRepository;


import util.DialogUtils;
import Z0.DialogHelper;

public class CadastroCidadaoTermosActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AutenticarListener, RetornoCadastroListener, LogoutListener {

    /**
     * onCreate sets at most one of these two records; the checkbox handlers and submit use
     * pessoaFisica when it is present, else pessoaJuridica.
     */
    public CadastroPF pessoaFisica;
    public CadastroPJ pessoaJuridica;

    /**
     * Used on the update path: it goes with the update request, receives the token from
     * onTaskComplete and is saved back after a successful update.
     */
    public User user;

    public CheckBox termoCheckBox;
    public CheckBox smsCheckBox;
    public CheckBox emailCheckBox;

    public AppCompatButton submitButton;

    /**
     * Read from ATUALIZAR_DADOS; true changes the title, the button text and the request that
     * submit sends.
     */
    public Boolean atualizarDados;

    /**
     * The two callbacks differ by the int passed along with this activity; one follows the update
     * success message, the other the 409 message from onTaskComplete.
     */
    public final ConfirmCallback dadosAtualizadosListener = new ConfirmCallback(this, 0);
    public final ConfirmCallback cadastroErrorListener = new ConfirmCallback(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_cidadao_termos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        termoCheckBox = findViewById(R.id.termoCheckBox);
        smsCheckBox = findViewById(R.id.smsCheckBox);
        emailCheckBox = findViewById(R.id.emailCheckBox);

        submitButton = findViewById(R.id.termosSubmitButton);
        submitButton.setOnClickListener(this);

        if (getIntent().getExtras() != null) {

            if (getIntent().getSerializableExtra("PARAM_CADASTRO") != null) {
                // Any extra that is not a CadastroPF is cast to CadastroPJ.
                if (getIntent().getSerializableExtra("PARAM_CADASTRO") instanceof CadastroPF)
                    pessoaFisica = (CadastroPF) getIntent().getSerializableExtra("PARAM_CADASTRO");
                else
                    pessoaJuridica = (CadastroPJ) getIntent().getSerializableExtra("PARAM_CADASTRO");
            }

            atualizarDados = getIntent().getBooleanExtra("ATUALIZAR_DADOS", false);
            if (atualizarDados) {
                getSupportActionBar().setTitle("Atualizar dados");
                submitButton.setText("Atualizar");
            }

            if (getIntent().getExtras().getSerializable(getString(R.string.parameter_user)) != null) {
                user = (User) getIntent().getExtras().getSerializable(getString(R.string.parameter_user));
            }
        }

        // A user from a saved instance state overrides the one from the intent after recreation.
        if (savedInstanceState != null && savedInstanceState.getSerializable(getString(R.string.parameter_user)) != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.parameter_user));
        }

        // Without a record, no checkbox listener is attached and the defaults below are not
        // applied.
        if(pessoaFisica != null || pessoaJuridica != null) {
            // Listeners are attached before the setChecked calls below, so those calls run
            // onCheckedChanged and copy true into the record's SMS and email flags.
            termoCheckBox.setOnCheckedChangeListener(this);
            smsCheckBox.setOnCheckedChangeListener(this);
            emailCheckBox.setOnCheckedChangeListener(this);

            if (pessoaFisica != null) {
                // SMS is offered only when both the area code and the mobile number are non-null
                // and non-empty; otherwise the box is disabled and receberSMS is forced to false
                // on the record.
                if (pessoaFisica.getCodigoAreaCelular() != null && !pessoaFisica.getCodigoAreaCelular().isEmpty() &&
                        pessoaFisica.getTelefoneCelular() != null && !pessoaFisica.getTelefoneCelular().isEmpty()) {
                    smsCheckBox.setEnabled(true);
                    smsCheckBox.setChecked(true);
                } else {
                    smsCheckBox.setEnabled(false);
                    pessoaFisica.setReceberSMS(false);
                }
            } else {
                // Same rule as above, applied to the legal-entity record.
                if (pessoaJuridica.getCodigoAreaCelular() != null && !pessoaJuridica.getCodigoAreaCelular().isEmpty() &&
                        pessoaJuridica.getTelefoneCelular() != null && !pessoaJuridica.getTelefoneCelular().isEmpty()) {
                    smsCheckBox.setEnabled(true);
                    smsCheckBox.setChecked(true);
                } else {
                    smsCheckBox.setEnabled(false);
                    pessoaJuridica.setReceberSMS(false);
                }
            }
            // Email starts checked, but the term box is left unticked, so termoResponsabilidade is
            // set only when the user ticks it.
            emailCheckBox.setChecked(true);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.termosSubmitButton) {
            // Only the term is required; the SMS and email choices may stay unticked.
            if (!termoCheckBox.isChecked()) {
                DialogUtils.showMessage( CadastroCidadaoTermosActivity.this, "O termo de responsabilidade é obrigatório.");
            } else if(!atualizarDados){
                // New registration: the task gets the record alone, with this activity as both
                // listener and callback and a DialogHelper attached.
                CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(2);
                cadastroPortalTask.listener = this;
                cadastroPortalTask.callback = this;
                cadastroPortalTask.helper = new DialogHelper();
                cadastroPortalTask.execute(pessoaFisica == null ? pessoaJuridica : pessoaFisica);
            }else {
                // Update: the task gets the user along with the record.
                CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(CadastroCidadaoTermosActivity.this);
                cadastroPortalTask.execute(user, pessoaFisica == null ? pessoaJuridica : pessoaFisica);
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box writes the same flag on whichever record is present, with pessoaFisica taking
        // precedence.
        int id = buttonView.getId();
        switch (id) {
            case R.id.termoCheckBox:
                if (pessoaFisica != null) {
                    pessoaFisica.setTermoResponsabilidade(isChecked);
                } else {
                    pessoaJuridica.setTermoResponsabilidade(isChecked);
                }
                break;
            case R.id.smsCheckBox:
                if (pessoaFisica != null) {
                    pessoaFisica.setReceberSMS(isChecked);
                } else {
                    pessoaJuridica.setReceberSMS(isChecked);
                }
                break;
            case R.id.emailCheckBox:
                if (pessoaFisica != null) {
                    pessoaFisica.setReceberEmail(isChecked);
                } else {
                    pessoaJuridica.setReceberEmail(isChecked);
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(getString(R.string.parameter_user), user);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.parameter_user));
        }
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno autenticarRetorno) {
        // A null response is ignored, as are codes other than 200, 409 and 99.
        if (autenticarRetorno != null) {
            switch (autenticarRetorno.getCodigo()) {
                case 200:
                    // On 200 the value from getSenha is stored as the token and the user is saved,
                    // then the update is sent again with the user and the record.
                    user.setToken(autenticarRetorno.getSenha());

                    UserRepository userRepository = new UserRepository(this, 3);
                    userRepository.save(user);
                    userRepository.close();

                    CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(CadastroCidadaoTermosActivity.this);
                    cadastroPortalTask.execute(user, pessoaFisica == null ? pessoaJuridica : pessoaFisica);
                    break;
                case 409:
                    DialogUtils.showMessageWithAction(autenticarRetorno.getMensagem(),
                            this, cadastroErrorListener);
                    break;
                case 99:
                    DialogUtils.showMessage(CadastroCidadaoTermosActivity.this, autenticarRetorno.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    public final void onCadastroSucesso(RetornoCadastro retornoCadastro) {
        if (retornoCadastro != null) {
            switch (retornoCadastro.getCodigo()) {
                case 200:
                    // On success the UID of the submitted record goes to ReenviarSenhaActivity;
                    // this screen is not finished and stays on the back stack.
                    Intent i = new Intent(CadastroCidadaoTermosActivity.this, ReenviarSenhaActivity.class);
                    i.putExtra("PARAM_UID", (pessoaFisica == null ? pessoaJuridica : pessoaFisica).getUid());
                    startActivity(i);
                    break;
                case 409:
                    // For 409 the text is the first entry of getMsg; for 99 it is the top-level
                    // getMensagem.
                    DialogUtils.showMessage(CadastroCidadaoTermosActivity.this, retornoCadastro.getMsg().get(0).getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(CadastroCidadaoTermosActivity.this, retornoCadastro.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    public final void onAtualizacaoDados(RetornoCadastro retornoCadastro) {
        if (retornoCadastro != null) {
            switch (retornoCadastro.getCodigo()) {
                case 200:
                    // Only a CadastroPF update changes local data, by copying its birth date into
                    // the user and saving it; a CadastroPJ update saves nothing locally but shows
                    // the same success dialog.
                    if(pessoaFisica != null){
                        user.setDataNascimento(pessoaFisica.getDataNascimento());

                        UserRepository userRepository = new UserRepository(this, 3);
                        userRepository.save(user);
                        userRepository.close();
                    }
                    DialogUtils.showMessageWithAction("Dados atualizados com sucesso!",
                            CadastroCidadaoTermosActivity.this, dadosAtualizadosListener);
                    break;
                case 409:
                    DialogUtils.showMessage(CadastroCidadaoTermosActivity.this, retornoCadastro.getMsg().get(0).getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(CadastroCidadaoTermosActivity.this, retornoCadastro.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onLogoutResult(LoginDevice logoutReturn) {
        // A non-null response with error code 0 clears both login flags; otherwise logado is
        // cleared and logadoBackend is set to 1.
        if(logoutReturn != null && logoutReturn.getCodErro() == 0){
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues cv = new ContentValues();
            String values[] = new String[1];
            // putUserValues fills the content values from the user and returns the string matched
            // against cpf, so only that user's USUARIO row changes.
            values[0] = DatabaseHelper.putUserValues(user, cv, "logado");
            database.update("USUARIO", cv, "cpf = ?", values);

            if(database.isOpen())
                database.close();

        }else{
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");

            user.setLogado(0);
            user.setLogadoBackend(1);

            SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues cv = new ContentValues();
            String values[] = new String[1];
            values[0] = DatabaseHelper.putUserValues(user, cv, "logado");
            database.update("USUARIO", cv, "cpf = ?", values);

            if(database.isOpen())
                database.close();
        }

        // In either case the login screen opens on a cleared task with POSITION 6 and this
        // activity finishes.
        Intent i = new Intent(CadastroCidadaoTermosActivity.this, LoginPortalActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("POSITION", 6);
        startActivity(i);
        finish();
    }
}
