/*
 * Lists the user's registered addresses and delivery addresses and wires item clicks on the two
 * lists to ListItemClickListener indexed 0 and 1. LoadEnderecosTask runs in onCreate and again in
 * onRestart, so coming back to this screen refreshes both lists. onEnderecosLoaded fills the
 * lists, or sends the user to CadastroEnderecoTermosActivity when both are null. A 401 from either
 * address callback builds credentials with buildAutenticar and runs AutenticarTask. onTaskComplete
 * then stores the returned token and reloads. onEnderecoResult moves on to SegundaViaCNH2Activity
 * with user and search. The logout callback writes the login flags to USUARIO and restarts at
 * LoginPortalActivity with POSITION 3.
 */
package br.gov.sp.detran.consultas.activity;

import A1.CpfFormatter;

import database.DatabaseHelper;

import B0.ButtonClickListener;

import F0.ListAdapter;

import Z0.DialogHelper;
import util.DialogUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableRow;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.CadEndereco;
import br.gov.sp.detran.consultas.model.EnderecoCadastrado;
import br.gov.sp.detran.consultas.model.EnderecoRecebimento;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.AddressCallback;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;

import base.BaseActivity;

import repository.UserRepository;

import A0.ActionListener;

import x0.ListItemClickListener;

import java.util.ArrayList;

public class SegundaViaCnhEnderecoActivity extends BaseActivity implements LogoutListener, AutenticarListener, AddressCallback {

    public User user;

    public Pesquisa search;

    public ListView registeredList, receiverList;
    public Button addButton;

    public TableRow receiverRow;
    /**
     * Lists behind the two adapters. Each is rebuilt from scratch on every successful load.
     */
    public ArrayList registeredAddresses;
    public ArrayList receiverAddresses;
    public DialogHelper helper;

