package listener;

import android.content.DialogInterface;

import br.gov.sp.detran.consultas.activity.crlv.CrlvDigitalActivity;

/**
 * The CRLV digital screen's dialog buttons (a merged listener): 0 after the portal's message the
 * screen closes, 1 "enable the location permissions?" asks them again on Sim, 2 opens the app's
 * settings, 3 opens the location settings.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    private final CrlvDigitalActivity tela;
    private final int acao;

    public DialogActionListener(CrlvDigitalActivity tela, int acao) {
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
                Localizacao.perguntarDeNovo(tela, dialog, which, tela::checkLocationPermissions);
                break;
            case 2:
                Localizacao.abrirConfiguracoesDoApp(tela);
                break;
            case 3:
                Localizacao.abrirConfiguracoesDeLocalizacao(tela);
                break;
        }
    }
}
