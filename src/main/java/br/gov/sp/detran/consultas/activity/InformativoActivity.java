/*
 * Shows the first stored notice as either a Base64-decoded image or an HTML page, and lets the
 * user set its opt-out flag. onCreate reads the notice list from UserRepository and picks one
 * view. If the notice has image data, the image view is shown and the web view is hidden;
 * otherwise the notice text is loaded into the web view. The checkbox handler reads the list again
 * and writes the checkbox state into the first entry through setNaoExibirNovamente. The close
 * button finishes the activity.
 */
package br.gov.sp.detran.consultas.activity;

import repository.UserRepository;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.Informativo;

import base.BaseActivity;

import java.util.ArrayList;

public class InformativoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ImageView imageView;
    public WebView   webView;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(button.getId() == R.id.cb_no_display) {
            // Each read and each write opens its own repository and closes it right after. A
            // second repository is created for the update because the first one is already closed.
            UserRepository repository = new UserRepository(this,1);
            ArrayList<Informativo> informativos = repository.getInformativos();
            repository.close();
            // With no stored notices, a checkbox change is ignored; otherwise only the first entry
            // is changed.
            if(0 < informativos.size()) {
                // Checked is stored as 1 and unchecked as 0.
                informativos.get(0).setNaoExibirNovamente(isChecked ? 1 : 0);
                repository = new UserRepository(this, 1);
                repository.update(informativos.get(0));
                repository.close();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnClose) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informativo);

        String imagemData = null;
        webView = findViewById(R.id.web_view);
        imageView = findViewById(R.id.img);
        ((ImageView) findViewById(R.id.btnClose)).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.cb_no_display)).setOnCheckedChangeListener(this);

        UserRepository repository = new UserRepository(this, 1);
        ArrayList<Informativo> list = repository.getInformativos();
        repository.close();

        // Expects at least one stored notice, since get(0) is called without a size check.
        if(list.get(0).getImagem() != null) {
            imagemData = list.get(0).getImagem().getImagem();
        }
        String textoInformativo = list.get(0).getTexto();

        // Image data takes precedence over text; when an image exists, textoInformativo is never
        // used.
        if(imagemData != null) {
            imageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Flag 0 is Base64.DEFAULT; if the bytes are not a valid image, decodeByteArray
            // returns null and the image view shows nothing.
            byte[] decodedString = Base64.decode(imagemData,0);
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedBitmap);
        } else {
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadData(textoInformativo, getString(R.string.mime_html), null);
            // A transparent background lets the layout behind the WebView show through.
            webView.setBackgroundColor(0x00000000);
        }
    }
}
