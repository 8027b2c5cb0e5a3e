/*
 * Completes a portal registration by collecting a password, its confirmation and a hint, then
 * sending them with the uid from an authentication result passed in the intent. onCreate must run
 * first, because it binds the input views and reads the authentication result, notification flag
 * and extra code. onClick validates the fields and builds a ConcluirCadastro request for a
 * CadastroPortalTask that has this activity as listener. onConcluirCadastroResult handles the
 * response: on code 200 it saves a logged-in User locally and opens HomeActivity as a fresh task,
 * forwarding the values read in onCreate.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;

import repository.UserRepository;

import Z0.DialogHelper;
import util.DialogUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.ConcluirCadastro;
import br.gov.sp.detran.servicos.model.cadastroportal.ConcluirCadastroRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ConcluirCadastroActivity extends BaseActivity implements
        View.OnClickListener {

    public TextInputLayout senhaLayout;
    public TextInputLayout confirmarSenhaLayout;
    public TextInputLayout dicaSenhaLayout;
    public TextInputEditText senhaEdit;
    public TextInputEditText confirmarSenhaEdit;
    public TextInputEditText dicaSenhaEdit;

    /**
     * Read from the intent in onCreate and left null if that extra is absent; supplies the uid for
     * the request and the name, CNH, birth date and verification flag for the saved User.
     */
    public AutenticarRetorno autenticarRetorno;
    /**
     * Defaults to -1 when the intent lacks the extra, and is forwarded unchanged to HomeActivity.
     */
    public int extraCode;
    /**
     * Defaults to false when absent; passed on to HomeActivity under the same key.
     */
    public boolean fromNotification;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cadastro_portal_concluir);
        // The toolbar is optional in the layout; when present, its up arrow is handled by
        // onOptionsItemSelected, which finishes the activity.
        final Toolbar toolbar = ( Toolbar ) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        senhaLayout = findViewById(R.id.senhaLayout);
        confirmarSenhaLayout = findViewById(R.id.confirmarSenhaLayout);
        dicaSenhaLayout = findViewById(R.id.dicaSenhaLayout);
        senhaEdit = findViewById(R.id.senhaEdit);
        confirmarSenhaEdit = findViewById(R.id.confirmarSenhaEdit);
        dicaSenhaEdit = findViewById(R.id.dicaSenhaEdit);
        final AppCompatButton button = findViewById(R.id.button);
        button.setOnClickListener(this);

        // Checking getExtras() for null first avoids a NullPointerException when the activity is
        // started with no extras.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_AUTENTICACAO_RETORNO") != null) {
            autenticarRetorno = (AutenticarRetorno) getIntent().getExtras().getSerializable("PARAM_AUTENTICACAO_RETORNO");
        }
        fromNotification = getIntent().getBooleanExtra("IS_NOTIFICATION", false);
        extraCode = getIntent().getIntExtra(getString(R.string.extra_code), -1);
    }

    @Override
    public void onClick(View view) {


        if(view.getId() == R.id.button) {

            // Every field is checked even after one fails, so all error messages appear in a
            // single pass instead of one per click.
            boolean valido = true;

            if(DatabaseHelper.isEmpty(senhaEdit)) {
                senhaLayout.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            }
            else {
                // Passwords shorter than six characters are rejected, so one of exactly six
                // characters, such as "abc123", passes.
                if (senhaEdit.getText().toString().length() < 6) {
                    senhaLayout.setError("Utilize uma senha com mais de 6 caracteres.");
                    valido = false;
                } else {
                    // Disabling the error clears a message left over from an earlier failed click.
                    senhaLayout.setErrorEnabled(false);
                }
            }

            if(DatabaseHelper.isEmpty(confirmarSenhaEdit)) {
                confirmarSenhaLayout.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            }
            else {
                // The comparison is exact and case-sensitive, and it still runs when the password
                // itself failed the length check.
                if (senhaEdit.getText().toString().equals(confirmarSenhaEdit.getText().toString())) {
                    confirmarSenhaLayout.setErrorEnabled(false);
                } else {
                    confirmarSenhaLayout.setError("Senhas diferentes.");
                    valido = false;
                }
            }

            if(DatabaseHelper.isEmpty(dicaSenhaEdit)) {
                dicaSenhaLayout.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            }
            else {
                dicaSenhaLayout.setErrorEnabled(false);
            }

            if (valido) {
                // The check for spaces runs only after every field is valid, and it reports
                // through a dialog rather than a field error.
                if (senhaEdit.getText().toString().contains(" ")) {
                    DialogUtils.showMessage(this, "Senha inválida para cadastro. A senha não pode conter espaços.");
                } else {
                    CadastroPortalTask task = new CadastroPortalTask(3);
                    task.context = this;
                    task.listener = this;
                    task.dialogHelper = new DialogHelper();
                    AutenticarRetorno autenticarRetornoTask = autenticarRetorno;
                    ConcluirCadastro concluirCadastro = new ConcluirCadastro();
                    // A uid longer than 11 characters is sent as a legal entity (JURIDICA) and any
                    // other as an individual (FISICA). For example, an 11-character uid gives
                    // FISICA and a 14-character one gives JURIDICA.
                    if(autenticarRetornoTask.getUid().length() > 11 )
                    {
                        concluirCadastro.setTipoPessoa(TipoPessoaEnum.JURIDICA.getTipo());
                    }
                    else
                    {
                        concluirCadastro.setTipoPessoa(TipoPessoaEnum.FISICA.getTipo());
                    }
                    concluirCadastro.setUid(autenticarRetornoTask.getUid());
                    concluirCadastro.setSenha(senhaEdit.getText().toString());
                    concluirCadastro.setDicaSenha(dicaSenhaEdit.getText().toString());
                    // The task receives both the original authentication result and the new
                    // request, in that order.
                    task.execute((Object) autenticarRetornoTask, concluirCadastro);
                }
            }
            else {
                DialogUtils.showMessage(this, "Favor preencher os campos corretamente.");
            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null response is ignored, and codes other than 200, 99, 400 and 409 fall through with no
     * feedback.
     */
    public final void onConcluirCadastroResult(ConcluirCadastroRetorno concluirCadastroRetorno) {
        if (concluirCadastroRetorno != null) {

            switch (concluirCadastroRetorno.getCodigo()) {
                case 200:
                    // In this handler, the progress dialog is dismissed only on success.
                    DialogHelper.dismissProgress(this);
                    User user = new User();
                    user.setCnh(autenticarRetorno.getNumeroCnh());
                    user.setCpfCnpj(autenticarRetorno.getUid());
                    user.setLogado(1);
                    user.setNome(autenticarRetorno.getNome());
                    // The saved User keeps the password just typed, and the response's senha field
                    // becomes its token.
                    user.setSenha(senhaEdit.getText().toString());
                    user.setToken(concluirCadastroRetorno.getSenha());
                    user.setDataNascimento(autenticarRetorno.getDataNascimento());
                    user.setUsuarioVerificado(autenticarRetorno.getUsuarioVerificado());

                    UserRepository repository = new UserRepository((Context) this, 3);
                    repository.save(user);
                    // The repository is closed right after the single save.
                    repository.close();

                    final Intent intent = new Intent(this, HomeActivity.class);
                    // Clearing the task means the back button cannot return to the registration
                    // screens once the user reaches HomeActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(getString(R.string.key_intent_usuario), user);
                    intent.putExtra(getString(R.string.key_intent_cpf), user.getCpfCnpj());
                    intent.putExtra("IS_NOTIFICATION", fromNotification);
                    intent.putExtra(getString(R.string.extra_code), extraCode);
                    intent.putExtra("PARAM_PULAR_INFORMATIVO", true);
                    startActivity(intent);
                    finish();
                    break;
                case 99:
                    DialogUtils.showMessage(this, concluirCadastroRetorno.getMensagem());
                    break;
                case 400:
                    // For 400 and 409, only the first entry of the msg list is shown.
                    DialogUtils.showMessage(this, concluirCadastroRetorno.getMsg().get(0).getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(this, concluirCadastroRetorno.getMsg().get(0).getMensagem());
                    break;
            }
        }
    }


}
