/*
 * Lists the vehicles stored locally for the current user's CPF/CNPJ and runs a chain of remote
 * lookups on the selected vehicle. A search result reaches onPesquisaResult. Codes 5, 6 and 7
 * start a new authentication. When that succeeds, onTaskComplete saves the new token and repeats
 * the search. Codes 0 and 317 fetch the inspection report by plate, and onLaudoVistoriaResult then
 * opens the restriction screen from the stored search result. The callbacks share user, veiculo,
 * pesquisa and pesquisaRestricao, so veiculo must already hold the chosen vehicle before any
 * search result arrives.
 */
package br.gov.sp.detran.consultas.activity;

import adapter.VeiculoAdapter;

import database.DatabaseHelper;

import A1.CpfFormatter;

import util.DialogUtils;

import Z0.DialogHelper;

import repository.UserRepository;


import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import br.gov.sp.detran.servicos.task.PesquisaTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.laudovistoria.BuscarLaudoVistoriaTask;
import br.gov.sp.detran.servicos.task.laudovistoria.LaudoVistoriaListener;

import base.BaseActivity;

import callback.ActivityCallback;

import action.ActionListener;

import recycler.ItemMoveCallback;

import java.util.ArrayList;

import listener.ConfirmClickListener;
import listener.MenuClickListener;

public class VeiculosUsuarioFracoActivity extends BaseActivity implements PesquisaListener, ResultCallback, LogoutListener, AutenticarListener, LaudoVistoriaListener {
    public LinearLayout emptyLayout;
    public RecyclerView veiculosList;
    public TextView emptyText;
    /**
     * Replaced by a new adapter on each loadVeiculos call that finds at least one vehicle; left
     * unchanged when the list is empty.
     */
    public VeiculoAdapter veiculosAdapter;
    public User user;
    /**
     * The vehicle that the context menu, search retry, deletion and result intents act on; those
     * paths dereference it, so it must be non-null before they run.
     */
    public Veiculo veiculo;
    /**
     * Both search fields receive the same object in onPesquisaResult; pesquisaRestricao supplies
     * getRestricaoVeiculo to openRestricaoResult.
     */
    public Pesquisa pesquisa;
    public Pesquisa pesquisaRestricao;
    /**
     * Attached as the action of the dialog shown when re-authentication returns 409.
     */
    public final ConfirmClickListener retryListener = new ConfirmClickListener(5, this);

