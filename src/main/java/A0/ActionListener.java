package A0;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import br.gov.sp.detran.consultas.activity.ProcessoPassivelDefesaRecursoActivity;
import br.gov.sp.detran.consultas.activity.RestricaoResultado;
import br.gov.sp.detran.consultas.activity.StatusCnhDashboardActivity;

/**
 * The older screens' dialog actions, one per number the screen gives it (a merged listener): the
 * screen passes itself and the same action to a confirmation's buttons.
 */
public final class ActionListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object tela;

    public ActionListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 29: {
                // StatusCnhDashboardActivity: "Sim" leaves the app for the CNH's page on the portal.
                StatusCnhDashboardActivity statusCnh = (StatusCnhDashboardActivity) tela;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    statusCnh.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(statusCnh.statusCnh.getLinkCnh())));
                }
                dialog.dismiss();
                break;
            }
            case 23: {
                // ProcessoPassivelDefesaRecursoActivity: "Sim" leaves the app for the portal page of the button pressed.
                ProcessoPassivelDefesaRecursoActivity processo = (ProcessoPassivelDefesaRecursoActivity) tela;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    processo.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(processo.portalUrl)));
                }
                dialog.dismiss();
                break;
            }
            case 24: {
                // RestricaoResultado: "Sim" asks again for the storage permission the share needs.
                RestricaoResultado resultado = (RestricaoResultado) tela;
                if (which == DialogInterface.BUTTON_POSITIVE && resultado.hasStoragePermission()) {
                    resultado.shareCapture();
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
