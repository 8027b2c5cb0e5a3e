package listener;

import android.view.View;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.activity.crlv.EnviaCodigoSMS;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;

/**
 * The SMS code screen's clicks (a merged listener): 0 "confirm" sends the typed code to be checked
 * (the answer comes to onTokenValidado), 1 "send again" asks for the location and sends a new code.
 */
public final class SmsClickListener implements View.OnClickListener {

    private final EnviaCodigoSMS tela;
    private final int acao;

    public SmsClickListener(EnviaCodigoSMS tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    public void onClick(View v) {
        switch (acao) {
            case 0: {
                User usuario = (User) tela.getIntent().getSerializableExtra(tela.getString(R.string.PARAM_USUARIO));
                PdfFetchTask task = new PdfFetchTask(2);
                task.context = tela;
                task.callback = tela;
                task.execute(usuario.getCpfCnpj(), tela.tokenInput.getText().toString());
                break;
            }
            case 1:
                if (tela.checkLocationPermissions()) {
                    tela.getLocationAndSend();
                }
                break;
        }
    }
}
