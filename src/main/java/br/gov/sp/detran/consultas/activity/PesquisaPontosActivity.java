/*
 * Runs a query keyed by a CNH number or a birth date and opens RetornoPontos with the result.
 * onCreate fills the form from the User passed in the intent or in saved state. The search button
 * checks the input, builds the Pesquisa, and either runs PesquisaTask directly or first runs
 * AutenticarTask when the user has a CPF/CNPJ but no token. Results come back through
 * onPesquisaResult and onTaskComplete, and a successful authentication stores the token and
 * repeats the search. The day, month and year fields are shared by the date picker, the date text
 * field and the request.
 */
package br.gov.sp.detran.consultas.activity;

import androidx.appcompat.app.AlertDialog;

import A1.CpfFormatter;


import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.Usuario;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.task.PesquisaListener;
import br.gov.sp.detran.servicos.task.PesquisaTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;


import database.DatabaseHelper;
import common.DialogActionListener;

import Z0.DialogHelper;

import java.util.Calendar;

import repository.UserRepository;

import tasks.DelayedRunnable;

import util.DialogDismissListener;
import util.DialogUtils;
import util.TestFlightHelper;

/**
 * The activity is the listener for its own search, logout and authentication tasks, so every task
 * result comes back to this instance.
 */
public class PesquisaPontosActivity extends AppCompatActivity implements PesquisaListener, LogoutListener, AutenticarListener {

    /**
     * Set from the intent extra in onCreate, or from saved state when there is one. It must be
     * non-null when the search button is pressed, because its CPF/CNPJ is read directly there.
     */
    public User usuarioLogado;
    public EditText cnhField;
    /**
     * The request being built. onClickCnh replaces it with a fresh instance, and the search button
     * overwrites its registration and date before each run. onPesquisaResult and onTaskComplete
     * read it back after the task finishes.
     */
    public Pesquisa pesquisa;
    public TableLayout tablePrincipal;
    public EditText editDataNasc;
    public RadioButton rdCnh, rdNasc;
    public Button btnPesquisar;
    private static final int DIALOG_NASC = 0;

    /**
     * Birth-date parts shared by the picker, the text field and the request. The month is
     * zero-based like Calendar, so August is 7.
     */
    public int year ;
    public int month;
    public int day;
    public String mensagem;

    @Keep
    private SharedPreferences prefsRateThisApp;

    // acesso às preferências de avaliação do app pela tarefa agendada no onCreate
    public static SharedPreferences getPrefsRateThisApp(PesquisaPontosActivity activity) {
        return activity.prefsRateThisApp;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user under the same key that onCreate reads, so a recreated activity keeps
        // the user and any token obtained in this session.
        outState.putSerializable(getString(R.string.usuario_key), usuarioLogado);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null)
            usuarioLogado = (User) savedInstanceState.getSerializable(getString(R.string.usuario_key));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisa_pontos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Object instance = TestFlightHelper.instance;

        pesquisa = new Pesquisa();

        // The intent extra is read first. A saved-state copy, when present, overrides it, because
        // that copy may hold a token set after authentication.
        usuarioLogado = (User) getIntent().getSerializableExtra(getString(R.string.usuario_key));
        if (savedInstanceState != null)
            usuarioLogado = (User) savedInstanceState.getSerializable(getString(R.string.usuario_key));

        cnhField = findViewById(R.id.edit_cnh);

        //preenche a cnh caso já tenha sido informada
        if(usuarioLogado != null && usuarioLogado.getCnh() != null && !usuarioLogado.getCnh().isEmpty()){

            cnhField.setText(usuarioLogado.getCnh());
            cnhField.setSelection(usuarioLogado.getCnh().length());
        }

        tablePrincipal = findViewById(R.id.table_period);
        editDataNasc = findViewById(R.id.edit_data_nasc);

