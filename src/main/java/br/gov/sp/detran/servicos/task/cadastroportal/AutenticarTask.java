/*
 * Posts the portal sign-in body off the UI thread with a "tkp" header holding
 * DialogHelper.getDeviceKey, then hands an AutenticarRetorno to the AutenticarListener.
 * DialogHelper.showLoading in onPreExecute and DialogHelper.dismissProgress in onPostExecute
 * bracket the run, and the listener is called only after the dismiss. Local failures set codigo 99
 * and no statusCode; parsed answers passed on also carry the HTTP status.
 */
package br.gov.sp.detran.servicos.task.cadastroportal;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.Autenticar;
import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;

/**
 * Signs the user in on the portal (uid and password, execute(autenticar)) at
 * Constantes.urlOperacoesRota4 and tells the AutenticarListener the answer: code 200 with the
 * account (ativo false: the sign-up is still to be completed) and the session token in senha. A
 * failure comes back as code 99 with a message. While it runs the waiting dialog shows.
 */
public class AutenticarTask extends AsyncTask<Autenticar, Void, AutenticarRetorno> {

    public Activity activity;
    public AutenticarListener listener;
    public DialogHelper utils;

    /**
     * Leaves activity, listener and utils null; listener must be set before execute, since
     * onPostExecute calls it.
     */
    public AutenticarTask() {
    }

    public AutenticarTask(Activity activity, AutenticarListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.utils = new DialogHelper();
    }

    @Override
    public final void onPreExecute() {
        DialogHelper.showLoading(activity);
    }

    @Override
    public final AutenticarRetorno doInBackground(Autenticar... params) {
        AutenticarRetorno resultado = new AutenticarRetorno();
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return resultado;
            }
            ArrayList<DetranHeader> headers = new ArrayList<>();
            DetranHeader tkp = new DetranHeader();
            tkp.setName("tkp");
            tkp.setValue(DialogHelper.getDeviceKey(activity));
            headers.add(tkp);
            // Only params[0] is read; any further arguments to execute are ignored.
            String corpo = new GsonBuilder().create().toJson(params[0]);
            Retorno retorno = DialogHelper.request(Constantes.urlOperacoesRota4, "POST", headers, null, null, corpo);
            AutenticarRetorno lido = new GsonBuilder().create().fromJson(retorno.getResponse(), AutenticarRetorno.class);
            // When nothing is parsed, or the parsed codigo is 0, the answer is not passed on and
            // code 99 is returned instead; only a nonzero codigo reaches the listener with the
            // HTTP status.
            if (lido != null && lido.getCodigo() != 0) {
                lido.setStatusCode(retorno.getStatusCode());
                return lido;
            }
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        } catch (Exception e) {
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(AutenticarRetorno resultado) {
        DialogHelper.dismissProgress(activity);
        listener.onTaskComplete(resultado);
    }
}
