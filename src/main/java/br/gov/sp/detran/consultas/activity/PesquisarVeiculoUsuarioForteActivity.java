/*
 * Runs a vehicle lookup for a logged-in user and sends each server answer on to the next request
 * or to a result screen. A search result arriving in onPesquisaResult leads to one of three
 * things: a fresh authentication with the stored user's CPF/CNPJ and password, a laudo de vistoria
 * fetch by the vehicle's plate, or a message. A successful authentication saves the new token and
 * runs the restriction query, whose answer opens VeiculoProprioRestricaoResultado. A laudo answer
 * opens the same screen through openResultScreen. The user, vehicle and search fields are shared
 * state that these callbacks read one after another, so their order matters.
 */
package br.gov.sp.detran.consultas.activity;

import listener.ButtonClickListener;

import common.ActionListener;
import database.DatabaseHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity;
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
import br.gov.sp.detran.servicos.task.RestricaoListener;
import br.gov.sp.detran.servicos.task.VeiculoRestricaoTask;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarListener;
import br.gov.sp.detran.servicos.task.cadastroportal.AutenticarTask;
import br.gov.sp.detran.servicos.task.laudovistoria.BuscarLaudoVistoriaTask;
import br.gov.sp.detran.servicos.task.laudovistoria.LaudoVistoriaListener;

import base.BaseActivity;

import widget.FocusChangeListener;

import repository.UserRepository;

import util.DialogUtils;