    @Override
    public final void onLaudoVistoriaResult(RetornoLaudoVistoria retornoLaudoVistoria) {
        String mensagem;
        if (retornoLaudoVistoria != null) {
            switch (retornoLaudoVistoria.getStatusCode()) {
                case 200:
                    openRestricaoResult(retornoLaudoVistoria);
                    break;
                case 404:
                    openRestricaoResult(retornoLaudoVistoria);
                    break;
                case 409:
                    openRestricaoResult(retornoLaudoVistoria);
                    break;
                case 500:
                    openRestricaoResult(retornoLaudoVistoria);
                    break;
            }
            // The message dialog is separate from the status switch, so a 404 carrying codigo 101
            // both opens the result screen and shows the message. Only codigo 99 or 101 with a
            // non-empty message shows a dialog.
            if (retornoLaudoVistoria.getCodigo()!=0
                    && !retornoLaudoVistoria.getMensagem().isEmpty()){
                if(retornoLaudoVistoria.getCodigo()==99 || retornoLaudoVistoria.getCodigo()==101){
                    mensagem = retornoLaudoVistoria.getMensagem();
                    DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this, mensagem);
                }
            }
        }
    }

    @Override
    public final void onLogoutResult(final LoginDevice resultado) {
        if(resultado != null && resultado.getCodErro() == 0){
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            this.user.setLogado(0);
            this.user.setLogadoBackend(0);

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // putUserValues fills values and returns the value matched against the cpf column, so
            // only that user's USUARIO row is updated.
            String[] cpf = {DatabaseHelper.putUserValues(this.user, values, "logado")};
            sqLiteDatabase.update("USUARIO", values, "cpf = ?", cpf);
            if (sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }

            Intent intent = new Intent(this, LoginPortalActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to screens opened
            // while logged in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION",0);
            startActivity(intent);
            finish();
        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            this.user.setLogado(0);
            this.user.setLogadoBackend(1);

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            String[] cpf = {DatabaseHelper.putUserValues(this.user, values, "logado")};
            sqLiteDatabase.update("USUARIO", values, "cpf = ?", cpf);
            if (sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }

            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION",0);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onPesquisaResult(Pesquisa pesquisa) {
        this.pesquisa = pesquisa;
        this.pesquisaRestricao = pesquisa;
        if (pesquisa != null) {
            // Códigos 5, 6 e 7: autentica novamente e refaz a pesquisa
            if (pesquisa.getCodigo() == 5 || pesquisa.getCodigo() == 6 || pesquisa.getCodigo() == 7) {
                // The reply arrives in onTaskComplete, which repeats the search on success; each
                // repeat that again returns 5, 6 or 7 starts another authentication round.
                AutenticarTask ac = new AutenticarTask(VeiculosUsuarioFracoActivity.this, this);

                Autenticar auBean = new Autenticar();
                // The CPF/CNPJ is sent without its mask, with empty social-login emails.
                auBean.setUid(DialogUtils.removeMask(this.user.getCpfCnpj()));
                auBean.setSenha(this.user.getSenha());
                auBean.setEmailFacebook("");
                auBean.setEmailGmail("");

                ac.execute(auBean);
            } else if (pesquisa.getCodigo() == 102) {
                CpfFormatter.createDialog(VeiculosUsuarioFracoActivity.this,
                        getString(R.string.veiculo_restricao_pesquisa_chassi),
                        getString(R.string.informacao_titulo), "OK").show();
                deleteVeiculo();
                loadVeiculos();
            } else if (pesquisa.getCodigo() == 204) {
                CpfFormatter.createDialog(VeiculosUsuarioFracoActivity.this,
                        getString(R.string.motor_veiculo_enviado),
                        getString(R.string.informacao_titulo), "OK").show();
                deleteVeiculo();
                loadVeiculos();
            }  else if(pesquisa.getCodigo()==0 || pesquisa.getCodigo()==317) {
                // The report reply goes to onLaudoVistoriaResult, which relies on
                // pesquisaRestricao set above.
                new BuscarLaudoVistoriaTask(this, this).execute(veiculo.getPlaca());
            } else {
                if (pesquisa.getCodigo() != 0) {
                    DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this, pesquisa.getMensagem());
                }
            }
        } else {
            // A null search result is treated as a connection failure.
            DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this, getString(R.string.error_server_connection));
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add-vehicle screen started from the options menu; the list is
        // reloaded only when that screen returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadVeiculos();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veiculos);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        DialogHelper.trackScreen(this, "Meus Veiculos",
                (ConsultasDetranApplication) getApplication());
        this.user = (User) getIntent().getSerializableExtra(getString(R.string.intent_user));
        if (savedInstanceState != null) {
            // Saved state wins over the intent extra, because it holds the user written by
            // onSaveInstanceState.
            this.user = (User) savedInstanceState.getSerializable(getString(R.string.intent_user));
        }
        veiculosList = findViewById(R.id.list_veiculos);
        veiculosList.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the vehicle list scrolls sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
        veiculosList.setLayoutManager(layoutManager);
        emptyLayout = findViewById(R.id.layout_empty);
        emptyText = findViewById(R.id.text_empty);
        // Must run after user and the three views are set, since loadVeiculos reads all of them.
        loadVeiculos();
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The header uses the selected vehicle's plate, so veiculo must be set before the menu
        // opens.
        menu.setHeaderTitle(veiculo.getPlaca());
        menu.add(0, 0, 0, getString(R.string.laudo_btn_excluir))
                .setOnMenuItemClickListener(new MenuClickListener(this, 0));
        menu.add(0, 4, 0, getString(R.string.veiculo_detran))
                .setOnMenuItemClickListener(new MenuClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_veiculos, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.addveiculo:
                Intent intent = new Intent(this, DetVeiculosActivity.class);
                intent.putExtra(getString(R.string.intent_user), user);
                // Request code 1 ties this launch to the reload in onActivityResult.
                startActivityForResult(intent, 1);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            this.user = (User) savedInstanceState.getSerializable(getString(R.string.intent_user));
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key used for the intent extra and read back in
        // onCreate.
        outState.putSerializable(getString(R.string.intent_user), this.user);
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno result) {
        String mensagem;
        String token;
        if (result != null) {
            switch (result.getCodigo()) {
                case 99:
                    mensagem = result.getMensagem();
                    DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this, mensagem);
                    break;
                case 200:
                    token = result.getSenha();
                    this.user.setToken(token);
                    UserRepository userRepository = new UserRepository((Context) this, 3);
                    userRepository.save(this.user);
                    // The repository is closed right after saving, before the search task starts.
                    userRepository.close();
                    Pesquisa pesquisa = new Pesquisa();
                    pesquisa.setRenavam(Long.valueOf(veiculo.getRenavam()));
                    pesquisa.setPlaca(veiculo.getPlaca());
                    PesquisaTask pc = new PesquisaTask(VeiculosUsuarioFracoActivity.this, VeiculosUsuarioFracoActivity.this);
                    pc.execute(pesquisa, this.user);
                    break;
                case 409:
                    mensagem = result.getMensagem();
                    String expiredMsg = mensagem;
                    DialogUtils.showMessageWithAction(expiredMsg, this, this.retryListener);
                    break;
            }
        }
    }

    @Override
    public final void onRestricaoVeiculoResult(RestricaoVeiculo retorno) {
        if (retorno != null) {
            if (retorno.getCodigo() == 0) {
                Intent intent = new Intent(this, VeiculoProprioRestricaoResultado.class);
                intent.putExtra(getString(R.string.intent_restricaoveiculo), retorno);
                intent.putExtra(getString(R.string.intent_user), this.user);
                intent.putExtra(getString(R.string.intent_pesquisa), this.pesquisa);
                intent.putExtra(getString(R.string.intent_veiculo), this.veiculo);
                startActivity(intent);
            } else if (retorno.getCodigo()!=0 && !retorno.getMensagem().isEmpty()) {
                String mensagem = retorno.getMensagem();
                DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this, mensagem);
            }
        } else {
            DialogUtils.showMessage(VeiculosUsuarioFracoActivity.this,
                    "Problemas de conexão com o servidor, tente novamente.");
        }
    }

    /**
     * Reads every VEICULOS row whose cpf equals the user's CPF/CNPJ as stored, without removing
     * the mask. String.valueOf turns a null CPF into the text "null", which matches no real row.
     */
    public final void loadVeiculos(){
        DatabaseHelper dh = new DatabaseHelper(this);
        SQLiteDatabase sqLiteDatabase = dh.getWritableDatabase();

        String cpf = user.getCpfCnpj();
        ArrayList<Veiculo> veiculos = new ArrayList<>();

        Cursor c = sqLiteDatabase.query("VEICULOS", UserRepository.VEICULO_COLUMNS,
                "cpf = ?", new String[]{String.valueOf(cpf)},
                null, null, null);

        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                veiculos.add(UserRepository.veiculoFromCursor(c));
            }
        }
        // The cursor is closed before its database, and both are closed before the views change.
        c.close();
        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }

        if(!veiculos.isEmpty()){
            veiculosList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            this.veiculosAdapter = new VeiculoAdapter(1);
            veiculosAdapter.veiculos = veiculos;

            veiculosList.setAdapter(this.veiculosAdapter);
            // These callbacks are assigned through the class rather than the instance, so every
            // VeiculoAdapter shares them and they point at this activity.
            VeiculoAdapter.clickCallback = new ActivityCallback(this);
            VeiculoAdapter.itemCallback = new ItemMoveCallback();

            VeiculoAdapter.actionListener = new ActionListener(12, this);
        } else {
            veiculosList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.alert_no_vehicle_registered));
        }
    }

    /**
     * Requires pesquisaRestricao to be non-null; onPesquisaResult sets it before the report lookup
     * starts. The report extra is added only when a report exists.
     */
    public final void openRestricaoResult(RetornoLaudoVistoria retornoLaudoVistoria){
        Intent intent = new Intent(this, VeiculoProprioRestricaoResultado.class);
        intent.putExtra(getString(R.string.intent_restricaoveiculo), this.pesquisaRestricao.getRestricaoVeiculo());
        intent.putExtra(getString(R.string.intent_user), this.user);
        intent.putExtra(getString(R.string.intent_pesquisa), this.pesquisa);
        intent.putExtra(getString(R.string.intent_veiculo), this.veiculo);

        if(retornoLaudoVistoria!=null){
            intent.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", retornoLaudoVistoria);
        }

        startActivity(intent);
    }

    /**
     * Deletes by the selected vehicle's id only; callers reload the list afterwards to refresh the
     * screen.
     */
    public final void deleteVeiculo(){
        DatabaseHelper dh = new DatabaseHelper(this);
        SQLiteDatabase sqLiteDatabase = dh.getWritableDatabase();

        sqLiteDatabase.delete("VEICULOS", "id = ?", new String[]{veiculo.getId().toString()});

        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }
}
