/*
 * Collects the data for a second-copy driver's licence request from a logged-in portal user and
 * moves the flow on to the address screen. onCreate wires the form and reads the User from the
 * intent or saved state. When that user has a CPF/CNPJ, it starts a portal lookup; lookup answers
 * are handled in onPesquisarUsuarioPortal, which pre-fills and locks the phone, e-mail and licence
 * number. Request results are handled in onSearchResult: success forwards to
 * SegundaViaCnhEnderecoActivity, and codes 5, 6 and 7 start a re-authentication. The
 * authentication answer in onTaskComplete saves the refreshed token and re-sends
 * SegundaViaRequestTask with the search field. The user field is the shared state: it is saved
 * across recreation, used for authentication, and written to the local database on logout.
 */
package br.gov.sp.detran.consultas.activity;

import picker.DateSetListener;

import util.DateFormatter;
import util.CpfMaskWatcher;
import Z0.DialogHelper;
import util.DialogUtils;
import util.MaskWatcher;

import A0.ActionListener;
import database.DatabaseHelper;

import A1.CpfFormatter;

import html.HtmlUtils;

import repository.UserRepository;

import listeners.ClickListener;
import listeners.FieldChangeWatcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
import br.gov.sp.detran.consultas.application.ConsultasDetranApplication;
import br.gov.sp.detran.consultas.model.LoginDevice;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.task.LogoutListener;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;
import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AuthCompleteListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.SolicitationListener;
import br.gov.sp.detran.servicos.task.segundaviacnh.SegundaViaRequestTask;

import base.BaseActivity;

import com.google.android.material.textfield.TextInputLayout;

