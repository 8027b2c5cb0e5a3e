/*
 * Shows a driver-record certificate (RetornoProntuarioCnh) that the calling screen passes as a
 * serializable extra. onCreate binds twenty labels and copies the record fields into them. It also
 * fills three composed texts: authenticityLabel from buildObservationText, observacaoLabel from
 * the last observation of type 2, and hashLabel from buildIdText. Both builders read the
 * retornoProntuario field, so they run only after it is assigned. The activity stores itself in
 * the static LinkHandler.context for taps in the hash label and releases it in onDestroy.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

import base.BaseActivity;

import java.text.ParseException;

public class CertidaoProntuarioCnhActivity extends BaseActivity {

    /**
     * Assigned in onCreate from the PARAM_RETORNO_VALIDAR_PRONTUARIO extra. Both text builders
     * dereference it.
     */
    public RetornoProntuarioCnh retornoProntuario;

    public AppCompatTextView numeroDigLabel;
    public AppCompatTextView dataSolicitacaoLabel;
    public AppCompatTextView numeroRegistroLabel;
    public AppCompatTextView cpfLabel;
    public AppCompatTextView nacionalidadeLabel;
    public AppCompatTextView naturalidadeLabel;
    public AppCompatTextView nomeLabel;
    public AppCompatTextView dataNascimentoLabel;
    public AppCompatTextView rgLabel;
    public AppCompatTextView organizacaoLabel;
    public AppCompatTextView ufLabel;
    public AppCompatTextView categoriaLabel;
    public AppCompatTextView dataHabilitacaoLabel;
    public AppCompatTextView dataEmissaoLabel;
    public AppCompatTextView dataValidadeLabel;
    public AppCompatTextView observacaoLabel;
    /**
     * Receives the combined observation text from buildObservationText, not the certificate id.
     */
    public AppCompatTextView authenticityLabel;
    public AppCompatTextView certidaoNoteLabel;
    public AppCompatTextView validadeNoteLabel;
    public AppCompatTextView hashLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_certidao_prontuario_cnh);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The certificate's check number is shown in the view with id tv_id.
        numeroDigLabel = findViewById(R.id.tv_id);
        dataSolicitacaoLabel = findViewById(R.id.tv_data_solicitacao);
        numeroRegistroLabel = findViewById(R.id.tv_numero_registro);
        cpfLabel = findViewById(R.id.tv_cpf_cnpj);
        nacionalidadeLabel = findViewById(R.id.tv_nacionalidade);
        naturalidadeLabel = findViewById(R.id.tv_naturalidade);
        nomeLabel = findViewById(R.id.tv_nome);
        dataNascimentoLabel = findViewById(R.id.tv_data_nascimento);
        rgLabel = findViewById(R.id.tv_rg);
        organizacaoLabel = findViewById(R.id.tv_orgao);
        ufLabel = findViewById(R.id.tv_uf);
        categoriaLabel = findViewById(R.id.tv_categoria);
        dataHabilitacaoLabel = findViewById(R.id.tv_data_habilitacao);
        dataEmissaoLabel = findViewById(R.id.tv_data_emissao);
        dataValidadeLabel = findViewById(R.id.tv_data_validade);
        observacaoLabel = findViewById(R.id.tv_observacao);
        authenticityLabel = findViewById(R.id.tv_authenticity);
        certidaoNoteLabel = findViewById(R.id.tv_certidao_note);
        // Ids and field names differ here: tv_id_text holds the registration validity note, and
        // tv_hash_text holds the id verification text.
        validadeNoteLabel = findViewById(R.id.tv_id_text);
        hashLabel = findViewById(R.id.tv_hash_text);

        if(getIntent().getExtras() != null) {
            // This screen reads its own key, not the generic key used by the points and vehicle
            // screens.
            if(getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_PRONTUARIO") != null) {

                retornoProntuario = (RetornoProntuarioCnh)
                        getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_PRONTUARIO");

                // These two fields have no null guard; TextView treats a null text as empty. The
                // request date is shown whole here, not cut to ten characters.
                numeroDigLabel.setText(retornoProntuario.getNumeroDigCertidao());
                dataSolicitacaoLabel.setText(retornoProntuario.getDataSolicitacao());
                numeroRegistroLabel.setText(retornoProntuario.getNumeroRegistro() != null ? retornoProntuario.getNumeroRegistro() : "");
                cpfLabel.setText(retornoProntuario.getCpf() != null ? retornoProntuario.getCpf() : "");
                nacionalidadeLabel.setText(retornoProntuario.getNacionalidade() != null ? retornoProntuario.getNacionalidade() : "");
                naturalidadeLabel.setText(retornoProntuario.getNaturalidade() != null ? retornoProntuario.getNaturalidade() : "");
                nomeLabel.setText(retornoProntuario.getNome() != null ? retornoProntuario.getNome() : "");
                dataNascimentoLabel.setText(retornoProntuario.getDataNascimento() != null ? retornoProntuario.getDataNascimento() : "");
                rgLabel.setText(retornoProntuario.getRg() != null ? retornoProntuario.getRg() : "");
                organizacaoLabel.setText(retornoProntuario.getOrganizacao() != null ? retornoProntuario.getOrganizacao() : "");
                ufLabel.setText(retornoProntuario.getUf() != null ? retornoProntuario.getUf() : "");
                categoriaLabel.setText(retornoProntuario.getCategoria() != null ? retornoProntuario.getCategoria() : "");
                dataHabilitacaoLabel.setText(retornoProntuario.getDataHabilitacao() != null ? retornoProntuario.getDataHabilitacao() : "");
                dataEmissaoLabel.setText(retornoProntuario.getDataEmissao() != null ? retornoProntuario.getDataEmissao() : "");
                dataValidadeLabel.setText(retornoProntuario.getDataValidade() != null ? retornoProntuario.getDataValidade() : "");

                // From API 24 the HTML is parsed by HtmlUtils; older versions use Html.fromHtml
                // with an HtmlTagHandler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    authenticityLabel.setText(HtmlUtils.fromHtml(buildObservationText()));
                } else {
                    authenticityLabel.setText(Html.fromHtml(buildObservationText(), null, new HtmlTagHandler()));
                }

                // The loop condition only re-checks that the list is non-null and non-empty, so
                // the loop ends through the break once i reaches size. Each entry whose trimmed
                // tipo equals "2" overwrites observacao, so the last one wins. Types 2, 1, 2 show
                // the third description, and with no type 2 the label stays empty. A null tipo
                // throws at trim.
                String observacao = "";
                for(int i = 0;
                        retornoProntuario.getObservacoes() != null && !retornoProntuario.getObservacoes().isEmpty();
                        i++) {

                    if(i < retornoProntuario.getObservacoes().size()) {
                        if(retornoProntuario.getObservacoes().get(i).getTipo().trim().equalsIgnoreCase("2")) {
                            observacao = retornoProntuario.getObservacoes().get(i).getDescricao();
                        }
                    } else {
                        break;
                    }
                }

                observacaoLabel.setText(observacao);

                // Uses positions 0 to 9 for the date and 11 to 15 for the time, so a non-null
                // request date needs at least 16 characters.
                certidaoNoteLabel.setText(retornoProntuario.getDataSolicitacao() != null ? "*Certidão emitida em " + retornoProntuario.getDataSolicitacao().substring(0, 10) +
                        ", às " + retornoProntuario.getDataSolicitacao().substring(11, 16) +
                        ", representando a situação do condutor até esta data." : "");

                // The note is shown only when both the registration number and the emission date
                // are present, and both are inserted verbatim.
                validadeNoteLabel.setText(retornoProntuario.getNumeroRegistro() != null && retornoProntuario.getDataEmissao() != null ?
                        "*Válida somente com a apresentação da CNH de registro " + retornoProntuario.getNumeroRegistro() +
                                ", emitida pelo Detran.SP em " + retornoProntuario.getDataEmissao() + "." : "");

                // A null id leaves the label empty and skips buildIdText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hashLabel.setText(retornoProntuario.getId() != null ? HtmlUtils.fromHtml(buildIdText()) : "");
                } else {
                    hashLabel.setText(retornoProntuario.getId() != null ?
                            Html.fromHtml(buildIdText(), null, new HtmlTagHandler()) :
                            "");
                }

                // Must be set before the movement method handles taps on links in the id text.
                LinkHandler.context = this;
                hashLabel.setMovementMethod(LinkHandler.movementMethod);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if this instance still owns the static reference, so a newer certificate
        // screen keeps its own.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow closes the screen; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the HTML for authenticityLabel in a fixed order: ObsCNH1, ObsCNH2, ObsCNH3 and
     * ObsSusp1, then the descriptions of type 1 observations. Each fixed field is trimmed, skipped
     * when null or blank, and followed by two quebra_linha strings.
     */
    public final String buildObservationText() {

        StringBuilder observation = new StringBuilder();

        if(retornoProntuario.getObsCNH1() != null && !retornoProntuario.getObsCNH1().trim().isEmpty()) {
            observation.append(retornoProntuario.getObsCNH1().trim())
                    .append(getString(R.string.quebra_linha))
                    .append(getString(R.string.quebra_linha));
        }

        if(retornoProntuario.getObsCNH2() != null && !retornoProntuario.getObsCNH2().trim().isEmpty()) {
            observation.append(retornoProntuario.getObsCNH2().trim())
                    .append(getString(R.string.quebra_linha))
                    .append(getString(R.string.quebra_linha));
        }

        if(retornoProntuario.getObsCNH3() != null && !retornoProntuario.getObsCNH3().trim().isEmpty()) {
            observation.append(retornoProntuario.getObsCNH3().trim())
                    .append(getString(R.string.quebra_linha))
                    .append(getString(R.string.quebra_linha));
        }

        if(retornoProntuario.getObsSusp1() != null && !retornoProntuario.getObsSusp1().trim().isEmpty()) {
            observation.append(retornoProntuario.getObsSusp1().trim())
                    .append(getString(R.string.quebra_linha))
                    .append(getString(R.string.quebra_linha));
        }

        // inicio marks where the fixed fields end, so the first type 1 description gets no leading
        // break pair. For example, ObsCNH1 "A" with type 1 entries "X" and "Y" gives A, two
        // breaks, X, two breaks, Y. With no fixed fields the text starts directly with X, and with
        // nothing at all it is empty.
        int inicio = observation.length();
        // As in onCreate, the loop ends only through the break once i reaches the list size.
        for(int i = 0;
                retornoProntuario.getObservacoes() != null && !retornoProntuario.getObservacoes().isEmpty();
                i++) {
            if(i < retornoProntuario.getObservacoes().size()) {
                if (retornoProntuario.getObservacoes().get(i).getTipo().trim().equalsIgnoreCase("1")) {
                    // The break pair goes between two type one descriptions.
                    if (observation.length() > inicio) {
                        observation.append(getString(R.string.quebra_linha))
                                .append(getString(R.string.quebra_linha));
                    }
                    observation.append(retornoProntuario.getObservacoes().get(i).getDescricao());
                }
            } else {
                break;
            }
        }

        return observation.toString();
    }

    /**
     * Returns the HTML for hashLabel, built from the id rather than a hash. Inside the
     * certidao_validity_days period it is one line ending with the id. Otherwise it is a heading
     * and two paragraphs, each a resource prompt plus the id, separated by two quebra_linha
     * strings. A ParseException from the check leaves the builder empty, so an empty string is
     * returned.
     */
    public final String buildIdText() {

        StringBuilder id = new StringBuilder();
        try {
            String validityDays = getResources().getString(R.string.certidao_validity_days);
            if (CpfFormatter.isWithinValidity(validityDays, retornoProntuario.getDataSolicitacao())) {

                id.append("*Disponível para consulta, informando o código: ")
                        .append(retornoProntuario.getId());
            } else {

                id.append("Como confirmar a autenticidade desta certidão?")
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_app))
                        .append(retornoProntuario.getId())
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.quebra_linha))
                        .append(getString(R.string.verificacao_certidao_portal))
                        .append(retornoProntuario.getId());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return id.toString();
    }
}
