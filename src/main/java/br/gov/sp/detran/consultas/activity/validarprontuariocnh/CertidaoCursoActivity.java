/*
 * Shows a course-registration credential from the launching Intent. It uses the same
 * PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA key as the CNH screen, cast here to
 * RetornoCertidaoCurso. onCreate binds the views, copies each field with an empty string for null,
 * and lists the courses through a MultaListAdapter. It then fills the notes, the authenticity text
 * and the issuing-body lines. buildAutenticidade and the secretariaText block both branch on
 * CpfFormatter.isAfterCutoff with the same resource and dataSolicitacao, so both pick the same
 * side for a given credential. LinkHandler's static context is set to this activity and released
 * in onDestroy.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A1.CpfFormatter;

import html.HtmlUtils;

import adapters.MultaListAdapter;

import Z0.LinkHandler;
import Z0.HtmlTagHandler;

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
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Curso;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCurso;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.util.List;

public class CertidaoCursoActivity extends AppCompatActivity {

    public AppCompatTextView registroCursoText;
    public AppCompatTextView dataSolicitacao;
    public AppCompatTextView nome;
    public AppCompatTextView numeroRegistro;
    public AppCompatTextView cpfCnpj;
    public AppCompatTextView dataNascimento;
    public AppCompatTextView rg;
    public AppCompatTextView organizacao;
    public AppCompatTextView uf;
    public NonScrollListView listaCursos;
    public AppCompatTextView dataCredencial;
    public AppCompatTextView notaContran;
    public AppCompatTextView hashText;

    public AppCompatTextView secretariaText;
    /**
     * Assigned in onCreate only when the extra exists. buildAutenticidade reads it without a null
     * check.
     */
    public RetornoCertidaoCurso retorno;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certidao_curso);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Several views are looked up by ids whose names differ from the fields: registroCursoText
        // is R.id.numero, dataCredencial is notaEmissao, notaContran is notaValidade, and
        // organizacao is orgao.
        registroCursoText = findViewById(R.id.numero);
        dataSolicitacao = findViewById(R.id.dataSolicitacao);
        nome = findViewById(R.id.nome);
        numeroRegistro = findViewById(R.id.numeroRegistro);
        cpfCnpj = findViewById(R.id.cpfCnpj);
        dataNascimento = findViewById(R.id.dataNascimento);
        rg = findViewById(R.id.rg);
        organizacao = findViewById(R.id.orgao);
        uf = findViewById(R.id.uf);
        listaCursos = findViewById(R.id.lista_cursos);
        dataCredencial = findViewById(R.id.notaEmissao);
        notaContran = findViewById(R.id.notaValidade);
        hashText = findViewById(R.id.hashText);
        secretariaText = findViewById(R.id.secretariaText);

        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA") != null) {
            // The cast assumes the sender stored a RetornoCertidaoCurso under this key. Any other
            // serializable type there throws ClassCastException.
            retorno = (RetornoCertidaoCurso) getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA");

            registroCursoText.setText(retorno.getRegistroCurso() != null ? retorno.getRegistroCurso() : "");
            // Only the first 10 characters are shown, so a non-null value shorter than 10 throws.
            dataSolicitacao.setText(retorno.getDataSolicitacao() != null ? retorno.getDataSolicitacao().substring(0, 10) : "");
            numeroRegistro.setText(retorno.getNumeroRegistro() != null ? retorno.getNumeroRegistro() : "");
            cpfCnpj.setText(retorno.getCpfCnpj() != null ? retorno.getCpfCnpj() : "");
            nome.setText(retorno.getNome() != null ? retorno.getNome() : "");
            dataNascimento.setText(retorno.getDataNascimento() != null ? retorno.getDataNascimento() : "");
            rg.setText(retorno.getRg() != null ? retorno.getRg() : "");
            organizacao.setText(retorno.getOrganizacao() != null ? retorno.getOrganizacao() : "");
            uf.setText(retorno.getUf() != null ? retorno.getUf() : "");

            // The adapter is attached only for a non-empty list. Otherwise the list view keeps no
            // adapter and shows nothing. The adapter is built with constructor argument 6, and its
            // items and inflater are assigned directly before setAdapter.
            if (retorno.getListCurso() != null && ! retorno.getListCurso().isEmpty()) {
                List<Curso> cursos = retorno.getListCurso();
                MultaListAdapter adapter = new MultaListAdapter(6);
                adapter.items = cursos;
                adapter.inflater = LayoutInflater.from(this);
                listaCursos.setAdapter(adapter);
            }

            // Scrolls the page to the container's top offset within its parent.
            ScrollView scroll = findViewById(R.id.scrollView);
            FrameLayout frameLayout = findViewById(R.id.container);
            scroll.smoothScrollTo(0, frameLayout.getTop());

            // Gated on dataSolicitacao and numeroRegistro, which it prints.
            // dataSolicitacao needs at least 16 characters for substring(11, 16).
            dataCredencial.setText(retorno.getDataSolicitacao() != null && retorno.getNumeroRegistro() != null ? "*Credencial emitida em " + retorno.getDataSolicitacao().substring(0, 10)
                + ", às " + retorno.getDataSolicitacao().substring(11, 16) + ", representando a situação do profissional até esta data, válida exclusivamente com a apresentação da Carteira Nacional de Habilitação (CNH) número: " + retorno.getNumeroRegistro() : "");
            // This text is fixed and is set whatever the retorno holds.
            notaContran.setText("*Apenas os cursos válidos nos termos do Conselho Nacional de Trânsito (Contran) autorizam o profissional a exercer a atividade pretendida, desde que, obrigatoriamente a Carteira Nacional de Habilitação (CNH) também esteja dentro do prazo de validade.");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Gated on a non-null hash, which buildAutenticidade embeds.
                hashText.setText(retorno.getHash() != null ? HtmlUtils.fromHtml(buildAutenticidade()) : "");
            } else {
                hashText.setText(retorno.getHash() != null ? Html.fromHtml(buildAutenticidade(), null, new HtmlTagHandler()) : "");
            }
            LinkHandler.context = this;
            hashText.setMovementMethod(LinkHandler.movementMethod);
            // Uses the same condition as buildAutenticidade. Both branches share the first two
            // lines. True ends the third line with SECRETARIA DE PLANEJAMENTO E GESTÃO, false with
            // SECRETARIA DE GOVERNO.
            StringBuilder builder = new StringBuilder();
            try {
                if(CpfFormatter.isAfterCutoff(getResources().getString(R.string.data_certidao_cnh), retorno.getDataSolicitacao())) {
                    builder.append("ESCOLA PÚBLICA DE TRÂNSITO\n");
                    builder.append("DEPARTAMENTO ESTADUAL DE TRÂNSITO\n");
                    builder.append("SECRETARIA DE PLANEJAMENTO E GESTÃO");
                } else {
                    builder.append("ESCOLA PÚBLICA DE TRÂNSITO\n");
                    builder.append("DEPARTAMENTO ESTADUAL DE TRÂNSITO\n");
                    builder.append("SECRETARIA DE GOVERNO");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            secretariaText.setText(builder.toString());
        }

    }

    @Override
    protected void onDestroy() {
        // The static is cleared only when it still points to this instance, since another
        // certificate screen may have replaced it.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;

        // The up arrow finishes the activity and consumes the event. Other items go to the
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
     * Has the same two branches as the CNH screen's version, with different wording on the
     * single-line true branch. A ParseException from the check leaves the returned string empty.
     */
    public final String buildAutenticidade () {
        StringBuilder sb = new StringBuilder();
        try {
            if(CpfFormatter.isAfterCutoff(getResources().getString(R.string.data_certidao_cnh), retorno.getDataSolicitacao())) {
                sb.append("*A autenticidade desta credencial (registro de curso) poderá ser confirmada no endereço www.portal-certidoes.example, informando a chave de acesso: ");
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
