/*
 * Lists the vehicles stored locally for the current user and chains network lookups for the
 * selected vehicle. onPesquisaResult acts on the search result code. Codes 0 and 317 fetch an
 * inspection report by plate. Codes 5–7 re-authenticate, and on success the new token is saved and
 * a restriction search runs for the same vehicle. Codes 102 and 204 delete the vehicle and reload
 * the list. The callbacks share veiculo, user and the latest search through fields, so veiculo
 * must hold the selected vehicle before any of them run. A logout result updates the stored login
 * flags and restarts at the login screen.
 */
package br.gov.sp.detran.consultas.activity;

import common.ActionListener;

import common.EstadoItemClickListener;

import database.DatabaseHelper;

import listener.ButtonClickListener;

import adapter.ListAdapter;

import ui.ItemLongClickListener;

import Z0.DialogHelper;

import util.DialogUtils;

import repository.UserRepository;


import A1.CpfFormatter;

import menu.MenuActionListener;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;
import br.gov.sp.detran.servicos.task.PesquisaListener;
import br.gov.sp.detran.servicos.task.ResultCallback;
import br.gov.sp.detran.servicos.task.PesquisaRestricaoTask;
import br.gov.sp.detran.servicos.task.laudovistoria.BuscarLaudoVistoriaTask;
import br.gov.sp.detran.servicos.task.laudovistoria.LaudoVistoriaListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;

import base.BaseActivity;

import java.util.ArrayList;

public class ListaVeiculosActivity extends BaseActivity implements PesquisaListener, ResultCallback, LogoutListener, AutenticarListener, LaudoVistoriaListener {

    /**
     * Comes from the launching intent or from saved state; when it or its CPF/CNPJ is null,
     * loadVeiculos sends the user to the login screen instead of listing.
     */
    public User user;

    /**
     * Selected vehicle, read by the context menu header, the restriction and inspection requests,
     * the result screens and deleteVeiculo; it is never assigned in this class.
     */
    public Veiculo veiculo;
    public ListView listView;
    public TextView statusText;
    /**
     * Reusable request object; its renavam is filled from veiculo just before each restriction
     * search.
     */
    public Pesquisa pesquisa;
    /**
     * Holds the same object as pesquisaAtual; this one is passed as the search extra to the result
     * screen.
     */
    public Pesquisa ultimaPesquisa;
    public DialogHelper alertHelper;
    /**
     * Source of the restriction data passed by openRestricaoLaudo.
     */
    public Pesquisa pesquisaAtual;
    /**
     * Replaced with a fresh list on every loadVeiculos call and handed to the adapter.
     */
    public ArrayList veiculos;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_veiculos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pesquisa = new Pesquisa();
        alertHelper = new DialogHelper();

