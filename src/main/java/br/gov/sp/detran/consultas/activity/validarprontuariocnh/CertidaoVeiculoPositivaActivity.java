/*
 * Shows a positive vehicle certificate result passed in as a serializable intent extra. onCreate
 * binds the views, copies fields from the RetornoCertidaoVeiculo into them, and fills a
 * non-scrolling vehicle list through ListaVeiculoAdapter. It then builds the HTML verification
 * text with buildCertidaoText, which reads the retorno field, so that call has to come after the
 * field is assigned. LinkHandler.context is static and shared, so onCreate points it at this
 * activity and onDestroy clears it only if no newer activity has replaced it.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import A1.CpfFormatter;

import html.HtmlUtils;

import adapters.ListaVeiculoAdapter;

import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.util.NonScrollListView;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.ListaVeiculo;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoVeiculo;

import java.text.ParseException;
import java.util.List;

public class CertidaoVeiculoPositivaActivity extends AppCompatActivity {

    public AppCompatTextView textNumeroCertidao;
    public AppCompatTextView textDataSolicitacao;
    public AppCompatTextView textProprietario;
    public NonScrollListView listVeiculos;
    public AppCompatTextView textEmissao;
    public AppCompatTextView textAviso;
    public AppCompatTextView textHash;

    /**
     * Assigned only in onCreate, and only when the extra is present; buildCertidaoText
     * dereferences it without a null check.
     */
    public RetornoCertidaoVeiculo retorno;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certidao_veiculo_positiva);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        textNumeroCertidao = findViewById(R.id.txtNumeroCertidao);
        textDataSolicitacao = findViewById(R.id.textDataSolicitacao);
        textProprietario = findViewById(R.id.txtProprietario);
        listVeiculos = findViewById(R.id.listvewVeiculos);

        textEmissao = findViewById(R.id.txtEmissao);
        textAviso = findViewById(R.id.txtAviso);

        textHash = findViewById(R.id.txtHash);

        // If there are no extras or the key is missing, the whole block is skipped and every view
        // keeps its layout default.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable(
                "PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA") != null) {
            retorno = (RetornoCertidaoVeiculo) getIntent().getExtras().getSerializable(
                "PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA");

            textNumeroCertidao.setText(retorno.getNumeroCertidao() != null ? retorno.getNumeroCertidao() : "");
            // Shows only the first ten characters of the request date; a non-null value shorter
            // than ten characters makes substring throw StringIndexOutOfBoundsException.
            textDataSolicitacao.setText(retorno.getDataSolicitacao() != null ? retorno.getDataSolicitacao().substring(0, 10) : "");

            // The owner line needs name, CPF/CNPJ and request date all present, otherwise the view
            // is left untouched. Inside it, the resource is chosen by vehicle count: certidao1 for
            // two or more vehicles, certidao2 for exactly one, and an empty string for a null or
            // empty list.
            if (retorno.getNome() != null && retorno.getCpfCnpj() != null && retorno.getDataSolicitacao() != null) {
                textProprietario.setText(retorno.getListaVeiculo() != null && !retorno.getListaVeiculo().isEmpty() ?
                    (retorno.getListaVeiculo().size() > 1 ?
                        String.format(getResources().getString(R.string.proprietario_certidao_veiculo_certidao1),
                            retorno.getNome(),
                            CpfFormatter.format(retorno.getCpfCnpj()),
                            CpfFormatter.formatDate(retorno.getDataSolicitacao()))
                        :
                        String.format(getResources().getString(R.string.proprietario_certidao_veiculo_certidao2),
                            retorno.getNome(),
                            CpfFormatter.format(retorno.getCpfCnpj()),
                            CpfFormatter.formatDate(retorno.getDataSolicitacao()))
                    ) : "");
            }

            if (retorno.getListaVeiculo() != null && !retorno.getListaVeiculo().isEmpty()) {
                List<ListaVeiculo> listaVeiculos = retorno.getListaVeiculo();

                // The adapter is configured by setting its public fields directly after
                // construction, so all three must be set before setAdapter triggers the first
                // getView.
                ListaVeiculoAdapter listaVeiculoAdapter = new ListaVeiculoAdapter(1);
                listaVeiculoAdapter.context = this;
                listaVeiculoAdapter.lista = listaVeiculos;
                listaVeiculoAdapter.inflater = LayoutInflater.from(this);

                listVeiculos.setAdapter(listaVeiculoAdapter);
            }

            //scrollview vai para top
            ScrollView sv = findViewById(R.id.scrollViewCertidao);

            // Scrolls the ScrollView to the top edge of the content frame, so the certificate
            // starts at its header.
            sv.smoothScrollTo(0, ((FrameLayout) findViewById(R.id.contentCertidao)).getTop());

            //montar textos

            textEmissao.setText(retorno.getDataSolicitacao() != null ?
                "*Certidão emitida em " + retorno.getDataSolicitacao().substring(0, 10) + ", às "
                    + retorno.getDataSolicitacao().substring(11, 16)
                    + ", representando o cadastro do(s) veículo(s) na base de dados do Detran.SP e do Denatran." : "");

            textAviso.setText("*A presente certidão possui caráter meramente informativo, não podendo substituir o Certificado de Registro de Veículo (CRV) ou o Certificado de Registro e Licenciamento de Veículo (CRLV).");


            // API 24 and newer use HtmlUtils.fromHtml, while older releases use Html.fromHtml with
            // HtmlTagHandler; in both paths the text is built only when a hash exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                textHash.setText(retorno.getHash() != null ? HtmlUtils.fromHtml(buildCertidaoText()) : "");
            } else {
                textHash.setText(retorno.getHash() != null ? Html.fromHtml(buildCertidaoText(), null, new HtmlTagHandler()) : "");
            }

            // LinkHandler.context is static, so the shared LinkHandler.movementMethod works against
            // whichever activity set it last.
            LinkHandler.context = this;
            // The movement method makes links in the rendered hash text clickable, and it resolves
            // them through the static LinkHandler.context set just above.
            textHash.setMovementMethod(LinkHandler.movementMethod);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up arrow enabled in onCreate simply closes this screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so a newer activity that
        // set it later keeps its own context.
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses the message from CpfFormatter.isAvailable, given the validar_aposdata resource and
     * the request date. A true result gives a one-line "available for consultation" notice
     * followed by the hash. A false result gives a heading, the validation URL resource and the
     * phone resource, each followed by the hash and separated by two nova_line strings.
     * isAvailable is the first call in the try, so a ParseException leaves the builder empty and
     * the method returns "".
     */
    public final String buildCertidaoText() {
        StringBuilder msgCertidao = new StringBuilder();

        try {
            if (CpfFormatter.isAvailable(getResources().getString(R.string.validar_aposdata), retorno.getDataSolicitacao())) {
                msgCertidao.append("*Disponível para consulta, informando o código: ");
                msgCertidao.append(retorno.getHash());

            } else {
                msgCertidao.append("Como confirmar a autenticidade desta certidão?");
                msgCertidao.append(getString(R.string.nova_line));
                msgCertidao.append(getString(R.string.nova_line));
                msgCertidao.append(getString(R.string.detran_validacao_url));
                msgCertidao.append(retorno.getHash());
                msgCertidao.append(getString(R.string.nova_line));
                msgCertidao.append(getString(R.string.nova_line));
                msgCertidao.append(getString(R.string.detran_telefone));
                msgCertidao.append(retorno.getHash());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return msgCertidao.toString();
    }

}
