package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import br.gov.sp.detran.consultas.activity.crlv.ExibirPdfCrlvActivity;

/**
 * The CRLV-e PDF screen's dialog buttons (a merged listener): 0 closes the screen (no PDF), 1 asks
 * the storage permission again on Sim, 2 opens the app's settings (request code 0 checks again).
 */
public final class IndexedClickListener implements DialogInterface.OnClickListener {

    private final ExibirPdfCrlvActivity tela;
    private final int acao;

    public IndexedClickListener(ExibirPdfCrlvActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0:
                dialog.dismiss();
                tela.finish();
                break;
            case 1:
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) tela.checkWriteStoragePermission();
                break;
            case 2:
                tela.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", tela.getPackageName(), null)), 0);
                break;
        }
    }
}
