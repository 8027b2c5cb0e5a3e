/*
 * Shows the summary of a second-copy licence request and sends the confirmation. onCreate reads
 * the user and the Pesquisa result from the intent and fills in the CPF, name, category, expiry
 * and total fee; clicks on the images and the confirm button go to ImageClickListener instances.
 * The request answer is handled in onSolicitationResult: code 0 opens SegundaViaCNH4Activity with
 * that answer, and codes 5, 6 and 7 re-authenticate. The authentication answer in onTaskComplete
 * then saves the refreshed token and runs CorreiosAcompanhamentoTask with the same search.
 * onLogoutResult records the logout in the local database and returns to login.
 */
package br.gov.sp.detran.consultas.activity;

import A0.ActionListener;
import database.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaCallback;

import base.BaseActivity;

import listeners.ImageClickListener;

import Z0.DialogHelper;
import util.DialogUtils;

import A1.CpfFormatter;

import repository.UserRepository;

public class SegundaViaCNH2Activity extends BaseActivity implements SegundaViaCallback, LogoutListener, AutenticarListener {

    // TextViews para conteúdo
    public TextView cpfText;
    public TextView nameText;
    public TextView categoryText;
    public TextView expiryText;
    public TextView taxText;
    public TextView footerText;

    public ImageView frontImageView;
    public ImageView backImageView;
    public ImageView infoImageView;

    public Button confirmButton;

    public User user;
    /**
     * Read from the intent only, never from saved state. Every summary text and the retry in
     * onTaskComplete depend on it.
     */
    public Pesquisa search;

    public DialogHelper helper;

