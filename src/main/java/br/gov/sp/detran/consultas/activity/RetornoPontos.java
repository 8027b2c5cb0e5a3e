/*
 * Shows the result of a points search: onCreate reads a User and a Pesquisa from the Intent,
 * builds a header, a list of multas and an optional portaria filter spinner, and sets up the share
 * menu. Toggling the switch re-runs PesquisaTask with the switch state, and the answer arrives in
 * onPesquisaResult. That method either refreshes the list or, for some codes, starts
 * AutenticarTask; onTaskComplete then saves a new token and repeats the search. The fields multas,
 * portarias and the pontos label are shared by onCreate, the result callbacks and
 * filterByPortaria, so the views must exist before any callback runs.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import database.DatabaseHelper;


import F0.MultaAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.Gravity;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.Multa;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.task.PesquisaListener;
import br.gov.sp.detran.servicos.task.PesquisaTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;

import androidx.appcompat.app.AppCompatActivity;

import spinner.ItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;

import action.DelayedAction;

import A1.CpfFormatter;

import repository.UserRepository;

import util.DialogUtils;
import util.DismissListener;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import dialog.DialogClickListener;

public class RetornoPontos extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, PesquisaListener, AutenticarListener, LogoutListener {
    public Pesquisa pesquisa;
    public static final int DEFAULT_INDEX = 0;
    public SwitchCompat opc;
    /**
     * Set only by onCheckedChanged and sent as a Boolean with every PesquisaTask; it keeps its
     * default false until the switch is first toggled.
     */
    public boolean trad;
    /**
     * Raw list of Multa, never holding null entries because it is always filled through
     * nonNullMultas.
     */
    public ArrayList multas;
    public TextView pontos;
    public TextView status;
    public LinearLayout filterContainer;
    public AppCompatSpinner portariaSpinner;
    /**
     * Spinner entries: index 0 is always "Todas", followed by the distinct non-null portarias
     * found in multas.
     */
    public ArrayList portarias;
    /**
     * Optional initial filter taken from the Intent; when non-null, both onCreate and
     * onPesquisaResult show only the matching multas.
     */
    public String numeroPortaria;
    public User user;
    @Keep
    private SharedPreferences prefsRateThisApp;

    public NonScrollListView lv;
    public View semRegistro;
    public RelativeLayout layoutToCapture;
    public final DialogClickListener permissionDialogListener = new DialogClickListener(this, 0);
    public final DialogClickListener dialogListener = new DialogClickListener(this, 1);
    /**
     * True when no multa has a non-empty portaria; it is passed to every MultaAdapter and hides
     * the filter.
     */
    public boolean semPortaria;

    /**
     * Copies the non-null entries of pesquisa.getMultas(), giving an empty list when that array is
     * null; pesquisa itself must not be null.
     */
    public static ArrayList nonNullMultas(Pesquisa pesquisa) {
        ArrayList multas = new ArrayList();
        if (pesquisa.getMultas() != null) {
            for (Multa multa : pesquisa.getMultas()) {
                if (multa != null) multas.add(multa);
            }
        }
        return multas;
    }

    public static SharedPreferences getPrefs(RetornoPontos retornoPontos) {
        return retornoPontos.prefsRateThisApp;
    }

    /**
     * Matches portaria case-insensitively and skips multas whose portaria is null; for example,
     * "p1" with multas {P1: 3 pts, P1: 4 pts, null} gives two multas, and the label becomes "7"
     * plus the pontos string, replacing the total set earlier.
     */
    public final ArrayList filterByPortaria(String portaria) {
        ArrayList filtradas = new ArrayList();
        int pontosF = 0;
        for (int i = 0; i < this.multas.size(); i++) {
            if (((Multa) this.multas.get(i)).getNumPortaria() != null && ((Multa) this.multas.get(i)).getNumPortaria().equalsIgnoreCase(portaria)) {
                filtradas.add((Multa) this.multas.get(i));
                pontosF += ((Multa) this.multas.get(i)).getPontos();
            }
        }
        this.pontos.setText(Integer.toString(pontosF) + getString(R.string.pontos));
        return filtradas;
    }

    /**
     * Uses the same case-insensitive match as filterByPortaria and falls back to 0, the "Todas"
     * entry, when nothing matches; portarias must already be built by onCreate.
     */
    public final int findPortariaIndex(String portaria) {
        for (int i = 0; i < this.portarias.size(); i++) {
            if (((String) this.portarias.get(i)).equalsIgnoreCase(portaria)) return i;
        }
        return 0;
    }

    @Override
    public final void onLogoutResult(LoginDevice response) {
        // Both branches clear the local logged-in flag, write the user row and open the login
        // screen; they differ only in the backend flag, 1 when the response is missing or has an
        // error code and 0 on success.
        if (response == null || response.getCodErro() != 0) {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            this.user.setLogado(0);
            this.user.setLogadoBackend(1);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // The string returned by putUserValues becomes the cpf bound to the WHERE clause, so
            // only that user's USUARIO row is updated.
            String[] whereArgs = new String[]{DatabaseHelper.putUserValues(this.user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if (db.isOpen()) db.close();
            Intent intent = new Intent(this, LoginPortalActivity.class);
            // The login screen starts a fresh task and earlier activities are cleared from the
            // back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 2);
            startActivity(intent);
        } else {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            this.user.setLogado(0);
            this.user.setLogadoBackend(0);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            String[] whereArgs = new String[]{DatabaseHelper.putUserValues(this.user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", whereArgs);
            if (db.isOpen()) db.close();
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 2);
            startActivity(intent);
        }
        // Runs after either branch, so this screen never stays open once a logout result arrives.
        finish();
    }

    @Override
    public final void onPesquisaResult(Pesquisa response) {
        // A null response is ignored silently, and the list keeps its previous content.
        if (response != null) {
            if (response.getCodigo() == 0 || response.getCodigo() == 314) {
                // The total is written first; when a portaria filter is active, filterByPortaria
                // then overwrites it with the filtered sum.
                this.pontos.setText(Integer.toString(response.getQtdPontos()));
                this.multas = nonNullMultas(response);
                if (this.numeroPortaria != null) {
                    this.lv.setAdapter(new MultaAdapter(this, filterByPortaria(this.numeroPortaria), this.semPortaria));
                    this.portariaSpinner.setSelection(findPortariaIndex(this.numeroPortaria));
                } else {
                    this.lv.setAdapter(new MultaAdapter(this, this.multas, this.semPortaria));
                }
            } else if (response.getCodigo() == 5 || response.getCodigo() == 6 || response.getCodigo() == 7) {
                Usuario usuario = new Usuario();
                usuario.setCpf(this.user.getCpfCnpj());
                usuario.setSenha(this.user.getSenha());
                Autenticar autenticar = new Autenticar();
                autenticar.setUid(DialogUtils.removeMask(this.user.getCpfCnpj()));
                autenticar.setSenha(this.user.getSenha());
                autenticar.setEmailFacebook("");
                autenticar.setEmailGmail("");
                new AutenticarTask(this, this).execute(new Autenticar[]{autenticar});
            } else if (response.getCodigo() == 99) {
                // The user is saved before the dialog is shown; what happens after it is dismissed
                // is left to the DismissListener.
                UserRepository userRepo = new UserRepository((Context) this, 3);
                userRepo.save(this.user);
                userRepo.close();
                AlertDialog.Builder dialog = CpfFormatter.createDialog(this, response.getMensagem(), "Aviso", "OK");
                dialog.setOnDismissListener(new DismissListener(2, this));
                dialog.show();
            } else {
                // Any other code, including ones not handled above, gets this fixed dialog and
                // does not show the server message.
                CpfFormatter.createDialog(this, getString(R.string.codigo_404), getString(R.string.captcha_invalido), "OK").show();
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Reads the switch rather than the checked argument; either way each toggle starts a new
        // search whose result comes back through onPesquisaResult.
        if (this.opc.isChecked()) {
            this.trad = true;
            this.status.setText(R.string.traduzido);
            this.status.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            this.trad = false;
            this.status.setText(R.string.original);
            this.status.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        new PesquisaTask(this, this).execute(new Object[]{this.pesquisa, this.user, Boolean.valueOf(this.trad)});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retorno_pontos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.user = (User) getIntent().getSerializableExtra(getString(R.string.param_usuario));
        this.pesquisa = (Pesquisa) getIntent().getSerializableExtra(getString(R.string.param_pesquisa));
        // Throws if the Pesquisa extra is missing, because nonNullMultas needs a non-null
        // pesquisa.
        this.multas = nonNullMultas(this.pesquisa);
        this.numeroPortaria = getIntent().getStringExtra("PARAM_NUMERO_PORTARIA");
        this.opc = findViewById(R.id.tradutor);
        // The switch is checked before the listener is attached at the next step, so opening the
        // screen does not start a search.
        this.opc.setChecked(true);
        this.opc.setOnCheckedChangeListener(this);
        this.filterContainer = findViewById(R.id.filterContainer);
        LinearLayout spinnerWrapper = findViewById(R.id.spinnerWrapper);
        this.portariaSpinner = findViewById(R.id.portariaSpinner);
        boolean hasAnyPortaria = false;
        // Stops at the first multa with a non-null, non-empty portaria; a list of only null or ""
        // portarias leaves semPortaria true.
        for (int i = 0; i < this.multas.size(); i++) {
            if (!(((Multa) this.multas.get(i)).getNumPortaria() == null || ((Multa) this.multas.get(i)).getNumPortaria().isEmpty())) {
                hasAnyPortaria = true;
                break;
            }
        }
        this.semPortaria = !hasAnyPortaria;
        this.semRegistro = findViewById(R.id.semRegistro);
        for (int i = 0; i < this.multas.size(); i++) {
            if (((Multa) this.multas.get(i)).getNumPortaria() != null) {
                ((Multa) this.multas.get(i)).getNumPortaria().toLowerCase();
            }
        }
        this.portarias = new ArrayList();
        this.portarias.add("Todas");
        // Keeps the order of first appearance and compares case-sensitively; for portarias "A",
        // null, "A", "B" the list becomes "Todas", "A", "B".
        for (int i = 0; i < this.multas.size(); i++) {
            if (((Multa) this.multas.get(i)).getNumPortaria() != null && !this.portarias.contains(((Multa) this.multas.get(i)).getNumPortaria())) {
                this.portarias.add(((Multa) this.multas.get(i)).getNumPortaria());
            }
        }
        // The filter is hidden when no multa has a non-empty portaria, or when
        // only "Todas" is in the list.
        if (this.semPortaria || this.portarias.size() < 2) {
            this.filterContainer.setVisibility(View.GONE);
        }
        this.portariaSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, this.portarias));
        this.portariaSpinner.setOnItemSelectedListener(new ItemSelectedListener(2, this));
        this.lv = findViewById(R.id.listPesquisaMulta);
        View header = View.inflate(this, R.layout.header_lista_pontos, null);
        ((TextView) header.findViewById(R.id.nome)).setText(this.pesquisa.getNome());
        // Left-pads the registration number with zeros to 11 digits
        String orgao = "00000000000";
        // Works only when the registro has at most 11 digits, otherwise the substring end is
        // negative and it throws; for example, 12345 keeps "000000" and appends it, giving
        // "00000012345".
        orgao = orgao.substring(0, orgao.length() - String.valueOf(this.pesquisa.getRegistro()).length()).concat(String.valueOf(this.pesquisa.getRegistro()));
        ((TextView) header.findViewById(R.id.orgao)).setText(orgao);
        // pontos and status live in the header, so they must be assigned before filterByPortaria
        // below writes to pontos.
        this.pontos = header.findViewById(R.id.pontos);
        this.pontos.setText(Integer.toString(this.pesquisa.getQtdPontos()));
        this.status = header.findViewById(R.id.status);
        this.status.setText(getString(R.string.traduzido));
        this.lv.addHeaderView(header);
        // An empty list shows the semRegistro view and removes dividers; the header is still
        // added.
        if (this.multas.size() == 0) {
            this.semRegistro.setVisibility(View.VISIBLE);
            this.lv.setDivider(null);
        }
        // Mirrors the success branch of onPesquisaResult so that the first display and later
        // refreshes apply the same filter.
        if (this.numeroPortaria != null) {
            this.lv.setAdapter(new MultaAdapter(this, filterByPortaria(this.numeroPortaria), this.semPortaria));
            this.portariaSpinner.setSelection(findPortariaIndex(this.numeroPortaria));
        } else {
            this.lv.setAdapter(new MultaAdapter(this, this.multas, this.semPortaria));
        }
        int top = ((FrameLayout) findViewById(R.id.frame)).getTop();
        ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, top);
        this.layoutToCapture = findViewById(R.id.layoutToCapture);
        // The DelayedAction runs 3000 ms after creation, on the main thread's Handler.
        new Handler().postDelayed(new DelayedAction(9, this), 3000);
        // getPrefs returns null until this line has run.
        this.prefsRateThisApp = getSharedPreferences("RATE_THIS_APP_PREF", MODE_PRIVATE);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.retorno_pontos_activity_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.btnShare) {
            // On API 23 and above the screenshot is taken at once only if storage permission is
            // already granted; otherwise the request is sent and the capture happens in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                if (hasWriteStoragePermission()) {
                    saveScreenshot();
                }
            } else {
                saveScreenshot();
            }
            return true;
        } else if (id == R.id.menu_informativo) {
            startActivity(new Intent(this, InformativoPontosCnh.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one used in hasWriteStoragePermission; an empty grantResults
        // array, as for an interrupted request, does nothing.
        if (requestCode == 1) {
            HashMap<String, Integer> perms = new HashMap();
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    saveScreenshot();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    DialogClickListener listener = this.permissionDialogListener;
                    DialogUtils.showConfirmation("Essa permissão é necessária para gerar o compartilhamento. Deseja habilitar?", this, listener, listener);
                } else {
                    DialogUtils.showMessage(this, "Vá até as configurações e habilite a permissão de Armazenamento.");
                }
            }
        }
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno response) {
        // Codes other than 99, 200 and 409, and a null response, are ignored without feedback.
        if (response == null) return;
        if (response.getCodigo() == 99) {
            DialogUtils.showMessage(this, response.getMensagem());
        } else if (response.getCodigo() == 200) {
            // The value from getSenha is stored as the token and saved before the search is
            // repeated with the same pesquisa and the current trad flag.
            this.user.setToken(response.getSenha());
            UserRepository userRepo = new UserRepository((Context) this, 3);
            userRepo.save(this.user);
            userRepo.close();
            new PesquisaTask(this, this).execute(new Object[]{this.pesquisa, this.user, Boolean.valueOf(this.trad)});
        } else if (response.getCodigo() == 409) {
            DialogUtils.showMessageWithAction(response.getMensagem(), this, this.dialogListener);
        }
    }

    /**
     * A result other than 0 (PERMISSION_GRANTED) triggers a request with code 1 and returns false,
     * so the caller must not capture now; true means the permission is already held.
     */
    public final boolean hasWriteStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> permissions = new ArrayList();
        if (result != 0) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (permissions.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        return false;
    }

    public final void saveScreenshot() {
        // The bitmap matches the layout's current size, so this must run after layout; a zero
        // width or height makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(this.layoutToCapture.getWidth(), this.layoutToCapture.getHeight(), Bitmap.Config.ARGB_8888);
        this.layoutToCapture.draw(new Canvas(bitmap));
        if (bitmap != null) CpfFormatter.shareImage(this, bitmap);
    }
}