public class PesquisarVeiculoUsuarioForteActivity extends BaseActivity implements PesquisaListener,
        RestricaoListener, LogoutListener, AutenticarListener, LaudoVistoriaListener {
    /**
     * Logged-in user, taken from the intent extra or from saved state. Its CPF/CNPJ, password and
     * token feed authentication, and it is passed on to every result screen.
     */
    public User user;
    /**
     * The callbacks read the plate and renavam from this field for the laudo fetch and the
     * restriction query, so it must be non-null before a search result arrives.
     */
    public Veiculo vehicle;
    public Pesquisa searchResult;
    public EditText plateField;
    public EditText renavamField;
    public EditText documentField;
    public Button searchButton;
    /**
     * Holds the same object as searchResult after each onPesquisaResult. openResultScreen takes
     * the restriction data from it.
     */
    public Pesquisa lastSearch;
    /**
     * Created once with 22 and this activity. It is the action of the dialog shown for a 409
     * authentication answer.
     */
    public final ActionListener retryListener = new ActionListener(22, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_vehicle_strong);

        Toolbar toolbar = findViewById(R.id.main_tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The intent extra supplies the user on first launch. When a saved state is present it
        // replaces that value, so a recreated activity keeps the same user.
        user = (User) getIntent().getSerializableExtra(getString(R.string.paramUsuarioParcelable));
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.paramUsuarioParcelable));
        }

        plateField = findViewById(R.id.txtPlaca);
        plateField.requestFocus();
        renavamField = findViewById(R.id.txtRenavam);
        documentField = findViewById(R.id.txtCpf);
        searchButton = findViewById(R.id.btnPesquisar);

        plateField.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        // The handler is built with 14 and this activity. No search task is started in this class;
        // results reach it through onPesquisaResult.
        searchButton.setOnClickListener(new ButtonClickListener(14, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the user under the same string resource key that onCreate and
        // onRestoreInstanceState read back.
        outState.putSerializable(getString(R.string.paramUsuarioParcelable), user);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistableBundle) {
        // This two-argument overload is the persistable variant. onCreate already restores the
        // user from the plain bundle.
        super.onRestoreInstanceState(savedInstanceState, persistableBundle);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.paramUsuarioParcelable));
        }
    }

    @Override
    public final void onPesquisaResult(Pesquisa searchResponse) {
        // Both fields keep the response, even when it is null, and a later openResultScreen reads
        // this search.
        searchResult = searchResponse;
        lastSearch = searchResponse;

        if (searchResponse != null) {
            // Codes 5, 6 and 7 all lead to re-authentication with the stored credentials. The
            // answer comes back in onTaskComplete, which then runs the restriction query.
            if (searchResponse.getCodigo() == 5 || searchResponse.getCodigo() == 6
                    || searchResponse.getCodigo() == 7) {
                AutenticarTask task = new AutenticarTask(this, this);

                Autenticar auth = new Autenticar();
                // The mask is stripped from the CPF/CNPJ before it is sent as uid. Empty strings
                // are sent for both social-login emails.
                auth.setUid(DialogUtils.removeMask(user.getCpfCnpj()));
                auth.setSenha(user.getSenha());
                auth.setEmailFacebook("");
                auth.setEmailGmail("");
                task.execute(auth);
            } else {
                // Codes 0 and 317 fetch the laudo by plate, with the answer arriving in
                // onLaudoVistoriaResult. Any other code, for example 4, shows the server's
                // message.
                if (searchResponse.getCodigo() == 0 || searchResponse.getCodigo() == 317) {
                    // Busca o laudo de vistoria quando o código é 0 ou 317
                    BuscarLaudoVistoriaTask task = new BuscarLaudoVistoriaTask(this, this);
                    task.execute(vehicle.getPlaca());
                } else if (searchResponse.getCodigo() != 0) {
                    DialogUtils.showMessage(this, searchResponse.getMensagem());
                }
            }
        } else {
            // A null response is reported as a server error.
            DialogUtils.showMessage(this, getString(R.string.error_server));
        }
    }

    @Override
    public final void onRestricaoResult(RestricaoVeiculo responseRestrition) {
        // Code 0 opens the result screen with the restriction, user, search and vehicle. A
        // non-zero code shows its message only when the message is not empty; otherwise nothing
        // happens. A null answer is reported as a connection problem.
        if (responseRestrition != null) {

            if (responseRestrition.getCodigo() == 0) {
                Intent restrictionResult = new Intent(this, VeiculoProprioRestricaoResultado.class);
                restrictionResult.putExtra(getString(R.string.paramRestricaoVeiculoParcelablePesquisa), responseRestrition);
                restrictionResult.putExtra(getString(2131689876), user);
                restrictionResult.putExtra(getString(R.string.paramPesquisaParcelable), searchResult);
                restrictionResult.putExtra(getString(R.string.paramVeiculoParcelable), vehicle);
                this.startActivity(restrictionResult);
            } else if (responseRestrition.getCodigo() != 0
                    && responseRestrition.getMensagem().isEmpty() == false) {
                DialogUtils.showMessage(this, responseRestrition.getMensagem());
            }
        } else {
            DialogUtils.showMessage(this, "Problemas de conex\u00e3o com o servidor, tente novamente.");
        }
    }

    @Override
    public final void onTaskComplete(AutenticarRetorno retornoLogin) {
        if (retornoLogin != null) {

            // Only 200, 99 and 409 are handled. Any other code, and a null answer, leave the
            // screen without feedback.
            switch (retornoLogin.getCodigo()) {
                case 200:

                    // On 200 the returned senha value becomes the user's token and is saved before
                    // the restriction query, which receives this updated user.
                    user.setToken(retornoLogin.getSenha());
                    UserRepository repository = new UserRepository(this, 3);
                    repository.save(user);
                    repository.close();
                    Pesquisa pesquisa = new Pesquisa();
                    // Long.valueOf throws NumberFormatException if the vehicle's renavam string is
                    // not numeric.
                    pesquisa.setRenavam(Long.valueOf(vehicle.getRenavam()));
                    pesquisa.setPlaca(vehicle.getPlaca());

                    VeiculoRestricaoTask task = new VeiculoRestricaoTask(this, this);
                    task.execute(pesquisa, user);
                    break;
                case 99:
                    DialogUtils.showMessage(this, retornoLogin.getMensagem());
                    break;
                case 409:
                    // On 409 the message is shown with retryListener attached as its action.
                    DialogUtils.showMessageWithAction(retornoLogin.getMensagem(), this, retryListener);
                    break;
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Caso clique no atalho da action bar, fecha a tela.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onLogoutResult(LoginDevice responseLogin) {
        // Both branches mark the user logged out locally and return to the login screen. They
        // differ only in logadoBackend: it is 0 after a server logout with codErro 0, and 1
        // otherwise, for example on a null response.
        if (responseLogin != null && responseLogin.getCodErro() == 0) {
            Log.d("LOGOUT_DEVICE", "LOGOUT EXECUTADO COM SUCESSO");
            user.setLogado(0);
            user.setLogadoBackend(0);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            // putUserValues fills values and returns the string that is matched against cpf in the
            // USUARIO update.
            String[] args = new String[]{DatabaseHelper.putUserValues(user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", args);
            if (db.isOpen()) {
                db.close();
            }
            Intent it = new Intent(this, LoginPortalActivity.class);
            // NEW_TASK combined with CLEAR_TASK clears the existing task, so Back cannot return to
            // this screen after logout.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("POSITION", 0);
            startActivity(it);
            finish();

        } else {
            Log.d("LOGOUT_DEVICE", "ERRO AO EFETUAR LOGOUT");
            // Seta usuário como não logado.
            user.setLogado(0);
            user.setLogadoBackend(1);
            SQLiteDatabase db = DatabaseHelper.openDatabase(getApplicationContext());
            ContentValues values = new ContentValues();
            String[] args = new String[]{DatabaseHelper.putUserValues(user, values, "logado")};
            db.update("USUARIO", values, "cpf = ?", args);
            if (db.isOpen()) {
                db.close();
            }
            Intent it = new Intent(this, LoginPortalActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("POSITION", 0);
            startActivity(it);
            finish();
        }
    }

    @Override
    public final void onLaudoVistoriaResult(RetornoLaudoVistoria retornoLaudoVistoria) {
        if (retornoLaudoVistoria != null) {

            // Trata os casos que seguem abaixo.
            switch (retornoLaudoVistoria.getStatusCode()) {
                // Statuses 200, 404 and 409 all open the result screen; any other status opens
                // nothing.
                case 200:
                    openResultScreen(retornoLaudoVistoria);
                    break;
                case 404:
                    openResultScreen(retornoLaudoVistoria);
                    break;
                case 409:
                    openResultScreen(retornoLaudoVistoria);
                    break;
            }

            // Regardless of the status, codes 99 and 101 with a non-empty message also show that
            // message. For example, status 404 with code 99 both opens the screen and shows the
            // dialog.
            if (retornoLaudoVistoria.getCodigo() != 0 && !retornoLaudoVistoria.getMensagem().isEmpty()) {

                if (retornoLaudoVistoria.getCodigo() == 99
                        || retornoLaudoVistoria.getCodigo() == 101) {
                    DialogUtils.showMessage(this, retornoLaudoVistoria.getMensagem());
                }
            }
        }
    }

    /**
     * Unlike onRestricaoResult, this takes the restriction data from lastSearch, so
     * onPesquisaResult must have stored a non-null search first. The laudo extra is added only
     * when a laudo is given.
     */
    public final void openResultScreen(RetornoLaudoVistoria retornoLaudoVistoria) {
        Intent restrictionResult = new Intent(this, VeiculoProprioRestricaoResultado.class);
        restrictionResult.putExtra(getString(R.string.paramRestricaoVeiculoParcelablePesquisa), lastSearch.getRestricaoVeiculo());
        restrictionResult.putExtra(getString(2131689876), user);
        restrictionResult.putExtra(getString(R.string.paramPesquisaParcelable), searchResult);
        restrictionResult.putExtra(getString(R.string.paramVeiculoParcelable), vehicle);
        if (retornoLaudoVistoria != null) {
            restrictionResult.putExtra("PARAM_RETORNO_LAUDO_VISTORIA", retornoLaudoVistoria);
        }
        this.startActivity(restrictionResult);
    }
}
