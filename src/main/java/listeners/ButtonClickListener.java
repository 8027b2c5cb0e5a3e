package listeners;

import android.view.View;

import br.gov.sp.detran.consultas.activity.crlv.ExibirPdfCrlvActivity;

/**
 * The CRLV-e PDF screen's share button (a merged listener, 0): once the storage permission is held,
 * the PDF is written to a file and shared.
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final int acao;
    private final ExibirPdfCrlvActivity tela;

    public ButtonClickListener(int acao, ExibirPdfCrlvActivity tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(View v) {
        if (tela.checkWriteStoragePermission()) {
            try {
                tela.pdfFile = ExibirPdfCrlvActivity.savePdfFile(tela, tela.pdfBase64);
                tela.sharePdf();
            } catch (java.io.IOException e) {
                util.DialogUtils.showMessage(tela, "Não foi possível gravar o PDF.");
            }
        }
    }
}
