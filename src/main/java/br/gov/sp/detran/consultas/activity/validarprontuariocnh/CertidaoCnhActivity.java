/*
 * Shows a CNH certificate that arrives in the launching Intent. onCreate binds the layout's text
 * views and reads the serialized RetornoCertidaoCnh stored under
 * PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA. It then fills each view, using an empty string for any
 * null field. Two helpers build HTML-style text from the same retorno: buildObservacoes merges the
 * observation fields with the tipo "1" entries, and buildAutenticidade picks one of two
 * verification texts. Both read the retorno field, so they rely on onCreate having set it. While
 * the screen is shown it places itself in LinkHandler's static context for the movement method on
 * hashText, and onDestroy releases it.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A1.CpfFormatter;

import html.HtmlUtils;

import Z0.LinkHandler;
import Z0.HtmlTagHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCnh;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;

public class CertidaoCnhActivity extends AppCompatActivity {

    public AppCompatTextView numeroDigCertidao;
    public AppCompatTextView dataSolicitacao;
    public AppCompatTextView numeroRegistro;
    public AppCompatTextView cpfCnpj;
    public AppCompatTextView nacionalidade;
    public AppCompatTextView naturalidade;
    public AppCompatTextView nome;
    public AppCompatTextView dataNascimento;
    public AppCompatTextView rg;
    public AppCompatTextView organizacao;
    public AppCompatTextView uf;
    public AppCompatTextView categoria;
    public AppCompatTextView dataHabilitacao;
    public AppCompatTextView dataEmissao;
    public AppCompatTextView dataValidade;
    public AppCompatTextView observacaoTipo2;
    public AppCompatTextView observacoesCnh;
    public AppCompatTextView notaEmissao;
    public AppCompatTextView notaValidade;
    public AppCompatTextView hashText;

    /**
     * Assigned only in onCreate, and only when the Intent carries the extra. buildObservacoes and
     * buildAutenticidade dereference it without a null check, so they must run after that
     * assignment.
     */
    public RetornoCertidaoCnh retorno;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certidao_cnh);

        // The toolbar is optional in the layout. When present it becomes the action bar with the
        // up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        numeroDigCertidao = findViewById(R.id.numero);
        dataSolicitacao = findViewById(R.id.dataSolicitacao);
        numeroRegistro = findViewById(R.id.numeroRegistro);
        cpfCnpj = findViewById(R.id.cpfCnpj);
        nacionalidade = findViewById(R.id.nacionalidade);
        naturalidade = findViewById(R.id.naturalidade);
        nome = findViewById(R.id.nome);
        dataNascimento = findViewById(R.id.dataNascimento);
        rg = findViewById(R.id.rg);
        organizacao = findViewById(R.id.organizacao);
        uf = findViewById(R.id.uf);
        categoria = findViewById(R.id.categoria);
        dataHabilitacao = findViewById(R.id.dataHabilitao);
        dataEmissao = findViewById(R.id.dataEmissao);
        dataValidade = findViewById(R.id.dataValidade);
        observacaoTipo2 = findViewById(R.id.observacaoTipo2);
        observacoesCnh = findViewById(R.id.observacoesCnh);
        notaEmissao = findViewById(R.id.notaEmissao);
        notaValidade = findViewById(R.id.notaValidade);
        hashText = findViewById(R.id.hashText);

        // Without this extra nothing below runs, and every view keeps whatever text the layout
        // gives it.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA") != null) {
            retorno = (RetornoCertidaoCnh) getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA");

            numeroDigCertidao.setText(retorno.getNumeroDigCertidao() != null ? retorno.getNumeroDigCertidao() : "");
            // Only the first 10 characters of dataSolicitacao are shown, so a non-null value
            // shorter than 10 throws StringIndexOutOfBoundsException.
            dataSolicitacao.setText(retorno.getDataSolicitacao() != null ? retorno.getDataSolicitacao().substring(0, 10) : "");
            numeroRegistro.setText(retorno.getNumeroRegistro() != null ? retorno.getNumeroRegistro() : "");
            cpfCnpj.setText(retorno.getCpfCnpj() != null ? retorno.getCpfCnpj() : "");
            nacionalidade.setText(retorno.getNacionalidade() != null ? retorno.getNacionalidade() : "");
            naturalidade.setText(retorno.getNaturalidade() != null ? retorno.getNaturalidade() : "");
            nome.setText(retorno.getNome() != null ? retorno.getNome() : "");
            dataNascimento.setText(retorno.getDataNascimento() != null ? retorno.getDataNascimento() : "");
            rg.setText(retorno.getRg() != null ? retorno.getRg() : "");
            organizacao.setText(retorno.getOrganizacao() != null ? retorno.getOrganizacao() : "");
            uf.setText(retorno.getUf() != null ? retorno.getUf() : "");
            categoria.setText(retorno.getCategoria() != null ? retorno.getCategoria() : "");
            dataHabilitacao.setText(retorno.getDataHabilitacao() != null ? retorno.getDataHabilitacao() : "");
            dataEmissao.setText(retorno.getDataEmissao() != null ? retorno.getDataEmissao() : "");
            dataValidade.setText(retorno.getDataValidade() != null ? retorno.getDataValidade() : "");

            // From API 24 (N) the HtmlUtils.fromHtml call is used. Older versions go through the
            // framework Html.fromHtml, with an HtmlTagHandler for tags the framework parser does
            // not handle itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                observacoesCnh.setText(HtmlUtils.fromHtml(buildObservacoes()));
            } else {
                observacoesCnh.setText(Html.fromHtml(buildObservacoes(), null, new HtmlTagHandler()));
            }

            String obs = "";
            // The loop overwrites obs on each match, so the description of the last entry whose
            // tipo trims to "2" wins. The match ignores case, so " 2 " also matches. With no
            // match, or with a null or empty list, the view gets an empty string.
            for (int i = 0; retorno.getObservacoes() != null && ! retorno.getObservacoes().isEmpty() && i < retorno.getObservacoes().size(); i++) {
                if (retorno.getObservacoes().get(i).getTipo().trim().equalsIgnoreCase("2")) {
                    obs = retorno.getObservacoes().get(i).getDescricao();
                }
            }
            observacaoTipo2.setText(obs);

            // Takes characters 0–9 and 11–15 of dataSolicitacao, skipping index 10, so a non-null
            // value must be at least 16 characters long. When it is null the note is blank.
            notaEmissao.setText(retorno.getDataSolicitacao() != null ? "*Certidão emitida em " + retorno.getDataSolicitacao().substring(0, 10) + ", às " + retorno.getDataSolicitacao().substring(11, 16) + ", representando a situação do condutor até esta data." : "");
            // This note appears only when both numeroRegistro and dataEmissao are non-null, since
            // it prints both.
            notaValidade.setText(retorno.getNumeroRegistro() != null && retorno.getDataEmissao() != null ?
                "*Válida somente com a apresentação da CNH de registro " + retorno.getNumeroRegistro() + ", emitida pelo Orgao.Exemplo em " + retorno.getDataEmissao() + ".": "" );

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authenticity text is gated on a non-null id, while the text itself embeds
                // getHash().
                hashText.setText(retorno.getId() != null ? HtmlUtils.fromHtml(buildAutenticidade()) : "");
            } else {
                hashText.setText(retorno.getId() != null ? Html.fromHtml(buildAutenticidade(), null, new HtmlTagHandler()) : "");
            }
            // LinkHandler holds this activity in a static field for its movement method. onDestroy
            // clears that field so the destroyed activity is no longer reachable through it.
            LinkHandler.context = this;
            hashText.setMovementMethod(LinkHandler.movementMethod);
        }

    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points here, because another certificate screen
        // may have stored its own instance since then.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;

        // The up arrow finishes the activity and consumes the event. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retorno = true;
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
        }
        return retorno;
    }

    /**
     * First appends obsCNH1, obsCNH2, obsCNH3 and obsSusp1 in that order. Each is trimmed, skipped
     * when null or blank, and followed by two quebra_linha strings. Then come the tipo "1"
     * descriptions. Example: obsCNH1 "A", the other fields blank, and descriptions "X" and "Y"
     * give A, sep, sep, X, sep, sep, Y.
     */
    public final String buildObservacoes () {
        StringBuilder sb = new StringBuilder();

        if (retorno.getObsCNH1() != null && ! retorno.getObsCNH1().trim().isEmpty()) {
            sb.append(retorno.getObsCNH1().trim());
            sb.append(getString(R.string.quebra_linha));
            sb.append(getString(R.string.quebra_linha));
        }

        if (retorno.getObsCNH2() != null && ! retorno.getObsCNH2().trim().isEmpty()) {
            sb.append(retorno.getObsCNH2().trim());
            sb.append(getString(R.string.quebra_linha));
            sb.append(getString(R.string.quebra_linha));
        }

        if (retorno.getObsCNH3() != null && ! retorno.getObsCNH3().trim().isEmpty()) {
            sb.append(retorno.getObsCNH3().trim());
            sb.append(getString(R.string.quebra_linha));
            sb.append(getString(R.string.quebra_linha));
        }

        if (retorno.getObsSusp1() != null && ! retorno.getObsSusp1().trim().isEmpty()) {
            sb.append(retorno.getObsSusp1().trim());
            sb.append(getString(R.string.quebra_linha));
            sb.append(getString(R.string.quebra_linha));
        }

        // Only tipo "1" descriptions are appended, with the separator pair between two of them.
        int inicio = sb.length();
        for (int i = 0; retorno.getObservacoes() != null && ! retorno.getObservacoes().isEmpty() && i < retorno.getObservacoes().size(); i++) {
            if (retorno.getObservacoes().get(i).getTipo().trim().equalsIgnoreCase("1")) {
                // inicio marks where the list begins, so the first tipo "1" entry gets no leading
                // separator even when the fixed fields already added their own pair.
                if (sb.length() > inicio) {
                    sb.append(getString(R.string.quebra_linha));
                    sb.append(getString(R.string.quebra_linha));
                }
                sb.append(retorno.getObservacoes().get(i).getDescricao());
            }
        }

        return sb.toString();
    }

    /**
     * The branch depends on CpfFormatter.isAfterCutoff, given the data_certidao_cnh resource and
     * dataSolicitacao. True gives a single line ending in the hash. False gives a heading, then
     * texto_hash_antes and texto_hash_depois, each followed by the hash.
     */
    public final String buildAutenticidade () {
        StringBuilder sb = new StringBuilder();

        try {
            if(CpfFormatter.isAfterCutoff(getResources().getString(R.string.data_certidao_cnh), retorno.getDataSolicitacao())) {
                sb.append("*Disponível para consulta no endereço www.portal-certidoes.example, informando o código: ");
                sb.append(retorno.getHash());
            } else {
                sb.append("Como confirmar a autenticidade desta certidão?");
                sb.append(getString(R.string.quebra_linha));
                sb.append(getString(R.string.quebra_linha));
                sb.append(getString(R.string.texto_hash_antes));
                sb.append(retorno.getHash());
                sb.append(getString(R.string.quebra_linha));
                sb.append(getString(R.string.quebra_linha));
                sb.append(getString(R.string.texto_hash_depois));
                sb.append(retorno.getHash());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

}
