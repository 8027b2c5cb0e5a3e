/*
 * Collects CPF, RG, birth date, CNH number, RENACH and card-mirror number to check a CNH, and
 * reacts to the replies of the background tasks it starts. onCreate loads the logged-in user from
 * the USUARIO table and routes every clickable view to one AutenticidadeClickListener class, told
 * apart by an int code. sendAutenticidadeRequest posts the form, and its reply lands in
 * onAutenticidadeResult. There, 200 opens the result screen and 401 re-authenticates with the
 * stored CPF/CNPJ and password; onTaskComplete then saves the new token and posts the form again.
 * onLogoutResult clears the login flags in the database and restarts at the login screen.
 */
package br.gov.sp.detran.consultas.activity.autenticidadecnh;

import androidx.appcompat.app.AlertDialog;

import x0.ConfirmClickListener;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import autenticidade.AutenticidadeClickListener;

import base.BaseActivity;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.autenticidadecnh.AutenticidadeCnh;
import br.gov.sp.detran.servicos.model.autenticidadecnh.RetornoAutenticidadeCnh;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.task.autenticidadecnh.AutenticidadeCallback;
import br.gov.sp.detran.servicos.task.autenticidadecnh.AutenticidadeTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;

import picker.DateSetListener;

import com.google.android.material.textfield.TextInputLayout;

import database.DatabaseHelper;



import html.HtmlUtils;

import repository.UserRepository;

import util.DateFormatter;
import util.DialogUtils;
import util.MaskWatcher;

import A1.CpfFormatter;

/**
 * Implements the date-picker, authenticity, authentication and logout callbacks, so each task or
 * picker reports back to this screen.
 */
