/*
 * Dispatches on the action number fixed at construction, so one class serves three kinds of
 * control on IndicacaoActivity. It also owns two numbering schemes the form relies on. Request
 * codes go to the camera and signature screens and come back to ResultadoActivityTask. Step
 * indices are what liberarAte turns into the eight flags of configurarCampos. Unlocking a step
 * also keeps every earlier step enabled.
 */
package br.gov.sp.detran.indicacao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.indicacao.model.ArquivoIndicacao;
import br.gov.sp.detran.indicacao.task.IndicacaoTask;
import util.DialogUtils;

/**
 * The indication form's clicks, by number: 0, a row still to be filled opens its camera or
 * signature; 1, a filled row shows its image (DetalheImagemActivity); 2, "Confirmar" checks that
 * every step is filled, puts the driver's CNH registration and CPF in the indication and sends it
 * (IndicacaoTask, answered to IndicacaoActivity.tratarRetornoIndicacao).
 * It also holds the request codes of the form's steps and frees them in order (liberarAte).
 */
public final class RowClickListener implements View.OnClickListener {

    /** Request codes: the signatures (AssinaturaActivity's titles 1 and 2), documents 11/12, photos. */
    public static final int ASSINATURA_SOLICITANTE = 1;
    public static final int ASSINATURA_INDICADO = 2;
    public static final int DOCUMENTO_FRENTE = 11;
    public static final int DOCUMENTO_VERSO = 12;
    public static final int FOTO_SOLICITANTE = 13;
    public static final int FOTO_INDICADO = 14;

    /** Steps in the order configurarCampos takes them. */
    public static final int ETAPA_FOTO_SOLICITANTE = 0;
    public static final int ETAPA_ASSINATURA_SOLICITANTE = 1;
    public static final int ETAPA_DOCUMENTO_FRENTE = 2;
    public static final int ETAPA_DOCUMENTO_VERSO = 3;
    public static final int ETAPA_CAMPO_PRIMARIO = 4;
    public static final int ETAPA_CAMPO_SECUNDARIO = 5;
    public static final int ETAPA_FOTO_INDICADO = 6;
    public static final int ETAPA_ASSINATURA_INDICADO = 7;

    /**
     * Shown whenever Confirmar finds an empty field or a file without content.
     */
    public static final String MSG_CAMPOS_OBRIGATORIOS =
            "Preencha todas as etapas: fotos, assinaturas, registro da CNH e CPF do condutor.";

    private final IndicacaoActivity tela;
    private final int acao;

    public RowClickListener(IndicacaoActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    /**
     * Frees the steps up to etapa (and keeps the ones before it); the documents are skipped when
     * the form has none.
     */
    public static void liberarAte(IndicacaoActivity tela, int etapa) {
        // Only the exact steps 2 and 3 are redirected. With cnhOutroEstado false, finishing the
        // requester's signature asks for 2 and gets 4, so the CNH field opens at once.
        if (!tela.cnhOutroEstado && (etapa == ETAPA_DOCUMENTO_FRENTE || etapa == ETAPA_DOCUMENTO_VERSO)) {
            etapa = ETAPA_CAMPO_PRIMARIO;
        }
        // Each flag is true once etapa has reached that step; etapa 5 gives six trues, then false
        // for the driver's photo and signature.
        tela.configurarCampos(etapa >= ETAPA_FOTO_SOLICITANTE, etapa >= ETAPA_ASSINATURA_SOLICITANTE,
                etapa >= ETAPA_DOCUMENTO_FRENTE, etapa >= ETAPA_DOCUMENTO_VERSO, etapa >= ETAPA_CAMPO_PRIMARIO,
                etapa >= ETAPA_CAMPO_SECUNDARIO, etapa >= ETAPA_FOTO_INDICADO, etapa >= ETAPA_ASSINATURA_INDICADO);
    }

    /**
     * Any id not matched above falls back to the driver's signature.
     */
    private ArquivoIndicacao arquivo(int id) {
        if (id == R.id.row_foto_solicitante) return tela.fotoSolicitante;
        if (id == R.id.row_assinatura_solicitante) return tela.assinaturaSolicitante;
        if (id == R.id.row_documento_frente) return tela.documentoFrente;
        if (id == R.id.row_documento_verso) return tela.documentoVerso;
        if (id == R.id.row_foto_indicado) return tela.fotoIndicado;
        return tela.assinaturaIndicado;
    }

    @Override
    public void onClick(View view) {
        switch (acao) {
            // A view id outside the six rows does nothing.
            case 0: {
                int id = view.getId();
                if (id == R.id.row_foto_solicitante) {
                    tela.abrirCamera(FOTO_SOLICITANTE);
                } else if (id == R.id.row_assinatura_solicitante) {
                    IndicacaoActivity.abrirAssinatura(tela, ASSINATURA_SOLICITANTE);
                } else if (id == R.id.row_documento_frente) {
                    tela.abrirCamera(DOCUMENTO_FRENTE);
                } else if (id == R.id.row_documento_verso) {
                    tela.abrirCamera(DOCUMENTO_VERSO);
                } else if (id == R.id.row_foto_indicado) {
                    tela.abrirCamera(FOTO_INDICADO);
                } else if (id == R.id.row_assinatura_indicado) {
                    IndicacaoActivity.abrirAssinatura(tela, ASSINATURA_INDICADO);
                }
                break;
            }
            case 1: {
                // The stored bytes are decoded as they are. REQUEST_NONE makes
                // ResultadoActivityTask ignore the detail screen's return.
                byte[] conteudo = arquivo(view.getId()).getConteudoArquivo();
                Bitmap bitmap = BitmapFactory.decodeByteArray(conteudo, 0, conteudo.length);
                IndicacaoActivity.abrirDetalheImagem(tela, bitmap, IndicacaoActivity.REQUEST_NONE);
                break;
            }
            case 2: {
                String primario = tela.campoPrimario.getText().toString().trim();
                String secundario = tela.campoSecundario.getText().toString().trim();
                // Both fields are trimmed first, so input made only of blanks counts as empty.
                boolean completo = !primario.isEmpty() && !secundario.isEmpty();
                // A CNPJ requester needs only the driver's photo. Otherwise every file in the
                // indication's list must have content, and an empty list leaves only the two
                // fields to check.
                if (tela.isCnpjSolicitante()) {
                    completo = completo && tela.fotoIndicado.getConteudoArquivo() != null;
                } else {
                    for (ArquivoIndicacao arquivo : tela.indicacao.getListArquivoIndicacao()) {
                        completo = completo && arquivo.getConteudoArquivo() != null;
                    }
                }
                // On a gap the indication is left untouched and nothing is sent.
                if (!completo) {
                    DialogUtils.showMessage(tela, MSG_CAMPOS_OBRIGATORIOS);
                    break;
                }
                // The fields go into the indication only after the check passes, just before
                // IndicacaoTask serialises and posts it.
                tela.indicacao.setRegistroIndicado(Long.valueOf(primario));
                tela.indicacao.setCpfIndicado(secundario);
                new IndicacaoTask(tela).execute(tela.indicacao);
                break;
            }
        }
    }
}
