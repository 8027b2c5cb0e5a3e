/*
 * Shows a local HTML page from the app's assets in a WebView. The back key walks the page history
 * first, and the toolbar Up item closes the screen.
 */
package br.gov.sp.detran.consultas.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

public class AcidentesActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onBackPressed() {

        // Back steps through pages opened inside the WebView. Only when its history is empty does
        // the default handling close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acidentes);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webView = ((WebView) findViewById(R.id.webview));
        // A plain WebViewClient makes links load inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode with a wide viewport fits the page width to the screen on first load.
        // Pinch zoom stays on, while the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // The layout background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The page ships inside the app's assets, so no network is needed to show it.
        webView.loadUrl("file:///android_asset/acidentes_o_que_fazer/index.html");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
