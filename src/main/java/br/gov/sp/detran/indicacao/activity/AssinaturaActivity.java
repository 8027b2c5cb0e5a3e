/*
 * A screen in a chain of signature captures, each instance identified by ASSINATURA_INDEX.
 * Confirming saves the pad's drawing as a Base64 JPEG in the package-named preferences, under a
 * key ending in the index. It then starts the next instance with index plus one under request code
 * 3. Up returns result code -2 with the decremented index, which the caller adopts. Any other
 * result for request 3 or 4 makes the caller return RESULT_OK and finish as well, so a completed
 * chain unwinds back to the first screen.
 */
package br.gov.sp.detran.indicacao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;

public class AssinaturaActivity extends AppCompatActivity {
    public static final String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Zero-based position in the chain; it names the preferences key and is passed to the next and
     * previous screens.
     */
    public int assinaturaIndex = 0;
    public Button clearButton;
    public Button saveButton;
    public SignaturePad signaturePad;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results without an Intent are ignored, so a child that finishes with no result data
        // leaves this screen open.
        if (intent != null) {
            // -2 is a custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), sent when
            // the child goes Up. Example: the screen at index 2 goes Up and sends 1, and the
            // parent at index 1 stores 1 again.
            if (resultCode == -2 && intent.getExtras() != null) {
                this.assinaturaIndex = intent.getExtras().getInt("ASSINATURA_INDEX", this.assinaturaIndex);
            } else {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    extras.getString("HEXADECIMAL_IMAGE");
                }
                // Finishing with RESULT_OK hands completion to this screen's own caller, which
                // runs the same step in turn.
                if (requestCode == 3 || requestCode == 4) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_assinatura);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.assinaturaIndex = extras.getInt("ASSINATURA_INDEX", 0);
            // The request code only picks the toolbar title; other codes keep the layout's title.
            int requestCode = extras.getInt("REQUEST_CODE");
            if (requestCode == 1) {
                getSupportActionBar().setTitle(getResources().getString(R.string.title_passaporte));
            } else if (requestCode == 2) {
                getSupportActionBar().setTitle(getResources().getString(R.string.title_declaracao));
            }
        }
        if (this.assinaturaIndex > 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        }
        getSharedPreferences("PREFERENCES_INDICACAO", MODE_PRIVATE);
        this.signaturePad = findViewById(R.id.signature_pad);
        this.signaturePad.setOnSignedListener(new t0.SignedListener(23, this));
        this.clearButton = findViewById(R.id.clear_button);
        this.saveButton = findViewById(R.id.save_button);
        this.clearButton.setOnClickListener(new SignatureClickListener(this, 0));
        this.saveButton.setOnClickListener(new SignatureClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_assinatura, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar Up arrow.
        if (itemId == android.R.id.home) {
            Intent intent = new Intent();
            // The prefix decrement changes this screen's own index before it is sent back.
            intent.putExtra("ASSINATURA_INDEX", --this.assinaturaIndex);
            setResult(-2, intent);
            finish();
        } else if (itemId == R.id.action_confirm) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            this.signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            StringBuilder sb = new StringBuilder();
            // The key is the prefix followed by the index, so index 2 gives
            // PREFERENCES_ASSINATURA2. Each screen in the chain writes its own entry, and
            // confirming again overwrites it.
            sb.append("PREFERENCES_ASSINATURA");
            sb.append(this.assinaturaIndex);
            saveSignature(byteArrayOutputStream.toByteArray(), sb.toString());
            Intent intent = new Intent(this, AssinaturaActivity.class);
            int nextIndex = this.assinaturaIndex + 1;
            intent.putExtra("ASSINATURA_INDEX", nextIndex);
            // Request code 3 is one of the two codes that onActivityResult treats as completion.
            startActivityForResult(intent, 3);
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    public final void saveSignature(byte[] bytes, String key) {
        // Signatures go to the preferences named after the package, not to PREFERENCES_INDICACAO.
        // Base64 flag 2 is NO_WRAP, which gives one line with no line breaks, and commit writes
        // synchronously.
        SharedPreferences.Editor edit = getSharedPreferences(getPackageName(), 0).edit();
        edit.putString(key, Base64.encodeToString(bytes, 2));
        edit.commit();
    }
}