public class AutenticidadeCNHActivity extends BaseActivity
                               implements DateSetListener, AutenticidadeCallback, AutenticarListener, LogoutListener {

    public TextInputLayout cpfLayout;
    public EditText cpfField;

    public TextInputLayout rgLayout;
    public EditText rgField;

    public TextInputLayout dataNascLayout;
    public EditText dataNascField;

    public TextInputLayout numCnhLayout;
    public EditText numCnhField;

    public TextInputLayout renachLayout;
    public EditText renachField;

    public TextInputLayout espelhoLayout;
    public EditText espelhoField;

    public ImageView cpfHelpIcon;
    public ImageView rgHelpIcon;
    public ImageView dataNascHelpIcon;
    public ImageView numCnhHelpIcon;

    public Button submitButton;

    /**
     * Logged-in user read in onCreate. It stays null when no row has logado = 1, and when several
     * rows match, the last one read is kept. Its credentials and token are reused for
     * re-authentication and updated on logout.
     */
    public User user;

    /**
     * Both are replaced on each showInfoDialog call, so they refer to the latest info dialog.
     */
    public AlertDialog.Builder infoDialogBuilder;
    public AlertDialog infoDialog;

    public SharedPreferences prefs;

    /**
     * Método para inicializar a tela de autenticidade de CNH
     * @param savedInstanceState pacote do estado da instância salva
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autenticidade_cnh);

        Toolbar toolbar = findViewById(2131231461);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The database is opened here only to read the logged-in user, and it is closed right
        // after the read.
        DatabaseHelper databaseHelper = new DatabaseHelper(AutenticidadeCNHActivity.this);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        Cursor cursor = db.query("USUARIO",
                UserRepository.COLUMNS,
                "logado = 1",
                null,
                null,
                null,
                null);
        User loggedUser = null;
        // Each row overwrites loggedUser, so the last matching row wins.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                loggedUser = UserRepository.fromCursor(cursor);
            }
        }

        cursor.close();
        user = loggedUser;
        if (db.isOpen()) {
            db.close();
        }

        cpfLayout = findViewById(2131231049);
        cpfField = findViewById(2131230988);

        rgLayout = findViewById(2131231051);
        rgField = findViewById(2131230990);

        dataNascLayout = findViewById(2131231050);
        dataNascField = findViewById(2131230989);

        numCnhLayout = findViewById(2131231053);
        numCnhField = findViewById(2131230992);

        renachLayout = findViewById(2131231054);
        renachField = findViewById(2131230993);

        espelhoLayout = findViewById(2131231052);
        espelhoField = findViewById(2131230991);

        cpfHelpIcon = findViewById(2131231068);
        rgHelpIcon = findViewById(2131231071);
        dataNascHelpIcon = findViewById(2131231072);
        numCnhHelpIcon = findViewById(2131231069);

        submitButton = findViewById(2131230837);

        // The watcher is attached to the CPF field itself, so it runs on every edit of that field.
        MaskWatcher maskWatcher = new MaskWatcher(cpfField,0);
        cpfField.addTextChangedListener(maskWatcher);

        // All clicks go through AutenticidadeClickListener, chosen by code: 0 to 3 for the CPF,
        // RG, birth-date and CNH-number help icons, 4 for submit, 5 for the birth-date field, and
        // 6 for the info dialog's close button.
        dataNascField.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 5));

        cpfHelpIcon.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 0));

        rgHelpIcon.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 1));

        dataNascHelpIcon.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 2));

        numCnhHelpIcon.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 3));

        submitButton.setOnClickListener(new AutenticidadeClickListener(AutenticidadeCNHActivity.this
                , 4));
    }

    /**
     * Método para implementar a ação de voltar à tela anterior
     * @param item item selecionado
     * @return true com a ação, false sem ação
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Método de implementação para exibir a mensagem informativa de cada campo da tela de input de autenticidade de CNH
     * @param activity activity atual
     * @param layoutResId ID do layout onde a mensagem será apresentada
     */
    public static void showInfoDialog(AutenticidadeCNHActivity activity, int layoutResId){

        // The method is static and takes the activity explicitly; it stores the new builder and
        // dialog on that activity. Only the inflated layout varies per call, while the label text
        // always comes from the same string resource.
        activity.infoDialogBuilder = new AlertDialog.Builder(activity);

        // The layout is inflated without a parent because the dialog becomes its container.
        View view = activity.getLayoutInflater().inflate(layoutResId, null);

        TextView label = view.findViewById(2131231510);

        // From API 24 (N) the HtmlUtils helper is used; older releases use the single-argument
        // Html.fromHtml, the form available to them.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            label.setText(HtmlUtils.fromHtml(activity.getString(2131689915)));
        }else{
            label.setText(Html.fromHtml(activity.getString(2131689915)));
        }

        View close = view.findViewById(2131231067);
        activity.infoDialogBuilder.setView(view);

        activity.infoDialog = activity.infoDialogBuilder.create();

        activity.infoDialog.show();

        // The close listener is attached after show(), which works because it only matters once
        // the user taps.
        close.setOnClickListener(new AutenticidadeClickListener(activity
                , 6));
    }

    /**
     * Método implementado da interface de callback para formatar a data.
     * @param year ano
     * @param month mês
     * @param day dia
     */
    @Override
    public final void format(int year, int month, int day) {
        // Called back by the date picker; DateFormatter turns the three parts into the text shown
        // in the birth-date field.
        String date = DateFormatter.format(year, month, day);
        dataNascField.setText(date);
    }

    /**
     * Método implementado da interface de callback para enviar a requisição de autenticidade de CNH.
     * @param autent objeto de retorno de autenticidade
     */
    @Override
    public final void onAutenticidadeResult(RetornoAutenticidadeCnh autent) {

        // A null reply is ignored and no message is shown.
        if(autent != null){
            // On HTTP 401 (unauthorized), a login is sent with the user's unmasked CPF/CNPJ, the
            // saved password and empty social e-mails, and its reply comes back to onTaskComplete.
            if (autent.getStatusCode() == 401) {
                AutenticarTask task = new AutenticarTask(AutenticidadeCNHActivity.this, this);
                Autenticar autenticar = new Autenticar();
                autenticar.setUid(DialogUtils.removeMask(user.getCpfCnpj()));
                autenticar.setSenha(user.getSenha());
                autenticar.setEmailFacebook("");
                autenticar.setEmailGmail("");
                task.execute(autenticar);
            } else {
                switch (autent.getStatusCode()){

                    // The whole reply is passed as a Serializable extra under "PARAM_AUTENT", the
                    // key ResultadoAutenticidadeCNHActivity reads.
                    case 200:{
                        Intent intent = new Intent(AutenticidadeCNHActivity.this, ResultadoAutenticidadeCNHActivity.class);
                        intent.putExtra("PARAM_AUTENT", autent);
                        startActivity(intent);
                        CpfFormatter.finishAll(AutenticidadeCNHActivity.this);
                        break;
                    }

                    // Codes 400, 409 and 99 each show the server's message; any other code leaves
                    // the screen unchanged.
                    case 400:{
                        DialogUtils.showMessage(this, autent.getMensagem());
                        break;
                    }

                    case 409:{
                        DialogUtils.showMessage(this, autent.getMensagem());
                        break;
                    }

                    case 99:{
                        DialogUtils.showMessage(this, autent.getMensagem());
                        break;
                    }
                }

            }
        }
    }

    /**
     * Método implementado da interface de callback para autenticação.
     * @param autent objeto de retorno de autenticação
     */
    @Override
    public final void onTaskComplete(AutenticarRetorno autent) {

        if(autent != null){
            // Handles the reply to the re-authentication started on a 401.
            switch (autent.getCodigo()){

                case 200:{
                    // The new token is taken from the reply's getSenha value and saved with the
                    // user, and the form is then sent again with the fields as they currently
                    // stand.
                    user.setToken(autent.getSenha());

                    UserRepository repository = new UserRepository((Context) this, 3);
                    repository.save(user);
                    repository.close();

                    sendAutenticidadeRequest();
                    break;
                }

                case 409:{

                    // On 409 the message is shown with dialogListener attached to the dialog's
                    // action.
                    DialogUtils.showMessageWithAction(autent.getMensagem(), this, dialogListener);
                    break;
                }

                case 99:{

                    DialogUtils.showMessage(this, autent.getMensagem());
                    break;
                }
            }
        }
    }

    /**
     * Método auxiliar para enviar a requisição de autenticidade de CNH
     */
    public final void sendAutenticidadeRequest(){
        // Reads all six fields as currently typed, with no checks made here; the imei is sent as
        // "0", and the reply arrives in onAutenticidadeResult.
        AutenticidadeTask task = new AutenticidadeTask(AutenticidadeCNHActivity.this, this);

        AutenticidadeCnh autenticidadeCnh = new AutenticidadeCnh();
        autenticidadeCnh.setCpf(cpfField.getText().toString());
        autenticidadeCnh.setRg(rgField.getText().toString());
        autenticidadeCnh.setDataNasc(dataNascField.getText().toString());
        autenticidadeCnh.setNumCnh(numCnhField.getText().toString());
        autenticidadeCnh.setRenach(renachField.getText().toString());
        autenticidadeCnh.setEspelhoCnh(espelhoField.getText().toString());
        autenticidadeCnh.setImei("0");

        task.execute("", autenticidadeCnh);
    }
    
    /**
     * Created during construction, before onCreate runs, with this activity as its target.
     */
    public final ConfirmClickListener dialogListener = new ConfirmClickListener(13, this);

    /**
     * Método implementado da interface de callback para logout
     *
     * @param device objeto de dispositivo
     */
    @Override
    public final void onLogoutResult(LoginDevice device) {
        // Success needs a non-null reply with codErro 0. Both branches mark the user as logged out
        // locally; they differ only in logadoBackend, 0 here and 1 on failure, which records
        // whether the server logout went through.
        if(device != null && device.getCodErro() == 0){
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");

            user.setLogado(0);
            user.setLogadoBackend(0);

            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            String[] whereArgs = new String[1];
            ContentValues values = new ContentValues();
            // putUserValues fills values, and its return value is bound to "cpf = ?", so only that
            // user's row is updated.
            whereArgs[0] = DatabaseHelper.putUserValues(user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", whereArgs);

            if (db.isOpen()) {
                db.close();
            }

            Intent intent = new Intent(AutenticidadeCNHActivity.this, LoginPortalActivity.class);
            // NEW_TASK with CLEAR_TASK discards the current back stack, so Back cannot return to
            // this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            AutenticidadeCNHActivity.this.finish();
        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");

            user.setLogado(0);
            user.setLogadoBackend(1);

            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            String[] whereArgs = new String[1];
            ContentValues values = new ContentValues();
            whereArgs[0] = DatabaseHelper.putUserValues(user, values, "logado");
            db.update("USUARIO", values, "cpf = ?", whereArgs);

            if (db.isOpen()) {
                db.close();
            }

            Intent intent = new Intent(AutenticidadeCNHActivity.this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
            AutenticidadeCNHActivity.this.finish();
        }
    }
}