        //preenche a data de nascimento caso já tenha sido informada
        if(usuarioLogado != null && usuarioLogado.getDataNascimento() != null && !usuarioLogado.getDataNascimento().isEmpty()){

            editDataNasc.setText(usuarioLogado.getDataNascimento());
            // Parses dd/MM/yyyy by fixed positions, so the stored date must use that layout. For
            // example, "15/08/1985" gives year 1985, month 7 and day 15.
            year = Integer.valueOf(usuarioLogado.getDataNascimento().substring(6, 10));
            // o mês é guardado a partir de zero, como no Calendar
            month = Integer.valueOf(usuarioLogado.getDataNascimento().substring(3, 5)) - 1;
            day = Integer.valueOf(usuarioLogado.getDataNascimento().substring(0, 2));

        }else{

            // With no stored date, the picker starts on today.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        final ImageView imgQuestionCnh = findViewById(R.id.img_container_question_mark_cnh);

        imgQuestionCnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showMessage(PesquisaPontosActivity.this, Constantes.MENSAGEM_AJUDA_PESQUISA_CNH);
            }
        });

        rdCnh = findViewById(R.id.radio_cnh);
        rdNasc = findViewById(R.id.radio_data_nasc);
        btnPesquisar = findViewById(R.id.button_pesquisar);
        rdCnh.setOnClickListener(onClickCnh);
        rdNasc.setOnClickListener(onClickNascimento);
        btnPesquisar.setOnClickListener(pesquisar);

        Handler handler = new Handler();

        // Must be assigned before the delayed task is posted, because that task reads it through
        // getPrefsRateThisApp three seconds later.
        prefsRateThisApp = getSharedPreferences("RATE_THIS_APP_PREF", MODE_PRIVATE);

        handler.postDelayed(new DelayedRunnable(8, this), 3000L);


    }

    @Override
    public final Dialog onCreateDialog(int id) {

        // Only DIALOG_NASC is handled: it builds a DatePickerDialog seeded from the current year,
        // month and day fields. Any other id returns no dialog.
        switch (id) {
            case DIALOG_NASC:
                return new DatePickerDialog(this, dateSetListener, year, month, day);

        }
        return null;
    }

    private void showDialogDataNasc() {

        // The text is written right after the dialog is shown, using the fields as they stand.
        // Until onDateSet rewrites it, the field shows the stored or default date. Example: day 5,
        // month 2, year 1990 gives "05/03/1990".
        showDialog(DIALOG_NASC);
        StringBuilder sb = new StringBuilder();

        if (day < 10) {
            sb.append("0").append(day).append("/");
        } else {
            sb.append(day).append("/");
        }
        if ((month + 1) < 10) {
            sb.append("0").append((month + 1)).append("/").append(year);
        } else {
            sb.append((month + 1)).append("/").append(year);
        }

        editDataNasc.setText(sb.toString());

    }

    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // Copies the picked date into the activity fields. The search button later rebuilds
            // the request date from these fields, not from the text. monthOfYear is zero-based, so
            // picking March stores 2.
            year = PesquisaPontosActivity.this.year = year;
            month = PesquisaPontosActivity.this.month = monthOfYear;
            day = PesquisaPontosActivity.this.day = dayOfMonth;

            StringBuilder sb = new StringBuilder();

            // Day and month are zero-padded to two digits to form dd/MM/yyyy. For example, 7
            // September 2001 becomes "07/09/2001".
            if (day < 10) {
                sb.append("0").append(day).append("/");
            } else {

                sb.append(dayOfMonth).append("/");
            }

            if ((month + 1) < 10) {
                sb.append("0").append((month + 1)).append("/").append(PesquisaPontosActivity.this.year);
            } else {
                sb.append((month + 1)).append("/").append(PesquisaPontosActivity.this.year);
            }

            editDataNasc.setText(sb.toString());


        }
    };

    public final View.OnClickListener onClickCnh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Starting a CNH search discards the previous request. The period table is then shown
            // again and the button gets a 5-pixel top margin.
            resetPesquisa();

            tablePrincipal.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            parm.setMargins(0, 5, 0, 0);
            btnPesquisar.setLayoutParams(parm);
        }
    };

    public final View.OnClickListener onClickNascimento = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Hides the table that onClickCnh shows, then opens the birth-date picker.
            tablePrincipal.setVisibility(View.GONE);
            showDialogDataNasc();

        }
    };

    public final View.OnClickListener pesquisar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String dataNasc;
            // The typed CNH is always stored in the request, even when the search is by birth
            // date.
            pesquisa.setRegistro(cnhField.getText().toString());

            // A birth date counts only when its radio is checked and the field has text. Otherwise
            // the date is empty.
            if (rdNasc != null && rdNasc.isChecked()) {

                if (editDataNasc != null && !editDataNasc.getText().toString().isEmpty())
                    dataNasc = editDataNasc.getText().toString();
                else
                    dataNasc = "";

            } else {
                dataNasc = "";
            }

            // At least one of the CNH or the birth date must be given, or the user gets a warning
            // and no task runs.
            if (dataNasc.equals("") && cnhField.getText().toString().equals("")) {

                CpfFormatter.createDialog(PesquisaPontosActivity.this, "Por favor informe sua CNH ou selecione uma data.", "Aviso", "OK").show();

            } else {

                // The date sent is rebuilt from the day, month and year fields as ddMMyyyy without
                // separators, and it replaces the value set just above. Example: day 5, month 2,
                // year 1990 gives "05031990".
                if (!dataNasc.equals("")) {

                    pesquisa.setData(dataNasc);

                    String[] meses = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

                    final String dia;
                    String mes = "";

                    if (day < 10)
                        dia = "0" + day;
                    else
                        dia = "" + day;

                    // Picks the two-digit month string that matches month + 1. Month 2 matches
                    // "03", and month 10 matches "11".
                    for (int i = 0; i < meses.length; i++)
                        if ((month + 1) < 10) {
                            if (meses[i].equals("0" + (month + 1))) {
                                mes = meses[i];
                            }
                        } else {

                            if (meses[i].equals("" + (month + 1))) {
                                mes = meses[i];
                            }
                        }
                    String ano = "" + year;

                    dataNasc = dia + mes + ano;

                    pesquisa.setData(dataNasc);

                } else {

                    // The 11-digit minimum is checked only when searching by CNH alone. A shorter
                    // CNH stops here without starting any task.
                    if (!cnhField.getText().toString().equals("") && cnhField.getText().toString().length() < 11) {

                        CpfFormatter.createDialog(PesquisaPontosActivity.this,
                                "É necessário que a CNH contenha no mínimo 11 dígitos!",
                                "Aviso", "OK").show();
                        return;

                    } else {

                        // A CNH-only search sends an empty date.
                        pesquisa.setData("");
                    }
                }



                // Users with a CPF/CNPJ search with the flag true and need a token. Without a
                // token, AutenticarTask runs first, and onTaskComplete repeats this search once
                // the token is stored. Users without a CPF/CNPJ search directly with the flag
                // false.
                if (usuarioLogado.getCpfCnpj() != null && !usuarioLogado.getCpfCnpj().isEmpty()) {

                    if(usuarioLogado.getToken() == null || usuarioLogado.getToken().isEmpty()){

                        Usuario usuario = new Usuario();
                        usuario.setCpf(usuarioLogado.getCpfCnpj());
                        usuario.setSenha(usuarioLogado.getSenha());

                        AutenticarTask task = new AutenticarTask(PesquisaPontosActivity.this, PesquisaPontosActivity.this);

                        Autenticar autenticar = new Autenticar();
                        // The uid is the CPF/CNPJ passed through DialogUtils.removeMask. Both
                        // social e-mail fields are sent empty.
                        autenticar.setUid(DialogUtils.removeMask(usuarioLogado.getCpfCnpj()));
                        autenticar.setSenha(usuarioLogado.getSenha());
                        autenticar.setEmailFacebook("");
                        autenticar.setEmailGmail("");

                        task.execute(autenticar);

                    }else{

                        PesquisaTask task = new PesquisaTask(PesquisaPontosActivity.this, PesquisaPontosActivity.this);
                        task.execute(pesquisa, usuarioLogado, true);
                    }



                } else {

                    PesquisaTask task = new PesquisaTask(PesquisaPontosActivity.this, PesquisaPontosActivity.this);
                    task.execute(pesquisa, usuarioLogado, false);
                }



            }

        }
    };

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Routes on the result code. A null result means the task returned nothing, and the
     * connection-failure message is shown.
     */
    @Override
    public final void onPesquisaResult(Pesquisa resultado) {

        if (resultado != null) {

            // Codes 0 and 314 both lead forward. The user is saved, RetornoPontos opens with the
            // user and the result, and this activity closes.
            if (resultado.getCodigo() == 0 || resultado.getCodigo() == 314) {

                //salva o usuário
                UserRepository userRepository = new UserRepository((Context) this, 3);
                userRepository.save(usuarioLogado);
                userRepository.close();

                StringBuilder cnhConsultada = new StringBuilder();
                String cnhPrimaryKey = "00000000000";

                // Left-pads the registration typed in this request with zeros to 11 characters, so
                // "1234567" becomes "00001234567". The string is built on both codes but used only
                // for 314, where it replaces the result's registration.
                cnhConsultada.append(cnhPrimaryKey.substring(0, 11 - String.valueOf(pesquisa.getRegistro()).length())).append(String.valueOf(pesquisa.getRegistro()));

                Intent it = new Intent(this, RetornoPontos.class);

                if (resultado.getCodigo() == 314) {
                    resultado.setRegistro(Long.parseLong(cnhConsultada.toString()));
                }

                it.putExtra(getString(R.string.param_usuario), usuarioLogado);
                it.putExtra(getString(R.string.param_pesquisa), resultado);
                startActivity(it);
                finish();

            } else if(resultado.getCodigo() == 5 || resultado.getCodigo() == 6 || resultado.getCodigo() == 7){

                //efetuar autenticacao do usuario
                Usuario usuario = new Usuario();
                usuario.setCpf(usuarioLogado.getCpfCnpj());
                usuario.setSenha(usuarioLogado.getSenha());

                // Codes 5, 6 and 7 start a new authentication. onTaskComplete then stores the new
                // token and runs the search again with the current pesquisa.
                AsyncTask task = new AutenticarTask(this, this);

                Autenticar autenticar = new Autenticar();
                autenticar.setUid(DialogUtils.removeMask(usuarioLogado.getCpfCnpj()));
                autenticar.setSenha(usuarioLogado.getSenha());
                autenticar.setEmailFacebook("");
                autenticar.setEmailGmail("");

                task.execute(autenticar);

            } else if (resultado.getCodigo() == 99) {

                // Code 99 saves the user and shows the server message. What follows the dialog is
                // left to the DialogDismissListener built with 1 and this activity.
                UserRepository userRepository = new UserRepository((Context) this, 3);
                userRepository.save(usuarioLogado);
                userRepository.close();

                AlertDialog.Builder alert = CpfFormatter.createDialog(this, resultado.getMensagem(), "Aviso", "OK");
                alert.setOnDismissListener(new DialogDismissListener(1, this));
                alert.show();

            } else if (resultado.getCodigo() != 0)
                CpfFormatter.createDialog(this, resultado.getMensagem(), "Aviso", "OK").show();
            else
                CpfFormatter.createDialog(this, "Erro ao consultar informações no DETRAN!",
                        "Atenção", "OK").show();

        } else
            CpfFormatter.createDialog(this, getString(R.string.msg_falha_conexao),
                    getString(R.string.tituloErro), "OK").show();
    }

    void resetPesquisa() {
        this.pesquisa = new Pesquisa();
    }

    /**
     * Handles AutenticarTask results, whether started by the search button or by the
     * re-authentication in onPesquisaResult. A null result, or any code other than 200, 99 or 409,
     * does nothing.
     */
    @Override
    public final void onTaskComplete(AutenticarRetorno result) {

        if(result != null){

            if(result.getCodigo() == 200){

                // The token is taken from the result's senha field and saved before the search is
                // repeated with the flag true. Later searches in this activity then skip
                // authentication.
                usuarioLogado.setToken(result.getSenha());
                UserRepository userRepository = new UserRepository((Context) this, 3);
                userRepository.save(usuarioLogado);
                userRepository.close();

                //refaz a pesquisa após a autenticação
                PesquisaTask task = new PesquisaTask(this, this);
                task.execute(pesquisa, usuarioLogado, true);

            }else if(result.getCodigo() == 99){

                DialogUtils.showMessage(this, result.getMensagem());

            } else if (result.getCodigo() == 409) {

                // Code 409 shows the message with an action handled by alertListener.
                DialogUtils.showMessageWithAction(result.getMensagem(), this, alertListener);
            }
        }
    }

    /**
     * Action listener for the code-409 dialog, built with 21 and this activity.
     */
    public final DialogActionListener alertListener = new DialogActionListener(21, this);

    /**
     * Both outcomes mark the user as logged out locally, update the USUARIO row whose cpf matches,
     * and restart at LoginPortalActivity in a cleared task with POSITION 2. They differ only in
     * logadoBackend: 0 when codErro is 0, 1 otherwise.
     */
    @Override
    public final void onLogoutResult(LoginDevice retLoginDevice) {
        if(retLoginDevice != null && retLoginDevice.getCodErro() == 0){

            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            usuarioLogado.setLogado(0);
            usuarioLogado.setLogadoBackend(0);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            // updating row
            ContentValues values = new ContentValues();
            // The where-argument comes from putUserValues, which is given the same ContentValues.
            // Java evaluates it before update runs, so anything it puts into values is part of
            // this update.
            db.update("USUARIO", values,
                    "cpf = ?",
                    new String[]{DatabaseHelper.putUserValues(usuarioLogado, values, "logado")});

            if (db.isOpen())
                db.close();

            Intent intentLogin = new Intent(this, LoginPortalActivity.class);
            // Clearing the task leaves no earlier screen to go back to after logout.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentLogin.putExtra("POSITION", 2);
            startActivity(intentLogin);
            finish();

        } else {

            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            usuarioLogado.setLogado(0);
            usuarioLogado.setLogadoBackend(1);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            // updating row
            ContentValues values = new ContentValues();
            db.update("USUARIO", values,
                    "cpf = ?",
                    new String[]{DatabaseHelper.putUserValues(usuarioLogado, values, "logado")});

            if (db.isOpen())
                db.close();

            Intent intentLogin = new Intent(this, LoginPortalActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentLogin.putExtra("POSITION", 2);
            startActivity(intentLogin);
            finish();

        }
    }
}
