/*
 * Builds the account menu and drives a staged refresh of the home dashboard and a points query for
 * the user in the static currentUser. onCreateView fills a fixed list of eleven menu entries and
 * marks the adapter as logged in when the USUARIO table has a row with logado = 1. Each dashboard
 * result handler merges its part into the shared dashboard object, saves it as JSON in shared
 * preferences and starts the next DashboardTask stage: 1 from the main result, 2 from points and 3
 * from CNH appeals, which runs only when the dashboard lists vehicles. Any result with codigo 5, 6
 * or 7 sets sessionExpired and re-authenticates. A successful login then stores a new token and
 * restarts the chain at stage 0.
 */
package br.gov.sp.detran.consultas.fragments;

import database.DatabaseHelper;
import A0.EstadoItemClickListener;

import A1.CpfFormatter;

import B0.ButtonClickListener;

import F0.MenuAdapter2;

import repository.UserRepository;


import Q0.MenuDialogListener;
import Q0.MenuLayoutManager;

import V0.MenuItem2;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import b1.MenuItemDecoration;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.HomeActivity;
import br.gov.sp.detran.consultas.activity.PesquisaPontosActivity;
import br.gov.sp.detran.consultas.activity.RetornoPontos;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.dashboard.Multa;
import br.gov.sp.detran.servicos.model.dashboard.RetornoDashboard;
import br.gov.sp.detran.servicos.model.dashboard.RetornoPontuacao;
import br.gov.sp.detran.servicos.model.dashboard.RetornoRecursosCnh;
import br.gov.sp.detran.servicos.model.dashboard.RetornoVeiculoMultas;
import br.gov.sp.detran.servicos.model.dashboard.Veiculo;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.PesquisaTask;

import d0.MenuListener;

import java.util.ArrayList;
import java.util.Date;

import com.google.gson.GsonBuilder;

/**
 * The class is the listener for authentication, logout and menu callbacks. currentUser and adapter
 * are static, so every instance shares them and they outlive the fragment. currentUser is
 * reassigned by the second constructor, onActivityCreated and onResume.
 */
public class MenuFragment extends Fragment implements AutenticarListener, LogoutListener, MenuListener {
    public MenuItemDecoration itemDecoration;
    public View rootView;
    public ProgressBar progressBar;
    public RetornoDashboard dashboard;
    /**
     * This is set before each re-authentication so onTaskComplete can tell a dashboard retry from
     * a points login. On 200 it restarts the chain and clears the flag, and on 99 or 409 it hides
     * the progress bar.
     */
    public boolean sessionExpired = false;
    public Pesquisa pesquisa = null;
    public Z0.DialogHelper utils;
    /**
     * The adapter is given this same list. onCreateView clears it before refilling, so a recreated
     * view does not duplicate entries.
     */
    public final ArrayList items = new ArrayList();
    public static User currentUser;
    public RecyclerView recyclerView;
    public ConsultasDetranApplication application;
    /**
     * When no redirect extra is present, onViewCreated uses this to open menu position 2.
     */
    public boolean autoSelectFirst;
    public static MenuAdapter2 adapter;
    @Keep
    private SharedPreferences prefsRateThisApp;


    /**
     * Android recreates fragments through this constructor. In that case application and
     * prefsRateThisApp stay null, and so do pesquisa and utils until a method that null-checks
     * them creates them.
     */
    public MenuFragment() {
    }

    /**
     * Writing the static currentUser here changes it for every instance, not only this one.
     */
    public MenuFragment(HomeActivity homeActivity, ConsultasDetranApplication application, User currentUser, boolean autoSelectFirst2) {
        this.application = application;
        MenuFragment.currentUser = currentUser;
        autoSelectFirst = autoSelectFirst2;
        prefsRateThisApp = homeActivity.getSharedPreferences("RATE_THIS_APP_PREF", Context.MODE_PRIVATE);
        pesquisa = new Pesquisa();
        utils = new Z0.DialogHelper();
    }