public class SegundaViaCNH1Activity extends BaseActivity implements DateSetListener, AuthCompleteListener, SolicitationListener, LogoutListener, AutenticarListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Form inputs. Text set on them by the portal lookup, the date picker or the checkbox also
     * fires the FieldChangeWatcher attached to each field at the end of onCreate.
     */
    public EditText cnhNumberField;
    public EditText dateField;
    public EditText issueDateField;
    public EditText documentField;
    public EditText numberField;
    public EditText phoneAreaCodeField;
    public EditText phoneNumberField;
    public EditText emailField;

    /**
     * Wrappers for each input, looked up in onCreate. Only numberLayout is changed in this class,
     * hidden or shown by the checkbox handler.
     */
    public TextInputLayout cnhNumberLayout;
    public TextInputLayout dateLayout;
    public TextInputLayout issueDateLayout;
    public TextInputLayout documentLayout;
    public TextInputLayout numberLayout;
    public TextInputLayout phoneAreaCodeLayout;
    public TextInputLayout phoneNumberLayout;
    public TextInputLayout emailLayout;

    public TextView headerText;
    public TextView firstLinkText;
    public TextView secondLinkText;

    public Button submitButton;

    public DialogHelper helper;

    /**
     * The logged-in user: read in onCreate and used by the lookup, the re-authentication, the
     * header text and the logout update. It is null until onCreate runs.
     */
    public User user;
    /**
     * Request data whose phone, area code and e-mail are copied into a successful result, and
     * which SegundaViaRequestTask receives again after re-authentication.
     */
    public Pesquisa search;

    /**
     * List index used for codes 400 and 409 in the lookup answer; 0 picks the first message.
     */
    public static final int DEFAULT_CODE = 0;

    // Listener: quando um campo com DatePicker é selecionado, é retornado uma Data para ser utilizada
    @Override
    public final void onDateSet(final int ano, final int mes, final int dia) {
        // Only dateField receives the formatted date; issueDateField is never written here.
        String date = DateFormatter.format(ano, mes, dia);
        dateField.setText(date);
    }

    // Listener: quando há resultado da busca de informações por Login Portal
    @Override
    public final void onPesquisarUsuarioPortal(final PesquisarUsuarioPortal content) {
        // A null lookup answer is ignored, and so is any code other than 200, 409, 400 and 99.
        if (content != null) {
            switch (content.getCodigo()) {
                case 200:
                    // The phone is pre-filled and locked only when both area code and number are
                    // non-null and non-empty. If either is missing, both fields stay editable and
                    // neither is filled.
                    if (content.getCodigoAreaCelular() != null && content.getTelefoneCelular() != null && !content.getTelefoneCelular().equals("") && !content.getCodigoAreaCelular().equals("")) {
                        phoneAreaCodeField.setText(content.getCodigoAreaCelular());
                        phoneNumberField.setText(content.getTelefoneCelular());
                        phoneAreaCodeField.setEnabled(false);
                        phoneNumberField.setEnabled(false);
                    }
                    else {
                        phoneAreaCodeField.setEnabled(true);
                        phoneNumberField.setEnabled(true);
                    }
                    // The e-mail follows the same rule: a non-empty value is shown read-only,
                    // otherwise the field stays editable for the user.
                    if (content.getEmail() != null && !content.getEmail().equals("")) {
                        emailField.setText(content.getEmail());
                        emailField.setEnabled(false);
                    }
                    else {
                        emailField.setEnabled(true);
                    }

                    // "00" counts as no licence number, just like null or empty, so for that value
                    // the field is left editable and unfilled.
                    if (content.getNumeroRegistroCnh() != null &&
                            !content.getNumeroRegistroCnh().equals("") &&
                            !content.getNumeroRegistroCnh().equals("00")) {
                        cnhNumberField.setText(content.getNumeroRegistroCnh());
                        cnhNumberField.setEnabled(false);
                    } else {
                        cnhNumberField.setEnabled(true);
                    }

                    break;
                case 409:
                    // Codes 409 and 400 read entry DEFAULT_CODE of getMsg(), so that list needs at
                    // least one message.
                    DialogUtils.showMessage(this, content.getMsg().get(DEFAULT_CODE).getMensagem());
                    break;
                case 400:
                    DialogUtils.showMessage(this, content.getMsg().get(DEFAULT_CODE).getMensagem());
                    break;
                case 99:
                    // Code 99 shows the message with retryAction attached. Codes 400 and 409 show
                    // the first message of the list, without it.
                    DialogUtils.showMessageWithAction(content.getMensagem(), this, retryAction);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created together with the activity object, so it already exists when any lookup or
     * authentication answer passes it to a dialog.
     */
    public final ActionListener retryAction = new ActionListener(25, this);

    // Listener: quando o acesso do usuário é efetuado, há um callback com o resultado da autenticação
    @Override
    public final void onTaskComplete(final AutenticarRetorno content) {
        // A null answer and codes other than 200, 409 and 99 leave the screen unchanged.
        if (content != null) {
            switch (content.getCodigo()) {
                case 200:
                    // The token is set on user before the repository update and before the task
                    // receives user, so both the stored row and the repeated request carry the
                    // refreshed value.
                    user.setToken(content.getSenha());
                    UserRepository repository = new UserRepository((Context) this, 3);
                    repository.update(user);
                    repository.close();

                    // Re-sends the second-copy request with the search held in the field,
                    // completing the retry started for codes 5, 6 and 7 in onSearchResult.
                    SegundaViaRequestTask task = new SegundaViaRequestTask(this, search);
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

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segundavia_cnh1);

        Toolbar toolbar = findViewById(R.id.share_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        headerText = findViewById(R.id.headertext);

        firstLinkText = findViewById(R.id.linkcdat);
        secondLinkText = findViewById(R.id.cansolicitar);

        cnhNumberLayout = findViewById(R.id.cnhnumberlayout);
        cnhNumberField = findViewById(R.id.cnhnumberfield);

        dateLayout = findViewById(R.id.datelayout);
        dateField = findViewById(R.id.datefield);

        issueDateLayout = findViewById(R.id.issuedatelayout);
        issueDateField = findViewById(R.id.issuedatefield);

        documentLayout = findViewById(R.id.documentlayout);
        documentField = findViewById(R.id.documentfield);

        numberLayout = findViewById(R.id.numberlayout);
        numberField = findViewById(R.id.numberfield);

        phoneAreaCodeLayout = findViewById(R.id.phoneareacodelayout);
        phoneAreaCodeField = findViewById(R.id.phoneareacodefield);

        phoneNumberLayout = findViewById(R.id.phonenumberlayout);
        phoneNumberField = findViewById(R.id.phonenumberfield);

        emailLayout = findViewById(R.id.emaillayout);
        emailField = findViewById(R.id.emailfield);

        // This activity's onCheckedChanged handles the checkbox.
        CheckBox notHasNumberCheckbox = findViewById(R.id.numbercheckbox);
        notHasNumberCheckbox.setOnCheckedChangeListener(this);

        submitButton = findViewById(R.id.submitbutton);

        // Links com eventos específicos
        firstLinkText.setOnClickListener(new ClickListener(this, 0));

        secondLinkText.setOnClickListener(new ClickListener(this, 1));

        // Carregando drawables que serão utilizados no layout
        Drawable link = getResources().getDrawable(R.drawable.ic_external_link);
        // Tratamento de TextView que possui texto e ícone de link externo
        Drawable frame = link;
        // The icon is drawn in the box from (5,5) to (48,48), a 43 by 43 pixel area.
        frame.setBounds(5, 5, 48, 48);
        ImageSpan span = new ImageSpan(frame, DynamicDrawableSpan.ALIGN_BOTTOM);
        SpannableString icon;
        // Gerar strings de forma diferente para androids diferentes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            icon = new SpannableString(HtmlUtils.fromHtml(getString(R.string.servicestitle)));
            SpannableString icon2 = new SpannableString(HtmlUtils.fromHtml(getString(R.string.canceltext)));
            // The span covers only the last character, so that character is shown as the icon. For
            // a 20-character text the range is 19 to 20. Each text must be non-empty, because an
            // empty one would give a start of -1.
            icon.setSpan(span, icon.length() - 1, icon.length(), 0);
            icon2.setSpan(span, icon2.length() - 1, icon2.length(), 0);
            firstLinkText.setText(icon);
            secondLinkText.setText(icon2);
        } else {
            icon = new SpannableString(Html.fromHtml(getString(R.string.servicestitle)));
            SpannableString icon2 = new SpannableString(Html.fromHtml(getString(R.string.canceltext)));
            icon.setSpan(span, icon.length() - 1, icon.length(), 0);
            icon2.setSpan(span, icon2.length() - 1, icon2.length(), 0);
            firstLinkText.setText(icon);
            secondLinkText.setText(icon2);
        }
        phoneNumberField.addTextChangedListener(new MaskWatcher(phoneNumberField, 2));

        this.helper = new DialogHelper();
        DialogHelper.trackScreen(this, "Solicitar 2 via", (ConsultasDetranApplication) getApplication());

        documentField.addTextChangedListener(new CpfMaskWatcher(documentField));

        // The saved bundle replaces the intent value only when it actually holds a user, so a
        // recreated screen keeps the user it had.
        user = (User) getIntent().getSerializableExtra(getString(R.string.useractivity));
        if (savedInstanceState != null && savedInstanceState.getSerializable(getString(R.string.useractivity)) != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.useractivity));
        }
        // Efetuar consulta de usuário do login portal
        if (user != null && user.getCpfCnpj() != null) {
            // The loading indicator appears before the lookup starts. The lookup runs only for a
            // user with a CPF/CNPJ, which is the same test that chooses between the header and the
            // login redirect below.
            DialogHelper.showLoading(this);
            new CadastroPortalTask(this, 10).execute(user.getCpfCnpj());
        }

        submitButton.setOnClickListener(new ClickListener(this, 2));

        // Eventos para campos do tipo Data
        issueDateField.setOnClickListener(new ClickListener(this, 3));

        dateField.setOnClickListener(new ClickListener(this, 4));

        // Utilizando instância de usuário para identificar se está logado
        if (user != null && user.getCpfCnpj() != null) {
            headerText.setText(getString(R.string.cpftitle) + CpfFormatter.format(user.getCpfCnpj()));
        } else {
            // Without a user or CPF/CNPJ, the login screen opens as a new task that clears this
            // one; the rest of onCreate still runs after startActivity.
            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Watchers de alteração dos campos
        cnhNumberField.addTextChangedListener(new FieldChangeWatcher(this, 6));
        dateField.addTextChangedListener(new FieldChangeWatcher(this, 7));
        issueDateField.addTextChangedListener(new FieldChangeWatcher(this, 0));
        documentField.addTextChangedListener(new FieldChangeWatcher(this, 1));
        numberField.addTextChangedListener(new FieldChangeWatcher(this, 2));
        phoneAreaCodeField.addTextChangedListener(new FieldChangeWatcher(this, 3));
        phoneNumberField.addTextChangedListener(new FieldChangeWatcher(this, 4));
        emailField.addTextChangedListener(new FieldChangeWatcher(this, 5));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads, so the user survives recreation.
        outState.putSerializable(getString(R.string.useractivity), user);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        // Only savedInstanceState is read; persistentState is handed to super and not used
        // otherwise.
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.useractivity));
        }
    }

    // Listener: quando há um resultado da tarefa efetuada
    public final void onSearchResult(final Pesquisa result) {
        // On code 0, the contact data typed on this screen is carried forward: phone, area code
        // and e-mail from search overwrite those in result before it goes to the address screen.
        // This screen then finishes, so Back skips it.
        if (result != null && result.getCodigo() == 0) {
            // Copiar celular, DDD e e-mail da pesquisa enviada
            result.setNumeroCelular(search.getNumeroCelular());
            result.setDdd(search.getDdd());
            result.setEmail(search.getEmail());

            Intent segundavia = new Intent(this, SegundaViaCnhEnderecoActivity.class);
            segundavia.putExtra(getString(R.string.useractivity), user);
            segundavia.putExtra(getString(R.string.searchresult), result);
            startActivity(segundavia);
            finish();

        } else if (result != null && (result.getCodigo() == 5 || result.getCodigo() == 6 || result.getCodigo() == 7)) {
            // Codes 5, 6 and 7 log in again with the unmasked CPF/CNPJ and the stored password,
            // with this activity as the listener; onTaskComplete then repeats the request.
            AutenticarTask task = new AutenticarTask(this, this);
            Autenticar autenticar = new Autenticar();
            // Removendo máscara e utilizando CPF ou CNPJ como ID do usuário
            autenticar.setUid(DialogUtils.removeMask(user.getCpfCnpj()));
            autenticar.setSenha(user.getSenha());
            autenticar.setEmailFacebook("");
            autenticar.setEmailGmail("");
            task.execute(autenticar);
        } else if (result != null && result.getCodigo() != 0){

            if (result.getCancelarCnh()){
                Intent cancelarsegundavia = new Intent(this, Cancelamento2ViaActivity.class);
                cancelarsegundavia.putExtra(getString(R.string.useractivity), user);
                cancelarsegundavia.putExtra(getString(R.string.licenseactivity), result);
                startActivity(cancelarsegundavia);
                finish();
            }else{
                CpfFormatter.createDialog(this, result.getMensagem(), getString(R.string.errortitle), "OK").show();
            }
        } else{
            CpfFormatter.createDialog(this, getString(R.string.serverError), getString(R.string.timeouttitle), "OK").show();
        }
    }

    // Tratamento de evento de clique
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Botão de voltar do ActionBar fecha a tela
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Listener: resultado do logout do dispositivo
    @Override
    public final void onLogoutResult(final LoginDevice logoutResult) {
        // A null result counts as a failed logout. Both paths set logado to 0, update the database
        // and return to login; only logadoBackend differs, 0 after a confirmed logout and 1 when
        // the server did not confirm it.
        if (logoutResult != null && logoutResult.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);
            SQLiteDatabase repository = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues valores = new ContentValues();
            // putUserValues fills valores and returns the value compared with the cpf column, so
            // only that user's USUARIO row is updated.
            String[] args = new String[]{DatabaseHelper.putUserValues(user, valores, "logado")};
            repository.update("USUARIO", valores, "cpf = ?", args);
            if (repository.isOpen()) {
                repository.close();
            }

            Intent intent = new Intent(this, LoginPortalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The new task clears this screen, so Back cannot return to it after logout.
            intent.putExtra("POSITION", 3);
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
            intent.putExtra("POSITION", 3);
            startActivity(intent);
            finish();
        }
    }

    // Listener: mudança de estado do checkbox de número
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean b) {
        // Checking the box stores "0" as the number and hides its input; unchecking clears the
        // number and shows the input again. Both setText calls fire the field's
        // FieldChangeWatcher.
        if (b) {
            numberField.setText("0");
            numberLayout.setVisibility(View.GONE);
        } else {
            numberField.setText("");
            numberLayout.setVisibility(View.VISIBLE);
        }
    }
}
