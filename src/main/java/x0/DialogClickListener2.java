package x0;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.Cancelamento2ViaActivity;
import br.gov.sp.detran.servicos.task.segundaviacnh.CancelamentoTask;

/**
 * Cancelamento2ViaActivity's dialog buttons (a merged listener): 0 the delete confirmation, 1 the OK
 * of the success message.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    private final Cancelamento2ViaActivity tela;
    private final int acao;

    public DialogClickListener2(Cancelamento2ViaActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (acao) {
            case 0:
                // "Sim" sends the cancellation of the signed-in user's request.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    new CancelamentoTask(tela, tela).execute(tela.user);
                }
                break;
            case 1:
                // The request is cancelled: the screen closes.
                tela.finish();
                break;
        }
    }
}
