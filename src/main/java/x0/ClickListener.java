package x0;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import br.gov.sp.detran.consultas.activity.NotificacoesActivity;

/**
 * NotificacoesActivity's dialog buttons (a merged listener): 1 the options dialog, whose
 * "Configurações" opens the system's notification settings of the app and whose other button
 * closes it. (0, the screen's refreshListener, is handed to no dialog.)
 */
public final class ClickListener implements DialogInterface.OnClickListener {

    private final NotificacoesActivity tela;
    private final int acao;

    public ClickListener(NotificacoesActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (acao) {
            case 1:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent configuracoes = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    configuracoes.putExtra(Settings.EXTRA_APP_PACKAGE, tela.getPackageName());
                    tela.startActivity(configuracoes);
                }
                break;
        }
    }
}
