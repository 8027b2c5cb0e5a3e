package br.gov.sp.detran.indicacao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Saves the signature as aligned on ResultadoAssinaturaActivity: the pieces' row is drawn into one
 * image (on the main thread), which is kept as JPEG in Base64 under PREFERENCES_ASSINATURA in the
 * preferences named after the package (where the pieces are) and handed back as hexadecimal
 * (extra HEXADECIMAL_IMAGE); the screen then closes with RESULT_OK.
 */
public class SaveSignatureTask extends AsyncTask<Void, Void, String> {

    private final ResultadoAssinaturaActivity tela;
    private final Context contexto;
    private Bitmap assinatura;

    public SaveSignatureTask(ResultadoAssinaturaActivity tela, Context contexto) {
        this.tela = tela;
        this.contexto = contexto;
    }

    @Override
    protected void onPreExecute() {
        assinatura = Bitmap.createBitmap(Math.max(1, tela.signatureContainer.getWidth()),
                Math.max(1, tela.signatureContainer.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(assinatura);
        canvas.drawColor(Color.WHITE);
        tela.signatureContainer.draw(canvas);
    }

    @Override
    protected String doInBackground(Void... params) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        assinatura.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        contexto.getSharedPreferences(contexto.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(ResultadoActivityTask.CHAVE_ASSINATURA, Base64.encodeToString(bytes, Base64.NO_WRAP))
                .commit();
        StringBuilder hexadecimal = new StringBuilder();
        for (byte b : bytes) {
            hexadecimal.append(String.format("%02x", b));
        }
        return hexadecimal.toString();
    }

    @Override
    protected void onPostExecute(String hexadecimal) {
        Intent intent = new Intent();
        intent.putExtra("HEXADECIMAL_IMAGE", hexadecimal);
        tela.setResult(Activity.RESULT_OK, intent);
        tela.finish();
    }
}
