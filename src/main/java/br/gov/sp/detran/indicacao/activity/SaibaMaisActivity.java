/*
 * Shows a bundled HTML page from the app assets in a WebView; the toolbar's up button closes the
 * screen.
 */
package br.gov.sp.detran.indicacao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import androidx.appcompat.app.AppCompatActivity;

public class SaibaMaisActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_saiba_mais);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            this.setSupportActionBar(toolbar);

            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.webView = this.findViewById(R.id.webView);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode with a wide viewport fits the page to the screen width; pinch zoom stays
        // enabled while the on-screen zoom buttons are hidden.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // A transparent background lets the layout's own background show behind the page.
        this.webView.setBackgroundColor(Color.TRANSPARENT);

        this.webView.loadUrl("file:///android_asset/indicacao_saiba_mais/index.html");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            this.finish();

            // Returning true marks the up action as handled, so it skips the superclass call.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
