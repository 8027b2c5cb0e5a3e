/*
 * Deletes the user's portal registration after the user re-enters their password. The User comes
 * from the intent, or from saved state when the activity is recreated. A matching password opens a
 * confirmation dialog. The confirmation dialog and the result dialogs use ConfirmationCallback
 * instances built with this activity and the indexes 0, 1 and 2. onTaskComplete stores a fresh
 * token and starts a CadastroPortalTask for the user, and onExcluirCadastroResult reports the
 * outcome. onLogoutResult marks the user logged out in the USUARIO table and returns to the login
 * screen.
 */
package br.gov.sp.detran.consultas.activity.cadastroportal;

import database.DatabaseHelper;

import A0.ConfirmationCallback;

import repository.UserRepository;

import util.DialogUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.ExcluirCadastroRetorno;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.cadastroportal.ExcluirCadastroListener;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ExcluirCadastroActivity extends BaseActivity implements
        View.OnClickListener, ExcluirCadastroListener, AutenticarListener, LogoutListener {

    public TextInputLayout senhaLayout;
    public TextInputEditText senhaEdit;

    /**
     * This user is needed for the password comparison and for every later save. It is null if
     * neither the intent nor the saved state carried one.
     */
    public User user;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cadastro_portal_cancelar);
        final Toolbar toolbar = ( Toolbar ) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            user = (User) extras.get(getString(R.string.key_intent_usuario));
        }
        // When the activity is recreated, the saved copy replaces the one from the intent.
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.key_intent_usuario));
        }

        // The views are looked up by raw resource ids, and the button id must match the literal
        // checked in onClick.
        senhaLayout = findViewById(2131231453);
        senhaEdit = findViewById(2131230979);
        final AppCompatButton button = findViewById(2131230835);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == 2131230835) {

            // valido turns false only on an error, so the path that opens the confirmation does
            // not also show the generic failure message.
            boolean valido = true;
            if(DatabaseHelper.isEmpty(senhaEdit)) {
                senhaLayout.setError("Campo de preenchimento obrigatorio.");
                valido = false;
            }
            else {
                // The checks run in order (empty, too short, contains spaces, wrong password), and
                // only the first failure sets the field error.
                if (senhaEdit.getText().toString().length() < 6) {
                    senhaLayout.setError("Utilize uma senha com mais de 6 caracteres.");
                    valido = false;
                } else if (senhaEdit.getText().toString().contains(" ")) {
                    senhaLayout.setError("A senha não pode conter espaços.");
                    valido = false;
                } else {
                    // The typed text is compared exactly with the password stored in the local
                    // User. No server call is made at this point.
                    if(senhaEdit.getText().toString().equals(user.getSenha()))
                    {
                        senhaLayout.setErrorEnabled(false);

                        // The same callback instance is given for both the confirm and the cancel
                        // action.
                        DialogUtils.showConfirmation("Você deseja realmente excluir o cadastro?", this, confirmarExclusaoCallback, confirmarExclusaoCallback);
                    }
                    else {
                        senhaLayout.setError("Senha incorreta.");
                        valido = false;
                    }
                }
            }
            if (!valido) {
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

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            // The user is read back under the same key that onSaveInstanceState writes.
            user = (User) savedInstanceState.getSerializable(getString(R.string.key_intent_usuario));
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the user lets onCreate and onRestoreInstanceState recover it after recreation.
        outState.putSerializable(getString(R.string.key_intent_usuario), user);
    }

    /**
     * These field initializers run at construction, before onCreate, with this activity as their
     * argument.
     */
    public final ConfirmationCallback confirmarExclusaoCallback = new ConfirmationCallback(this, 0);

    @Override
    public final void onTaskComplete(AutenticarRetorno result) {
        if (result != null) {
            // Only codes 200, 99 and 409 are handled; any other code, or a null result, does
            // nothing.
            switch (result.getCodigo()) {
                case 200:
                    // The new token is saved before the CadastroPortalTask starts, so the task
                    // runs with the updated user.
                    user.setToken(result.getSenha());
                    UserRepository repository = new UserRepository((Context) this, 3);
                    repository.save(user);
                    repository.close();
                    new CadastroPortalTask(this).execute(user);
                    break;
                case 99:
                    DialogUtils.showMessage(this, result.getMensagem());
                    break;
                case 409:
                    // For code 409, the message dialog carries erroCallback as its action.
                    DialogUtils.showMessageWithAction(result.getMensagem(), this, erroCallback);
                    break;
            }
        }
    }

    public final void onExcluirCadastroResult(ExcluirCadastroRetorno excluirCadastroRetorno) {
        if (excluirCadastroRetorno != null) {

            switch (excluirCadastroRetorno.getCodigo()) {
                case 200:
                    // On success, the first msg entry is shown with sucessoCallback attached.
                    DialogUtils.showMessageWithAction(excluirCadastroRetorno.getMsg().get(0).getMensagem(), this, sucessoCallback);
                    break;
                case 99:
                    // Both branches of this conditional show mensagem, whether or not msg is null.
                    DialogUtils.showMessage(this, excluirCadastroRetorno.getMsg() == null ? excluirCadastroRetorno.getMensagem() : excluirCadastroRetorno.getMensagem());
                    break;
                case 400:
                    DialogUtils.showMessage(this, excluirCadastroRetorno.getMsg().get(0).getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(this, excluirCadastroRetorno.getMsg().get(0).getMensagem());
                    break;
            }
        }
    }

    public final ConfirmationCallback sucessoCallback = new ConfirmationCallback(this, 1);

    public final ConfirmationCallback erroCallback = new ConfirmationCallback(this, 2);

    @Override
    public final void onLogoutResult(LoginDevice result) {
        // Success requires a non-null result with codErro 0. Both branches set logado to 0, but
        // logadoBackend becomes 0 on success and 1 otherwise.
        if (result != null && result.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            final DatabaseHelper helper = new DatabaseHelper(this);
            final SQLiteDatabase db = helper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            // putUserValues fills the ContentValues, and its return value is the cpf matched by
            // the WHERE clause.
            final String[] whereArgs = new String[]{DatabaseHelper.putUserValues(user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if (db.isOpen()) {
                db.close();
            }


            // The user is cleared before leaving, whichever way the logout went.
            user = null;
            navigateToLogin();

        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            user.setLogado(0);
            user.setLogadoBackend(1);

            final DatabaseHelper helper = new DatabaseHelper(this);
            final SQLiteDatabase db = helper.getWritableDatabase();

            final ContentValues values = new ContentValues();
            final String[] whereArgs = new String[]{DatabaseHelper.putUserValues(user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if (db.isOpen()) {
                db.close();
            }


            user = null;
            navigateToLogin();
        }
    }

    public final void navigateToLogin() {
        final Intent intent = new Intent(this, LoginPortalActivity.class);
        // Clearing the task keeps the back button from returning to the screens of the deleted
        // account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // Logs this device out on the backend; the result arrives in onLogoutComplete
    public static void logoutDevice(ExcluirCadastroActivity activity) {
        final LoginDevice loginDevice = new LoginDevice();
        loginDevice.setPlataforma("0");
        final Device device = new Device();
        final SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE);
        // The registration id comes from SharedPreferences named after the package. It is null if
        // it was never stored, and the device id is then null too.
        final String registrationId = pref.getString("REGISTRATION_ID_DETRANSP", null);
        device.setDeviceId(registrationId);
        loginDevice.setDevices(new Device[]{device});
        // An empty cpf is sent, so the request names the device only through its registration id.
        loginDevice.setCpf("");
        loginDevice.setApp("br.gov.sp.detran.consultas");

        // The activity is passed as both constructor arguments of the task.
        final LoadEnderecosTask loadEnderecosTask = new LoadEnderecosTask(activity, activity);
        loadEnderecosTask.execute(loginDevice);
    }

}
