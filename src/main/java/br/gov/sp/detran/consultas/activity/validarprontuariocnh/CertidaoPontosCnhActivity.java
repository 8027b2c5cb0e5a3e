/*
 * Shows a driver's points certificate that the calling screen passes as a serializable extra.
 * onCreate binds the toolbar and labels, copies each RetornoCertidaoCnhPontos field into its label
 * and fills the infraction list through MultaListAdapter. It then sets the hash label from
 * buildVerificationText, which reads the retornoPontos field, so it can run only after that field
 * is assigned. The activity stores itself in the static LinkHandler.context so taps in the hash
 * label can be handled, and onDestroy clears that reference.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A1.CpfFormatter;

import html.HtmlUtils;

import adapters.MultaListAdapter;

import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Ait;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCnhPontos;

import base.BaseActivity;

import java.text.ParseException;
import java.util.List;

public class CertidaoPontosCnhActivity extends BaseActivity {

    /**
     * Assigned once in onCreate from the intent extra. When the extra is missing it stays null and
     * no label is populated.
     */
    public RetornoCertidaoCnhPontos retornoPontos;

    public AppCompatTextView idLabel;
    public AppCompatTextView dataSolicitacaoLabel;
    public AppCompatTextView nomeLabel;
    public AppCompatTextView numeroRegistroLabel;
    public AppCompatTextView cpfCnpjLabel;
    public AppCompatTextView municipioLabel;
    public AppCompatTextView totalPontosLabel;
    public NonScrollListView aitsList;
    public AppCompatTextView certidaoNoteLabel;
    public AppCompatTextView hashLabel;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_certidao_pontos_cnh);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        idLabel = findViewById(R.id.tv_id);
        dataSolicitacaoLabel = findViewById(R.id.tv_data_solicitacao);
        nomeLabel = findViewById(R.id.tv_nome);
        numeroRegistroLabel = findViewById(R.id.tv_numero_registro);
        cpfCnpjLabel = findViewById(R.id.tv_cpf_cnpj);
        municipioLabel = findViewById(R.id.tv_municipio_emissao_cnh);
        totalPontosLabel = findViewById(R.id.tv_total_pontos);
        aitsList = findViewById(R.id.listview_aits);
        certidaoNoteLabel = findViewById(R.id.tv_certidao_note);
        hashLabel = findViewById(R.id.tv_id_text);

        // Both the bundle and this key must be present. Otherwise the labels are left untouched
        // and LinkHandler is never given this activity.
        if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA") != null) {

                retornoPontos = (RetornoCertidaoCnhPontos)
                        getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA");

                idLabel.setText(retornoPontos.getId() != null ? retornoPontos.getId() : "");
                // Keeps only characters 0 to 9 of the request timestamp. A non-null value shorter
                // than ten characters makes substring throw.
                dataSolicitacaoLabel.setText(retornoPontos.getDataSolicitacao() != null ? retornoPontos.getDataSolicitacao().substring(0, 10) : "");
                numeroRegistroLabel.setText(retornoPontos.getNumeroRegistro() != null ? retornoPontos.getNumeroRegistro() : "");
                cpfCnpjLabel.setText(retornoPontos.getCpfCnpj() != null ? retornoPontos.getCpfCnpj() : "");
                nomeLabel.setText(retornoPontos.getNome() != null ? retornoPontos.getNome() : "");
                municipioLabel.setText(retornoPontos.getMunicipio() != null ? retornoPontos.getMunicipio() : "");
                totalPontosLabel.setText(retornoPontos.getTotalPontos() != null ? retornoPontos.getTotalPontos() : "");

                // An adapter is attached only for a non-empty list. With null or no infractions
                // the list view gets no adapter.
                if(retornoPontos.getAits() != null && !retornoPontos.getAits().isEmpty()) {
                    List<Ait> aits = retornoPontos.getAits();
                    // The adapter's items and inflater are public fields, so both are assigned
                    // here before it is attached to the list.
                    MultaListAdapter multaListAdapter = new MultaListAdapter(7);
                    multaListAdapter.items = aits;
                    multaListAdapter.inflater = LayoutInflater.from(this);
                    aitsList.setAdapter(multaListAdapter);
                }

                ScrollView scrollView = findViewById(R.id.scroll_view_certidao_pontos);
                // Scrolls the outer ScrollView down to the top edge of the global_list frame.
                scrollView.smoothScrollTo(0, ((FrameLayout) findViewById(R.id.global_list)).getTop());

                // Splits the timestamp by position: characters 0 to 9 become the issue date and 11
                // to 15 the time, so the value needs at least 16 characters. For example, a
                // 19-character timestamp yields a ten-character date and a five-character time,
                // and index 10 is skipped.
                certidaoNoteLabel.setText(retornoPontos.getDataSolicitacao() != null ? "*Certidão emitida em " + retornoPontos.getDataSolicitacao().substring(0, 10) +
                        ", às " + retornoPontos.getDataSolicitacao().substring(11, 16) +
                        ", representando a situação do condutor até esta data." : "");

                // From API 24 the HTML string is parsed through HtmlUtils; older versions call
                // Html.fromHtml with an HtmlTagHandler. A null hash leaves the label empty and
                // skips buildVerificationText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hashLabel.setText(retornoPontos.getHash() != null ? HtmlUtils.fromHtml(buildVerificationText()) : "");
                } else {
                    hashLabel.setText(retornoPontos.getHash() != null ?
                            Html.fromHtml(buildVerificationText(), null, new HtmlTagHandler()) :
                            "");
                }

                // Must be set before the movement method handles a link tap in the hash label.
                LinkHandler.context = this;
                hashLabel.setMovementMethod(LinkHandler.movementMethod);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so a later certificate screen that
        // has replaced it keeps its own reference.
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
     * Returns the HTML for the hash label. The certidao_validity_days resource and the request
     * date go to CpfFormatter.isWithinValidity. Inside the period the result is one line ending
     * with the hash. Otherwise it is a heading plus two paragraphs, each a resource prompt
     * followed by the hash, separated by two quebra_linha strings. If the check throws
     * ParseException nothing has been appended yet, so an empty string is returned.
     */
    public final String buildVerificationText() {

        StringBuilder verification = new StringBuilder();
        try {
            String validityDays = getResources().getString(R.string.certidao_validity_days);
            if (CpfFormatter.isWithinValidity(validityDays, retornoPontos.getDataSolicitacao())) {

                verification.append("*Disponível para consulta no endereço www.detran.sp.gov.br, informando o código: ")
                        .append(retornoPontos.getHash());

            } else {

                verification.append("Como confirmar a autenticidade desta certidão?")
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_app))
                        .append(retornoPontos.getHash())
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_portal))
                        .append(retornoPontos.getHash());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return verification.toString();
    }
}
