package dialog;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.RetornoPontos;

/**
 * RetornoPontos' dialog buttons (a merged listener): 0, "Sim" to the storage permission's reason
 * asks for it again and shares the screen once given; 1, OK of the sign-in's conflict message
 * (409) closes the screen, which has no session to search with.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    private final RetornoPontos tela;
    private final int acao;

    public DialogClickListener(RetornoPontos tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (acao) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE && tela.hasWriteStoragePermission()) {
                    tela.saveScreenshot();
                }
                break;
            case 1:
                tela.finish();
                break;
        }
    }
}
