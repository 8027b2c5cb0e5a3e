/*
 * Shows the screen for cancelling a second-copy (segunda via) CNH request and reacts to the
 * server's reply. onCreate reads a User and a Pesquisa from the launching intent, shows the
 * formatted CPF, and shows the Pesquisa message in red. The cancel button opens a confirmation
 * dialog wired to cancelarListener. onResposta then shows the API message, offering okListener
 * only on HTTP 200. user and pesquisa are saved to and restored from the instance-state bundle
 * under the same string-resource keys used for the intent extras.
 */
package br.gov.sp.detran.consultas.activity;

import util.DialogUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import A1.CpfFormatter;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.task.segundaviacnh.CancelamentoListener;

import base.BaseActivity;

import api.ApiResponse;

import java.net.HttpURLConnection;

import x0.DialogClickListener2;

public class Cancelamento2ViaActivity extends BaseActivity implements View.OnClickListener, CancelamentoListener {

    public AppCompatTextView cpfView;
    public AppCompatTextView mensagemView;

    public User user;
    public Pesquisa pesquisa;

    /**
     * Both listeners are instances of one class, told apart only by the int given with this
     * activity; the first serves the confirmation dialog and the second the success message.
     */
    public final DialogClickListener2 cancelarListener = new DialogClickListener2(this, 0);
    public final DialogClickListener2 okListener = new DialogClickListener2(this, 1);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelar_segunda_via:
                // The same listener object is passed for both dialog buttons, so any difference
                // between confirming and dismissing has to be decided inside it.
                DialogUtils.showConfirmation("Deseja excluir a solicitação da segunda via da CNH?", this,
                        cancelarListener, cancelarListener);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_segunda_via_cancelar);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        cpfView = findViewById(R.id.cpf);
        mensagemView = findViewById(R.id.mensagem_segunda_via);

        AppCompatButton cancelarButton = findViewById(R.id.cancelar_segunda_via);
        cancelarButton.setOnClickListener(this);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras must be present; if either is missing, user and pesquisa stay null and
            // the views keep their layout text.
            if (bundle.getSerializable(getString(R.string.parametro_modelo)) != null
                    && bundle.getSerializable(getString(R.string.parametro_pesquisa)) != null) {
                user = (User) bundle.getSerializable(getString(R.string.parametro_modelo));
                pesquisa = (Pesquisa) bundle.getSerializable(getString(R.string.parametro_pesquisa));

                // An empty or null CPF/CNPJ leaves the CPF view unchanged instead of formatting an
                // empty value.
                if (user.getCpfCnpj() != null && !user.getCpfCnpj().isEmpty()) {
                    cpfView.setText(CpfFormatter.format(user.getCpfCnpj()));
                }

                if (pesquisa.getMensagem() != null && !pesquisa.getMensagem().isEmpty()) {
                    mensagemView.setText(pesquisa.getMensagem());
                    // The color comes from a string resource parsed at runtime; Color.parseColor
                    // throws IllegalArgumentException if that string is not a valid color.
                    mensagemView.setTextColor(Color.parseColor(getString(R.string.cor_vermelho)));
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // Reads back the same keys that onSaveInstanceState writes, so the two methods must keep
        // their key names in step.
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(getString(R.string.parametro_modelo));
            pesquisa = (Pesquisa) savedInstanceState.getSerializable(getString(R.string.parametro_pesquisa));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the intent-extra keys, so onCreate and the restore path look up the
        // objects by the same names.
        outState.putSerializable(getString(R.string.parametro_modelo), user);
        outState.putSerializable(getString(R.string.parametro_pesquisa), pesquisa);
    }

    @Override
    public final void onResposta(ApiResponse apiResponse) {
        // A null response is ignored, and any code other than 200, 409 or 99 produces no dialog at
        // all.
        if (apiResponse != null) {
            switch (apiResponse.getCodigo()) {
                case HttpURLConnection.HTTP_OK:
                    // Only the success case attaches okListener; the 409 and 99 cases show a plain
                    // message with no follow-up action.
                    DialogUtils.showMessageWithAction(apiResponse.getMensagem(), this, okListener);
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    DialogUtils.showMessage(this, apiResponse.getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(this, apiResponse.getMensagem());
                    break;
            }
        }
    }
}
