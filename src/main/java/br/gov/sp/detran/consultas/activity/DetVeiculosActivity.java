/*
 * Creates or edits a Veiculo record, with an optional photo. onCreate takes a User and a Veiculo
 * from the intent extras. When a Veiculo is passed, it is flagged as an edit, the plate and
 * RENAVAM fields are filled from it, and its stored photo is decoded; for a verified user those
 * three fields are locked. Index-numbered listener objects are attached to the plate fields, the
 * photo area and the save and cancel buttons. showPhotoDialog offers gallery or camera, and
 * launchImagePicker starts the matching intent with request code 2 or 1. onActivityResult turns
 * the returned image into PNG bytes, stores them on veiculo and shows them in fotoView.
 */
package br.gov.sp.detran.consultas.activity;

import Z0.DialogHelper;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.model.Veiculo;

import base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import x0.FocusChangeListener;
import x0.PhotoDialogListener;
import x0.ViewClickListener;

public class DetVeiculosActivity extends BaseActivity {

    public static final int REQUEST_NONE = 0;

    public DialogHelper utils;

    public User usuario;
    public Veiculo veiculo;

    public EditText placaInicioField;
    public EditText placaFimField;
    public EditText renavamField;

    public ImageView fotoView;
    public LinearLayout fotoLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_det_veiculos);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        utils = new DialogHelper();

        placaInicioField = findViewById(R.id.placaInicio);
        // The int passed with each listener (0 for the first plate part, 1 for the second) is what
        // lets one listener class tell the two fields apart.
        placaInicioField.setOnFocusChangeListener(new FocusChangeListener(this, 0));

        placaFimField = findViewById(R.id.placaFim);
        placaFimField.setOnFocusChangeListener(new FocusChangeListener(this, 1));

        renavamField = findViewById(R.id.renavam);

        usuario = (User) getIntent().getSerializableExtra(getString(R.string.parametro_modelo));
        veiculo = (Veiculo) getIntent().getSerializableExtra(getString(R.string.parametro_veiculo));

        LinearLayout linearLayout = findViewById(R.id.foto_edicao);
        fotoView = findViewById(R.id.foto);
        fotoLayout = findViewById(R.id.foto_layout);

        // With no vehicle extra, a fresh Veiculo is created and its edit flag is left as
        // constructed, so the save button keeps its default label.
        if (veiculo == null) {
            veiculo = new Veiculo();
        } else {
            veiculo.setEdicao(true);

            // Splits the plate into 3 + 4 characters, for example "ABC1234" into "ABC" and "1234";
            // a plate shorter than 7 characters throws StringIndexOutOfBoundsException here.
            placaInicioField.setText(veiculo.getPlaca().substring(0, 3));
            placaFimField.setText(veiculo.getPlaca().substring(3, 7));
            renavamField.setText(veiculo.getRenavam());

            if (veiculo.getFoto() != null) {
                // decodeByteArray returns null for bytes it cannot decode, and
                // setImageBitmap(null) then simply clears the image.
                Bitmap veiculoFoto = BitmapFactory.decodeByteArray(veiculo.getFoto(), 0, veiculo.getFoto().length);
                fotoView.setImageBitmap(veiculoFoto);
            }

            // Verified users cannot change plate or RENAVAM
            if (usuario != null
                    && usuario.getUsuarioVerificado() != null
                    && usuario.getUsuarioVerificado().equalsIgnoreCase("S")) {
                // Each field is made non-clickable, non-focusable and disabled, so neither touch
                // nor keyboard navigation can reach it; the fixed background color marks it as
                // locked.
                placaInicioField.setClickable(false);
                placaInicioField.setFocusable(false);
                placaInicioField.setEnabled(false);
                placaInicioField.setBackgroundColor(Color.parseColor("#C5C5C5"));

                placaFimField.setClickable(false);
                placaFimField.setFocusable(false);
                placaFimField.setEnabled(false);
                placaFimField.setBackgroundColor(Color.parseColor("#C5C5C5"));

                renavamField.setClickable(false);
                renavamField.setFocusable(false);
                renavamField.setEnabled(false);
                renavamField.setBackgroundColor(Color.parseColor("#C5C5C5"));
            }
        }

        // Indexes 0, 1 and 2 distinguish the photo area, save and cancel inside the shared
        // ViewClickListener class.
        fotoLayout.setOnClickListener(new ViewClickListener(this, 0));

        Button salvar = findViewById(R.id.salvar);
        if (veiculo.isEdicao()) {
            salvar.setText(getString(R.string.detveiculos_atualizar));
        }
        salvar.setOnClickListener(new ViewClickListener(this, 1));

        Button cancelar = findViewById(R.id.cancelar);
        cancelar.setOnClickListener(new ViewClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going Up reports RESULT_OK to the caller whether or not anything was saved.
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent dados) {
        super.onActivityResult(requestCode, resultCode, dados);

        // 1: camera capture, 2: gallery pick
        if (dados != null && requestCode == 1) {
            Bundle extras = dados.getExtras();
            Bitmap bitmap = extras != null ? (Bitmap) extras.get(getString(R.string.dados)) : null;
            if (bitmap == null) {
                return;
            }

            // Scaling to the bitmap's own width and height produces a same-size copy; this branch
            // does not apply the 300x300 resize used for gallery images.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument 0 is ignored by compress.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byteArray = stream.toByteArray();

            veiculo.setFoto(byteArray);
            veiculo.setFoto(byteArray);

            fotoView.setImageBitmap(scaledBitmap);
        } else if (resultCode == RESULT_OK && requestCode == 2 && dados != null) {
            Uri image = dados.getData();

            Bitmap bitmap = null;

            try {
                InputStream inputStream = getContentResolver().openInputStream(image);
                BitmapFactory.Options options = new BitmapFactory.Options();

                // A bounds-only decode fills outWidth and outHeight without allocating pixels. The
                // stream is then closed and reopened because this read has consumed it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);

                inputStream.close();

                // Find a sample size that keeps the image near 500000 pixels
                int scale = 1;

                // Finds the first sample factor that brings the pixel count to 500000 or less. For
                // 2000x1500 (3,000,000 px): scale 2 gives 750,000, still too many, and scale 3
                // gives 333,333, so the loop stops at 3.
                while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 500000.0) {
                    scale++;
                }

                inputStream = getContentResolver().openInputStream(image);

                if (scale > 1) {
                    // Steps back one factor so the decoded image stays above the target, leaving
                    // the exact reduction to the resize below. In the 2000x1500 example this
                    // decodes at inSampleSize 2 (about 1000x750); the decoder may round the sample
                    // size down to a power of two.
                    scale--;

                    BitmapFactory.Options o = new BitmapFactory.Options();

                    o.inSampleSize = scale;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, o);

                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    // Chooses y and x so that x*y is about 500000 while keeping the aspect ratio.
                    // For 1000x750 the ratio is 1.333, y is sqrt(375000) ≈ 612.4 and x ≈ 816.5,
                    // giving 816x612 ≈ 499,392 px.
                    double y = Math.sqrt(500000.0 / (((double) width) / height));
                    double x = (y / height) * width;

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);

                    // The sampled bitmap is recycled once the scaled copy exists, so only one
                    // large bitmap is kept in memory.
                    bitmap.recycle();
                    bitmap = scaledBitmap;

                    System.gc();
                } else {
                    // A scale of 1 means the image already has at most 500000 pixels, so it is
                    // decoded at full size.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }

                inputStream.close();
            } catch (IOException e) {
                // An IOException from either stream drops the selection and leaves veiculo and
                // fotoView unchanged.
                return;
            }

            // Whatever size came out above, the stored gallery photo is forced to 300x300 without
            // keeping the aspect ratio, so 816x612 is squeezed to a square.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

            byte[] byteArray = stream.toByteArray();
            veiculo.setFoto(byteArray);

            fotoView.setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Static helper that takes the activity as a parameter. The positive button (gallery) and the
     * negative button (camera) get listener indexes 0 and 1.
     */
    public static void showPhotoDialog(final DetVeiculosActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.detveiculos_foto_icone));
        builder.setPositiveButton("GALERIA", new PhotoDialogListener(activity, 0));
        builder.setNegativeButton("C\u00c2MERA", new PhotoDialogListener(activity, 1));
        builder.show();
    }

    public final void launchImagePicker(int opcao) {
        Intent intent;
        // Option 2 opens a chooser for any image type with request code 2. Any other value
        // launches the camera with request code 1; onActivityResult relies on these codes to pick
        // its branch.
        if (opcao == 2) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.imagem)), 2);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }
    }
}
