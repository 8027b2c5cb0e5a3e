/*
 * Shows the RetornoCertidaoIdoso passed in the launching Intent under
 * PARAM_RETORNO_VALIDAR_CERTIDAO_IDOSO. onCreate binds nine text views and copies the certificate
 * fields, with empty strings for null. It renders the texto_hash_antes and texto_hash_depois
 * resources as HTML and puts the hash as plain text after each. Finally it scrolls to the
 * container. LinkHandler's static context is set to this activity for the movement method on
 * textoHashAntes, and onDestroy clears it again.
 */
package br.gov.sp.detran.consultas.activity.validarprontuariocnh;

import html.HtmlUtils;

import Z0.LinkHandler;
import Z0.HtmlTagHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoIdoso;

import androidx.appcompat.app.AppCompatActivity;

public class CertidaoIdosoActivity extends AppCompatActivity {

    public AppCompatTextView numeroCertidao;
    public AppCompatTextView dataVencimento;
    public AppCompatTextView unidadeFederativa;
    public AppCompatTextView municipio;
    public AppCompatTextView orgaoExpedidor;
    public AppCompatTextView textoHashAntes;
    public AppCompatTextView codigoHash;
    public AppCompatTextView textoHashDepois;
    public AppCompatTextView codigoHashDepois;

    /**
     * Assigned only when the extra is present, and read only inside onCreate.
     */
    public RetornoCertidaoIdoso retorno;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certidao_idoso);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        numeroCertidao = findViewById(R.id.numero);
        dataVencimento = findViewById(R.id.dataVencimento);
        unidadeFederativa = findViewById(R.id.unidadeFederativa);
        municipio = findViewById(R.id.municipio);
        orgaoExpedidor = findViewById(R.id.orgaoExpedidor);
        textoHashAntes = findViewById(R.id.textoHashAntes);
        codigoHash = findViewById(R.id.codigoHash);
        textoHashDepois = findViewById(R.id.textoHashDepois);
        codigoHashDepois = findViewById(R.id.codigoHashDepois);

        // This key differs from the one the CNH and course screens read. Without it every view
        // keeps its layout text.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_IDOSO") != null) {
            retorno = (RetornoCertidaoIdoso) getIntent().getExtras().getSerializable("PARAM_RETORNO_VALIDAR_CERTIDAO_IDOSO");

            numeroCertidao.setText(retorno.getNumeroCertidao() != null ? retorno.getNumeroCertidao() : "");
            // Only the first 10 characters are shown, so a non-null value shorter than 10 throws
            // StringIndexOutOfBoundsException.
            dataVencimento.setText(retorno.getDataVencimento() != null ? retorno.getDataVencimento().substring(0, 10) : "");
            unidadeFederativa.setText(retorno.getUnidadeFederativa() != null ? retorno.getUnidadeFederativa() : "");
            municipio.setText(retorno.getMunicipio() != null ? retorno.getMunicipio() : "");
            orgaoExpedidor.setText(retorno.getOrgaoExpedidor() != null ? retorno.getOrgaoExpedidor() : "");

            // From API 24 (N) the HtmlUtils.fromHtml call parses the resource. Older versions use
            // the framework Html.fromHtml with an HtmlTagHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textoHashAntes.setText(HtmlUtils.fromHtml(getString(R.string.texto_hash_antes)));
            } else {
                textoHashAntes.setText(Html.fromHtml(getString(R.string.texto_hash_antes), null, new HtmlTagHandler()));
            }
            LinkHandler.context = this;
            // Only textoHashAntes gets LinkHandler's movement method. textoHashDepois is also
            // parsed from HTML but gets none.
            textoHashAntes.setMovementMethod(LinkHandler.movementMethod);
            // The hash is shown twice, after each explanatory text, and both views are blank when
            // it is null.
            codigoHash.setText(retorno.getHash() != null ? retorno.getHash() : "");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textoHashDepois.setText(HtmlUtils.fromHtml(getString(R.string.texto_hash_depois)));
            } else {
                textoHashDepois.setText(Html.fromHtml(getString(R.string.texto_hash_depois), null, new HtmlTagHandler()));
            }
            codigoHashDepois.setText(retorno.getHash() != null ? retorno.getHash() : "");

            // Scrolls the page to the container's top offset within its parent.
            ScrollView scroll = findViewById(R.id.scrollView);
            FrameLayout frameLayout = findViewById(R.id.container);
            scroll.smoothScrollTo(0, frameLayout.getTop());
        }

    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points here, because another certificate screen
        // may have set its own instance since then.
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
}
