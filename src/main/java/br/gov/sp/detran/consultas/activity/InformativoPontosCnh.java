/*
 * Shows a fixed HTML string resource in a transparent WebView. When the layout has a toolbar, its
 * up arrow finishes the activity.
 */
package br.gov.sp.detran.consultas.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import base.BaseActivity;

public class InformativoPontosCnh extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informativo_pontos_cnh);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The up arrow is enabled only when the layout contains a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = findViewById(R.id.web_view);

        webView.loadData(getString(R.string.informativo_pontos_cnh), getString(R.string.mime_html), null);
        // A transparent background lets the layout colour show behind the HTML.
        webView.setBackgroundColor(0x00000000);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item finishes the activity; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
