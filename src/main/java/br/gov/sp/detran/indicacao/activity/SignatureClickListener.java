package br.gov.sp.detran.indicacao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * The signature pad's buttons, by number: 0, "Limpar" clears the pad; 1, "Salvar" keeps this
 * piece (PREFERENCES_ASSINATURA<index>, as the menu's confirm does) and opens the pieces side by
 * side to be aligned and saved (ResultadoAssinaturaActivity, request 4).
 */
public final class SignatureClickListener implements View.OnClickListener {

    private final AssinaturaActivity tela;
    private final int acao;

    public SignatureClickListener(AssinaturaActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            case 0:
                tela.signaturePad.clear();
                break;
            case 1: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                tela.signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                tela.saveSignature(stream.toByteArray(), "PREFERENCES_ASSINATURA" + tela.assinaturaIndex);
                Intent intent = new Intent(tela, ResultadoAssinaturaActivity.class);
                intent.putExtra("PARAM_INDEX", tela.assinaturaIndex);
                tela.startActivityForResult(intent, 4);
                break;
            }
        }
    }
}