    /**
     * Action attached to the 409 message in onTaskComplete.
     */
    public final ActionListener okListener = new ActionListener(28, this);



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solicitar_2_via_cnh_endereco);

        //Recupera os parâmetros enviados via intent
        user = (User) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        search = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa_atual));
        // Here a saved user replaces the intent's user only when the saved entry is non-null.
        if (savedInstanceState != null && savedInstanceState.getSerializable(getString(R.string.param_usuario)) != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.param_usuario));
        }


        addButton = findViewById(R.id.btCadastrarNovoEndereco);
        receiverRow = findViewById(R.id.trEndereceRecebimento);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        helper = new DialogHelper();

        // First load of the addresses. onRestart repeats it.
        new LoadEnderecosTask(this, this).execute(user);

        registeredList = findViewById(R.id.lvEnderecosCadastrados);
        receiverList = findViewById(R.id.lvEnderecosRecebimento);

        addButton.setOnClickListener(new ButtonClickListener(18,this));

        // The registered list uses listener index 0 and the delivery list index 1.
        registeredList.setOnItemClickListener(new ListItemClickListener(this,0));
        receiverList.setOnItemClickListener(new ListItemClickListener(this,1));

    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Runs on every return to this screen, for example when the user comes back from
        // SegundaViaCNH2Activity, which is started without finishing this one.
        new LoadEnderecosTask(this, this).execute(user);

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


    @Override
    public final void onTaskComplete(AutenticarRetorno result) {

        if (result != null) {
            switch (result.getCodigo()) {

                // 200 means the new login worked. The token arrives in senha, is written to the
                // user row, and the addresses are reloaded with it.
                case 200: {
                    user.setToken(result.getSenha());

                    //Atualiza o token do usuario no banco
                    UserRepository userDB = new UserRepository((Context) this,3);

                    userDB.update(user);
                    userDB.close();

                    // This always reloads the list, even when the 401 came from onEnderecoResult;
                    // that earlier request is not repeated.
                    new LoadEnderecosTask(this, this).execute(user);

                    break;
                }

                // 99 shows the message and 409 shows it with okListener as its action. Any other
                // code, or a null result, does nothing.
                case 99: {

                    DialogUtils.showMessage(SegundaViaCnhEnderecoActivity.this, result.getMensagem());
                    break;
                }

                case 409: {

                    DialogUtils.showMessageWithAction(result.getMensagem(), this, okListener);
                    break;
                }

            }
        }
    }

    @Override
    public final void onLogoutResult(LoginDevice loginDevice) {

        // Both branches set logado to 0 and restart at login. logadoBackend is 0 after a
        // successful logout and 1 otherwise.
        if (loginDevice != null && loginDevice.getCodErro() == 0) {

            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues args = new ContentValues();

            String[] wargs = new String[1];
            // The return value of putUserValues is the cpf bound into the where clause.
            wargs[0] = DatabaseHelper.putUserValues(user, args, "logado");

            db.update("USUARIO", args, "cpf = ?", wargs);

            if (db.isOpen()) {
                db.close();
            }

            Intent login = new Intent(SegundaViaCnhEnderecoActivity.this, LoginPortalActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // POSITION 3 is passed to LoginPortalActivity in both branches.
            login.putExtra("POSITION", 3);
            startActivity(login);
            this.finish();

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

            Intent login = new Intent(SegundaViaCnhEnderecoActivity.this, LoginPortalActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            login.putExtra("POSITION", 3);
            startActivity(login);
            this.finish();

        }

    }

    /**
     * Expects a non-null result, since getStatusCode is read without a check.
     */
    public final void onEnderecosLoaded(CadEndereco result) {

        if (result.getStatusCode() == 200) {
            // Both lists null is the no-address case: the user goes to
            // CadastroEnderecoTermosActivity with user and search, and this screen finishes. If
            // only one list is null, just that section is hidden. For example, a null registered
            // list with a delivery list present shows only the delivery section.
            if (result.getStatusCode() == 200 && result.getEnderecoCadastradoList() == null && result.getEnderecoRecebimentoList() == null) {
                //Sem endereços, redireciona o usuário para o cadastro de endereço
                Intent in = new Intent(SegundaViaCnhEnderecoActivity.this, CadastroEnderecoTermosActivity.class);
                in.putExtra(getString(R.string.param_usuario), user);
                in.putExtra(getString(R.string.param_pesquisa_atual), search);
                SegundaViaCnhEnderecoActivity.this.startActivity(in);
                SegundaViaCnhEnderecoActivity.this.finish();
            } else {
                if (result.getEnderecoCadastradoList() != null) {

                    // A fresh list is made on each load and copied item by item, so the adapter
                    // never keeps entries from an earlier load.
                    registeredAddresses = new ArrayList<EnderecoCadastrado>();

                    for (int i = 0; i < result.getEnderecoCadastradoList().size(); i++) {

                        EnderecoCadastrado enderecoCadastrado = result.getEnderecoCadastradoList().get(i);

                        registeredAddresses.add(enderecoCadastrado);
                    }

                    // The adapter is built with 1 here and with 2 for the delivery list. Its
                    // inflater and items fields are set directly before it is attached.
                    ListAdapter registeredAdapter = new ListAdapter(1);
                    registeredAdapter.inflater = LayoutInflater.from(this);
                    registeredAdapter.items = registeredAddresses;
                    registeredList.setAdapter(registeredAdapter);
                    registeredList.setVisibility(View.VISIBLE);
                } else {
                    registeredList.setVisibility(View.GONE);
                }

                if (result.getEnderecoRecebimentoList() != null) {

                    // The header row and the list are shown or hidden together.
                    receiverRow.setVisibility(View.VISIBLE);
                    receiverList.setVisibility(View.VISIBLE);

                    receiverAddresses = new ArrayList<EnderecoRecebimento>();

                    for (int i = 0; i < result.getEnderecoRecebimentoList().size(); i++) {

                        EnderecoRecebimento enderecoRecebimento = result.getEnderecoRecebimentoList().get(i);
                        receiverAddresses.add(enderecoRecebimento);
                    }

                    ListAdapter receiverAdapter = new ListAdapter(2);
                    receiverAdapter.inflater = LayoutInflater.from(this);
                    receiverAdapter.items = receiverAddresses;
                    receiverList.setAdapter(receiverAdapter);
                } else {
                    receiverRow.setVisibility(View.GONE);
                    receiverList.setVisibility(View.GONE);
                }
            }

        } else {

            // A 401 starts a new login. onTaskComplete reloads the addresses if it succeeds.
            if (result.getStatusCode() == 401) {
                //Se for erro 401, autentica o usuário novamente
                AutenticarTask autenticarTask = new AutenticarTask(this, this);
                autenticarTask.execute(buildAutenticar());
            } else {
                // Any other non-200 code shows the server message in a dialog.
                CpfFormatter.createDialog(this, getString(R.string.mensagem_atencao), result.getMessage()).show();
            }
        }
    }

    /**
     * The UID is derived from the CPF/CNPJ by DialogUtils.removeMask, with the stored password and
     * empty social e-mails.
     */
    public final Autenticar buildAutenticar() {
        Autenticar autenticar = new Autenticar();
        autenticar.setUid(DialogUtils.removeMask(user.getCpfCnpj()));
        autenticar.setSenha(user.getSenha());
        autenticar.setEmailFacebook("");
        autenticar.setEmailGmail("");

        return autenticar;
    }

    @Override
    public final void onEnderecoResult(CadEndereco result) {

        // On 200 SegundaViaCNH2Activity starts without this screen finishing, so this one stays
        // below it and onRestart reloads when the user comes back.
        if (result.getStatusCode() == 200) {


            //Se deu tudo certo, redireciona o usuário para a próxima etapa da segunda via
            Intent in = new Intent(SegundaViaCnhEnderecoActivity.this, SegundaViaCNH2Activity.class);
            in.putExtra(getString(R.string.param_usuario), user);
            in.putExtra(getString(R.string.param_pesquisa_atual), search);
            SegundaViaCnhEnderecoActivity.this.startActivity(in);

        } else if (result.getStatusCode() == 401) {
            //Se for erro 401, autentica o usuário novamente
            AutenticarTask autenticarTask = new AutenticarTask(this, this);
            autenticarTask.execute(buildAutenticar());
        } else {
            CpfFormatter.createDialog(this, getString(R.string.mensagem_atencao), result.getMessage()).show();
        }
    }
}
