/*
 * Shows the signed-in user's vehicles in a horizontal list, syncing them between a remote service
 * and the local SQLite table VEICULOS. onCreate restores the user and sends their token to
 * VeiculosUsuarioForteTask. handleVeiculosResponse upserts the returned vehicles by renavam,
 * deletes local rows for this CPF that the server no longer lists, and rebuilds the adapter. Codes
 * 5, 6 and 7 trigger re-authentication through AutenticarTask; onTaskComplete stores the new token
 * and repeats the vehicle request. Lookup results lead to an inspection-report query and then the
 * restriction screen, and logout clears the login flags in table USUARIO.
 */
package br.gov.sp.detran.consultas.activity;

import adapter.VeiculoAdapter;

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

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;
import br.gov.sp.detran.servicos.model.RetornoVeiculosUsuarioForte;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria;
import br.gov.sp.detran.servicos.task.AutenticarCallback;
import br.gov.sp.detran.servicos.task.ResultCallback;
import br.gov.sp.detran.servicos.task.VeiculosUsuarioForteTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.laudovistoria.BuscarLaudoVistoriaTask;
import br.gov.sp.detran.servicos.task.laudovistoria.LaudoVistoriaListener;

import base.BaseActivity;

import callback.ActivityCallback;

import click.ItemLongClickListener;

import menu.ContextMenuListener;

import java.util.ArrayList;

import listener.ErrorDialogListener;
import listener.MenuItemListener;

import database.DatabaseHelper;
import repository.UserRepository;
import util.DialogUtils;
import Z0.DialogHelper;

/**
 * Implements several task listener interfaces, so this activity receives the authentication,
 * lookup, inspection-report and logout results itself.
 */
public class VeiculosUsuarioForteActivity extends BaseActivity implements AutenticarCallback, ResultCallback, LogoutListener, AutenticarListener, LaudoVistoriaListener {

    public RecyclerView recyclerView;
    public VeiculoAdapter veiculosAdapter;
    public LinearLayout noVeiculosLayout;
    public TextView messageText;
    /**
     * Set in onCreate from the intent or saved state. Most methods read its CPF/CNPJ, token or
     * password, so it must be non-null once onCreate has run.
     */
    @Keep
    private User usuarioLogado;
    /**
     * pesquisa and pesquisaAtual always receive the same object in onPesquisaResult, and
     * showRestricaoResultado reads both.
     */
    public Pesquisa pesquisa;
    /**
     * Starts false and becomes true only when a 200 response leaves five or more local vehicles.
     * onCreateOptionsMenu checks it to decide whether to inflate the menu.
     */
    public boolean menuEnabled = false;
    /**
     * The vehicle currently acted on. It must be set before the context menu is built or a lookup
     * result arrives, because its plate is read there.
     */
    public Veiculo veiculo;
    public Pesquisa pesquisaAtual;

    /**
     * A static accessor that lets other classes read the private logged-in user.
     */
    public static User getUsuarioLogado(VeiculosUsuarioForteActivity activity) {
        return activity.usuarioLogado;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_veiculos_usuario_forte);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        DialogHelper.trackScreen(this, "Meus Veiculos", (ConsultasDetranApplication) getApplication());

        // The user comes from the intent extra first. A saved-state bundle, present after the
        // activity is recreated, overrides it under the same resource key.
        usuarioLogado = (User) getIntent().getSerializableExtra(getString(2131689877));
        if (savedInstanceState != null) {
            usuarioLogado = (User) savedInstanceState.getSerializable(getString(2131689877));
        }

        recyclerView = findViewById(R.id.recycler_veiculo_associado);
        recyclerView.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal item order.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        noVeiculosLayout = findViewById(R.id.no_veiculos_layout);
        messageText = findViewById(R.id.messageText);
        // Starts the remote vehicle request with the stored token. No vehicles are shown until a
        // response fills the adapter.
        new VeiculosUsuarioForteTask(this, this).execute(usuarioLogado.getToken());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //RECARREGA A LISTA DE VEICULOS DE ACORDO COM AS ALTERACOES NO BANCO SQLITE
        //OPERACOES: INCLUSAO, ATUALIZACAO OU EXCLUSAO DE VEICULOS
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Runs only for request code 1 with RESULT_OK. It rebuilds the list from the local
            // table alone, without contacting the server.
            database.DatabaseHelper connectionHelper = new database.DatabaseHelper(this);
            SQLiteDatabase db = connectionHelper.getWritableDatabase();

