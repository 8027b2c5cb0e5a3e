package listener;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.crlv.EnviaCodigoSMS;

/**
 * The SMS code screen's location dialogs (a merged listener): 0 "enable the location
 * permissions?" asks them again on Sim, 1 opens the app's settings, 2 opens the location settings.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    private final EnviaCodigoSMS tela;
    private final int acao;

    public PermissionDialogListener(EnviaCodigoSMS tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (acao) {
            case 0:
                Localizacao.perguntarDeNovo(tela, dialog, which, tela::checkLocationPermissions);
                break;
            case 1:
                Localizacao.abrirConfiguracoesDoApp(tela);
                break;
            case 2:
                Localizacao.abrirConfiguracoesDeLocalizacao(tela);
                break;
        }
    }
}
