/*
 * Runs the home screen, which loads the logged-in user from the launching intent or from the
 * USUARIO table and then builds the toolbar, the navigation drawer and the first menu fragment.
 * During onCreate it also registers the stored FCM token with the back end, or logs the device in
 * when the install is already registered. When an older registration id is stored it sends the old
 * and new ids together. It then opens notifications, the tutorial or the informativo fetch. The
 * callback methods record each back-end result in SharedPreferences or the user table. onResume
 * reloads the user and sets the drawer greeting by time of day.
 */
package br.gov.sp.detran.consultas.activity;

import callback.InformativoCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity;
import br.gov.sp.detran.consultas.activity.cadastroportal.ExcluirCadastroActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.fragments.FaleConoscoFragment;
import br.gov.sp.detran.consultas.fragments.MenuFragment;
import br.gov.sp.detran.consultas.model.Device;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.RegisterDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.ConsultaLoginListener;
import br.gov.sp.detran.consultas.task.DeviceTask;
import br.gov.sp.detran.consultas.task.LoadEnderecosTask;
import br.gov.sp.detran.consultas.task.LoginDeviceCallback;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.consultas.tutorial.TutorialActivity;
import br.gov.sp.detran.servicos.model.BuscarInformativo;
import br.gov.sp.detran.servicos.model.Informativo;
import br.gov.sp.detran.servicos.task.BuscarInformativoTask;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import database.DatabaseHelper;
import Z0.DialogHelper;
import helper.PadHelper;
import repository.UserRepository;
import tooltip.TooltipHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity implements InformativoCallback, ConsultaLoginListener, LoginDeviceCallback, LogoutListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Final and set to true in the constructor; onCreate shows the tutorial only when this and the
     * stored SHOW_INTRO_PREFS_KEY flag are both true.
     */
    public final boolean introEnabled;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Assigned in onCreateOptionsMenu, so it is null until the options menu has been inflated.
     */
    public TextView notificationBadge;
    /**
     * Taken from the IS_NOTIFICATION extra; when true, onCreate clears the short-notification
     * table, opens NotificacoesActivity and finishes this activity.
     */
    public boolean notificationIntent;
    public TextView greetingText;
    /**
     * Null means no user is logged in. The menu visibility, the greeting, loginDevice and the
     * account menu entries all read this field.
     */
    public User user;
    /**
     * Read from PARAM_FILTRAR_PONTOS_POR_PORTARIA and handed to every MenuFragment built in
     * selectMenuItem.
     */
    public boolean filterByPortaria = false;
    public Calendar calendar;

    public HomeActivity() {
        introEnabled = true;
    }

    @Override
    public final void onRegisterDeviceResult(RegisterDevice registerDeviceResult) {

        // A codErro of 0 counts as success. Storing true makes later onCreate calls skip
        // registration and go straight to loginDevice. Storing false on failure makes the next
        // onCreate try registering again.
        if (registerDeviceResult != null && registerDeviceResult.getCodErro() == 0) {
            Log.d("REGISTER_DEVICE", "DEVICE REGISTRADO");
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("DETRANSP_REGISTERED_IN_BACK_END", true);
            // commit writes synchronously, so the flag is on disk before loginDevice starts the
            // next request.
            edit.commit();
            if (user != null) {   //  Registrar o "login do device"
                loginDevice();
            }
        } else {
            Log.d("REGISTER_DEVICE", "ERRO AO REGISTRAR DEVICE");
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("DETRANSP_REGISTERED_IN_BACK_END", false);
            edit.commit();
        }
    }

    /**
     * On success the update flag is set and REGISTRATION_ID_DETRANSP is given a null value, which
     * SharedPreferences treats as removing the key. With the old id gone, the token-change block
     * in onCreate no longer runs. On failure the old id stays and the flag is false, so the next
     * onCreate sends the update again.
     */
    public final void onUpdateDeviceResult(RegisterDevice updateDeviceResult) {
        if (updateDeviceResult != null && updateDeviceResult.getCodErro() == 0) {
            Log.d("GCM_TO_FCM", "DEVICE ATUALIZADO");
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("Uk9UQV9BVFVBTElaQVJfREVWSUNFX0ZDTQ", true);
            edit.putString("REGISTRATION_ID_DETRANSP", null);
            edit.commit();
        } else {
            Log.d("GCM_TO_FCM", "ERRO AO ATUALIZAR DEVICE");
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("Uk9UQV9BVFVBTElaQVJfREVWSUNFX0ZDTQ", false);
            edit.commit();
        }
    }

    @Override
    public final void onLoginDeviceResult(LoginDevice loginDeviceResult) {
        // user must be non-null here; loginDevice, which sends this request, is only called when a
        // user is loaded. The outcome is saved to the user table as logadoBackend 1 or 0.
        if (loginDeviceResult != null && loginDeviceResult.getCodErro() == 0) {
            Log.d("LOGIN_DEVICE", "DEVICE LOGADO");
            user.setLogadoBackend(1);
            UserRepository repository = new UserRepository(getApplicationContext(), 3);
            repository.update(user);
            repository.close();
        } else {
            Log.d("LOGIN_DEVICE", "ERRO AO LOGAR DEVICE");
            user.setLogadoBackend(0);
            UserRepository repository = new UserRepository(getApplicationContext(), 3);
            repository.update(user);
            repository.close();
        }
    }

    @Override
    public final void onLogoutResult(LoginDevice loginDeviceResult) {
        // Both branches mark the user logged out locally (logado 0) and save that to USUARIO. They
        // differ only in logadoBackend: 0 after a successful back-end logout, 1 when the back end
        // reported an error or returned nothing. Either way the screen then returns to its
        // logged-out state.
        if (loginDeviceResult != null && loginDeviceResult.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);

            DatabaseHelper database = new DatabaseHelper(this);
            SQLiteDatabase db = database.getWritableDatabase();
            String[] whereArgs = new String[1];
            ContentValues values = new ContentValues();
            // DatabaseHelper.putUserValues fills values and returns the string bound to "cpf = ?", so only
            // this user's row is updated.
            whereArgs[0] = DatabaseHelper.putUserValues(user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if(db.isOpen()){ db.close(); }

            // After the field is cleared, updateMenuVisibility hides the account entries and
            // selectMenuItem rebuilds the menu fragment with a null user. The direct onResume call
            // then re-queries USUARIO; the row now has logado 0, so the greeting switches to its
            // unknown-user text.
            this.user = null;
            updateMenuVisibility(false);
            selectMenuItem(navigationView.getMenu().getItem(0));
            onResume();
        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            user.setLogado(0);
            user.setLogadoBackend(1);

            DatabaseHelper database = new DatabaseHelper(this);
            SQLiteDatabase db = database.getWritableDatabase();
            String[] whereArgs = new String[1];
            ContentValues values = new ContentValues();
            whereArgs[0] = DatabaseHelper.putUserValues(user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if(db.isOpen()){ db.close(); }

            this.user = null;
            updateMenuVisibility(false);
            selectMenuItem(navigationView.getMenu().getItem(0));
            onResume();
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.home_drawer_layout);
        View drawerView = drawer.findViewById(R.id.navigation_view);
        // When the navigation view is not found, the drawer is treated as closed and back falls
        // through to the default behaviour.
        boolean drawerOpen = drawerView != null ? drawer.isDrawerOpen(drawerView) : false;
        if (drawerOpen) drawer.closeDrawers();
        else super.onBackPressed();
    }

    /**
     * The order of steps matters: the user has to be loaded before updateMenuVisibility,
     * selectMenuItem and loginDevice read it. The navigation view has to be looked up before the
     * menu is touched.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Rate This App
        SharedPreferences rateThisAppPrefs = getSharedPreferences("RATE_THIS_APP_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rateThisAppPrefs.edit();
        // The rate-this-app flag is reset to false on every create of this screen.
        editor.putBoolean("RATE_THIS_APP", false);
        editor.apply();

        DialogHelper.trackScreen(this, "Home", ((ConsultasDetranApplication) getApplication()));

        final Intent activityIntent = getIntent();
        notificationIntent = activityIntent.getBooleanExtra("IS_NOTIFICATION", false);

        filterByPortaria = activityIntent.getBooleanExtra("PARAM_FILTRAR_PONTOS_POR_PORTARIA", false);
        activityIntent.getStringExtra("PARAM_NUMERO_PORTARIA");

        // A user passed in the intent takes precedence over the database. The table query is used
        // only when no such extra is present.
        if (activityIntent.getSerializableExtra(getString(R.string.intent_constant_user)) != null) {
            user = (User) activityIntent.getSerializableExtra(getString(R.string.intent_constant_user));
        } else {
            DatabaseHelper database = new DatabaseHelper(this);
            SQLiteDatabase db = database.getWritableDatabase();

            Cursor cursor = db.query ("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);

            User user = null;

            // If several rows have logado = 1, the loop keeps the last one the cursor returns.
            // With no rows, user stays null.
            if(cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    user = UserRepository.fromCursor(cursor);
                }
            }

            cursor.close();
            this.user = user;

            if(db.isOpen()){ db.close(); }
        }

        drawerLayout = findViewById(R.id.home_drawer_layout);
        // The toggle ties the toolbar's home button and its indicator to the drawer's open and
        // closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.home_drawer_aberto, R.string.home_drawer_fechado);
        drawerLayout.setDrawerListener(drawerToggle);

        // sync the toggle's indicator with the current drawer state
        drawerToggle.syncState();

        navigationView = findViewById(R.id.navigation_view);
        if (user != null) updateMenuVisibility(true);
        else updateMenuVisibility(false);

        final View headerView = navigationView.getHeaderView(0);
        greetingText = headerView.findViewById(R.id.header_app_title);

        navigationView.setNavigationItemSelectedListener(this);

        // The first menu item is selected only on a fresh start. After recreation the fragment
        // manager restores the fragment that was already shown.
        if (savedInstanceState == null) {
            selectMenuItem(navigationView.getMenu().getItem(0));
        }

        // Registrar o "Device"
        SharedPreferences config = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean registered = config.getBoolean("DETRANSP_REGISTERED_IN_BACK_END", false);

        // Registration is sent only while the back-end flag is false and an FCM token is stored.
        // Without a token nothing is sent and the flag stays false, so a later onCreate retries.
        if (!registered) {
            SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            String token = preferences.getString("REGISTRATION_ID_FCM", null);

            if (token != null && !token.isEmpty()) {
                RegisterDevice device = new RegisterDevice();
                device.setPlataforma("0");
                Device[] devices = new Device[1];
                Device dev = new Device();
                dev.setDeviceId(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("REGISTRATION_ID_FCM", null));
                devices[0] = dev;
                device.setDevices(devices);
                device.setApp("br.gov.sp.detran.consultas");
                device.setAppFinal("br.gov.sp.detran.consultas");
                // This activity is passed in as the ConsultaLoginListener for the registration
                // request.
                new DeviceTask((Activity) this, (ConsultaLoginListener) this).execute(device);
            }
        } else {  //  Registrar o "login do device"
            if (user != null) {
                loginDevice();
            }
        }

        // Alterar o token FCM
        boolean rewriteToken = false;
        SharedPreferences fcm = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The token-change request runs only when all three hold: an old REGISTRATION_ID_DETRANSP
        // exists, the device is registered, and the update flag is not yet true. For example, with
        // old id "a" and FCM token "b", the device entry is sent with deviceId "a" and deviceIdNew
        // "b".
        if (fcm.getString("REGISTRATION_ID_DETRANSP", null) != null) {
            rewriteToken = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("DETRANSP_REGISTERED_IN_BACK_END", false);

            if (rewriteToken && !fcm.getBoolean("Uk9UQV9BVFVBTElaQVJfREVWSUNFX0ZDTQ", false)) {
                RegisterDevice device = new RegisterDevice();
                device.setPlataforma("0");
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                Device[] devices = new Device[1];
                Device from = new Device();
                from.setDeviceId(sharedPreferences.getString("REGISTRATION_ID_DETRANSP", null));
                from.setDeviceIdNew(sharedPreferences.getString("REGISTRATION_ID_FCM", null));
                devices[0] = from;
                device.setDevices(devices);
                device.setApp("br.gov.sp.detran.consultas");
                device.setAppFinal("br.gov.sp.detran.consultas");
                // Task
                LoadEnderecosTask task = new LoadEnderecosTask(4);
                task.activity = this;
                task.listener = this;
                task.dialogHelper = new DialogHelper();
                task.progressDialog = new ProgressDialog(this);
                task.progressDialog.setMessage(getString(R.string.home_alert_dialog_message));
                task.progressDialog.setIndeterminate(true);
                task.progressDialog.setCancelable(false);
                // The dialog is shown before execute and cannot be cancelled by the user.
                task.progressDialog.show();
                // Executar a task
                task.execute(device);
            }
        }

        // This path stops onCreate early, so the intro, the informativo fetch and the portaria
        // reselection below do not run.
        if (notificationIntent) {
            DatabaseHelper genericDatabase = new DatabaseHelper(this);
            SQLiteDatabase genericDb = genericDatabase.getWritableDatabase();
            genericDb.delete("NOTIFICACAO_CURTA", null, null);
            if (genericDb.isOpen()) {
                genericDb.close();
            }
            Intent intent = new Intent(this, NotificacoesActivity.class);
            startActivity(intent);
            // After finish() this call returns, so the intro, informativo and menu steps below
            // do not run.
            finish();
            return;
        }

        SharedPreferences sharedPrefs = getSharedPreferences("DETRANSP_SHARED_PREFS", MODE_PRIVATE);
        if (sharedPrefs != null) {
            // The key defaults to true, so when it has never been stored the tutorial opens. In
            // the tutorial branch no informativo is fetched.
            boolean showIntro = sharedPrefs.getBoolean("SHOW_INTRO_PREFS_KEY", true);
            if (introEnabled && showIntro) {
                startActivity(new Intent(this, TutorialActivity.class));
            } else {
                // The informativo is fetched only on a fresh start and only when the launching
                // intent did not set PARAM_PULAR_INFORMATIVO.
                if (savedInstanceState == null && !activityIntent.getBooleanExtra("PARAM_PULAR_INFORMATIVO", false)) {
                    UserRepository repository = new UserRepository(this, 1);
                    ArrayList<Informativo> informativoList = repository.getInformativos();
                    repository.close();

                    BuscarInformativo buscarInformativo = new BuscarInformativo();
                    // The request carries the hash of the first stored informativo, or a null hash
                    // when the table is empty. The answer is handled by handleInformativo.
                    if (!informativoList.isEmpty()) {
                        buscarInformativo = new BuscarInformativo();
                        Informativo info = informativoList.get(0);
                        buscarInformativo.setHash(info.getHash());
                    } else { buscarInformativo.setHash(null); }
                    buscarInformativo.setApp("br.gov.sp.detran.consultas");
                    buscarInformativo.setAppFinal("br.gov.sp.detran.consultas");
                    // task
                    BuscarInformativoTask task = new BuscarInformativoTask();
                    task.activity = this;
                    task.listener = this;
                    task.dialogHelper = new DialogHelper();
                    task.progressDialog = new ProgressDialog(this);
                    task.progressDialog.setMessage("Aguarde, buscando informativo!");
                    task.progressDialog.setIndeterminate(true);
                    task.progressDialog.setCancelable(false);
                    task.progressDialog.show();
                    // executar a task
                    task.execute(buscarInformativo);
                }
            }
        } else {
            startActivity(new Intent(this, TutorialActivity.class));
        }

        // This runs even when savedInstanceState is non-null, so a portaria-filter launch always
        // gets a new MenuFragment built with the filter flag.
        if (filterByPortaria) {
            selectMenuItem(navigationView.getMenu().getItem(0));
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        // set up notification badge
        final MenuItem menuItem = menu.findItem(R.id.action_notifications);
        final RelativeLayout notifications = (RelativeLayout) menuItem.getActionView();

        notifications.setContentDescription("Notificações");
        notifications.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        notificationBadge = notifications.findViewById(R.id.badge_textview);

        SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The badge count is read from the prefs key named by prefs_show_notification_badge. A
        // count of zero or less hides the badge.
        int numNotifications = sharedPrefs.getInt(getString(R.string.prefs_show_notification_badge), 0);
        if (numNotifications > 0) {
            notificationBadge.setVisibility(View.VISIBLE);
            String notificationText = String.valueOf(numNotifications);
            // The loop runs 2 minus the digit count times. A count of 5 gets one PadHelper.pad
            // call with "0", while a count of 12 gets none. Counts of ten digits or more take the
            // else branch unchanged.
            if (notificationText.length() <= 9) {
                notificationText = String.valueOf(numNotifications);
                for (int i = 0; i < (2 - notificationText.length()); i++) {
                    notificationText = PadHelper.pad("0", notificationText);
                }
            } else {
                notificationText = String.valueOf(numNotifications);
            }
            notificationBadge.setText(notificationText);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }

        final MenuItem actionNotifications = menu.findItem(R.id.action_notifications);
        // A menu item with a custom action view does not deliver taps on that view to
        // onOptionsItemSelected. performIdentifierAction routes the tap there, which opens
        // NotificacoesActivity.
        actionNotifications.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.performIdentifierAction(actionNotifications.getItemId(), 0);
            }
        });
        // tooltip
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipHelper.apply(actionNotifications);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_notifications: {
                startActivity(new Intent(this, NotificacoesActivity.class));
                return true;
            }
            case android.R.id.home: {
                // The toolbar's home button opens the drawer from the start edge.
                drawerLayout.openDrawer(Gravity.START);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        DatabaseHelper database = new DatabaseHelper(this);
        SQLiteDatabase db = database.getWritableDatabase();

        Cursor cursor = db.query ("USUARIO", UserRepository.COLUMNS, "logado = 1", null, null, null, null);

        User user = null;

        if(cursor.getCount() > 0){
            while(cursor.moveToNext()){
                user = UserRepository.fromCursor(cursor);
            }
        }

        cursor.close();
        this.user = user;

        if(db.isOpen()){ db.close(); }

        StringBuilder greetingBuilder = new StringBuilder();
        // An empty name falls through to the unknown-user greeting; getNome must not return null
        // here.
        if (user != null && !user.getNome().isEmpty()) {

            // The Calendar is created again on every resume, so the greeting uses the current
            // hour.
            calendar = Calendar.getInstance();

            // Hours are 0 to 23, so exactly one of the three ranges applies: 0–11 morning, 12–17
            // afternoon, 18–23 night. For example, 17:59 gives the afternoon text and 18:00 gives
            // the night text.
            if (calendar.getTime().getHours() >= 0 && calendar.getTime().getHours() < 12) {
                greetingBuilder.append(getString(R.string.home_greeting_morning));
            }
            if (calendar.getTime().getHours() >= 12 && calendar.getTime().getHours() < 18) {
                greetingBuilder.append(getString(R.string.home_greeting_afternoon));
            }
            if (calendar.getTime().getHours() >= 18 && calendar.getTime().getHours() < 24) {
                greetingBuilder.append(getString(R.string.home_greeting_night));
            }

            String name = user.getNome();
            // Only the first space-separated word is shown, so "Maria Silva" becomes "Maria!"
            // after the greeting.
            String displayName = (name != null && !name.isEmpty()) ? name.split(" ")[0] : "";

            greetingBuilder.append("" + displayName).append("!");
            greetingText.setText(greetingBuilder.toString());
        } else {
            calendar = Calendar.getInstance();

            if (calendar.getTime().getHours() >= 0 && calendar.getTime().getHours() < 12) {
                greetingBuilder.append(getString(R.string.home_greeting_morning_unknown));
            }
            if (calendar.getTime().getHours() >= 12 && calendar.getTime().getHours() < 18) {
                greetingBuilder.append(getString(R.string.home_greeting_afternoon_unknown));
            }
            if (calendar.getTime().getHours() >= 18 && calendar.getTime().getHours() < 24) {
                greetingBuilder.append(getString(R.string.home_greeting_night_unknown));
            }

            greetingText.setText(greetingBuilder.toString());
        }
    }

    /**
     * A null result falls back to any stored informativo. A code of 200 with an image or text
     * replaces the stored one and opens it. A code of 404 with a non-empty message deletes all
     * stored informativos without showing anything. Any other result shows what is already stored.
     */
    public final void handleInformativo(Informativo inf) {
        if (inf == null) { showInformativoIfAvailable(); }
        else {

            if (inf.getCodigo() == 200) {  // exibir informativo
                if (inf.getImagem() != null || inf.getTexto() != null) {
                    DatabaseHelper genericDatabase = new DatabaseHelper(this);
                    SQLiteDatabase genericDb = genericDatabase.getWritableDatabase();
                    // The table is emptied before saving, so it holds only the newest informativo.
                    // The next request sends that informativo's hash.
                    genericDb.delete("INFORMATIVO", null, null);
                    if (genericDb.isOpen()) {
                        genericDb.close();
                    }
                    UserRepository repository = new UserRepository(this, 1);
                    repository.saveInformativo(inf);
                    repository.close();
                    Intent intent = new Intent(this, InformativoActivity.class);
                    startActivity(intent);
                } else { showInformativoIfAvailable(); }
            } else if (inf.getCodigo() == 404 && inf.getMensagem() != null && !inf.getMensagem().isEmpty()) {
                // apagar todos os informativos
                DatabaseHelper genericDatabase = new DatabaseHelper(this);
                SQLiteDatabase genericDb = genericDatabase.getWritableDatabase();
                genericDb.delete("INFORMATIVO", null, null);
                if (genericDb.isOpen()) {
                    genericDb.close();
                }
            } else { showInformativoIfAvailable(); } // vazio/codigo desconhecido
        }
    }

    /**
     * Only the first stored informativo is checked. It opens only while its naoExibirNovamente
     * value is 0.
     */
    public final void showInformativoIfAvailable() {
        UserRepository repository = new UserRepository(this, 1);
        ArrayList<Informativo> informativoList = repository.getInformativos();
        repository.close();

        if (!informativoList.isEmpty()) {
            Informativo i = informativoList.get(0);
            if (i.getNaoExibirNovamente() == 0) {
                Intent intent = new Intent(this, InformativoActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Precondition: user is non-null, since its CPF/CNPJ is sent. When no FCM token is stored, the
     * device entry is sent without a device id. This activity is passed in as the
     * LoginDeviceCallback.
     */
    public final void loginDevice() {
        LoginDevice device = new LoginDevice();
        device.setPlataforma("0");

        Device[] dev = new Device[1];
        Device d = new Device();

        SharedPreferences sharedPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (sharedPrefs.getString("REGISTRATION_ID_FCM", null) != null) {
            d.setDeviceId(sharedPrefs.getString("REGISTRATION_ID_FCM", null));
        }

        dev[0] = d;
        device.setDevices(dev);
        device.setCpf(user.getCpfCnpj());
        device.setApp("br.gov.sp.detran.consultas");

        new DeviceTask((Activity) this, (LoginDeviceCallback) this).execute(device);
    }

    /**
     * The numbers are positions in the navigation menu resource, so reordering that menu changes
     * which items these calls affect. Item 1 is always hidden. Items 5, 8 and 10 follow
     * isAutenticado. Item 7 is hidden for an authenticated user whose usuarioVerificado is "S"
     * (case-insensitive) and otherwise follows isAutenticado.
     */
    public final void updateMenuVisibility(boolean isAutenticado) {
        navigationView.getMenu().getItem(5).setVisible(isAutenticado);
        navigationView.getMenu().getItem(1).setVisible(false);
        if (user != null && user.getUsuarioVerificado() != null && user.getUsuarioVerificado().equalsIgnoreCase("S") && isAutenticado) {
            navigationView.getMenu().getItem(7).setVisible(false);
        } else {
            navigationView.getMenu().getItem(7).setVisible(isAutenticado);
        }
        navigationView.getMenu().getItem(8).setVisible(isAutenticado);
        navigationView.getMenu().getItem(10).setVisible(isAutenticado);
    }

    /**
     * Each case sets either a fragment to place in home_frame_layout, an intent to start, or acts
     * directly (store link, logout dialog). The drawer is closed at the end in every case.
     */
    public final void selectMenuItem(MenuItem menuItem) {
        Intent intent = null;
        Fragment fragment = null;
        String tag = null;

        switch (menuItem.getItemId()) {
            case R.id.nav_menu: {
                navigationView.getMenu().getItem(0).setChecked(true);
                fragment = new MenuFragment(
                        this,
                        (ConsultasDetranApplication) this.getApplication(),
                        this.user,
                        filterByPortaria
                );
                tag = "MENU_FRAGMENT";
                break;
            }

            case R.id.nav_acidentes: {
                intent = new Intent(this, AcidentesActivity.class);
                intent.putExtra("PARAM_PULAR_INFORMATIVO", true);
                break;
            }

            case R.id.nav_faleconosco: {
                navigationView.getMenu().getItem(4).setChecked(true);
                fragment = new FaleConoscoFragment();
                tag = "FALE_CONOSCO_FRAGMENT";
                break;
            }

            case R.id.nav_faq: {
                intent = new Intent(this, FAQActivity.class);
                break;
            }

            case R.id.nav_avalie_app: {
                try {
                    // Opens the store app through the market scheme. When no activity handles that
                    // scheme, ActivityNotFoundException triggers the web URL instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationInfo().packageName));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName));
                    startActivity(i);
                }
                break;
            }

            case R.id.nav_meu_cadastro: {
                intent = new Intent(this, CadastroCidadaoActivity.class);
                intent.putExtra("PARAM_RECADASTRO", true);
                // user must be non-null for the account entries; updateMenuVisibility shows them
                // only while a user is logged in.
                intent.putExtra("PARAM_UID_RECADASTRO", user.getCpfCnpj());
                intent.putExtra("PARAM_HOME_ATUALIZAR_RECADASTRO", true);
                intent.putExtra(getString(R.string.intent_constant_user), user);
                break;
            }

            case R.id.nav_alterar_senha: {
                intent = new Intent(this, AlterarSenhaActivity.class);
                intent.putExtra(getString(R.string.intent_constant_user), user);
                break;
            }

            case R.id.nav_atualizar_dados: {
                intent = new Intent(this, AtualizarDadosActivity.class);
                intent.putExtra(getString(R.string.intent_constant_user), user);
                break;
            }

            case R.id.nav_excluir_dados: {
                intent = new Intent(this, ExcluirCadastroActivity.class);
                intent.putExtra(getString(R.string.intent_constant_user), user);
                break;
            }

            case R.id.nav_logout: {
                // Logout asks for confirmation first. "Yes" sends the device and CPF/CNPJ to
                // DeviceTask with this activity as the LogoutListener, and "No" only dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_confirmacao));
                builder.setMessage(getString(R.string.message_confirmar_logout_home))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dialog_sim),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        LoginDevice device = new LoginDevice();
                                        device.setPlataforma("0");

                                        Device[] deviceList = new Device[1];
                                        Device d = new Device();

                                        SharedPreferences config = getSharedPreferences(getPackageName(), MODE_PRIVATE);

                                        if (config.getString("REGISTRATION_ID_FCM", null) != null) {
                                            d.setDeviceId(config.getString("REGISTRATION_ID_FCM", null));
                                        }

                                        deviceList[0] = d;
                                        device.setDevices(deviceList);
                                        device.setCpf(user.getCpfCnpj());
                                        device.setApp(getPackageName());

                                        new DeviceTask((Activity) HomeActivity.this, (LogoutListener) HomeActivity.this).execute(device);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_dialog_nao),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            break;
        }

        if (fragment != null) {
            // Uses the framework FragmentManager, matching the android.app.Fragment type of the
            // fragments built above.
            getFragmentManager().beginTransaction().replace(R.id.home_frame_layout, fragment, tag).commit();
        }
        if (intent != null) {
            startActivity(intent);
        }

        drawerLayout.closeDrawers();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the tapped item as the selected one.
        selectMenuItem(menuItem);
        return true;
    }
}
