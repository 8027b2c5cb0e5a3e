/*
 * Lets a logged-in user look up a second-copy request using the date text held in cpfEdit, then
 * routes the result. The user comes from the intent extras or saved state. Without a CPF/CNPJ, the
 * screen opens the portal login instead. A lookup result arrives in
 * onTaskComplete(Acompanhamento). Codes 5 to 7 start AutenticarTask, and a 200 from that task
 * stores the new token and runs SegundaViaRequestTask again with the same date text. A lookup and
 * a re-authentication can therefore alternate through the two callbacks. onLogoutResult clears the
 * stored logged-in flag and returns to the login screen.
 */
package br.gov.sp.detran.consultas.activity;

import database.DatabaseHelper;

import picker.DateSetListener;

import util.DateFormatter;

import Z0.DialogHelper;

import util.DialogUtils;

import A0.ActionListener;

import listener.ViewClickListener;

import repository.UserRepository;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.AcompanhamentoListener;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaRequestTask;

import base.BaseActivity;

public class AcompanhamentoSegundaVia1Activity extends BaseActivity implements DateSetListener, AcompanhamentoListener,
        LogoutListener, AutenticarListener {

    public Button searchButton;
    public EditText cpfEdit;
    public DialogHelper dialogHelper;
    public User user;
    public TextView cpfText;
    /**
     * Handed to the message dialog shown for authentication code 409. The same instance serves
     * every such dialog.
     */
    public final ActionListener dismissListener = new ActionListener(15, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acompanhamento_segunda_via_1);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String param = getString(R.string.param_user);
        Bundle b = getIntent().getExtras();
        // getExtras is used without a null check, so this screen expects to be started with an
        // extras bundle holding the user under param_user.
        this.user = (User) b.getSerializable(param);
        // A saved bundle takes precedence over the intent extra. After recreation, the restored
        // user replaces the one originally passed in.
        if (savedInstanceState != null) {
            this.user = (User) savedInstanceState.getSerializable(param);
        }

        this.cpfText = findViewById(R.id.acompanhamento_cpf);
        this.cpfEdit = findViewById(R.id.acompanhamento_text);
        this.searchButton = findViewById(R.id.acompanhamento_button_search);
        this.dialogHelper = new DialogHelper();

        ConsultasDetranApplication application = (ConsultasDetranApplication) getApplication();
        DialogHelper.trackScreen(this, "Meus Pedidos", application);

        this.searchButton.setOnClickListener(new ViewClickListener(this, 0));
        this.cpfEdit.setOnClickListener(new ViewClickListener(this, 1));

        // With no user or CPF/CNPJ, the screen clears the task stack and opens the portal login.
        // This activity itself is not finished here.
        if (this.user != null && this.user.getCpfCnpj() != null) {
            this.cpfText.setText(getString(R.string.cpf_greeting) + dialogHelper.formatCpf
                    (this.user.getCpfCnpj()));
        } else {
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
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
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        if (savedInstanceState != null) {
            this.user = (User) savedInstanceState.getSerializable(getString(R.string.param_user));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the user across recreation. onCreate and onRestoreInstanceState read it back under
        // the same string key.
        outState.putSerializable(getString(R.string.param_user), this.user);
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        // The picked date replaces the field text. A retried lookup later sends that text with
        // slashes turned into dashes.
        this.cpfEdit.setText(DateFormatter.format(year, month, day));
    }

    public final void onTaskComplete(Acompanhamento acompanhamento) {
        if (acompanhamento != null) {

            // Codes 0 and 91 both open the detail screen with the result and the user. This screen
            // then finishes, so Back from the detail skips it.
            switch (acompanhamento.getCodigo()) {

                case 0:
                case 91:
                    Intent intent = new Intent(this, AcompanhamentoSegundaVia2Activity.class);
                    intent.putExtra(getString(R.string.param_acompanhamento), acompanhamento);
                    intent.putExtra(getString(R.string.param_user), user);
                    startActivity(intent);
                    finish();
                    break;
                case 5:
                case 6:
                case 7:
                    // sessão expirada: autentica novamente antes de repetir a consulta
                    Usuario usuario = new Usuario();
                    usuario.setCpf(user.getCpfCnpj());
                    usuario.setSenha(user.getSenha());
                    AutenticarTask autenticarTask = new AutenticarTask(AcompanhamentoSegundaVia1Activity.this,
                            this);
                    Autenticar autenticar = new Autenticar();
                    // The uid sent is the CPF/CNPJ after DialogUtils.removeMask, while the
                    // password goes as stored. Both social email fields are sent as empty strings.
                    String cpf = DialogUtils.removeMask(user.getCpfCnpj());
                    autenticar.setUid(cpf);
                    autenticar.setSenha(user.getSenha());
                    autenticar.setEmailFacebook("");
                    autenticar.setEmailGmail("");
                    autenticarTask.execute(autenticar);
                    break;
                default:
                    // A non-empty server message takes priority. When it is null or empty, a fixed
                    // connection-problem text is shown instead.
                    if (acompanhamento.getMensagem() != null && !acompanhamento.getMensagem().isEmpty()) {
                        dialogHelper.create(this, getString(R.string.label_erro), acompanhamento
                                .getMensagem()).show();
                    } else {
                        dialogHelper.create(this, getString(R.string.label_erro), "" +
                                "Problemas de conex\u00e3o com o servidor, tente novamente.").show();
                    }
            }
        }
    }

    @Override
    public final void onLogoutResult(LoginDevice login) {
        // Both branches clear logado, update the stored row and open the login screen with
        // POSITION 6. They differ only in logadoBackend: 0 when the result is non-null with
        // codErro 0, and 1 otherwise, including a null result.
        if (login != null && login.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // The string returned here is used as the cpf value in the WHERE clause, so only that
            // user's row changes.
            String cpf = DatabaseHelper.putUserValues(this.user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", new String[]{cpf});
            if (db.isOpen()) {
                db.close();
            }
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 6);
            startActivity(intent);
            finish();
        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            user.setLogado(0);
            user.setLogadoBackend(1);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            String cpf = DatabaseHelper.putUserValues(this.user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", new String[]{cpf});
            if (db.isOpen()) {
                db.close();
            }
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 6);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno autenticarRetorno) {

        if (autenticarRetorno != null) {
            // Any code other than 200, 99 and 409, or a null result, leaves the screen unchanged.
            switch (autenticarRetorno.getCodigo()) {
                case 200:
                    // A nova senha deverá estar no parâmetro “senha”
                    user.setToken(autenticarRetorno.getSenha());
                    // The refreshed token is saved to the database before the retry starts.
                    UserRepository userRepository = new UserRepository((Context) this, 3);
                    userRepository.save(user);
                    userRepository.close();
                    // The retry reuses the current date text with every slash replaced by a dash,
                    // so dd/mm/yyyy is sent as dd-mm-yyyy.
                    SegundaViaRequestTask segundaViaRequestTask = new SegundaViaRequestTask(AcompanhamentoSegundaVia1Activity.this, user, cpfEdit.getText().toString().replaceAll("/", "-"));
                    segundaViaRequestTask.execute();
                    break;
                case 99:
                    // A resposta ao usuário deverá ficar no parâmetro “mensagem”
                    DialogUtils.showMessage(this, autenticarRetorno.getMensagem());
                    break;
                case 409:
                    // A resposta ao usuário deverá ficar no parâmetro “mensagem”
                    DialogUtils.showMessageWithAction(autenticarRetorno.getMensagem(), this, dismissListener);
                    break;
            }
        }
    }
}
