/*
 * Signs a user in with CPF/CNPJ and password and, on success, saves the user locally and opens
 * HomeActivity. onCreate attaches two LoginButtonListener instances to the register and enter
 * buttons. callLogin sends the current field text through EcvTask, and onUsuarioResult handles the
 * Usuario that comes back: it either stores the user and navigates, or calls callLogin again until
 * loginAttempts reaches 5. onLogoutResult posts a RegisterDevice through DeviceTask, and
 * onRegisterDeviceResult saves the outcome in shared preferences and then runs loadSavedUser. The
 * user, fromNotification and notificationId fields carry state from these steps into the intents
 * sent to HomeActivity.
 */
package br.gov.sp.detran.consultas.activity;

import A1.CpfFormatter;

import repository.UserRepository;

import Z0.DialogHelper;
import util.DialogUtils;
import util.MaskWatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.RegisterDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.ConsultaLoginListener;
import br.gov.sp.detran.consultas.task.DeviceTask;
import br.gov.sp.detran.consultas.task.LoginDeviceCallback;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.task.EcvTask;
import br.gov.sp.detran.servicos.task.UsuarioCallback;

import base.BaseActivity;

import x0.LoginButtonListener;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements UsuarioCallback,
        ConsultaLoginListener, LoginDeviceCallback, LogoutListener {

    /**
     * Dialog id handled by onCreateDialog; any other id makes that method return null.
     */
    public static final int DEFAULT_CODE = 0;

    @Keep
    private EditText edtCpfCnpj;

    @Keep
    private EditText edtSenha;

    /**
     * Read from the launching intent, -1 when the extra is absent, and forwarded on the
     * HomeActivity intents built after login.
     */
    public int notificationId;
    /**
     * True when the launching intent had IS_NOTIFICATION set; passed on to HomeActivity under the
     * same extra name after login.
     */
    public boolean fromNotification;
    public DialogHelper dialogHelper;

    /**
     * Counts calls to callLogin for this activity instance. onUsuarioResult retries only while the
     * count is below 5, and nothing in this class resets it.
     */
    public int loginAttempts = 0;

    /**
     * Set by onUsuarioResult after a successful login or by loadSavedUser from the repository.
     * onLoginDeviceResult reads its CPF/CNPJ, so it must be non-null before that callback runs.
     */
    public User user;

    public ProgressDialog progressDialog;

    public LoginActivity() {
        new Usuario();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Atualiza a toolbar personalizada
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow's tap arrives in onOptionsItemSelected as android.R.id.home and leads
            // to goToHome.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        fromNotification = getIntent().getBooleanExtra("IS_NOTIFICATION", false);

        notificationId = getIntent().getIntExtra(getString(R.string.param_notification_id), -1);

        edtCpfCnpj = findViewById(R.id.edt_cpf_cnpj);
        // This field may hold mask characters, so callLogin and onUsuarioResult strip dots,
        // hyphens and slashes before using the text.
        edtCpfCnpj.addTextChangedListener(new MaskWatcher(edtCpfCnpj, 0));
        edtSenha = findViewById(R.id.edt_senha);

        AppCompatButton btnCadastrese = findViewById(R.id.btn_cadastre_se);
        btnCadastrese.setOnClickListener(new LoginButtonListener(this, 0));

        AppCompatButton btnEntrar = findViewById(R.id.btn_entrar);
        btnEntrar.setOnClickListener(new LoginButtonListener(this, 1));

        dialogHelper = new DialogHelper();

        // A failed network check does not stop the screen from loading; the dialog only warns,
        // using the terminal network-error text and an OK button.
        if (!CpfFormatter.isNetworkAvailable(this)) {
            dialogHelper.createDialog(this,
                    getString(R.string.erro_rede_terminal),
                    getString(R.string.ok)).show();
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public final Dialog onCreateDialog(int dialog) {

        switch (dialog) {
            case DEFAULT_CODE:
                // The dialog is shown as soon as it is created, and a reference to it is kept in
                // the progressDialog field.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * Retorna para a tela inicial.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves for HomeActivity. The method returns false for every key and never
        // calls super, so no other key gets handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToHome();
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                goToHome();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Trata o retorno do login; em caso de falha tenta novamente ate 5 vezes.
     */
    @Override
    public final void onUsuarioResult(Usuario usuario) {
        // A null Usuario counts as a connection failure and takes the retry path in the outer
        // else.
        if (usuario != null) {

            // Code 0 is the success case: the user is built from the response plus the typed
            // fields, saved, and then HomeActivity opens.
            if (usuario.getCodigo() == 0) {

                user = new User();
                user.setCnh(usuario.getNumeroCnh());
                // Stored without separators, the same form callLogin sends; for example, typed
                // "1.2-3/4" is saved as "1234".
                user.setCpfCnpj(edtCpfCnpj.getText().toString().trim().replaceAll("\\.|\\-|\\/", ""));
                user.setLogado(1);
                user.setNome(usuario.getNome());
                // The typed password goes into senha, while the senha value from the response is
                // kept as the token.
                user.setSenha(edtSenha.getText().toString());
                user.setToken(usuario.getSenha());

                // The repository is closed right after save, so its database handle does not
                // outlive this step.
                UserRepository repository = new UserRepository((Context) this, 3);
                repository.save(user);
                repository.close();

                Intent it = new Intent(this, HomeActivity.class);
                it.putExtra(getString(R.string.param_usuario), user);
                it.putExtra(getString(R.string.param_user_cpf), user.getCpfCnpj());
                it.putExtra("IS_NOTIFICATION", fromNotification);
                it.putExtra(getString(R.string.param_notification_id), notificationId);
                it.putExtra("PARAM_PULAR_INFORMATIVO", true);
                startActivity(it);

                // Finishing removes the login screen from the back stack, so pressing back in
                // HomeActivity does not return here.
                finish();

            } else if (usuario.getCodigo() != 12 &&
                    usuario.getCodigo() != 13 &&
                    usuario.getCodigo() != 14) {

                // Any other code with a non-empty message retries while loginAttempts is below 5.
                // After the fifth callLogin the count is 5, so the message is shown instead. An
                // empty message leads to neither a retry nor a message.
                if (usuario.getCodigo() != 0 && !usuario.getMensagem().isEmpty()) {

                    if (loginAttempts >= 5) {
                        DialogUtils.showMessage(this, usuario.getMensagem());
                    } else {
                        callLogin();
                    }
                }

            }

        } else {

            // Same limit as above: the fixed connection-error message appears only once five
            // attempts have been counted.
            if (loginAttempts >= 5) {
                DialogUtils.showMessage(
                        this,
                        "Problemas de conexão com o servidor, tente novamente."
                );
            } else {
                callLogin();
            }
        }
    }

    /**
     * Opens HomeActivity with PARAM_PULAR_INFORMATIVO set but without the user or notification
     * extras, then closes this screen.
     */
    public final void goToHome() {
        Intent it = new Intent(this, HomeActivity.class);
        it.putExtra("PARAM_PULAR_INFORMATIVO", true);
        startActivity(it);
        finish();
    }

    /**
     * The attempt is counted before sending, so the check in onUsuarioResult already includes this
     * call.
     */
    public final void callLogin() {
        loginAttempts++;

        Usuario usuario = new Usuario();
        usuario.setCpf(
                edtCpfCnpj.getText().toString().trim().replaceAll("\\.|\\-|\\/", "")
        );
        usuario.setSenha(edtSenha.getText().toString());

        // A fresh Usuario is built on each call, so every retry re-reads whatever text the fields
        // hold at that moment.
        new EcvTask(this, this, usuario).execute(true);
    }

    /**
     * Checks only that each raw field is non-empty, mask characters included. It sets or clears
     * each field's error separately, so both errors can show at once, and returns false if either
     * field is empty.
     */
    public final boolean validateFields() {

        boolean validate = true;

        String cpf = edtCpfCnpj.getText().toString();

        String senha = edtSenha.getText().toString();

        if (cpf.isEmpty()) {
            edtCpfCnpj.setError("CPF ou CNPJ obrigatório");
            validate = false;
        } else {
            edtCpfCnpj.setError(null);
        }

        if (senha.isEmpty()) {
            edtSenha.setError("Senha obrigatória");
            validate = false;
        } else {
            edtSenha.setError(null);
        }

        return validate;
    }

    @Override
    public final void onRegisterDeviceResult(RegisterDevice dto) {

        // Both branches store the outcome under DETRANSP_REGISTERED_IN_BACK_END and then call
        // loadSavedUser; only a non-null dto with codErro 0 stores true.
        if (dto != null && dto.getCodErro() == 0) {
            SharedPreferences sharedPreferences =
                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean("DETRANSP_REGISTERED_IN_BACK_END", true);

            // commit writes synchronously, so the flag is stored before loadSavedUser may finish
            // this activity.
            editor.commit();

            loadSavedUser();

            Log.d("REGISTER_DEVICE", "REGISTRADO");
        } else {

            SharedPreferences sharedPreferences =
                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean("DETRANSP_REGISTERED_IN_BACK_END", false);

            editor.commit();

            loadSavedUser();

            Log.d("REGISTER_DEVICE", "NAO REGISTRADO");
        }
    }

    @Override
    public final void onLoginDeviceResult(LoginDevice dto) {

        // Both branches open HomeActivity with the same extras; the result only changes the log
        // line.
        if (dto != null && dto.getCodErro() == 0) {
            Log.d("LOGIN_DEVICE", "LOGADO");

            Intent it = new Intent(this, HomeActivity.class);
            it.putExtra(getString(R.string.param_usuario), user);
            it.putExtra(getString(R.string.param_user_cpf), user.getCpfCnpj());
            it.putExtra("IS_NOTIFICATION", fromNotification);
            it.putExtra(getString(R.string.param_notification_id), notificationId);
            it.putExtra("PARAM_PULAR_INFORMATIVO", true);
            startActivity(it);

            finish();
        } else {

            Log.d("LOGIN_DEVICE", "NAO LOGADO");

            Intent it = new Intent(this, HomeActivity.class);
            it.putExtra(getString(R.string.param_usuario), user);
            it.putExtra(getString(R.string.param_user_cpf), user.getCpfCnpj());
            it.putExtra("IS_NOTIFICATION", fromNotification);
            it.putExtra(getString(R.string.param_notification_id), notificationId);
            it.putExtra("PARAM_PULAR_INFORMATIVO", true);
            startActivity(it);

            finish();
        }
    }

    /**
     * The dto is not read, so every logout result leads to a new device registration request.
     */
    @Override
    public final void onLogoutResult(LoginDevice dto) {
        RegisterDevice registerDevice = new RegisterDevice();
        registerDevice.setPlataforma("0");

        Device device = new Device();
        SharedPreferences sharedPreferences =
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String regId;
        // Null when no id has been stored; the device is then sent with a null id.
        regId = sharedPreferences.getString("REGISTRATION_ID_DETRANSP", null);

        device.setDeviceId(regId);

        registerDevice.setDevices(new Device[]{device});
        registerDevice.setApp("br.gov.sp.detran.consultas");
        registerDevice.setAppFinal("br.gov.sp.detran.consultas");

        // This activity is passed to the task as its ConsultaLoginListener.
        new DeviceTask((Activity) this, (ConsultaLoginListener) this).execute(registerDevice);

    }

    /**
     * Reads the logged user from the repository into user. When one exists, HomeActivity opens
     * (without the CPF extra) and this screen finishes; otherwise the login form stays.
     */
    public final void loadSavedUser() {

        UserRepository repository = new UserRepository((Context) this, 3);
        User savedUser = repository.getLoggedUser();
        repository.close();

        user = savedUser;

        if (user != null) {
            Intent it = new Intent(this, HomeActivity.class);
            it.putExtra(getString(R.string.param_usuario), user);
            it.putExtra("IS_NOTIFICATION", fromNotification);
            it.putExtra(getString(R.string.param_notification_id), notificationId);
            it.putExtra("PARAM_PULAR_INFORMATIVO", true);
            startActivity(it);

            finish();
        }
    }

}
