package A0;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.cadastroportal.ExcluirCadastroActivity;
import br.gov.sp.detran.servicos.task.cadastroportal.CadastroPortalTask;

/**
 * The account deletion screen's dialog buttons (a merged listener): 0 "delete the account?" deletes
 * it on Sim, 1 after the deletion's message and 2 after the sign-in's conflict (409) log the device
 * out, which ends on the portal login.
 */
public final class ConfirmationCallback implements DialogInterface.OnClickListener {

    private final ExcluirCadastroActivity tela;
    private final int acao;

    public ConfirmationCallback(ExcluirCadastroActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    new CadastroPortalTask(tela).execute(tela.user);
                }
                dialog.dismiss();
                break;
            case 1:
            case 2:
                dialog.dismiss();
                ExcluirCadastroActivity.logoutDevice(tela);
                break;
        }
    }
}
