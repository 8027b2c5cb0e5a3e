/*
 * Lists the notifications stored in the local NOTIFICACOES table for the logged-in user's CPF,
 * plus rows with a blank CPF, newest first. onCreate reads the logged user from USUARIO into the
 * user field, which both loadNotifications and fetchNotifications depend on. It then either
 * rebuilds the table from values kept in preferences or asks the server through LoadEnderecosTask.
 * onNotificationsFetched stores what arrives, resets the notification counter, broadcasts an
 * update and redraws the list. onResume and pull-to-refresh keep the list in step with the table
 * and the server.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;


import F0.NotificacaoAdapter;

import repository.UserRepository;

import database.DatabaseHelper;

import Q0.DataLoader;
import Q0.ItemLongClickListener;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LerNotificacao;
import br.gov.sp.detran.consultas.model.Notificacao;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;

import base.BaseActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import x0.ClickListener;

public class NotificacoesActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    public Toolbar toolbar;
    public ListView listView;
    public User user;
    public TextView emptyView;
    public SharedPreferences preferences;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Item taps open details only while this is true; it starts as true.
     */
    public boolean itemClickEnabled = true;

    public final DataLoader dataLoader = new DataLoader(3, this);
    public final ClickListener refreshListener = new ClickListener(this, 0);
    public final ClickListener optionsDialogListener = new ClickListener(this, 1);

    /**
     * Walks every adapter position from 0 to count-1 and collects the items whose position is
     * checked; positions missing from checkedItems count as unchecked. The list must already have
     * an adapter, which loadNotifications sets only when at least one row exists.
     */
    public static ArrayList<Notificacao> getSelectedNotificacoes(NotificacoesActivity activity,
                                                                 SparseBooleanArray checkedItems) {
        ArrayList<Notificacao> selecionadas = new ArrayList<>();
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            if (checkedItems.get(i)) {
                selecionadas.add((Notificacao) activity.listView.getAdapter().getItem(i));
            }
        }
        return selecionadas;
    }

    public final void loadNotifications() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // With no logged user the cpf stays empty, so the IN clause matches only rows with a blank
        // cpf.
        String cpf = "";
        if (user != null) {
            cpf = user.getCpfCnpj();
        }

        List<Notificacao> notificacoes = new ArrayList<>();
        // Matches the user's cpf or a blank cpf, so notifications not tied to any user appear for
        // everyone. Rows are ordered newest first by data.
        Cursor cursor = db.query("NOTIFICACOES",
                                 UserRepository.NOTIFICACAO_COLUMNS,
                                 "cpf IN(?, '')",
                                 new String[]{String.valueOf(cpf)},
                                 null, null, "data DESC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Notificacao notificacao = new Notificacao();
                // Columns are read by position, so these indexes must follow the order of
                // UserRepository.NOTIFICACAO_COLUMNS.
                notificacao.setId(cursor.getLong(0));
                notificacao.setCpf(cursor.getString(1));
                notificacao.setData(cursor.getString(2));
                notificacao.setLida(cursor.getInt(3));
                notificacao.setMensagem(cursor.getString(4));
                notificacao.setMensagemLonga(cursor.getString(5));

                notificacoes.add(notificacao);
            }
        }
        cursor.close();

        if (db.isOpen()) {
            db.close();
        }

        if (!notificacoes.isEmpty()) {
            emptyView.setVisibility(View.GONE);

            // A new adapter is built on every reload, with its items and inflater fields set
            // directly.
            NotificacaoAdapter adapter = new NotificacaoAdapter();
            adapter.items = notificacoes;
            adapter.inflater = LayoutInflater.from(this);

            listView.setAdapter(adapter);
        } else {
            // When no row matches, only the empty view changes; an adapter set by an earlier load
            // is left in place.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificacoes);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // Reads the logged user (logado = 1) directly from the table; if several rows match, the
        // last one the cursor returns is kept.
        Cursor cursor = db.query("USUARIO",
                UserRepository.COLUMNS,
                "logado = 1",
                null,
                null,
                null,
                null
        );
        User user = null;
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                user = UserRepository.fromCursor(cursor);
            }
        }
        cursor.close();
        // Must be set before the branch below, since both loadNotifications and fetchNotifications
        // read this field.
        this.user = user;

        if (db.isOpen()) {
            db.close();
        }

        emptyView = findViewById(R.id.empty_view);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new ItemLongClickListener(6, this));

        preferences = getSharedPreferences("PREFERENCES_NOTIFICACAO", Context.MODE_PRIVATE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (preferences != null) {

            // When a user is logged in and NOTIFICACAO_DATA equals one of two fixed values, the
            // table is rebuilt from preferences instead of asking the server.
            if (user != null &&
                    ("2020-06-26".equals(preferences.getString("NOTIFICACAO_DATA", null)) ||
                            ("2020-07-02".equals(preferences.getString("NOTIFICACAO_DATA", null)))
                    )
            ) {
                UserRepository r = new UserRepository(this, 2);
                // Deletes every row in NOTIFICACOES, for all CPFs, before anything is inserted.
                r.database.delete("NOTIFICACOES", null, null);

                // Only when the full date is stored is a single unread notification inserted,
                // built from the stored title and description and tied to the current user's cpf.
                if (preferences.getString("NOTIFICACAO_DATA_COMPLETA", null) != null) {
                    Notificacao n = new Notificacao();
                    n.setData(preferences.getString("NOTIFICACAO_DATA_COMPLETA", null));
                    n.setCpf(user.getCpfCnpj());
                    n.setLida(0);
                    n.setMensagem(preferences.getString("NOTIFICACAO_TITULO", null));
                    n.setMensagemLonga(preferences.getString("NOTIFICACAO_DESCRICAO", null));
                    r.insertNotificacao(n);
                }
                SQLiteDatabase database = r.database;
                if (database.isOpen()) {
                    database.close();
                }

                // Shows the table just rebuilt; no network fetch happens on this path.
                loadNotifications();
            } else {

                // Passing 0 makes the fetch show the blocking progress dialog.
                fetchNotifications(0);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notificacoes, menu);
        return true;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry comes from the adapter and is passed whole to
        // DetalheNotificacaoActivity as an extra.
        Notificacao notificacao = (Notificacao) parent.getAdapter().getItem(position);

        if (notificacao != null && itemClickEnabled) {
            Intent it = new Intent(this, DetalheNotificacaoActivity.class);
            it.putExtra(getString(R.string.param_notificacao), notificacao);
            startActivity(it);
        }
    }

    @Override

    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:

                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.action_options:

                // Both buttons share optionsDialogListener, which receives the pressed button's id
                // to tell them apart.
                AlertDialog.Builder optionsDialog = new AlertDialog.Builder(this);
                optionsDialog.setTitle(getString(R.string.title_home_options));
                optionsDialog.setPositiveButton(getString(R.string.btn_settings), optionsDialogListener);
                optionsDialog.setNegativeButton(getString(R.string.next_time), optionsDialogListener);
                optionsDialog.show();

                return true;
            case R.id.action_info:

                Intent infosIntent = new Intent(this, InformacoesActivity.class);
                startActivity(infosIntent);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        // Reloads from the table every time the activity returns to the foreground, including
        // right after onCreate, so the list matches whatever has been stored since.
        super.onResume();
        loadNotifications();
    }

    @Override
    public final void onRefresh() {
        // Passes 1 so no progress dialog appears; onNotificationsFetched stops the swipe spinner.
        fetchNotifications(1);
    }

    /**
     * Builds the server request: platform "0", this app's package as both app and final app, one
     * device, and the user's CPF when someone is logged in.
     */
    public final void fetchNotifications(int fromPullToRefresh) {
        LerNotificacao lerNotificacao = new LerNotificacao();
        lerNotificacao.setPlataforma("0");
        lerNotificacao.setApp("br.gov.sp.detran.consultas");
        lerNotificacao.setAppFinal("br.gov.sp.detran.consultas");

        Device device = new Device();

        SharedPreferences sharedPreferences
                = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Without a stored REGISTRATION_ID_FCM the device is sent with no id set.
        if (sharedPreferences.getString("REGISTRATION_ID_FCM", null) != null) {
            device.setDeviceId(
                    sharedPreferences.getString("REGISTRATION_ID_FCM", null)
            );
        }

        lerNotificacao.setDevices(new Device[]{device});
        if (user != null) {
            lerNotificacao.setCpf(user.getCpfCnpj());
        }

        // The task's fields are assigned directly, and this activity serves as both its activity
        // and its listener. The progress dialog is indeterminate and cannot be cancelled, so the
        // user cannot dismiss it while the fetch runs.
        LoadEnderecosTask task = new LoadEnderecosTask(3);
        task.activity = this;
        task.listener = this;
        task.dialogHelper = new DialogHelper();
        task.progressDialog = new ProgressDialog(this);
        task.progressDialog.setMessage(getString(R.string.wait));
        task.progressDialog.setIndeterminate(true);
        task.progressDialog.setCancelable(false);

        // O dialogo de progresso so aparece quando a busca nao vem do pull-to-refresh
        if (fromPullToRefresh == 0) {
            task.progressDialog.show();
        }

        task.execute(lerNotificacao);
    }

    /**
     * A non-empty list is inserted into NOTIFICACOES. Any non-null list, even an empty one, sets
     * the notification counter to -1, broadcasts action_update_notificacao and calls
     * DialogHelper.notifyUpdate. A null list skips all of these steps.
     */
    public final void onNotificationsFetched(List<Notificacao> notificacoes) {
        if (notificacoes != null && notificacoes.size() > 0) {
            UserRepository repository = new UserRepository(this, 2);
            for (int i = 0; i < notificacoes.size(); i++) {
                repository.insertNotificacao(notificacoes.get(i));
            }
            // The repository's database is closed after the inserts, so the reload below opens its
            // own handle.
            SQLiteDatabase database = repository.database;
            if (database.isOpen()) {
                database.close();
            }
            loadNotifications();

            SharedPreferences sharedPreferences =
                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Written with commit, so the -1 is stored before the broadcast goes out.
            editor.putInt(getString(R.string.param_contador_notificacao), -1);

            editor.commit();

            Intent intentUpdateNotificacao =
                    new Intent(getString(R.string.action_update_notificacao));
            sendBroadcast(intentUpdateNotificacao);

            DialogHelper.notifyUpdate(this, 0);
        } else if (notificacoes != null && notificacoes.size() == 0) {
            loadNotifications();
            SharedPreferences sharedPreferences =
                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(getString(R.string.param_contador_notificacao), -1);
            editor.commit();

            Intent intentUpdateNotificacao =
                    new Intent(getString(R.string.action_update_notificacao));
            sendBroadcast(intentUpdateNotificacao);

            DialogHelper.notifyUpdate(this, 0);
        }
        // The reload and the spinner stop run for every outcome, a null list included, so a failed
        // pull-to-refresh still ends the spinner.
        loadNotifications();
        refreshLayout.setRefreshing(false);
    }
}
