/*
 * Shows the details of one second-copy request passed in from the lookup screen: response text,
 * name, CPF, request and issue dates, the latest tracking number, and an optional cancel button.
 * Tapping the tracking number runs CorreiosAcompanhamentoTask. A code 200 from that task opens the
 * tracking-events screen through onCorreiosResponse. The cancel button first asks for
 * confirmation, and onCancelResponse handles the cancellation result. LinkHandler holds a static
 * reference to this activity for the info text's links, and onDestroy clears it.
 */
package br.gov.sp.detran.consultas.activity;

import html.HtmlUtils;

import Z0.LinkHandler;

import util.DialogUtils;

import listener.DialogClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosCallback;
import br.gov.sp.detran.servicos.task.segundaviacnh.CorreiosAcompanhamentoTask;
import br.gov.sp.detran.servicos.task.segundaviacnh.CancelamentoListener;

import base.BaseActivity;

import api.ApiResponse;

public class AcompanhamentoSegundaVia2Activity extends BaseActivity implements View.OnClickListener, CorreiosCallback, CancelamentoListener {

    public TextView arText;
    public Button closeButton;
    public Button cancelCnhButton;
    public TextView responseText;
    public TextView nameText;
    public TextView cpfText;
    public TextView requestDateText;
    public TextView issueDateText;
    public TextView infoText;
    public Acompanhamento acompanhamento;
    public User user;
    /**
     * cancelConfirmListener is passed as both the confirm and the decline handler of the cancel
     * dialog. retryListener goes to the message shown after a successful cancel.
     */
    public final DialogClickListener cancelConfirmListener = new DialogClickListener(this, 0);
    public final DialogClickListener retryListener = new DialogClickListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acompanhamento_segunda_via_2);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.responseText = findViewById(R.id.acompanhamento_response);
        this.nameText = findViewById(R.id.acompanhamento_name);
        this.cpfText = findViewById(R.id.acompanhamento_cpf);
        this.requestDateText = findViewById(R.id.acompanhamento_request_date);
        this.issueDateText = findViewById(R.id.acompanhamento_issue_date);
        this.arText = findViewById(R.id.acompanhamento_ar);
        TextView arLabel = findViewById(R.id.acompanhamento_ar_label);
        this.closeButton = findViewById(R.id.acompanhamento_button_close);
        // Underlines the tracking number so it reads as tappable. Taps are handled in onClick.
        arText.setPaintFlags(arText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        this.infoText = findViewById(R.id.acompanhamento_info);
        this.cancelCnhButton = findViewById(R.id.acompanhamento_button_cancel);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Extras are copied only when present. acompanhamento is used below without a null
            // check, so this screen must be started with one.
            if (getIntent().getExtras().getSerializable(getString(R.string.param_acompanhamento)) != null) {
                acompanhamento = (Acompanhamento) b.getSerializable(getString(R.string.param_acompanhamento));
            }

            if (getIntent().getExtras().getSerializable(getString(R.string.param_user)) != null) {
                user = (User) getIntent().getExtras().getSerializable(getString(R.string.param_user));
            }
        }

        // The response block appears only for non-empty text. Otherwise its container is set to
        // GONE and takes no space.
        if (!(acompanhamento.getTextoResposta() == null)
                && !acompanhamento.getTextoResposta().equals("")) {
            findViewById(R.id.acompanhamento_response_container).setVisibility(View.VISIBLE);
            responseText.setText(acompanhamento.getTextoResposta());
        } else {
            findViewById(R.id.acompanhamento_response_container).setVisibility(View.GONE);
        }
        nameText.setText(acompanhamento.getNome());
        cpfText.setText(String.valueOf(acompanhamento.getCpf()));
        requestDateText.setText(acompanhamento.getDataSolicitacao());

        // When an issue date exists, the response text turns the whitish color. Without one, the
        // issue field shows a not-yet-issued note in partly transparent red, and the response text
        // turns yellow.
        if (!(acompanhamento.getDataEmissao() == null)
                && !acompanhamento.getDataEmissao().equals("")) {
            issueDateText.setText(acompanhamento.getDataEmissao());
            responseText.setTextColor(Color.parseColor(getString(R.string.whitish)));
        } else {
            issueDateText.setText("ainda n\u00e3o emitido");
            issueDateText.setTextColor(Color.parseColor(getString(R.string.redPartiallyTransparent)));
            responseText.setTextColor(Color.parseColor(getString(R.string.yellow)));
        }

        // Only the last entry of the tracking-number array is shown; with three entries, index 2
        // is used. A null or empty array hides the container and leaves arText empty, so a tap
        // then starts nothing.
        if (!(acompanhamento.getAr() == null)
                && !(acompanhamento.getAr().getNumeroAr() == null)
                && acompanhamento.getAr().getNumeroAr().length > 0) {
            findViewById(R.id.acompanhamento_ar_container).setVisibility(View.VISIBLE);
            arText.setText(acompanhamento.getAr().getNumeroAr()[acompanhamento.getAr().getNumeroAr().length - 1]);
            arText.setTextColor(Color.parseColor(getString(R.string.yellow)));
        } else {
            findViewById(R.id.acompanhamento_ar_container).setVisibility(View.GONE);
        }

        // On API 24 (N) and above, HtmlUtils.fromHtml is used. Older versions fall back to the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoText.setText(HtmlUtils.fromHtml(getString(R.string.segunda_via_acompanhamento_call)));
        } else {
            infoText.setText(Html.fromHtml(getString(R.string.segunda_via_acompanhamento_call)));
        }
        // os links do texto abrem a partir desta tela
        LinkHandler.context = this;
        infoText.setMovementMethod(LinkHandler.movementMethod);

        // getCancelarCnh returns a Boolean that may be null. Null counts as false and hides the
        // button.
        if (acompanhamento.getCancelarCnh() != null && acompanhamento.getCancelarCnh()) {
            cancelCnhButton.setVisibility(View.VISIBLE);
        } else {
            cancelCnhButton.setVisibility(View.GONE);
        }

        this.arText.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.cancelCnhButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points at this activity, so a newer screen
        // that has already set it keeps its value.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        if (savedInstanceState != null) {
            // Reads back the same two keys that onSaveInstanceState writes.
            this.acompanhamento = (Acompanhamento) savedInstanceState.getSerializable(getString(R.string.param_acompanhamento));
            this.user = (User) savedInstanceState.getSerializable(getString(R.string.param_user));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(getString(R.string.param_acompanhamento), this.acompanhamento);
        outState.putSerializable(getString(R.string.param_user), this.user);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.acompanhamento_button_close:

                finish();
                break;

            case R.id.acompanhamento_ar:
                // An empty tracking number means none was shown, so no task is started.
                if (!arText.getText().toString().equals(""))
                    new CorreiosAcompanhamentoTask(AcompanhamentoSegundaVia2Activity.this, this).execute(arText.getText().toString());
                break;

            case R.id.acompanhamento_button_cancel:
                DialogUtils.showConfirmation("Deseja excluir a solicita\u00e7\u00e3o da segunda via da CNH?", this, cancelConfirmListener, cancelConfirmListener);
                break;
        }
    }

    @Override
    public final void onCorreiosResponse(RetornoAcompanhamentoCorreios retorno) {
        if (retorno != null) {
            // Codes 404 and 99 both show the server message. Other codes and a null result do
            // nothing.
            switch (retorno.getCodigo()) {
                case 200:
                    Intent intent = new Intent(this, AcompanhamentoCorreiosActivity.class);
                    // The displayed tracking number and the full result travel under the extra
                    // keys that AcompanhamentoCorreiosActivity reads.
                    intent.putExtra("PARAM_ACOMPANHAMENTO_CORREIOS_AR", this.arText.getText().toString());
                    intent.putExtra("PARAM_RETORNO_ACOMPANHAMENTO_CORREIOS", retorno);
                    startActivity(intent);
                    break;
                case 404:
                    DialogUtils.showMessage(this, retorno.getMensagem());
                    break;
                case 99:
                    DialogUtils.showMessage(this, retorno.getMensagem());
                    break;
                default:
                    // NOP
                    break;
            }
        }
    }

    @Override
    public final void onCancelResponse(ApiResponse apiResponse) {
        if (apiResponse != null) {
            switch (apiResponse.getCodigo()) {
                case 200:
                    // After a successful cancel, the button is hidden so the request cannot be
                    // cancelled again from this screen. The server message is then shown with
                    // retryListener as its action.
                    this.cancelCnhButton.setVisibility(View.GONE);
                    DialogUtils.showMessageWithAction(apiResponse.getMensagem(), this, retryListener);
                    break;
                case 99:
                    DialogUtils.showMessage(this, apiResponse.getMensagem());
                    break;
                case 409:
                    DialogUtils.showMessage(this, apiResponse.getMensagem());
                    break;
            }
        }
    }
}
