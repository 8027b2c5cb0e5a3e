/*
 * Signs a citizen into the portal with CPF/CNPJ and password, then routes the result. The login
 * button validates both fields, and callLogin then sends an Autenticar built from them through
 * AutenticarTask. The answer comes back to onTaskComplete(AutenticarRetorno), and these two
 * methods share tentativa to drive automatic retries and to show the progress bar only on the
 * first attempt. An active account is saved through UserRepository and opens HomeActivity as a
 * fresh task, while an inactive one goes to ConcluirCadastroActivity. The forgot-password link
 * runs CadastroPortalTask, whose answer returns to onTaskComplete(DicaSenhaRetorno) and opens the
 * password recovery choice.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;

import repository.UserRepository;

import Z0.DialogHelper;
import util.DialogUtils;
import util.MaskWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.cadastroportal.DicaSenhaListener;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@Keep()

public class LoginPortalActivity extends BaseActivity
        implements View.OnClickListener, AutenticarListener, DicaSenhaListener {

    @Keep()
    private TextInputEditText edtCpfCnpj, edtSenha;
    private TextInputLayout tilCpfCnpj, tilSenha;
    private TextView txtEsqueciSenha, txtCadastro;
    private AppCompatButton btnEntrar;
    private Toolbar toolbar;

    /**
     * Counts authentication answers received in the current login sequence. callLogin shows the
     * progress bar only while it is 0, and onTaskComplete resets it to 0 whenever it shows a final
     * error.
     */
    private int tentativa = 0;
    private ProgressBar progressBar;
    /**
     * Read from the launching intent in onCreate and forwarded unchanged to HomeActivity after a
     * successful login; position defaults to -1 when the extra is absent.
     */
    private boolean isNotification;
    private int position;

    /**
     * Evento disparado ao voltar o sistema
     *
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen, and redirectMain then starts HomeActivity, so
        // back leads to the home screen rather than just popping this one.
        super.onBackPressed();
        redirectMain();
    }

    /**
     * Evento disparado ao clicar em um botão
     *
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_entrar:

                // Both fields are checked before any request, so empty or short input never starts
                // AutenticarTask.
                if (isCamposObgPreenchidos()) {
                    callLogin();
                } else {
                    DialogUtils.showMessage(this, "Favor preencher os campos corretamente.");
                }
                break;

            case R.id.txtCadastro:

                Intent intent = new Intent(this, CadastroCidadaoActivity.class);
                // The CPF/CNPJ already typed, possibly empty, is passed without its mask so the
                // registration screen can start from it.
                intent.putExtra("PARAM_CPF_CNPJ_LOGIN", DialogUtils.removeMask(edtCpfCnpj.getText().toString()));
                startActivity(intent);
                break;

            case R.id.txtEsqueciSenha:

                // The password hint needs only the document number, checked with
                // DialogUtils.isCpf/isCnpj rather than the length test used for login.
                if (isCpfCnpjPreenchido()) {

                    CadastroPortalTask task = new CadastroPortalTask(4);
                    task.activity = this;
                    task.dicaSenhaListener = this;
                    task.dialogo = new DialogHelper();
                    // The unmasked document number is the only task argument; the answer arrives
                    // in onTaskComplete(DicaSenhaRetorno) because this activity is set as
                    // dicaSenhaListener.
                    task.execute(DialogUtils.removeMask(edtCpfCnpj.getText().toString()));
                } else {
                    DialogUtils.showMessage(this, "Favor preencher o CPF ou CNPJ.");
                }
                break;
        }
    }

    /**
     * Evento disparado ao criar a view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_portal);
        setToolbar();

        progressBar = findViewById(R.id.progressbar);

        tilCpfCnpj = findViewById(R.id.tilCpfCnpj);
        tilSenha = findViewById(R.id.tilSenha);

        edtCpfCnpj = findViewById(R.id.edtCpfCnpj);
        // Every later read of this field's text goes through DialogUtils.removeMask before it is
        // validated or sent.
        edtCpfCnpj.addTextChangedListener(
                new MaskWatcher(edtCpfCnpj, 0));
        edtSenha = findViewById(R.id.edtSenha);

        txtEsqueciSenha = findViewById(R.id.txtEsqueciSenha);
        txtEsqueciSenha.setOnClickListener(this);

        btnEntrar = findViewById(R.id.btn_entrar);
        btnEntrar.setOnClickListener(this);

        txtCadastro = findViewById(R.id.txtCadastro);
        txtCadastro.setOnClickListener(this);

        String link = "Caso você não possua cadastro clique aqui";
        SpannableString content = new SpannableString(link);
        // The underline spans the whole sentence, so the entire text reads as the registration
        // link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtCadastro.setText(content);

        isNotification = getIntent().getBooleanExtra("IS_NOTIFICATION", false);
        position = getIntent().getIntExtra(getString(R.string.PARAM_POSITION), -1);

    }

    /**
     * Evento disparado ao clicar em um item do menu
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                redirectMain();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Evento disparado ao retornar a tarefa assíncrona
     *
     */
    @Override
    public void onTaskComplete(AutenticarRetorno result) {

        // A null result is ignored, leaving the progress bar and the counter as they are.
        if (result != null) {

            // Counted before the code check, so the retry limit below already includes this
            // answer.
            tentativa++;

            if (result.getCodigo() == 200) {

                progressBar.setVisibility(View.INVISIBLE);

                // getAtivo returns a Boolean; when it is null, neither branch runs and only the
                // progress bar is hidden.
                if (result.getAtivo() != null && !result.getAtivo()) {

                    Intent intent = new Intent(this,
                            ConcluirCadastroActivity.class);
                    // The full server answer is handed to ConcluirCadastroActivity; this screen
                    // stays open behind it.
                    intent.putExtra("PARAM_AUTENTICACAO_RETORNO", result);
                    startActivity(intent);

                } else if (result.getAtivo() != null && result.getAtivo()) {
                    DialogHelper.dismissProgress(this);
                    redirecionarMenu(result);
                }
            } else {
                // Retry trace: each failed answer raises tentativa, so failures 1 to 4 with other
                // messages schedule another callLogin. The 5th failure (tentativa 5) shows the
                // message and resets the counter, so one tap makes at most five requests.
                if (tentativa < 5) {
                    // These two messages are definitive answers about the credentials, so they are
                    // shown at once with no retry.
                    if (result.getMensagem().equals("CPF e/ou senha incorretos") || result.getMensagem().equals("Usuário não existe cadastrado no Portal.")) {
                        tentativa = 0;
                        progressBar.setVisibility(View.INVISIBLE);
                        DialogUtils.showMessage(this, result.getMensagem());
                    } else {
                        // Tries again two seconds later, without holding up the screen meanwhile.
                        new Handler(Looper.getMainLooper()).postDelayed(this::callLogin, 2000);
                    }
                } else {
                    // Limit reached: hide the bar, reset the counter so the next tap starts a
                    // fresh sequence, and show the last server message.
                    progressBar.setVisibility(View.INVISIBLE);
                    tentativa = 0;
                    DialogUtils.showMessage(this, result.getMensagem());
                }
            }
        }
    }

    /**
     * Evento disparado ao retornar a tarefa assíncrona
     *
     */
    @Override
    public void onTaskComplete(DicaSenhaRetorno result) {

        if (result != null) {

            // A 200 opens the recovery choice with the full answer, and 99 shows the top-level
            // message. For 400 and 409 the first entry of the message list is shown, and any other
            // code is ignored.
            switch (result.getCodigo()) {

                case 200:

                    Intent intent = new Intent(this, TipoRecuperacaoSenhaActivity.class);
                    intent.putExtra("PARAM_DICA_SENHA_RETORNO", result);
                    startActivity(intent);
                    break;

                case 99:

                    DialogUtils.showMessage(this, result.getMensagem());
                    break;

                case 400:

                    DialogUtils.showMessage(this, result.getMsg().get(0).getMensagem());
                    break;

                case 409:

                    DialogUtils.showMessage(this, result.getMsg().get(0).getMensagem());
                    break;

            }
        }
    }

    /**
     * Realiza a chamada na tarefa assíncrona para autenticar o usuário
     *
     */
    private void callLogin() {

        // Retries scheduled from onTaskComplete arrive with tentativa above 0 while the bar is
        // still visible, so it is switched on only for the first attempt.
        if (tentativa == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The activity serves as both context and AutenticarListener, so the answer returns to
        // onTaskComplete(AutenticarRetorno).
        AutenticarTask task = new AutenticarTask(this, this);
        task.execute(getAutenticar());
    }

    /**
     * preenche com dados faker
     *
     */
    private void doFake() {
        edtCpfCnpj.setText("000.000.000-00");
        edtSenha.setText("PASSWORD_PLACEHOLDER");
    }

    /**
     * Recebe os dados para autenticar o usuário
     *
     * @return autenticar
     */
    private Autenticar getAutenticar() {

        Autenticar autenticar = new Autenticar();
        // The uid is the document number without its mask; both social login emails are sent as
        // empty strings because only password login happens here.
        autenticar.setUid(DialogUtils.removeMask(edtCpfCnpj.getText().toString()));
        autenticar.setSenha(edtSenha.getText().toString());
        autenticar.setEmailFacebook("");
        autenticar.setEmailGmail("");

        return autenticar;
    }

    /**
     * Realiza a validação dos campos obrigatórios preenchidos
     *
     * @return Boolean
     */
    private boolean isCamposObgPreenchidos() {

        // No check returns early, so both fields can show their own error at the same time.
        boolean preenchido = true;

        if (DatabaseHelper.isEmpty(edtCpfCnpj)) {
            tilCpfCnpj.setError("Campo de preenchimento obrigatorio.");
            preenchido = false;
        } else if (DialogUtils.removeMask(edtCpfCnpj.getText().toString()).length() >= 11) {
            tilCpfCnpj.setErrorEnabled(false);
        } else {
            tilCpfCnpj.setError("CPF/CNPJ inválido.");
            preenchido = false;
        }

        if (DatabaseHelper.isEmpty(edtSenha)) {
            tilSenha.setError("Campo de preenchimento obrigatorio.");
            preenchido = false;
        } else if (edtSenha.getText().toString().length() < 6) {
            tilSenha.setError("Utilize uma senha com mais de 6 caracteres.");
            preenchido = false;
        } else {
            tilSenha.setErrorEnabled(false);
        }

        return preenchido;
    }

    /**
     * Realiza a validação do usuário preencher o CPF ou CNPJ
     *
     * @return Boolean
     */
    private boolean isCpfCnpjPreenchido() {

        boolean preenchido = true;

        if (DatabaseHelper.isEmpty(edtCpfCnpj)) {
            tilCpfCnpj.setError("Campo de preenchimento obrigatorio.");
            preenchido = false;
        } else if (DialogUtils.isCpf(DialogUtils.removeMask(edtCpfCnpj.getText().toString()))
                || DialogUtils.isCnpj(DialogUtils.removeMask(edtCpfCnpj.getText().toString()))) {
            tilCpfCnpj.setErrorEnabled(false);
        } else {
            tilCpfCnpj.setError("CPF ou CNPJ inválido.");
            preenchido = false;
        }

        // The password is not sent for the hint request, so any earlier password error is cleared.
        tilSenha.setErrorEnabled(false);

        return preenchido;
    }

    /**
     * Realiza o redirecionamento para activity principal
     *
     */
    private void redirecionarMenu(AutenticarRetorno returnServer) {
        Intent startActivity = new Intent(LoginPortalActivity.this,
                HomeActivity.class);
        // CLEAR_TASK with NEW_TASK replaces the whole back stack with HomeActivity, so back from
        // home cannot return to this login screen.
        startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored User keeps the typed password, the server's senha value as token and logado
        // set to 1.
        User user = new User();
        user.setCnh(returnServer.getNumeroCnh());
        user.setCpfCnpj(returnServer.getUid());
        user.setLogado(1);
        user.setNome(returnServer.getNome());
        user.setSenha(edtSenha.getText().toString());
        user.setToken(returnServer.getSenha());
        user.setDataNascimento(returnServer.getDataNascimento());
        user.setUsuarioVerificado(returnServer.getUsuarioVerificado());

        // The repository is closed right after saving; the same User object is also passed in the
        // intent.
        UserRepository userRepository = new UserRepository(this, 3);
        userRepository.save(user);
        userRepository.close();

        startActivity.putExtra(getString(R.string.intent_param_user), user);
        startActivity.putExtra(getString(R.string.intent_param_cpf_cnpj),
                user.getCpfCnpj());
        startActivity.putExtra("IS_NOTIFICATION", isNotification);
        startActivity.putExtra(getString(R.string.PARAM_POSITION),
                position);
        // Home is told to skip its informational screen, as redirectMain also does.
        startActivity.putExtra("PARAM_PULAR_INFORMATIVO", true);
        startActivity(startActivity);
        finish();
    }

    /**
     * Redireciona para tela de início
     */
    private void redirectMain() {
        Intent startActivity = new Intent(this, HomeActivity.class);
        startActivity.putExtra("PARAM_PULAR_INFORMATIVO", true);
        startActivity(startActivity);
        finish();
    }

    /**
     * Inicializa a toolbar
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar view skips the action bar setup instead of failing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Relança a exceção sem exigir sua declaração
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast lets any Throwable, checked ones included, be
        // thrown without a throws clause; the return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
