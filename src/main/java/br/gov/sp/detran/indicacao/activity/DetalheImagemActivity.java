/*
 * Shows one image stored as JSON in the PREFERENCES_INDICACAO preferences under BITMAP_DETALHE.
 * onCreate parses the JSON into a BitmapShared and decodes its byte array into the ImageView. The
 * menu either closes the screen plainly or closes it with RESULT_OK.
 */
package br.gov.sp.detran.indicacao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.indicacao.model.BitmapShared;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class DetalheImagemActivity extends AppCompatActivity {
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detalhe_imagem);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.preferences = getSharedPreferences("PREFERENCES_INDICACAO", MODE_PRIVATE);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked with Gson's @Expose are read, so a BitmapShared field without that
        // annotation stays unset after parsing.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // The anonymous TypeToken subclass supplies the target type to fromJson.
        BitmapShared bitmapShared = (BitmapShared) gsonBuilder.create().fromJson(this.preferences.getString("BITMAP_DETALHE", ""), new TypeToken<BitmapShared>() {
        }.getType());
        // When no object is parsed, the ImageView keeps its layout content.
        if (bitmapShared != null) {
            // The stored bytes must be an encoded image that BitmapFactory can read, such as PNG
            // or JPEG; the whole array is decoded from offset 0.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bitmapShared.getBitmap(), 0, bitmapShared.getBitmap().length);
            ((ImageView) findViewById(R.id.imagemDetalhe)).setImageBitmap(decodeByteArray);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detalhe_imagem, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Up closes without setting a result, while the close
        // action reports RESULT_OK.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_fechar) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        // Both handled items still fall through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(menuItem);
    }
}
