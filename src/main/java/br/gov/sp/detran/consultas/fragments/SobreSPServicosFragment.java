/*
 * Shows a static page from two string resources, joined by two newlines, in a WebView using the
 * MIME type from the mime_type resource, on a transparent background.
 */
package br.gov.sp.detran.consultas.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.graphics.Color;

import br.gov.sp.detran.consultas.R;

public class SobreSPServicosFragment extends Fragment {
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.sobre_sp_servicos, container, false);
        this.webView = inflate.findViewById(R.id.web_view);
        // How the two newline characters render depends on the MIME type read from mime_type.
        webView.loadData(getString(R.string.sobre_sp_servicos_text) + "\n\n" + getString(R.string.sobre_sp_contatos), getString(R.string.mime_type), null);
        // The layout behind the page shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        return inflate;
    }
}
