/*
 * Lets a signed-in portal user change their password. onClick validates the four fields and, on
 * Android 6.0 and later, makes sure READ_PHONE_STATE is granted. executarAlteracao then sends the
 * AlterarSenha request built by montarAlterarSenha through CadastroPortalTask with the user's
 * token. Results arrive in onAlterarSenhaRetorno, which saves the new password on the stored User,
 * and in onTaskComplete, which on code 200 saves the returned token and sends the change request
 * again. The shared user object comes in as an intent extra and survives recreation through the
 * saved-instance bundle, while onLogoutResult clears the login flags in USUARIO and returns to
 * LoginPortalActivity.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;
import common.DialogActionListener;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.AlterarSenha;
import br.gov.sp.detran.servicos.model.cadastroportal.AlterarSenhaRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.TipoPessoaEnum;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTaskListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import repository.UserRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import util.DialogUtils;
import A1.CpfFormatter;

public class AlterarSenhaActivity extends BaseActivity implements View.OnClickListener, AutenticarTaskListener, AutenticarListener, LogoutListener {

    /**
     * Alias of PackageManager.PERMISSION_GRANTED, compared both with checkSelfPermission results
     * and with per-permission grant results.
     */
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    /**
     * Each layout wraps the matching input below and is where that field's validation error is
     * shown or cleared.
     */
    public TextInputLayout senhaAntigaLayout;
    public TextInputLayout senhaNovaLayout;
    public TextInputLayout confirmacaoLayout;
    public TextInputLayout dicaLayout;

    public TextInputEditText senhaAntigaInput;
    public TextInputEditText senhaNovaInput;
    public TextInputEditText confirmacaoInput;
    public TextInputEditText dicaInput;

    /**
     * Supplies the CPF/CNPJ and token sent with each request; read in onCreate, written in
     * onSaveInstanceState, and updated and persisted by the task callbacks.
     */
    public User user;

    /**
     * The three dialog listeners differ only in the int passed along with this activity; each goes
     * to a different dialog: the permission rationale, the success message and the 409 message
     * from onTaskComplete.
     */
    public final DialogActionListener permissionRationaleListener = new DialogActionListener(this, 0);

    public final DialogActionListener passwordChangedListener = new DialogActionListener(this, 1);

    public final DialogActionListener duplicatePasswordListener = new DialogActionListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterar_senha);

        // The toolbar is optional in the layout; when present it becomes the action bar, and its
        // up arrow is handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        senhaAntigaLayout = findViewById(R.id.senhaAntigaLayout);
        senhaNovaLayout = findViewById(R.id.senhaNovaLayout);
        confirmacaoLayout = findViewById(R.id.confirmacaoLayout);
        dicaLayout = findViewById(R.id.dicaLayout);

        senhaAntigaInput = findViewById(R.id.senhaAntigaInput);
        senhaNovaInput = findViewById(R.id.senhaNovaInput);
        confirmacaoInput = findViewById(R.id.confirmacaoInput);
        dicaInput = findViewById(R.id.dicaInput);

        AppCompatButton submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);

        // The user is taken from the launching intent first; a saved instance state that carries
        // one overrides it after recreation.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable(getString(R.string.parameter_user)) != null) {
                user = (User) getIntent().getExtras().getSerializable(getString(R.string.parameter_user));
            }
        }

        if (savedInstanceState != null && savedInstanceState.getSerializable(getString(R.string.parameter_user)) != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.parameter_user));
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
        if (id == R.id.submitButton) {
            // Every field is checked even after an earlier one fails, so all errors show at once;
            // validated only records whether any check failed.
            boolean validated = true;

            if (DatabaseHelper.isEmpty(senhaAntigaInput)) {
                senhaAntigaLayout.setError("Campo de preenchimento obrigatorio.");
                validated = false;
            } else if (senhaAntigaInput.getText().toString().length() < 6) {
                senhaAntigaLayout.setError("Utilize uma senha com mais de 6 caracteres.");
                validated = false;
            } else {
                senhaAntigaLayout.setErrorEnabled(false);
            }

            if (DatabaseHelper.isEmpty(senhaNovaInput)) {
                senhaNovaLayout.setError("Campo de preenchimento obrigatorio.");
                validated = false;
            } else if (senhaNovaInput.getText().toString().length() < 6) {
                senhaNovaLayout.setError("Utilize uma senha com mais de 6 caracteres.");
                validated = false;
            } else {
                senhaNovaLayout.setErrorEnabled(false);
            }

            if (DatabaseHelper.isEmpty(confirmacaoInput)) {
                confirmacaoLayout.setError("Campo de preenchimento obrigatorio.");
                validated = false;
            } else if (!senhaNovaInput.getText().toString().equals(confirmacaoInput.getText().toString())) {
                confirmacaoLayout.setError("Senhas diferentes.");
                validated = false;
            } else {
                confirmacaoLayout.setErrorEnabled(false);
            }

            if (DatabaseHelper.isEmpty(dicaInput)) {
                dicaLayout.setError("Campo de preenchimento obrigatorio.");
                validated = false;
            } else {
                dicaLayout.setErrorEnabled(false);
            }

            if (validated) {
                // From API 23 (M) the phone-state permission is a runtime one; if it is missing,
                // verificarPermissao asks for it and returns false, and the change resumes in
                // onRequestPermissionsResult instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (verificarPermissao()) {
                        executarAlteracao();
                    }
                } else {
                    executarAlteracao();
                }
            } else {
                DialogUtils.showMessage(AlterarSenhaActivity.this, "Favor preencher os campos corretamente.");
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        boolean allGranted = false;

        // Request code 1 matches the one used by verificarPermissao; other codes are ignored.
        switch (requestCode) {
            case 1:
                // Seeds an entry for READ_PHONE_STATE so the lookup below always finds a value;
                // the loop overwrites it with the actual result when that permission is among
                // those returned.
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);

                // An empty result array, as when the request is interrupted, leaves allGranted
                // false and does nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED) {
                        allGranted = true;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        String message = "Essa permissão é necessária para alterar a senha do usuário logado. Deseja habilitar?";
                        DialogUtils.showConfirmation(message, this, permissionRationaleListener, permissionRationaleListener);
                    } else {
                        String message = "Vá até as configurações e habilite a permissão de Telefone.";
                        DialogUtils.showMessage(AlterarSenhaActivity.this, message);
                    }
                }

                if (allGranted) {
                    executarAlteracao();
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user under the same string-resource key that onCreate and
        // onRestoreInstanceState read.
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
                    // On 200 the value from getSenha becomes the user's token. The user is saved
                    // locally, and the password-change request is sent again with that token and
                    // freshly read form values.
                    user.setToken(autenticarRetorno.getSenha());

                    UserRepository userRepository = new UserRepository(this, 3);
                    userRepository.save(user);
                    userRepository.close();

                    CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(this);
                    cadastroPortalTask.execute(user.getToken(), montarAlterarSenha());
                    break;
                case 409:
                    DialogUtils.showMessageWithAction(autenticarRetorno.getMensagem(),
                            AlterarSenhaActivity.this, duplicatePasswordListener);
                    break;
                case 99:
                    DialogUtils.showMessage(AlterarSenhaActivity.this, autenticarRetorno.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    public final void onAlterarSenhaRetorno(AlterarSenhaRetorno alterarSenhaRetorno) {
        if (alterarSenhaRetorno != null) {
            switch (alterarSenhaRetorno.getCodigo()) {
                case 200:
                    // Stores the new password as typed rather than trimmed as in the request, then
                    // saves the user; the success dialog shows the first entry of the message
                    // list.
                    user.setSenha(senhaNovaInput.getText().toString());

                    UserRepository userRepository = new UserRepository(this, 3);
                    userRepository.save(user);
                    userRepository.close();

                    DialogUtils.showMessageWithAction(alterarSenhaRetorno.getMsg().get(0).getMensagem(),
                            AlterarSenhaActivity.this, passwordChangedListener);
                    break;
                case 409:
                    // For 409 the text comes from the first entry of getMsg; for 99 it comes from
                    // the top-level getMensagem.
                    DialogUtils.showMessage(AlterarSenhaActivity.this, alterarSenhaRetorno.getMsg().get(0).getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(AlterarSenhaActivity.this, alterarSenhaRetorno.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    public final void executarAlteracao() {
        // Any space anywhere in the new password stops the request with a message, including
        // leading or trailing spaces that montarAlterarSenha would otherwise trim.
        if (senhaNovaInput.getText().toString().contains(" ")) {
            DialogUtils.showMessage(AlterarSenhaActivity.this,
                    "Senha inválida para cadastro. A senha não pode conter espaços.");
        } else {
            CadastroPortalTask cadastroPortalTask = new CadastroPortalTask(AlterarSenhaActivity.this);
            cadastroPortalTask.execute(user.getToken(), montarAlterarSenha());
        }
    }

    public final boolean verificarPermissao() {
        // Collects missing permissions, here at most READ_PHONE_STATE. Returns true when nothing
        // is missing; otherwise it requests them under code 1 and returns false, so the caller
        // waits for onRequestPermissionsResult.
        int pManager = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (pManager != PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    public final AlterarSenha montarAlterarSenha(){
        AlterarSenha alterarSenha = new AlterarSenha();

        // More than 11 characters in the CPF/CNPJ selects JURIDICA, otherwise FISICA: an 11-digit
        // value gives FISICA and a 14-digit one gives JURIDICA.
        if(user.getCpfCnpj().length() > 11){
            alterarSenha.setTipoPessoa(TipoPessoaEnum.JURIDICA.getTipo());
        }else{
            alterarSenha.setTipoPessoa(TipoPessoaEnum.FISICA.getTipo());
        }

        // The CPF/CNPJ is sent as the uid exactly as stored on the user.
        alterarSenha.setUid(user.getCpfCnpj());
        String faqCodigoPai = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
        alterarSenha.setTipoCadastro("1");

        // From API 28 (P) the device identifier sent is Settings.Secure.ANDROID_ID; earlier
        // versions use CpfFormatter.getDeviceId.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            alterarSenha.setImeiMobile(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            alterarSenha.setImeiMobile(CpfFormatter.getDeviceId(this));
        }

        // All three texts are trimmed here, after validation has measured their untrimmed length.
        alterarSenha.setSenhaAntiga(senhaAntigaInput.getText().toString().trim());
        alterarSenha.setSenha(senhaNovaInput.getText().toString().trim());
        alterarSenha.setDicaSenha(dicaInput.getText().toString().trim());

        return alterarSenha;
    }

    @Override
    public final void onLogoutResult(LoginDevice logoutReturn) {
        // A non-null response with error code 0 sets both login flags to 0; a null response or any
        // other code sets logado to 0 but sets logadoBackend to 1.
        if(logoutReturn != null && logoutReturn.getCodErro() == 0){
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues cv = new ContentValues();
            String values[] = new String[1];
            // putUserValues fills the content values from the user, and the string it returns is
            // matched against the cpf column, so only that user's USUARIO row is updated.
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

        // Whatever the outcome, the task stack is cleared and the login screen opens with POSITION
        // 6 while this activity finishes.
        Intent i = new Intent(AlterarSenhaActivity.this, LoginPortalActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("POSITION", 6);
        startActivity(i);
        finish();
    }
}