    // Listener: quando há um resultado de uma solicitação de segunda via
    @Override
    public final void onSolicitationResult(final RetornoSolicitacaoSegundaVia result) {
        // A null result, or a non-zero code without a message, ends in the generic server-error
        // dialog.
        if (result != null) {
            if (result.getCodigo() == 0) {
                // The answer is passed to the next screen, and this screen finishes so Back does
                // not return to it.
                Intent taxs = new Intent(this, SegundaViaCNH4Activity.class);
                taxs.putExtra(getString(R.string.urlsegundavia), result);
                startActivity(taxs);
                finish();
            }else {
                if (result.getCodigo() == 5 || result.getCodigo() == 6 || result.getCodigo() == 7){

                    // Codes 5, 6 and 7 log in again with the unmasked CPF/CNPJ and the stored
                    // password, with this activity as the listener; onTaskComplete then repeats
                    // the call.
                    AutenticarTask task = new AutenticarTask(this, this);
                    Autenticar autenticar = new Autenticar();
                    // Removendo máscara e utilizando CPF ou CNPJ como ID do usuário
                    autenticar.setUid(DialogUtils.removeMask(user.getCpfCnpj()));
                    autenticar.setSenha(user.getSenha());
                    autenticar.setEmailFacebook("");
                    autenticar.setEmailGmail("");
                    task.execute(autenticar);
                }else {
                    // The code is already non-zero here, so only the message decides: the server's
                    // text when there is one, otherwise the generic timeout dialog.
                    if (result.getCodigo() != 0 && result.getMensagem() != null){
                        CpfFormatter.createDialog(this, result.getMensagem(), getString(R.string.errortitle), "OK").show();
                    }else{
                        CpfFormatter.createDialog(this, getString(R.string.serverError), getString(R.string.timeouttitle), "OK").show();
                    }
                }

            }
        } else {
            CpfFormatter.createDialog(this, getString(R.string.serverError), getString(R.string.timeouttitle), "OK").show();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segundavia_cnh2);

        Toolbar toolbar = findViewById(R.id.share_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Texto de tela
        cpfText = findViewById(R.id.headertext);
        nameText = findViewById(R.id.nametext);
        categoryText = findViewById(R.id.categorytext);
        expiryText = findViewById(R.id.expirytext);
        taxText = findViewById(R.id.taxtext);
        footerText = findViewById(R.id.footertext);

        // Imagens com tratamento de clique
        frontImageView = findViewById(R.id.frontimage);
        backImageView = findViewById(R.id.backimage);
        infoImageView = findViewById(R.id.information);

        // Botão de tela
        confirmButton = findViewById(R.id.submitbutton);

        user = (User) getIntent().getSerializableExtra(getString(R.string.useractivity));
        // Any non-null saved bundle replaces the intent user, even when the bundle holds no user.
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.useractivity));
        }
        search = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.searchresult));

        this.helper = new DialogHelper();

        // Eventos de clique das imagens e do botão
        frontImageView.setOnClickListener(new ImageClickListener(this, 0));
        backImageView.setOnClickListener(new ImageClickListener(this, 1));
        infoImageView.setOnClickListener(new ImageClickListener(this, 2));
        confirmButton.setOnClickListener(new ImageClickListener(this, 3));

        // Colocando conteúdo nos elementos de texto da tela
        cpfText.setText(CpfFormatter.format(search.getCpf()));
        nameText.setText(search.getNome());
        categoryText.setText(search.getCategoriaCnh());
        expiryText.setText(search.getStrDataValidadeCnh());
        taxText.setText(search.getTaxa().getTaxaValorTotal());
        footerText.setText(getString(R.string.servicetime));

    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only user is saved; search is read again from the intent after recreation.
        outState.putSerializable(getString(R.string.useractivity), user);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.useractivity));
        }
    }

    // Listener: quando o botão de voltar no ActionBar é clicado
    @Override
    public final boolean onSupportNavigateUp() {
        // onBackPressed handles the up arrow, and then super's result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Listener: quando está autenticando usuário, tem um retorno da autenticação
    @Override
    public final void onTaskComplete(final AutenticarRetorno content) {
        // Null answers and codes other than 200, 409 and 99 are ignored.
        if (content != null) {
            switch (content.getCodigo()) {
                case 200:
                    // The token is set and persisted before CorreiosAcompanhamentoTask receives
                    // user, so the repeated call uses the new token.
                    user.setToken(content.getSenha());
                    UserRepository repository = new UserRepository((Context) this, 3);
                    repository.update(user);
                    repository.close();
                    CorreiosAcompanhamentoTask task = new CorreiosAcompanhamentoTask(this, search);
                    task.execute(user);
                    break;
                case 409:
                    DialogUtils.showMessageWithAction(content.getMensagem(), this, retryAction);
                    break;
                case 99:
                    DialogUtils.showMessage(this, content.getMensagem());
                    break;
                default:
                    break;
            }
        }
    }

    // Listener: resultado do logout do dispositivo
    @Override
    public final void onLogoutResult(final LoginDevice logoutResult) {
        // A null result counts as a failed logout. Both paths set logado to 0 and restart login as
        // a new task; logadoBackend records whether the server confirmed the logout, 0 when it did
        // and 1 when it did not.
        if (logoutResult != null && logoutResult.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);
            SQLiteDatabase repository = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues valores = new ContentValues();
            // The returned value is compared with the cpf column, so only this user's USUARIO row
            // changes.
            String[] args = new String[]{DatabaseHelper.putUserValues(user, valores, "logado")};
            repository.update("USUARIO", valores, "cpf = ?", args);
            if (repository.isOpen()) {
                repository.close();
            }

            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else{
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            user.setLogado(0);
            user.setLogadoBackend(1);
            SQLiteDatabase repository = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues valores = new ContentValues();
            String[] args = new String[]{DatabaseHelper.putUserValues(user, valores, "logado")};
            repository.update("USUARIO", valores, "cpf = ?", args);
            if (repository.isOpen()) {
                repository.close();
            }

            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    // Ação passada aos alertas de retorno da autenticação
    public final ActionListener retryAction = new ActionListener(26, this);
}
