package listener;

import android.content.Intent;
import android.view.View;

import br.gov.sp.detran.consultas.activity.crlv.CrlvDigitalActivity;
import br.gov.sp.detran.consultas.activity.crlv.EnviaCodigoSMS;
import br.gov.sp.detran.consultas.activity.crlv.InfoCrlvActivity;

/**
 * The CRLV digital screen's clicks (a merged listener): 0 the help text opens the CRLV
 * information, 1 "send" asks for the location and sends the SMS code, 2 the OK of the "code sent"
 * dialog goes on to typing the code (EnviaCodigoSMS, with the same user and vehicle and the phone).
 */
public final class ClickListener implements View.OnClickListener {

    private final CrlvDigitalActivity tela;
    private final int acao;

    public ClickListener(CrlvDigitalActivity tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0:
                tela.startActivity(new Intent(tela, InfoCrlvActivity.class));
                break;
            case 1:
                if (tela.checkLocationPermissions()) {
                    tela.getLocationAndSend();
                }
                break;
            case 2: {
                tela.dialog.dismiss();
                Intent intent = new Intent(tela, EnviaCodigoSMS.class);
                intent.putExtras(tela.getIntent());
                intent.putExtra("PARAM_CELULAR_COMPLETO", tela.telefoneFormatado);
                intent.putExtra("PARAM_DDD", tela.ddd);
                intent.putExtra("PARAM_CELULAR", tela.telefone);
                tela.startActivity(intent);
                break;
            }
        }
    }
}