        // Reports this screen under the label "Meus Veiculos" using the application object.
        DialogHelper.trackScreen(this, "Meus Veiculos", (ConsultasDetranApplication) getApplication());
        user = (User) getIntent().getSerializableExtra(getString(R.string.extra_user));
        // Saved state, when present, overrides the user passed in the intent.
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.extra_user));
        }

        listView = findViewById(R.id.listView);
        // The loading header is added before loadVeiculos sets the adapter; it then occupies the
        // first list position, so vehicle rows start at position 1.
        View header = View.inflate(this, R.layout.loading_view, null);

        listView.addHeaderView(header);
        statusText = findViewById(R.id.statusText);
        // onResume also calls loadVeiculos, so on first start the list is built twice: once here
        // and again on resume.
        loadVeiculos();
        listView.setOnItemLongClickListener(new ItemLongClickListener(5, this));
        listView.setOnItemClickListener(new EstadoItemClickListener(13, this));
        Button registerButton = findViewById(R.id.btn_opt_register_new);
        registerButton.setOnClickListener(new ButtonClickListener(12, this));
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // veiculo must be non-null when the menu opens, because its plate is the menu title.
        contextMenu.setHeaderTitle(veiculo.getPlaca());
        contextMenu.add(0, 0, 0, getString(R.string.menu_restricao)).setOnMenuItemClickListener(new MenuActionListener(this, 0));
        contextMenu.add(0, 4, 0, getString(R.string.menu_editar)).setOnMenuItemClickListener(new MenuActionListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meus_veiculos, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.adicionar_veiculo:
                // Passes the user on to DetVeiculosActivity; when this screen resumes, onResume
                // reloads the list and picks up any vehicle saved there.
                Intent intent = new Intent(this, DetVeiculosActivity.class);
                intent.putExtra(getString(R.string.extra_user), user);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            // Reads the user back from the same key that onSaveInstanceState writes.
            user = (User) savedInstanceState.getSerializable(getString(R.string.extra_user));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadVeiculos();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user so that onCreate and onRestoreInstanceState can restore it after
        // recreation.
        outState.putSerializable(getString(R.string.extra_user), user);
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno autenticarRetorno) {
        // Handles the reply to the re-authentication started in onPesquisaResult; a null reply or
        // any other code is ignored.
        if (autenticarRetorno != null) {
            switch (autenticarRetorno.getCodigo()) {
                case 200:
                    // The returned getSenha value becomes the user's token and is saved before the
                    // restriction search is retried.
                    user.setToken(autenticarRetorno.getSenha());
                    UserRepository userRepository = new UserRepository((Context) this,3);
                    userRepository.save(user);
                    userRepository.close();
                    pesquisa.setRenavam(Long.valueOf(this.veiculo.getRenavam()));
                    PesquisaRestricaoTask pesquisaRestricaoTask = new PesquisaRestricaoTask(this, this);
                    // The task receives the search first and the user second.
                    Object[] obj = {pesquisa, user};
                    pesquisaRestricaoTask.execute(obj);
                    break;
                case 99:
                    DialogUtils.showMessage(this, autenticarRetorno.getMensagem());
                    break;
                case 409:
                    // Code 409 shows the message with retryListener attached as its action.
                    DialogUtils.showMessageWithAction(autenticarRetorno.getMensagem(), this, retryListener);
                    break;
            }
        }
    }

    /**
     * Created once per activity instance with code 20 and this activity.
     */
    public final ActionListener retryListener = new ActionListener(20, this);

    @Override
    public final void onLaudoVistoriaResult(RetornoLaudoVistoria retornoLaudoVistoria) {
        if (retornoLaudoVistoria != null) {
            // Statuses 200, 404 and 409 all open the result screen with the report; any other
            // status opens nothing.
            switch (retornoLaudoVistoria.getStatusCode()) {
                case 200:
                    openRestricaoLaudo(retornoLaudoVistoria);
                    break;
                case 404:
                    openRestricaoLaudo(retornoLaudoVistoria);
                    break;
                case 409:
                    openRestricaoLaudo(retornoLaudoVistoria);
                    break;
            }
        }

        // Runs independently of the switch above. Example: status 200 with codigo 99 and a
        // non-empty message opens the result screen and also shows the message. getMensagem must
        // not be null when codigo is nonzero.
        if ((retornoLaudoVistoria != null && retornoLaudoVistoria.getCodigo() != 0 &&
                !retornoLaudoVistoria.getMensagem().isEmpty()) &&
                (retornoLaudoVistoria.getCodigo() == 99 ||
                        retornoLaudoVistoria.getCodigo() == 101)) {
            DialogUtils.showMessage(this, retornoLaudoVistoria.getMensagem());
        }
    }


    @Override
    public final void onPesquisaResult(Pesquisa pesquisa) {
        // Both fields are set before the null check, so a failed search clears the previous
        // result.
        ultimaPesquisa = pesquisa;
        pesquisaAtual = pesquisa;
        if (pesquisa == null) {
            CpfFormatter.createDialog(this, getString(R.string.msg_servico_nao_disponivel_tente_novamente), getString(R.string.txt_meus_veiculos), "OK").show();
        } else if (pesquisa.getCodigo() == 102) {
            CpfFormatter.createDialog(this, getString(R.string.renavam_inexistente), getString(R.string.txt_meus_veiculos), "OK").show();
            // deleteVeiculo removes the current vehicle's row and loadVeiculos rebuilds the list
            // without it; the same happens for code 204.
            deleteVeiculo();
            loadVeiculos();
        } else if (pesquisa.getCodigo() == 204) {
            CpfFormatter.createDialog(this, getString(R.string.msg_erro_renavam_invalido), getString(R.string.txt_meus_veiculos), "OK").show();
            deleteVeiculo();
            loadVeiculos();
        } else {
            switch (pesquisa.getCodigo()) {
                case 0:
                case 317:
                    // Example: code 317 looks up the inspection report by the selected plate, and
                    // the answer arrives in onLaudoVistoriaResult.
                    new BuscarLaudoVistoriaTask(this, this).execute(veiculo.getPlaca());
                    break;
                case 5:
                case 6:
                case 7:
                    // Codes 5, 6 and 7 log in again with the CPF/CNPJ stripped of its mask, the
                    // stored password and empty social e-mails; the reply arrives in
                    // onTaskComplete.
                    AutenticarTask autenticarTask = new AutenticarTask(this, this);
                    Autenticar autenticar = new Autenticar();
                    autenticar.setUid(DialogUtils.removeMask(this.user.getCpfCnpj()));
                    autenticar.setSenha(this.user.getSenha());
                    autenticar.setEmailFacebook("");
                    autenticar.setEmailGmail("");
                    autenticarTask.execute(autenticar);
                    break;
                default:
                    if (pesquisa.getCodigo() != 0) {
                        // Any other code shows the server message under the title "Aviso".
                        CpfFormatter.createDialog(this, pesquisa.getMensagem(), "Aviso", "OK").show();
                        return;
                    }
                    break;
            }
            return;
        }
    }


    @Override
    public final void onRestricaoVeiculoResult(RestricaoVeiculo restricao) {
        // Code 0 opens the result screen with the restriction, user, last search and vehicle. A
        // nonzero code with a non-empty message shows an error dialog, a nonzero code with an
        // empty message shows nothing, and a null result shows a connection error.
        if (restricao != null) {
            if (restricao.getCodigo() == 0) {
                Intent intent = new Intent(this, VeiculoProprioRestricaoResultado.class);
                intent.putExtra(getString(R.string.extra_restricao), restricao);
                intent.putExtra(getString(R.string.extra_restricao_user), user);
                intent.putExtra(getString(R.string.extra_pesquisa), ultimaPesquisa);
                intent.putExtra(getString(R.string.extra_veiculo), veiculo);
                startActivity(intent);
            } else if (restricao.getCodigo() != 0 && !restricao.getMensagem().isEmpty()) {
                alertHelper.buildErrorDialog(this, getString(R.string.txt_restricao_veiculo), restricao.getMensagem()).show();
                return;
            }
        } else {
            alertHelper.buildErrorDialog(this, getString(R.string.txt_restricao_veiculo), "Problemas de conexão com o servidor, tente novamente.").show();
        }
    }


    /**
     * Opens the same result screen as a successful restriction search, but the restriction comes
     * from pesquisaAtual and the inspection report is added under "PARAM_RETORNO_LAUDO_VISTORIA";
     * pesquisaAtual must be non-null, which holds on the codes 0 and 317 path.
     */
    public final void openRestricaoLaudo(RetornoLaudoVistoria retornoLaudoVistoria) {
        Intent restricaoIntent = new Intent(this, VeiculoProprioRestricaoResultado.class);
        restricaoIntent.putExtra(getString(R.string.extra_restricao), pesquisaAtual.getRestricaoVeiculo());
        restricaoIntent.putExtra(getString(R.string.extra_restricao_user), user);
        restricaoIntent.putExtra(getString(R.string.extra_pesquisa), ultimaPesquisa);
        restricaoIntent.putExtra(getString(R.string.extra_veiculo), veiculo);
        restricaoIntent.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", retornoLaudoVistoria);
        startActivity(restricaoIntent);
    }


    /**
     * Reads every VEICULOS row whose cpf matches the user and turns each into a Veiculo via
     * UserRepository.veiculoFromCursor. The cursor and database are closed before the UI is
     * updated, and a new adapter is built on every call.
     */
    public final void loadVeiculos() {
        if (user != null && user.getCpfCnpj() != null) {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String cpf = user.getCpfCnpj();
            ArrayList<Veiculo> vehicles = new ArrayList<>();
            Cursor cursor = db.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "cpf = ?", new String[]{cpf}, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    vehicles.add(UserRepository.veiculoFromCursor(cursor));
                }
            }
            cursor.close();
            this.veiculos = vehicles;
            if (db.isOpen()) {
                db.close();
            }
            // The list is never null here; an empty one switches the status text to the empty-list
            // message.
            if (veiculos != null && veiculos.size() == 0) {
                statusText.setText(getString(R.string.msg_lista_veiculo_vazio));
            } else {
                statusText.setText(getString(R.string.title_meus_veiculos));
            }
            // The adapter's items and inflater are assigned directly after construction with code
            // 3.
            ListAdapter listAdapter = new ListAdapter(3);
            listAdapter.items = veiculos;
            listAdapter.inflater = LayoutInflater.from(this);
            listView.setAdapter(listAdapter);
        } else {
            // Without a user or CPF, the login screen starts in a cleared task, which removes this
            // activity.
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    @Override
    public final void onLogoutResult(LoginDevice loginDevice) {
        // Both branches set logado to 0 and save the user row. logadoBackend becomes 0 only when
        // the server reports codErro 0; a null or failed result stores 1.
        if (loginDevice != null && loginDevice.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);


            SQLiteDatabase storage = DatabaseHelper.openDatabase(getApplicationContext());
            String[] primaryKey = new String[1];
            ContentValues values = new ContentValues();
            // fills the values for the update and returns the key for the where clause
            primaryKey[0] = DatabaseHelper.putUserValues(user, values, "logado");
            storage.update("USUARIO", values, "cpf = ?", primaryKey);
            if (storage.isOpen())
                storage.close();


            // Opens login at position 0 in a cleared task and finishes this activity.
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            finish();
        } else {

            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            user.setLogado(0);
            user.setLogadoBackend(1);


            SQLiteDatabase storage = DatabaseHelper.openDatabase(getApplicationContext());
            String[] primaryKey = new String[1];
            ContentValues values = new ContentValues();
            // Same stored-row update as the success branch, differing only in the logadoBackend
            // value set above.
            primaryKey[0] = DatabaseHelper.putUserValues(user, values, "logado");
            storage.update("USUARIO", values, "cpf = ?", primaryKey);
            if (storage.isOpen())
                storage.close();


            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Deletes the VEICULOS row whose id matches veiculo; veiculo and its id must be non-null.
     */
    public final void deleteVeiculo() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("VEICULOS", "id = ?", new String[]{veiculo.getId().toString()});
        if (db.isOpen()) {
            db.close();
        }
    }
}
