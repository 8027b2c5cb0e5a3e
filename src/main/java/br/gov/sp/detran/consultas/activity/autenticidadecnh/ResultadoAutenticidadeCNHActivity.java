/*
 * Displays the outcome of a CNH authenticity check, passed in by AutenticidadeCNHActivity as the
 * "PARAM_AUTENT" extra. onCreate looks up the views, decodes the Base64 photo when one was
 * returned, and picks one of two explanatory messages depending on whether a photo exists. It then
 * copies the reply's fields into the labels.
 */
package br.gov.sp.detran.consultas.activity.autenticidadecnh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.servicos.model.autenticidadecnh.RetornoAutenticidadeCnh;

import html.HtmlUtils;

import A1.CpfFormatter;

public class ResultadoAutenticidadeCNHActivity extends BaseActivity {

    public TextView cpfText;
    public TextView rgText;
    public TextView dataNascText;
    public TextView emissaoText;
    public TextView numCnhText;
    public TextView renachText;
    public TextView espelhoText;
    public TextView photoMessage;

    public ImageView photoView;

    public RetornoAutenticidadeCnh result;

    /**
     * Método para inicializar a tela de resultado da autenticidade de CNH
     * @param savedInstanceState pacote do estado da instância salva
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_autenticidade_cnh);

        Toolbar toolbar = findViewById(2131231461);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        photoView = findViewById(2131231070);

        cpfText = findViewById(2131231486);
        rgText = findViewById(2131231506);
        dataNascText = findViewById(2131231488);
        numCnhText = findViewById(2131231507);
        renachText = findViewById(2131231508);
        espelhoText = findViewById(2131231497);
        emissaoText = findViewById(2131231487);
        photoMessage = findViewById(2131231505);

        // Without the extra nothing is filled in, and the views keep their layout defaults.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("PARAM_AUTENT") != null) {
            this.result = (RetornoAutenticidadeCnh) getIntent().getExtras().getSerializable("PARAM_AUTENT");

            // A null or empty photo string hides the image and shows the other message instead.
            if(result.getFotoBase64() != null && !result.getFotoBase64().isEmpty()) {
                photoView.setVisibility(View.VISIBLE);

                byte[] decodedImg = Base64.decode(result.getFotoBase64(), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a decodable image, and
                // setImageBitmap(null) then leaves the view empty.
                Bitmap imgBitmap = BitmapFactory.decodeByteArray(decodedImg, 0, decodedImg.length);
                photoView.setImageBitmap(imgBitmap);

                // The same API 24 split as in AutenticidadeCNHActivity is used to render HTML from
                // a string resource.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    photoMessage.setText(HtmlUtils.fromHtml(getString(2131689851)));
                }else{
                    photoMessage.setText(Html.fromHtml(getString(2131689851)));
                }
            }else{
                photoView.setVisibility(View.GONE);

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    photoMessage.setText(HtmlUtils.fromHtml(getString(2131689852)));
                }else{
                    photoMessage.setText(Html.fromHtml(getString(2131689852)));
                }
            }

            // Only the CPF goes through CpfFormatter.format; the other fields are shown exactly as
            // returned.
            cpfText.setText(CpfFormatter.format(result.getCpf()));
            rgText.setText(result.getRg());
            dataNascText.setText(result.getDataNasc());
            numCnhText.setText(result.getNumCnh());
            renachText.setText(result.getRenach());
            espelhoText.setText(result.getNumEspelhoCnh());
            emissaoText.setText(result.getDataEmissaoCnh());

        }
    }

    /**
     * Método para implementar a ação de voltar à tela anterior
     * @param item item selecionado
     * @return true com a ação, false sem ação
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen; any other item goes to the base class.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
