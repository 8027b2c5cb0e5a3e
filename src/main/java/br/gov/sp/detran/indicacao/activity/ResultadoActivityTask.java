/*
 * Finishes a camera or signature result in two halves. doInBackground only fetches the bytes,
 * either from the intent extra or from the Base64 signature in the package-named preferences.
 * onPostExecute, on the main thread, picks the form's file, image box, row and step by request
 * code and updates them. A null from the first half leaves the form as it was.
 */
package br.gov.sp.detran.indicacao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import br.gov.sp.detran.indicacao.model.ArquivoIndicacao;

/**
 * What the indication form's camera and signature screens hand back, worked off the main thread:
 * the camera's image (extra IMAGEM) or the aligned signature (SaveSignatureTask's, kept under
 * PREFERENCES_ASSINATURA in the preferences named after the package) becomes the content of the
 * step's file, is shown in its box, the box then opens the image, and the next step is freed.
 * A cancelled screen, or the image detail (REQUEST_NONE), changes nothing.
 */
public class ResultadoActivityTask extends AsyncTask<Void, Void, byte[]> {

    /**
     * Key of the byte-array extra a camera result must carry; a result without it yields null and
     * changes nothing.
     */
    public static final String EXTRA_IMAGEM = "IMAGEM";
    /**
     * SaveSignatureTask writes the Base64 JPEG under this same key, so both sides must keep it
     * identical or the signature is never found.
     */
    public static final String CHAVE_ASSINATURA = "PREFERENCES_ASSINATURA";

    private final Context contexto;
    private final IndicacaoActivity tela;
    private final int requestCode;
    private final int resultCode;
    private final Intent dados;

    public ResultadoActivityTask(Context contexto, IndicacaoActivity tela, int requestCode, int resultCode, Intent dados) {
        this.contexto = contexto;
        this.tela = tela;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.dados = dados;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        // Checked first, so a cancelled screen reads neither the preferences nor the intent.
        if (resultCode != Activity.RESULT_OK || requestCode == IndicacaoActivity.REQUEST_NONE) {
            return null;
        }
        if (requestCode == RowClickListener.ASSINATURA_SOLICITANTE || requestCode == RowClickListener.ASSINATURA_INDICADO) {
            String base64 = contexto.getSharedPreferences(contexto.getPackageName(), Context.MODE_PRIVATE)
                    .getString(CHAVE_ASSINATURA, null);
            // Decoded with NO_WRAP, the flag SaveSignatureTask encodes with; an absent key gives
            // null.
            return base64 == null ? null : Base64.decode(base64, Base64.NO_WRAP);
        }
        // Every other request code reads the intent extra; a missing intent or a missing extra
        // both end as null.
        return dados == null ? null : dados.getByteArrayExtra(EXTRA_IMAGEM);
    }

    @Override
    protected void onPostExecute(byte[] conteudo) {
        if (conteudo == null) {
            return;
        }
        ArquivoIndicacao arquivo;
        ImageView imagem;
        View linha;
        int etapa;
        // Each request code maps to one set of file, image box, row and step, so a new step needs
        // a case here and constants in RowClickListener.
        switch (requestCode) {
            case RowClickListener.FOTO_SOLICITANTE:
                arquivo = tela.fotoSolicitante;
                imagem = tela.imgFotoSolicitanteCabecalho;
                linha = tela.rowFotoSolicitante;
                etapa = RowClickListener.ETAPA_FOTO_SOLICITANTE;
                break;
            case RowClickListener.ASSINATURA_SOLICITANTE:
                arquivo = tela.assinaturaSolicitante;
                imagem = tela.imgAssinaturaSolicitante;
                linha = tela.rowAssinaturaSolicitante;
                etapa = RowClickListener.ETAPA_ASSINATURA_SOLICITANTE;
                break;
            case RowClickListener.DOCUMENTO_FRENTE:
                arquivo = tela.documentoFrente;
                imagem = tela.imgDocumentoFrente;
                linha = tela.rowDocumentoFrente;
                etapa = RowClickListener.ETAPA_DOCUMENTO_FRENTE;
                break;
            case RowClickListener.DOCUMENTO_VERSO:
                arquivo = tela.documentoVerso;
                imagem = tela.imgDocumentoVerso;
                linha = tela.rowDocumentoVerso;
                etapa = RowClickListener.ETAPA_DOCUMENTO_VERSO;
                break;
            case RowClickListener.FOTO_INDICADO:
                arquivo = tela.fotoIndicado;
                imagem = tela.imgFotoIndicado;
                linha = tela.rowFotoIndicado;
                etapa = RowClickListener.ETAPA_FOTO_INDICADO;
                break;
            case RowClickListener.ASSINATURA_INDICADO:
                arquivo = tela.assinaturaIndicado;
                imagem = tela.imgAssinaturaIndicado;
                linha = tela.rowAssinaturaIndicado;
                etapa = RowClickListener.ETAPA_ASSINATURA_INDICADO;
                break;
            // Any other code returns before anything is written.
            default:
                return;
        }
        arquivo.setConteudoArquivo(conteudo);
        imagem.setImageBitmap(BitmapFactory.decodeByteArray(conteudo, 0, conteudo.length));
        linha.setOnClickListener(tela.listenerAnexoAlternativo);
        // Unlocks the following step. DOCUMENTO_VERSO is step 3, so 4 frees the CNH field;
        // ASSINATURA_INDICADO is 7, and min(8, 7) keeps it at 7.
        RowClickListener.liberarAte(tela, Math.min(etapa + 1, RowClickListener.ETAPA_ASSINATURA_INDICADO));
    }
}
