/*
 * Shows one HTML message built from the text_mensagem resource with the user's CPF/CNPJ inserted,
 * formatted by CpfFormatter. Links in the text go through LinkHandler's static context, which is
 * set on create and cleared on destroy only while it still points to this screen. The toolbar's up
 * button closes the screen.
 */
package br.gov.sp.detran.indicacao.activity;

import Z0.HtmlTagHandler;
import Z0.LinkHandler;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;

import base.BaseActivity;
import A1.CpfFormatter;
import html.HtmlUtils;

public class InformativoSemMultasActivity extends BaseActivity {

    public TextView textoMensagem;
    public User usuario;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informativo_sem_multas);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The user comes from the intent extras under the same key that IndicacaoActivity uses.
        if(getIntent().getExtras() != null) {
            usuario = (User) getIntent().getExtras().getSerializable(getString(R.string.param_usuario));
        }

        textoMensagem = findViewById(R.id.txt_mensagem);

        // From API N on, the text is parsed by HtmlUtils; older versions use Html.fromHtml with a
        // custom tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textoMensagem.setText(HtmlUtils.fromHtml(getString(R.string.text_mensagem, CpfFormatter.format(usuario.getCpfCnpj()))));
        } else {
            textoMensagem.setText(Html.fromHtml(getString(R.string.text_mensagem, CpfFormatter.format(usuario.getCpfCnpj())), null, new HtmlTagHandler()));
        }

        LinkHandler.context = this;
        textoMensagem.setMovementMethod(LinkHandler.movementMethod);
    }

    @Override
    protected void onDestroy() {
        if (LinkHandler.context == this) {
            LinkHandler.context = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen and consumes the event; all other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
