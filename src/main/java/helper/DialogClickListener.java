package helper;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity;

/**
 * AtualizarDadosActivity's dialog buttons (a merged listener): 0, "Sim" to the phone permission's
 * reason asks for it again (request code 1); 1, OK of the portal's error on loading the data
 * closes the screen, which has nothing to update.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    private final AtualizarDadosActivity tela;
    private final int acao;

    public DialogClickListener(AtualizarDadosActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (acao) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(tela, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
                break;
            case 1:
                tela.finish();
                break;
        }
    }
}
