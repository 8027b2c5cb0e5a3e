/*
 * Shows a static information page: two string resources, joined by a blank line, are loaded into a
 * WebView using a MIME type also taken from resources.
 */
package br.gov.sp.detran.consultas.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import androidx.appcompat.app.AppCompatActivity;

public class InformacoesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacoes);
        // toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Webview
        WebView webView = findViewById(R.id.langing_content);
        webView.loadData(getString(R.string.informacoes_activity_rodape) + "\n\n" + getString(R.string.menu_informacoes_option_msg),
                getString(R.string.informacoes_mime_type), null);
        // A fully transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(0x00000000);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The toolbar's up arrow simply finishes this activity and returns to the previous
                // screen.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
