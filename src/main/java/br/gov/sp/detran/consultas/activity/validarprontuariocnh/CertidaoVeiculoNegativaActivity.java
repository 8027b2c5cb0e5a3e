/*
 * Shows a vehicle-ownership certificate (RetornoCertidaoVeiculo) that the calling screen passes as
 * a serializable extra. onCreate fills the number and date labels and composes the body from a
 * formatted resource string plus the verification code. It hides the tv_info label and sets the
 * hash label from buildVerificationText, which reads retornoVeiculo and so must follow its
 * assignment. The activity stores itself in the static LinkHandler.context for taps in that label
 * and clears it in onDestroy.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A1.CpfFormatter;

import html.HtmlUtils;

import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoVeiculo;

import base.BaseActivity;

import java.text.ParseException;

public class CertidaoVeiculoNegativaActivity extends BaseActivity {

    public AppCompatTextView numeroCertidaoLabel;
    public AppCompatTextView dataSolicitacaoLabel;
    public AppCompatTextView textoLabel;
    public AppCompatTextView hiddenLabel;
    public AppCompatTextView certidaoNoteLabel;
    public AppCompatTextView hashLabel;

    public RetornoCertidaoVeiculo retornoVeiculo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_certidao_veiculo_negativa);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        numeroCertidaoLabel = findViewById(R.id.tv_id);
        dataSolicitacaoLabel = findViewById(R.id.tv_data_solicitacao);
        textoLabel = findViewById(R.id.tv_texto);
        hiddenLabel = findViewById(R.id.tv_info);
        certidaoNoteLabel = findViewById(R.id.tv_certidao_note);
        hashLabel = findViewById(R.id.tv_id_text);

        if(getIntent().getExtras() != null) {
            // Uses the same generic extra key as the points screen; the cast assumes the extra is
            // a RetornoCertidaoVeiculo.
            if(getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA") != null) {

                retornoVeiculo = (RetornoCertidaoVeiculo)
                        getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA");

                numeroCertidaoLabel.setText(retornoVeiculo.getNumeroCertidao() != null ? retornoVeiculo.getNumeroCertidao() : "");
                // Keeps characters 0 to 9 of the request timestamp, so a non-null value needs at
                // least ten characters.
                dataSolicitacaoLabel.setText(retornoVeiculo.getDataSolicitacao() != null ? retornoVeiculo.getDataSolicitacao().substring(0, 10) : "");

                StringBuilder texto = new StringBuilder();
                // The body is composed only when the name, CPF/CNPJ and request date are all
                // non-null; otherwise textoLabel is left as laid out.
                if(retornoVeiculo.getNome() != null && retornoVeiculo.getCpfCnpj() != null &&
                        retornoVeiculo.getDataSolicitacao() != null) {

                    // The resource string receives two format arguments in this order: the
                    // CPF/CNPJ and then the request date, each run through CpfFormatter.
                    texto.append(String.format(getResources().getString(R.string.certidao_veiculo_negativa_text),
                            CpfFormatter.format(retornoVeiculo.getCpfCnpj()),
                            CpfFormatter.formatDate(retornoVeiculo.getDataSolicitacao())));

                    // The verification code follows the prompt directly, so the body itself
                    // carries the code whenever it is composed.
                    texto.append("\n\nConfirme a autenticidade desta certidão no portal www.detran.sp.gov.br, em \"Serviços Online\" e informe o código verificador:")
                            .append(retornoVeiculo.getHash());

                    textoLabel.setText(texto);
                }

                // The tv_info label is hidden whatever the returned data.
                hiddenLabel.setVisibility(View.GONE);

                // Takes positions 0 to 9 as the date and 11 to 15 as the time, so a non-null
                // request date needs at least 16 characters.
                certidaoNoteLabel.setText(retornoVeiculo.getDataSolicitacao() != null ? "*Certidão emitida em " + retornoVeiculo.getDataSolicitacao().substring(0, 10) +
                        ", às " + retornoVeiculo.getDataSolicitacao().substring(11, 16) +
                        ", representando a situação de propriedade de veículo na base nacional nesta data." : "");

                // A null hash leaves the label empty; otherwise the HTML is parsed through
                // HtmlUtils from API 24 and through Html.fromHtml with an HtmlTagHandler below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hashLabel.setText(retornoVeiculo.getHash() != null ? HtmlUtils.fromHtml(buildVerificationText()) : "");
                } else {
                    hashLabel.setText(retornoVeiculo.getHash() != null ?
                            Html.fromHtml(buildVerificationText(), null, new HtmlTagHandler()) :
                            "");
                }

                // Must be set before the movement method handles link taps in the hash label.
                LinkHandler.context = this;
                hashLabel.setMovementMethod(LinkHandler.movementMethod);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while the static reference still points at this instance.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the out-of-validity case produces text here. While the request date is within
     * certidao_validity_days the result is empty and the hash label shows nothing, so the code
     * then appears only in the body. Past that period the result is a heading plus app and portal
     * prompts, each followed by the hash. A ParseException also yields an empty string, since
     * nothing is appended before the check.
     */
    public final String buildVerificationText() {

        StringBuilder verification = new StringBuilder();
        try {
            String validityDays = getResources().getString(R.string.certidao_validity_days);
            if (!CpfFormatter.isWithinValidity(validityDays, retornoVeiculo.getDataSolicitacao())) {

                verification.append("Como confirmar a autenticidade desta certidão?")
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_app))
                        .append(retornoVeiculo.getHash())
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_portal))
                        .append(retornoVeiculo.getHash());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return verification.toString();
    }
}
