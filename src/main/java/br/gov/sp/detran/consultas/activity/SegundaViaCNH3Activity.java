/*
 * Third step of the second-copy request: it shows the searched person's name and formatted CPF,
 * then acts on the server's reply to the request. A zero code forwards that reply to
 * SegundaViaCNH4Activity. Codes 5, 6 and 7 start a new login through EcvTask. The Usuario callback
 * then stores the new token and reruns CorreiosAcompanhamentoTask. The user travels in the intent
 * and in saved instance state, while search comes only from the intent. The logout callback writes
 * the login flags to the USUARIO table and restarts the app at the portal login screen.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import A0.ActionListener;
import database.DatabaseHelper;

import B0.ButtonClickListener;

import Z0.DialogHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia;
import br.gov.sp.detran.servicos.task.EcvTask;
import br.gov.sp.detran.servicos.task.UsuarioCallback;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaCallback;

import base.BaseActivity;

import repository.UserRepository;


import A1.CpfFormatter;

import java.text.SimpleDateFormat;

public class SegundaViaCNH3Activity extends BaseActivity implements SegundaViaCallback, UsuarioCallback, LogoutListener {

    /**
     * Logged-in user. Its cpfCnpj and senha feed the new login, and its token is replaced after a
     * successful one.
     */
    public User user;
    /**
     * Search from the intent. onCreate reads its name and CPF, so the intent must carry it.
     */
    public Pesquisa search;
    public DialogHelper helper;
    public TextView messageView;
    public Button confirmButton;

    public CheckBox acceptCheckBox;


    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        //Recupera o layout desta activity
        setContentView(R.layout.activity_solicitar_2_via_cnh_3);

        //Customiza a toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        messageView = findViewById(R.id.tvTextMessage);

        acceptCheckBox = findViewById(R.id.cbTermo);
        confirmButton = findViewById(R.id.btConfirmar);

        //Cria o helper de dialogs
        helper = new DialogHelper();

        //Recupera os parâmetros enviados via intent
        user = (User) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        search = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa_atual));
        // On recreation the saved user replaces the intent's user, even when the saved entry is
        // null. Search is not saved and is read again from the intent.
        if (savedInstance != null) {
            user = (User) savedInstance.getSerializable(getString(R.string.param_usuario));
        }

        // The confirm button's click goes to a ButtonClickListener built with index 17 and this
        // activity.
        confirmButton.setOnClickListener(new ButtonClickListener(17,this));

        //Seta o texto na tela
        messageView.setText(search.getNome() + ",\n" + getString(R.string.mensagem_segunda_via_cnh_3) + CpfFormatter.format(search.getCpf()));

    }

    /**
     * Positive-button handler for the code-7 warning dialog in onUsuarioResult.
     */
    public final ActionListener okListener = new ActionListener(27, this);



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
    public final void onSegundaViaResult(RetornoSolicitacaoSegundaVia result) {

        if (result != null) {

            // Code 0 is success: the reply is passed on to step four and this screen finishes, so
            // back does not return here.
            if (result.getCodigo() == 0) {
                //Se deu tudo certo, redireciona o usuário para a próxima tela do workflow
                Intent in = new Intent(SegundaViaCNH3Activity.this,SegundaViaCNH4Activity.class);
                in.putExtra(getString(R.string.param_retorno_solicitacao_segunda_via),result);
                SegundaViaCNH3Activity.this.startActivity(in);
                SegundaViaCNH3Activity.this.finish();
            } else {
                // Codes 5, 6 and 7 log in again with the stored CPF/CNPJ and password instead of
                // showing an error.
                if (result.getCodigo() == 5 || result.getCodigo() == 6 || result.getCodigo() == 7) {

                    //Códigos 5, 6 e 7: autentica o usuário novamente
                    Usuario usuario = new Usuario();
                    usuario.setCpf(user.getCpfCnpj());
                    usuario.setSenha(user.getSenha());

                    // This activity, which implements UsuarioCallback, is passed as both of
                    // EcvTask's first two arguments.
                    new EcvTask(this, this, usuario).execute(false);

                } else if (result != null && result.getCodigo() != 0 && result.getMensagem() != null) {
                    //Se deu erro, exibe a mensagem amigável para o usuário
                    CpfFormatter.createDialog(this, result.getMensagem(), getString(R.string.mensagem_atencao), "OK").show();
                } else {
                    // A nonzero code with no message falls back to the generic
                    // server-communication text.
                    CpfFormatter.createDialog(this, getString(R.string.mensagem_comunicacao_servidor), getString(2131689979), "OK").show();
                }

            }
        } else {
            // A null reply gets the same generic text.
            CpfFormatter.createDialog(this, getString(R.string.mensagem_comunicacao_servidor), getString(2131689979), "OK").show();
        }

    }


    @Override
    public final void onUsuarioResult(Usuario usuario) {
        if (usuario != null) {
            if (usuario.getCodigo() == 0) {
                // On success the returned Usuario carries the new token in its senha field.
                user.setToken(usuario.getSenha());

                //Atualiza o token do usuario no banco
                UserRepository userDB = new UserRepository((Context) this, 3);

                // The repository is closed right after this single update.
                userDB.update(user);
                userDB.close();

                //Repete o serviço com o novo token
                new CorreiosAcompanhamentoTask(this, search).execute(user);

            } else {

                // Code 7 shows a warning that cannot be cancelled, with its message parsed as
                // HTML. Pressing Ok runs okListener.
                if(usuario.getCodigo() == 7) {
                    String msg_error = usuario.getMensagem();
                    SimpleDateFormat dateFormat = DialogHelper.dateFormat;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(Html.fromHtml(msg_error));
                    String faqCode = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                    builder.setTitle("Aviso");
                    builder.setPositiveButton("Ok", okListener);
                    builder.show();
                } else if(usuario.getCodigo() == 12 || usuario.getCodigo() == 13 || usuario.getCodigo() == 14) {
                    //Não faz nada
                } else if (usuario.getCodigo() != 0 && !usuario.getMensagem().isEmpty()) {
                    CpfFormatter.createDialog(this, usuario.getMensagem(), "Aviso", "OK").show();
                }
            }
        } else {

            // A null Usuario means no reply came back, so a fixed connection-problem message is
            // shown.
            CpfFormatter.createDialog(this, "Problemas de conexão com o servidor, tente novamente.", getString(R.string.mensagem_atencao), "OK").show();
        }

    }

    @Override
    public final void onLogoutResult(LoginDevice loginDevice) {

        // Both branches set logado to 0, write the user row and restart at login. They differ only
        // in logadoBackend: 0 here, 1 when the logout result is null or has a nonzero error.
        if (loginDevice != null && loginDevice.getCodErro() == 0) {

            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues args = new ContentValues();

            String[] wargs = new String[1];
            // putUserValues fills args and returns the value bound to cpf = ? in the update.
            wargs[0] = DatabaseHelper.putUserValues(user, args, "logado");

            db.update("USUARIO", args, "cpf = ?", wargs);

            // The database is closed only if it is still open.
            if (db.isOpen()) {
                db.close();
            }

            Intent login = new Intent(this, LoginPortalActivity.class);
            // CLEAR_TASK with NEW_TASK drops the whole task, so login becomes the only screen and
            // back cannot reach this flow.
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
            finish();

        } else {

            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");

            user.setLogado(0);
            user.setLogadoBackend(1);

            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues args = new ContentValues();

            String[] wargs = new String[1];
            wargs[0] = DatabaseHelper.putUserValues(user, args, "logado");

            db.update("USUARIO", args, "cpf = ?", wargs);

            if (db.isOpen()) {
                db.close();
            }

            Intent login = new Intent(this, LoginPortalActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
            finish();

        }

    }
}