    /**
     * dashboard is assigned before the null check, so a null result also clears the stored
     * dashboard. Only status 200 continues the chain, by marking this stage loaded, saving and
     * starting stage 1.
     */
    public final void onDashboardResult(RetornoDashboard retorno) {
        dashboard = retorno;
        if (retorno != null) {
            // retorno and dashboard are the same object here. Codes 5, 6 or 7 hand over to
            // authenticate, and a successful login restarts the chain at stage 0 instead of
            // continuing.
            if (retorno.getCodigo() == 5 || dashboard.getCodigo() == 6 || dashboard.getCodigo() == 7) {
                sessionExpired = true;
                authenticate();
            } else {
                // Status codes other than 200, 409 and 99 fall through with no action, so the
                // loading layouts stay visible.
                switch (dashboard.getStatusCode()) {
                    case 200:
                        if (utils == null) {
                            utils = new Z0.DialogHelper();
                        }
                        utils.getClass();
                        Z0.DialogHelper.logEvent(getActivity(), "Home - Atualizou - Dashboard (Principal)", (ConsultasDetranApplication) getActivity().getApplicationContext());
                        dashboard.setServicoDashboardCarregado(true);
                        saveDashboard(dashboard);
                        hideLoadingIndicator();
                        br.gov.sp.detran.servicos.task.dashboard.DashboardTask dashboardTask = new br.gov.sp.detran.servicos.task.dashboard.DashboardTask(1);
                        dashboardTask.activity = getActivity();
                        dashboardTask.listener = this;
                        dashboardTask.utils = new Z0.DialogHelper();
                        dashboardTask.execute(currentUser);
                        break;
                    case 409:
                    case 99:
                        // This path hides both loading layouts and the progress bar, whereas
                        // hideLoadingIndicator hides only layout_loading.
                        rootView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                        rootView.findViewById(R.id.layout_loading_content).setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * This expects dashboard to be already set by onDashboardResult, because it writes
     * qtdIndicacao into that object.
     */
    public final void onPontuacaoResult(RetornoPontuacao dashboardPontuacao) {
        if (dashboardPontuacao != null) {
            if (dashboardPontuacao.getCodigo() == 5 || dashboardPontuacao.getCodigo() == 6 || dashboardPontuacao.getCodigo() == 7) {
                sessionExpired = true;
                authenticate();
                return;
            }
            if (dashboardPontuacao.getStatusCode() == 200) {
                utils.getClass();
                Z0.DialogHelper.logEvent(getActivity(), "Home - Atualizou - Dashboard (Pontuação)", (ConsultasDetranApplication) getActivity().getApplicationContext());
                dashboard.setQtdIndicacao(dashboardPontuacao.getQtdIndicacao());
                dashboard.setServicoPontuacaoCarregado(true);
                saveDashboard(dashboard);
                hideLoadingIndicator();
            }
            // Stage 2 starts whatever the status code was, so a failed points load does not stop
            // the chain.
            br.gov.sp.detran.servicos.task.dashboard.DashboardTask dashboardTask = new br.gov.sp.detran.servicos.task.dashboard.DashboardTask(2);
            dashboardTask.activity = getActivity();
            dashboardTask.listener = this;
            dashboardTask.utils = new Z0.DialogHelper();
            dashboardTask.execute(currentUser);
        }
    }

    /**
     * When the response has no pontosCnh, the stored statusCnh is cleared to null instead of being
     * kept. This path assumes dashboard.getPontosCnh() is not null.
     */
    public final void onRecursosCnhResult(RetornoRecursosCnh dashboardRecursosCnh) {
        if (dashboardRecursosCnh != null) {
            if (dashboardRecursosCnh.getCodigo() == 5 || dashboardRecursosCnh.getCodigo() == 6 || dashboardRecursosCnh.getCodigo() == 7) {
                sessionExpired = true;
                authenticate();
                return;
            }
            if (dashboardRecursosCnh.getStatusCode() == 200) {
                utils.getClass();
                Z0.DialogHelper.logEvent(getActivity(), "Home - Atualizou - Dashboard (Recursos da CNH)", (ConsultasDetranApplication) getActivity().getApplicationContext());
                if (dashboardRecursosCnh.getPontosCnh() != null) {
                    dashboard.getPontosCnh().setStatusCnh(dashboardRecursosCnh.getPontosCnh().getStatusCnh());
                } else {
                    dashboard.getPontosCnh().setStatusCnh(null);
                }
                dashboard.setQtdDefesa(dashboardRecursosCnh.getQtdDefesa());
                dashboard.setServicoRecursosCnhCarregado(true);
            }
            // With no vehicles (a null or empty list), stage 3 is skipped but still marked loaded.
            // The progress bar is hidden here because this is the end of the chain.
            if (dashboard.getVeiculos() == null || dashboard.getVeiculos() == null || dashboard.getVeiculos().isEmpty()) {
                dashboard.setServicoVeiculoMultasCarregado(true);
                saveDashboard(dashboard);
                hideLoadingIndicator();
                progressBar.setVisibility(View.GONE);
                return;
            }
            saveDashboard(dashboard);
            hideLoadingIndicator();
            // Stage 3 gets the dashboard's vehicle list as a second argument, and the reply is
            // merged back by plate.
            br.gov.sp.detran.servicos.task.dashboard.DashboardTask dashboardTask = new br.gov.sp.detran.servicos.task.dashboard.DashboardTask(3);
            dashboardTask.activity = getActivity();
            dashboardTask.listener = this;
            dashboardTask.utils = new Z0.DialogHelper();
            dashboardTask.execute(currentUser, dashboard.getVeiculos());
        }
    }

    /**
     * Vehicles are matched by plate in a nested loop over both lists. A status other than 200
     * changes nothing and leaves the progress bar showing.
     */
    public final void onVeiculosMultasResult(RetornoVeiculoMultas dashboardVeiculoMultas) {
        if (dashboardVeiculoMultas != null) {
            if (dashboardVeiculoMultas.getCodigo() == 5 || dashboardVeiculoMultas.getCodigo() == 6 || dashboardVeiculoMultas.getCodigo() == 7) {
                sessionExpired = true;
                authenticate();
                return;
            }
            if (dashboardVeiculoMultas.getStatusCode() == 200) {
                utils.getClass();
                Z0.DialogHelper.logEvent(getActivity(), "Home - Atualizou - Dashboard (Veículos e Multas dos Veículos)", (ConsultasDetranApplication) getActivity().getApplicationContext());
                if (dashboardVeiculoMultas.getVeiculos() != null) {
                    for (Veiculo veiculo : dashboard.getVeiculos()) {
                        for (Veiculo veiculo2 : dashboardVeiculoMultas.getVeiculos()) {
                            // Plates are compared ignoring case. If the response holds the same
                            // plate twice, the later entry overwrites the earlier one.
                            if (veiculo.getPlaca().equalsIgnoreCase(veiculo2.getPlaca())) {
                                veiculo.setMultas(veiculo2.getMultas());
                                veiculo.setQtdMulta(veiculo2.getQtdMulta());
                                veiculo.setMarcaModelo(veiculo2.getMarcaModelo());
                                // Total of the fines, or null when the vehicle has none
                                Double valorMulta;
                                // The fines were just copied from the response. Two fines of
                                // 130.16 and 88.38 give 218.54, while a null or empty list gives
                                // null, not 0.0.
                                if (veiculo.getMultas() != null && !veiculo.getMultas().isEmpty()) {
                                    double total = 0.0;
                                    for (Multa multa : veiculo.getMultas()) {
                                        total += multa.getValorInfracao();
                                    }
                                    valorMulta = total;
                                } else {
                                    valorMulta = null;
                                }
                                veiculo.setValorMulta(valorMulta);
                                veiculo.setStatusIpva(veiculo2.getStatusIpva());
                                veiculo.setStatusLicenciamento(veiculo2.getStatusLicenciamento());
                                veiculo.setUltimoLicenciamento(veiculo2.getUltimoLicenciamento());
                                veiculo.setMesLicenciamento(veiculo2.getMesLicenciamento());
                                veiculo.setMesLicenciamentoExtenso(veiculo2.getMesLicenciamentoExtenso());
                            }
                        }
                    }
                }
                dashboard.setServicoVeiculoMultasCarregado(true);
                saveDashboard(dashboard);
                hideLoadingIndicator();
                RetornoDashboard retornoDashboard = dashboard;
                // itemDecoration only marks that a decoration was added, so this happens once per
                // instance. The recyclerView (layout_versao) receives its own new
                // MenuItemDecoration.
                if (retornoDashboard != null && retornoDashboard.getVeiculos() != null && !dashboard.getVeiculos().isEmpty() && itemDecoration == null) {
                    itemDecoration = new MenuItemDecoration();
                    recyclerView.addItemDecoration(new MenuItemDecoration());
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A saved user replaces the static currentUser. The key is the current_user string resource,
     * the same key onSaveInstanceState writes.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentUser = (User) savedInstanceState.getSerializable(getString(R.string.current_user));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(getString(R.string.current_user), currentUser);
    }

    /**
     * The database is opened with getWritableDatabase even though it is only read. The user row
     * matters only for setting adapter.userLoggedIn.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inicial_menu, parent, false);
        items.clear();
        items.add(new MenuItem2(getString(R.string.cnh_digital_menu_title), 2131165486, true));
        items.add(new MenuItem2(getString(R.string.renavam_digital_menu_title), 2131165488, true));
        items.add(new MenuItem2(getString(R.string.veiculos_menu_title), 2131165490, true));
        items.add(new MenuItem2(getString(R.string.consultas_menu_title), 2131165472, false));
        items.add(new MenuItem2(getString(R.string.alterar_dados_menu_title), 2131165435, false));
        items.add(new MenuItem2(getString(R.string.alterar_senha_menu_title), 2131165489, false));
        items.add(new MenuItem2(getString(R.string.version_menu_title), 2131165485, true));
        items.add(new MenuItem2(getString(R.string.notificacoes_menu_title), 2131165466, false));
        items.add(new MenuItem2(getString(R.string.endereco_menu_title), 2131165482, true));
        items.add(new MenuItem2(getString(R.string.detran_menu_title), 2131165477, false));
        items.add(new MenuItem2(getString(R.string.sobre_sp_servicos_menu_title), 2131165494, false));
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        rootView.findViewById(R.id.button_atualizar).setOnClickListener(new ButtonClickListener(4, this));
        RecyclerView recyclerView2 = rootView.findViewById(R.id.recycler_view_menu);
        getActivity();
        recyclerView2.setLayoutManager(new MenuLayoutManager());
        recyclerView2.setHasFixedSize(true);
        Activity activity = getActivity();
        Activity activity2 = getActivity();
        DatabaseHelper databaseHelper = new DatabaseHelper(activity2);
        SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
        Cursor cursor = readableDatabase.query("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);
        User user = null;
        // When several rows have logado = 1, the loop leaves user set to the last one.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                user = UserRepository.fromCursor(cursor);
            }
        }
        cursor.close();
        if (readableDatabase.isOpen()) {
            readableDatabase.close();
        }
        adapter = new MenuAdapter2();
        adapter.activity = activity;
        adapter.items = items;
        adapter.userLoggedIn = user != null;
        adapter.inflater = LayoutInflater.from(activity);
        recyclerView2.setAdapter(adapter);
        adapter.itemClickListener = new EstadoItemClickListener(4, this);
        // This field points at layout_versao, not the menu list in recyclerView2, and
        // onVeiculosMultasResult adds its decoration to this view.
        recyclerView = rootView.findViewById(R.id.layout_versao);
        return rootView;
    }

    /**
     * This reads the static currentUser, so currentUser must be non-null. The uid is the CPF/CNPJ
     * after removeMask, and both social e-mail fields are sent as empty strings.
     */
    public static Autenticar buildAutenticar() {
        Autenticar autenticar = new Autenticar();
        autenticar.setUid(util.DialogUtils.removeMask(currentUser.getCpfCnpj()));
        autenticar.setSenha(currentUser.getSenha());
        autenticar.setEmailFacebook("");
        autenticar.setEmailGmail("");
        return autenticar;
    }

    /**
     * The layout_loading_content view and the progress bar are left as they are.
     */
    public final void hideLoadingIndicator() {
        rootView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
    }

    /**
     * With listener set to this, the login result comes back through onTaskComplete.
     */
    public final void authenticate() {
        br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask autenticarTask = new br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask();
        autenticarTask.activity = getActivity();
        autenticarTask.listener = this;
        autenticarTask.utils = new Z0.DialogHelper();
        autenticarTask.execute(buildAutenticar());
    }

    /**
     * The redirect extra is reset to -1 in the activity's own intent, so recreating the view does
     * not repeat the redirect. An explicit redirect takes precedence over autoSelectFirst.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int intent = getActivity().getIntent().getIntExtra(getString(R.string.direcionar_para), -1);
        if (intent != -1) {
            getActivity().getIntent().putExtra(getString(R.string.direcionar_para), -1);
            adapter.itemClickListener.onItemClick(null, null, intent, 0);
        } else if (autoSelectFirst) {
            adapter.itemClickListener.onItemClick(null, null, 2, 0);
        }
    }

    /**
     * Each resume reloads currentUser from the database, overriding any value restored from the
     * saved state.
     */
    @Override
    public final void onResume() {
        super.onResume();
        UserRepository userRepository = new UserRepository(getActivity(), 3);
        currentUser = userRepository.getLoggedUser();
        userRepository.close();
    }

    /**
     * Examples: null, "" and " 0 " (because of trim) return false. "007" returns true. "12a" and "
     * 12" return false, because matches checks the whole untrimmed string.
     */
    public static boolean isValidRegistro(String registro) {
        if (registro == null) {
            return false;
        }
        if (registro.length() == 0 || registro.trim().equals("0")) {
            return false;
        }
        return registro.matches("^[0-9]+$");
    }

    /**
     * Only codigo 99, 200 and 409 are handled, and any other code or a null result is ignored. On
     * 200 the response's getSenha() is stored as the user's token and written to the database
     * before branching.
     */
    @Override
    public final void onTaskComplete(AutenticarRetorno autenticarRetorno) {
        if (autenticarRetorno != null) {
            switch (autenticarRetorno.getCodigo()) {
                case 99:
                    if (sessionExpired) {
                        progressBar.setVisibility(View.GONE);
                    }
                    util.DialogUtils.showMessage(getActivity(), autenticarRetorno.getMensagem());
                    return;
                case 200:
                    currentUser.setToken(autenticarRetorno.getSenha());
                    UserRepository userRepository = new UserRepository(getActivity(), 3);
                    userRepository.update(currentUser);
                    userRepository.close();
                    if (sessionExpired) {
                        sessionExpired = false;
                        br.gov.sp.detran.servicos.task.dashboard.DashboardTask dashboardTask = new br.gov.sp.detran.servicos.task.dashboard.DashboardTask(0);
                        dashboardTask.activity = getActivity();
                        dashboardTask.listener = this;
                        dashboardTask.utils = new Z0.DialogHelper();
                        dashboardTask.execute(currentUser);
                        return;
                    } else if (isValidRegistro(currentUser.getCnh())) {
                        if (pesquisa == null) {
                            pesquisa = new Pesquisa();
                        }
                        pesquisa.setRegistro(Long.valueOf(currentUser.getCnh()));
                        pesquisa.setDataNasc(currentUser.getDataNascimento());
                        new PesquisaTask(getActivity(), this).execute(pesquisa, currentUser, Boolean.TRUE);
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), PesquisaPontosActivity.class);
                        intent.putExtra(getString(R.string.current_user), currentUser);
                        startActivity(intent);
                        return;
                    }
                case 409:
                    if (sessionExpired) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The dialog's action goes to retryListener, the MenuDialogListener with mode
                    // 2.
                    util.DialogUtils.showMessageWithAction(autenticarRetorno.getMensagem(), getActivity(), retryListener);
                    break;
            }
        }
    }

    @Override
    public final void rateThisApp() {
        Z0.DialogHelper.showRateDialog(getActivity());
    }

    /**
     * Both branches set logado to 0 and update the row whose cpf is the value returned by
     * putUserValues. They differ only in logadoBackend, which is 1 when the logout call failed or
     * returned null and 0 on success.
     */
    @Override
    public final void onLogoutResult(LoginDevice loginDevice) {
        if (loginDevice == null || loginDevice.getCodErro() != 0) {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            currentUser.setLogado(0);
            currentUser.setLogadoBackend(1);
            Activity activity = getActivity();
            SQLiteDatabase writableDatabase = new DatabaseHelper(activity).getWritableDatabase();
            ContentValues values = new ContentValues();
            String[] whereArgs = {DatabaseHelper.putUserValues(currentUser, values, "logado")};
            writableDatabase.update("USUARIO", values, "cpf = ?", whereArgs);
            if (writableDatabase.isOpen()) {
                writableDatabase.close();
            }
            Intent intent = new Intent(getActivity(), LoginPortalActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
            // return to the menu.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
            return;
        }
        Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
        currentUser.setLogado(0);
        currentUser.setLogadoBackend(0);
        Activity activity = getActivity();
        SQLiteDatabase writableDatabase = new DatabaseHelper(activity).getWritableDatabase();
        ContentValues values = new ContentValues();
        String[] whereArgs = {DatabaseHelper.putUserValues(currentUser, values, "logado")};
        writableDatabase.update("USUARIO", values, "cpf = ?", whereArgs);
        if (writableDatabase.isOpen()) {
            writableDatabase.close();
        }
        Intent intent = new Intent(getActivity(), LoginPortalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * codigo 0 and 314 open the result screen, and 99 shows the server's message. Any other
     * non-null code opens the manual query screen. Codes 5, 6 and 7 log in again without setting
     * sessionExpired, so a 200 in onTaskComplete runs the points query again instead of the
     * dashboard.
     */
    @Override
    public final void showPontos(Pesquisa pesquisa) {
        if (utils == null) {
            utils = new Z0.DialogHelper();
        }
        utils.getClass();
        Z0.DialogHelper.logEvent(getActivity(), "Pontos CNH", application);
        if (pesquisa == null) {
            CpfFormatter.createDialog(getActivity(), "Erro ao consultar informações no DETRAN!", "Atenção", "OK").show();
        } else if (pesquisa.getCodigo() == 0 || pesquisa.getCodigo() == 314) {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, RetornoPontos.class);
            if (pesquisa.getCodigo() == 314) {
                // Left-pad the registro with zeros to 11 digits
                String substring = "00000000000".substring(0, 11 - String.valueOf(pesquisa.getRegistro()).length());
                // For registro 1234, 11 - 4 = 7 zeros are taken, and the string 00000001234 is
                // what Long.parseLong reads.
                pesquisa.setRegistro(Long.parseLong(substring + String.valueOf(pesquisa.getRegistro())));
            }
            intent.putExtra(getString(R.string.current_user), currentUser);
            intent.putExtra(getString(2131689871), pesquisa);
            // The host activity's PARAM_NUMERO_PORTARIA extra is passed on as is, which is null
            // when it is absent.
            intent.putExtra("PARAM_NUMERO_PORTARIA", getActivity().getIntent().getStringExtra("PARAM_NUMERO_PORTARIA"));
            startActivity(intent);
        } else if (pesquisa.getCodigo() == 5 || pesquisa.getCodigo() == 6 || pesquisa.getCodigo() == 7) {
            Activity activity = getActivity();
            br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask autenticarTask = new br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask(activity, this);
            autenticarTask.execute(buildAutenticar());
        } else if (pesquisa.getCodigo() == 99) {
            CpfFormatter.createDialog(getActivity(), pesquisa.getMensagem(), getString(R.string.aviso), "OK").show();
        } else {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, PesquisaPontosActivity.class);
            intent.putExtra(getString(R.string.current_user), currentUser);
            startActivity(intent);
        }
    }

    /**
     * This mutates dashboard by stamping it with the current time. commit() writes synchronously,
     * so the JSON is stored before the caller starts the next step.
     */
    public final void saveDashboard(RetornoDashboard dashboard) {
        // The preferences file is named after the package, and mode 0 is MODE_PRIVATE.
        SharedPreferences.Editor edit = getActivity().getSharedPreferences(getActivity().getPackageName(), 0).edit();
        Date date = new Date();
        dashboard.setDataUltimaAtualizacao(Z0.DialogHelper.dateFormat.format(date));
        GsonBuilder serializer = new GsonBuilder();
        // Gson writes only fields marked @Expose, so any other field of the dashboard is not
        // stored.
        serializer.excludeFieldsWithoutExposeAnnotation();
        String json = serializer.create().toJson(dashboard);
        // Every stage writes to this same key, so the preferences always hold the latest merged
        // dashboard.
        edit.putString("PREFERENCE_DASHBOARD_SESSION", json);
        edit.commit();
    }

    /**
     * Field initializers run before either constructor body, so these exist even after no-arg
     * recreation. Modes 0, 1 and 2 select the listener's behaviour.
     */
    public final MenuDialogListener actionListener = new MenuDialogListener(this, 0);
    public final MenuDialogListener alternateActionListener = new MenuDialogListener(this, 1);
    public final MenuDialogListener retryListener = new MenuDialogListener(this, 2);
}
