package listener;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.AcompanhamentoSegundaVia2Activity;
import br.gov.sp.detran.servicos.task.segundaviacnh.CancelamentoTask;

/**
 * The older screens' dialog buttons, one action per number the screen gives it (a merged listener).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    private final Object tela;
    private final int acao;

    public DialogClickListener(Object tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0: {
                // AcompanhamentoSegundaVia2Activity: "Sim" cancels the request being tracked.
                AcompanhamentoSegundaVia2Activity acompanhamento = (AcompanhamentoSegundaVia2Activity) tela;
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    new CancelamentoTask(acompanhamento, acompanhamento).execute(acompanhamento.user);
                }
                break;
            }
            case 1:
                // AcompanhamentoSegundaVia2Activity: OK of the cancellation's answer.
                dialog.dismiss();
                break;
        }
    }
}
