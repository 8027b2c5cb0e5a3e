/*
 * Shows the HTML answer of one FAQ document in a WebView. The document arrives as a serialized
 * extra, and its answer is loaded as UTF-8 HTML with no base URL. The WebView background is then
 * made transparent so the layout behind it shows through. Without the extra the WebView stays
 * empty, and the toolbar's Up item closes the screen.
 */
package br.gov.sp.detran.consultas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.ListaDocumentos;

import base.BaseActivity;

public class FAQItemActivity extends BaseActivity {

    public WebView webView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_item_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webview);

        if (getIntent() != null && getIntent().getSerializableExtra(getString(R.string.param_documento)) != null) {

            ListaDocumentos document = (ListaDocumentos) getIntent().getSerializableExtra(getString(R.string.param_documento));
            webView.loadDataWithBaseURL(null, document.getResposta(), "text/html; charset=UTF-8", "UTF-8", null);
            webView.setBackgroundColor(Color.TRANSPARENT);

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
