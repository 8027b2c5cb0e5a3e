/*
 * Rebuilds saved signature images from shared preferences and lays them side by side so the user
 * can align them. onCreate reads PARAM_INDEX and, for every index from 0 up to that value, decodes
 * one stored Base64 image. It scales each image to 600x250 and attaches a SignatureTouchListener
 * to it. Choosing the save menu item starts SaveSignatureTask.
 */
package br.gov.sp.detran.indicacao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import database.DatabaseHelper;
import util.DialogUtils;
import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.indicacao.util.CustomScrollView;

import androidx.appcompat.app.AppCompatActivity;

public class ResultadoAssinaturaActivity extends AppCompatActivity {

    public CustomScrollView scrollView;

    public LinearLayout signatureContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_resultado_assinatura);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Relaciona a view.
        this.scrollView = this.findViewById(R.id.scrollSignature);

        this.signatureContainer = this.findViewById(R.id.signatureContainer);

        // Weight 1 with MATCH_PARENT makes the container fill the space; horizontal orientation
        // puts each added ImageView in one vertically centred row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.signatureContainer.setLayoutParams(params);
        this.signatureContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.signatureContainer.setOrientation(LinearLayout.HORIZONTAL);

        Intent intent = this.getIntent();

        if (intent.getExtras() != null) {
            // getInt yields 0 when the key is absent, so index 0 is still loaded; a value of 2
            // loads indices 0, 1 and 2, since the loop bound is inclusive.
            int indexSignature = intent.getExtras().getInt("PARAM_INDEX");

            for (int i = 0; i <= indexSignature; i++) {
                String key = DatabaseHelper.buildKey(i, "PREFERENCES_ASSINATURA");
                // Every index up to PARAM_INDEX needs a stored string in the preferences file
                // named after the package; otherwise getString returns null and that null goes to
                // Base64.decode.
                String strBase64 = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
                byte[] byteArraySig = Base64.decode(strBase64, Base64.NO_WRAP);
                Bitmap bitSig = BitmapFactory.decodeByteArray(byteArraySig, 0, byteArraySig.length);

                ImageView imgView = new ImageView(this);
                // Each bitmap is stretched to exactly 600 by 250 pixels without filtering,
                // whatever its stored size.
                imgView.setImageBitmap(Bitmap.createScaledBitmap(bitSig, 600, 250, false));
                imgView.setOnTouchListener(new SignatureTouchListener(this));

                this.signatureContainer.addView(imgView);
            }
        }

        // The alignment hint appears on every creation, whether or not extras were present.
        DialogUtils.showMessage(this, "Para alinhar sua assinatura, pressione o dedo para aproximar cada " +
                " nome/sobrenome. Quando sua assinatura estiver alinhada, clique em \"Salvar\".");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_salvar, menu);

        return true;
    }

    @Override
    public final void onDestroy() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                // SaveSignatureTask receives this activity as both arguments. Like the up action,
                // this case still reaches the superclass call.
                new SaveSignatureTask(this, this).execute();
                break;

            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
