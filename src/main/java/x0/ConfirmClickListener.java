package x0;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.TabControlResultadoPesquisaEcvsActivity;

/**
 * The older screens' dialog answers, one per number the screen gives it (a merged listener).
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final int acao;
    private final Object tela;

    public ConfirmClickListener(int acao, Object tela) {
        this.acao = acao;
        this.tela = tela;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 1: {
                // TabControlResultadoPesquisaEcvsActivity: no company has a location to show on the map;
                // "OK" goes back to the list.
                ((TabControlResultadoPesquisaEcvsActivity) tela).viewPager.setCurrentItem(0);
                dialog.dismiss();
                break;
            }
        }
    }
}