            String cpf = usuarioLogado.getCpfCnpj();
            // Selects every local vehicle whose cpf column matches the user's CPF/CNPJ. An empty
            // cursor leaves the list empty, and the adapter is still replaced.
            Cursor cursorVeiculo = db.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "cpf = ?", new String[]{String.valueOf(cpf)}, null, null, null);
            ArrayList<Veiculo> meusVeiculos = new ArrayList<>();
            if (cursorVeiculo.getCount() > 0) {
                while (cursorVeiculo.moveToNext()) {
                    meusVeiculos.add(UserRepository.veiculoFromCursor(cursorVeiculo));
                }
            }
            cursorVeiculo.close();
            fillVeiculosAdapter(meusVeiculos);

            if (db.isOpen()) {
                db.close();
            }
        }
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno response) {
        if (response != null) {
            // Only codes 99, 200 and 409 are handled. Any other code, or a null response, does
            // nothing.
            switch (response.getCodigo()) {
                case 99:
                    DialogUtils.showMessage(this, response.getMensagem());
                    break;
                case 200:
                    // On success the new token comes from the response's senha field. The user is
                    // saved through UserRepository before the vehicle request is retried with that
                    // token.
                    usuarioLogado.setToken(response.getSenha());
                    UserRepository userRepository = new UserRepository((Context) this, 3);
                    userRepository.save(usuarioLogado);
                    userRepository.close();
                    new VeiculosUsuarioForteTask(this, this).execute(usuarioLogado.getToken());
                    break;
                case 409:
                    // A 409 dialog uses authErrorListener, while vehicle-list errors use
                    // errorListener.
                    DialogUtils.showMessageWithAction(response.getMensagem(), this, authErrorListener);
                    break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home and new-vehicle items as handled. Other ids go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_novo_veiculo:
                // Opens the search screen with the logged-in user. It uses startActivity, so
                // onActivityResult's request code 1 is not reached from here.
                Intent pesquisarVeiculo = new Intent(this, PesquisarVeiculoUsuarioForteActivity.class);
                pesquisarVeiculo.putExtra(getString(2131689877), usuarioLogado);
                startActivity(pesquisarVeiculo);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Replaces the adapter each time it is called. The click, long-click and context-menu
     * listeners are static fields of VeiculoAdapter, so every adapter instance shares the last
     * ones set here.
     */
    public final void fillVeiculosAdapter(ArrayList veiculos) {
        veiculosAdapter = new VeiculoAdapter(0);
        veiculosAdapter.veiculos = veiculos;
        recyclerView.setAdapter(veiculosAdapter);

        VeiculoAdapter.itemClickListener = new ActivityCallback(this);

        VeiculoAdapter.itemLongClickListener = new ItemLongClickListener();

        VeiculoAdapter.contextMenuListener = new ContextMenuListener(11, this);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The header uses the plate of the current vehicle field, so that field must be set before
        // the menu opens.
        menu.setHeaderTitle(veiculo.getPlaca());

        // Adds a single item with id 0, handled by MenuItemListener with the same id.
        MenuItem excluir = menu.add(Menu.NONE, 0, Menu.NONE, getString(2131689707));
        excluir.setOnMenuItemClickListener(new MenuItemListener(this, 0));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Repeats the restore done in onCreate for the persistable-bundle variant of this
        // callback.
        if (savedInstanceState != null) {
            usuarioLogado = (User) savedInstanceState.getSerializable(getString(2131689877));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the user under the same key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable(getString(2131689877), usuarioLogado);
    }

    @Override
    public final void onPesquisaResult(Pesquisa pesquisa) {
        // Both fields are assigned before the null check, so a null result clears them too.
        this.pesquisa = pesquisa;
        pesquisaAtual = pesquisa;
        if (pesquisa != null) {
            // Codes 5, 6 and 7 re-authenticate with the stored CPF/CNPJ and password. Codes 0 and
            // 317 fetch the inspection report for the current vehicle's plate. Other codes show
            // the server message.
            switch (pesquisa.getCodigo()) {
                case 5:
                case 6:
                case 7:
                    new AutenticarTask(this, this).execute(buildAutenticar());
                    break;
                case 0:
                case 317:
                    new BuscarLaudoVistoriaTask(this, this).execute(veiculo.getPlaca());
                    break;
                default:
                    if (pesquisa.getCodigo() != 0) {
                        DialogUtils.showMessage(this, pesquisa.getMensagem());
                    }
                    break;
            }
        } else {
            // A null result shows a fixed string resource.
            DialogUtils.showMessage(this, getString(2131689765));
        }
    }

    @Override
    public final void onLaudoVistoriaResult(RetornoLaudoVistoria response) {
        if (response != null) {
            // Statuses 200, 404, 409 and 500 all open the result screen, passing this response.
            // Any other status opens nothing.
            switch (response.getStatusCode()) {
                case 200:
                    showRestricaoResultado(response);
                    break;
                case 404:
                    showRestricaoResultado(response);
                    break;
                case 409:
                    showRestricaoResultado(response);
                    break;
                case 500:
                    showRestricaoResultado(response);
                    break;
            }

            // This message check runs after the status switch, so one response can open the result
            // screen and also show a dialog. That happens only for codigo 99 or 101 with a
            // non-empty message.
            if (response.getCodigo() != 0) {
                if (!response.getMensagem().isEmpty()) {
                    switch (response.getCodigo()) {
                        case 99:
                        case 101:
                            DialogUtils.showMessage(this, response.getMensagem());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the restriction result screen from the last lookup (pesquisaAtual and pesquisa), the
     * user and the current vehicle. The inspection report is attached only when the response is
     * non-null.
     */
    public final void showRestricaoResultado(RetornoLaudoVistoria response) {
        Intent restricao = new Intent(this, VeiculoProprioRestricaoResultado.class);
        restricao.putExtra(getString(2131689873), pesquisaAtual.getRestricaoVeiculo());
        restricao.putExtra(getString(2131689876), usuarioLogado);
        restricao.putExtra(getString(2131689870), pesquisa);
        restricao.putExtra(getString(2131689879), veiculo);
        if (response != null) {
            restricao.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", response);
        }
        startActivity(restricao);
    }

    @Override
    public final void onRestricaoVeiculoResult(RestricaoVeiculo response) {
        if (response != null) {
            // Only codigo 0 opens the result screen, passing this restriction directly rather than
            // the one stored in pesquisaAtual. Other codes show the message only when it is
            // non-empty.
            if (response.getCodigo() == 0) {
                Intent restricao = new Intent(this, VeiculoProprioRestricaoResultado.class);
                restricao.putExtra(getString(2131689873), response);
                restricao.putExtra(getString(2131689876), usuarioLogado);
                restricao.putExtra(getString(2131689870), pesquisa);
                restricao.putExtra(getString(2131689879), veiculo);
                startActivity(restricao);
            } else if (response.getCodigo() != 0) {
                if (!response.getMensagem().isEmpty()) {
                    DialogUtils.showMessage(this, response.getMensagem());
                }
            }
        } else {
            // A null response is treated as a connection failure and shows a fixed message.
            DialogUtils.showMessage(this, "Problemas de conex\u00e3o com o servidor, tente novamente.");
        }
    }

    public final void handleVeiculosResponse(RetornoVeiculosUsuarioForte response) {
        if (response != null) {
            // codigo is checked before statusCode. A response with code 5, 6 or 7 always
            // re-authenticates, whatever its HTTP-style status.
            switch (response.getCodigo()) {
                case 5:
                case 6:
                case 7:
                    new AutenticarTask(this, this).execute(buildAutenticar());
                    break;
                default:
                    // Status 99 or 409 shows the message with errorListener. Status 404 hides the
                    // list and shows the empty-state layout with the server message. Any other
                    // status except 200 is ignored.
                    switch (response.getStatusCode()) {
                        case 99:
                        case 409:
                            DialogUtils.showMessageWithAction(response.getMensagem(), this, errorListener);
                            break;
                        case 404:
                            recyclerView.setVisibility(View.GONE);
                            noVeiculosLayout.setVisibility(View.VISIBLE);
                            messageText.setText(response.getMensagem());
                            break;
                        case 200:
                            recyclerView.setVisibility(View.VISIBLE);
                            noVeiculosLayout.setVisibility(View.GONE);
                            //OBTEM RETORNO DOS VEICULOS ASSOCIADOS DO WEB SERVICE
                            ArrayList<Pesquisa> veiculos = response.getVeiculos();
                            //SALVA VEICULOS COLA PESQUISA
                            UserRepository userRepository;
                            // Each server vehicle opens and closes its own UserRepository. A local
                            // row is matched by renavam alone, without the CPF.
                            for (Pesquisa v : veiculos) {
                                userRepository = new UserRepository((Context) this, 4);
                                Cursor cursorRenavam = userRepository.database.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "renavan = ?", new String[]{String.valueOf(v.getVeiculoDTO().getNumRenavam())}, null, null, null);
                                cursorRenavam.moveToFirst();
                                Veiculo veiculo;
                                // If a row with this renavam exists, its plate, brand, IPVA and
                                // licensing flags are overwritten, and it is reassigned to the
                                // current CPF. Otherwise a new Veiculo row is created with the
                                // same fields.
                                if (cursorRenavam.getCount() > 0) {
                                    veiculo = UserRepository.veiculoFromCursor(cursorRenavam);
                                } else {
                                    veiculo = null;
                                }
                                cursorRenavam.close();
                                if (veiculo != null) {
                                    veiculo.setCpf(usuarioLogado.getCpfCnpj());
                                    veiculo.setPlaca(v.getVeiculoDTO().getPlaca());
                                    veiculo.setRenavam(v.getVeiculoDTO().getNumRenavam());
                                    veiculo.setMarca(v.getVeiculoDTO().getMarca());
                                    veiculo.setStatusIpva(v.getVeiculoDTO().isStatusIpva());
                                    veiculo.setStatusLicenciamento(v.getVeiculoDTO().isStatusLicenciamento());
                                    userRepository.saveVeiculo(veiculo);
                                } else {
                                    veiculo = new Veiculo();
                                    veiculo.setCpf(usuarioLogado.getCpfCnpj());
                                    veiculo.setPlaca(v.getVeiculoDTO().getPlaca());
                                    veiculo.setRenavam(v.getVeiculoDTO().getNumRenavam());
                                    veiculo.setMarca(v.getVeiculoDTO().getMarca());
                                    veiculo.setStatusIpva(v.getVeiculoDTO().isStatusIpva());
                                    veiculo.setStatusLicenciamento(v.getVeiculoDTO().isStatusLicenciamento());
                                    userRepository.saveVeiculo(veiculo);
                                }
                                userRepository.close();
                            }

                            // Reads back every local vehicle for this CPF after the upserts. This
                            // list is compared with the server list to find stale rows.
                            SQLiteDatabase dbVeiculo = new database.DatabaseHelper(this).getWritableDatabase();
                            String cpf = usuarioLogado.getCpfCnpj();
                            Cursor cursorVeiculo = dbVeiculo.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "cpf = ?", new String[]{String.valueOf(cpf)}, null, null, null);
                            ArrayList<Veiculo> meusVeiculosBancoLocal = new ArrayList<>();
                            if (cursorVeiculo.getCount() > 0) {
                                while (cursorVeiculo.moveToNext()) {
                                    meusVeiculosBancoLocal.add(UserRepository.veiculoFromCursor(cursorVeiculo));
                                }
                            }
                            cursorVeiculo.close();

                            if (dbVeiculo.isOpen()) {
                                dbVeiculo.close();
                            }

                            // The delete pass runs only when the counts differ. For example, with
                            // local rows ABC1234 and XYZ9876 and a server list holding only
                            // ABC1234, 2 ≠ 1, so the pass runs. XYZ9876 matches no server entry
                            // and is deleted by id.
                            if (meusVeiculosBancoLocal.size() != veiculos.size()) {
                                for (Veiculo meuVeiculo : meusVeiculosBancoLocal) {
                                    boolean excluir = true;
                                    for (Pesquisa veiculoWServer : veiculos) {
                                        // A local row is kept only if both plate and renavam match
                                        // a server entry, ignoring case. The server renavam is
                                        // converted to a string before comparing.
                                        if (meuVeiculo.getPlaca().equalsIgnoreCase(veiculoWServer.getPlaca()) && meuVeiculo.getRenavam().equalsIgnoreCase(String.valueOf(veiculoWServer.getRenavam()))) {
                                            //VALIDA SE O VEICULO POSSUI NO WEB SERVICE
                                            //SE TIVER, NAO EXCLUI
                                            excluir = false;
                                            break;
                                        }
                                    }

                                    // Each deletion opens and closes its own database connection
                                    // and removes the row by its primary id.
                                    if (excluir) {
                                        //EXCLUI VEICULO
                                        SQLiteDatabase dbDeleteVeiculo = new database.DatabaseHelper(this).getWritableDatabase();
                                        String where = "id = ?";
                                        String[] whereArgs = {meuVeiculo.getId().toString()};
                                        dbDeleteVeiculo.delete("VEICULOS", where, whereArgs);
                                        if (dbDeleteVeiculo.isOpen()) {
                                            dbDeleteVeiculo.close();
                                        }
                                    }
                                }
                            }
                            //SABE SE RETORNA VAZIO OU A LISTA DE VEICULOS DO CPF DO PROPRIETARIO
                            SQLiteDatabase db = new database.DatabaseHelper(this).getWritableDatabase();
                            // A final query by CPF gives the list actually displayed. It reflects
                            // both the upserts and the deletions above.
                            String cpfProprietario = usuarioLogado.getCpfCnpj();
                            ArrayList<Veiculo> meusVeiculos = new ArrayList<>();
                            Cursor cursorMeusVeiculos = db.query("VEICULOS", UserRepository.VEICULO_COLUMNS, "cpf = ?", new String[]{String.valueOf(cpfProprietario)}, null, null, null);
                            if (cursorMeusVeiculos.getCount() > 0) {
                                while (cursorMeusVeiculos.moveToNext()) {
                                    meusVeiculos.add(UserRepository.veiculoFromCursor(cursorMeusVeiculos));
                                }
                            }
                            cursorMeusVeiculos.close();
                            fillVeiculosAdapter(meusVeiculos);
                            if (db.isOpen()) {
                                db.close();
                            }
                            // The options menu, which holds the new-vehicle item, is enabled at
                            // five or more vehicles. With four vehicles menuEnabled stays false
                            // and nothing is inflated.
                            if (meusVeiculos.size() >= 5) {
                                menuEnabled = true;
                                invalidateOptionsMenu();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the action bar without these items until
        // invalidateOptionsMenu runs after menuEnabled becomes true.
        if (menuEnabled) {
            getMenuInflater().inflate(R.menu.menu_veiculos_usuario_forte, menu);
        }
        return true;
    }

    public final Autenticar buildAutenticar() {
        Autenticar a = new Autenticar();
        // The uid is the CPF/CNPJ with its mask removed. Both social-login emails are empty
        // strings, so authentication uses only the stored password.
        a.setUid(DialogUtils.removeMask(usuarioLogado.getCpfCnpj()));
        a.setSenha(usuarioLogado.getSenha());
        a.setEmailFacebook("");
        a.setEmailGmail("");
        return a;
    }

    public static void requestLogout(VeiculosUsuarioForteActivity activity) {
        LoginDevice loginDevice = new LoginDevice();
        // Builds the logout payload with platform "0", the app package name and the user's
        // CPF/CNPJ. The device id is read from this app's private preferences.
        loginDevice.setPlataforma("0");

        Device device = new Device();
        // Uses the stored value under REGISTRATION_ID_DETRANSP, which may be null if nothing was
        // saved.
        device.setDeviceId(activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE).getString("REGISTRATION_ID_DETRANSP", null));
        loginDevice.setDevices(new Device[]{device});
        loginDevice.setCpf(activity.usuarioLogado.getCpfCnpj());
        loginDevice.setApp("br.gov.sp.detran.consultas");
        // The activity itself is passed for both task arguments.
        new LoadEnderecosTask(activity, activity).execute(loginDevice);
    }

    @Override
    public final void onLogoutResult(LoginDevice response) {
        // A success needs a non-null response with error code 0. Both branches clear the local
        // login and return to the login screen.
        if (response != null && response.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            // On success, logadoBackend is set to 0. The failure branch sets it to 1 so the
            // unfinished backend logout is recorded locally.
            usuarioLogado.setLogado(0);
            usuarioLogado.setLogadoBackend(0);
            SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // putUserValues fills the ContentValues, and its return value is used as the cpf
            // argument for the USUARIO update.
            String[] whereArgs = {DatabaseHelper.putUserValues(usuarioLogado, values, "logado")};
            database.update("USUARIO", values, "cpf = ?", whereArgs);
            if (database.isOpen()) {
                database.close();
            }
            Intent intent = new Intent(VeiculosUsuarioForteActivity.this, LoginPortalActivity.class);
            // NEW_TASK with CLEAR_TASK removes this activity stack, so back navigation cannot
            // return to the vehicle list after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            finish();
        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            usuarioLogado.setLogado(0);
            // Same cleanup as the success branch except for the backend flag, which is 1 here.
            usuarioLogado.setLogadoBackend(1);
            SQLiteDatabase database = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            String[] whereArgs = {DatabaseHelper.putUserValues(usuarioLogado, values, "logado")};
            database.update("USUARIO", values, "cpf = ?", whereArgs);
            if (database.isOpen()) {
                database.close();
            }
            Intent intent = new Intent(VeiculosUsuarioForteActivity.this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Listener used for vehicle-list error dialogs. authErrorListener, with mode 1, is used for
     * the 409 authentication dialog.
     */
    public final ErrorDialogListener errorListener = new ErrorDialogListener(this, 0);
    public final ErrorDialogListener authErrorListener = new ErrorDialogListener(this, 1);
}
