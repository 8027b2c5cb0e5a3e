/*
 * Posts one RegistrarTentativasAcesso as JSON behind a dialog the user cannot cancel. Once the
 * dialog is closed, it hands the parsed answer and the mensagem given at construction to the
 * activity, which must implement RegistrarTentativasListener. The request carries only the "tkp"
 * header from DialogHelper.getDeviceKey. Any parsed answer is passed on whatever its codigo; only
 * no network, no parse or an exception becomes code 99.
 */
package br.gov.sp.detran.servicos.task.cadastroportal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import A1.CpfFormatter;
import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.RegistrarTentativasAcesso;
import br.gov.sp.detran.servicos.model.cadastroportal.RegistrarTentativasAcessoRetorno;

/**
 * Logs a wrong answer to the sign-up's identity questions at the portal
 * (Constantes.urlOperacoesRota3) and tells the screen's RegistrarTentativasListener the answer with
 * the message the screen had for the wrong answer; a failure comes back as code 99 with a message.
 */
public class RegistrarTentativasTask extends AsyncTask<RegistrarTentativasAcesso, Void, RegistrarTentativasAcessoRetorno> {

    public final Activity activity;
    /**
     * Not used in the request; returned untouched to the listener so the screen can show it with
     * the answer.
     */
    public final String mensagem;
    public ProgressDialog progressDialog;

    public RegistrarTentativasTask(Activity activity, String mensagem) {
        this.activity = activity;
        this.mensagem = mensagem;
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final RegistrarTentativasAcessoRetorno doInBackground(RegistrarTentativasAcesso... params) {
        RegistrarTentativasAcessoRetorno resultado = new RegistrarTentativasAcessoRetorno();
        try {
            // No network returns at once with its own message, before the shared failure lines
            // below.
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
            Retorno retorno = DialogHelper.request(Constantes.urlOperacoesRota3, "POST", headers, null, null,
                    new GsonBuilder().create().toJson(params[0]));
            RegistrarTentativasAcessoRetorno lido = new GsonBuilder().create()
                    .fromJson(retorno.getResponse(), RegistrarTentativasAcessoRetorno.class);
            // A null parse falls through to the connection-problem result below, the same as an
            // exception.
            if (lido != null) {
                lido.setStatusCode(retorno.getStatusCode());
                return lido;
            }
        } catch (Exception e) {
            // answered below as a connection problem
        }
        resultado.setCodigo(99);
        resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        return resultado;
    }

    @Override
    public final void onPostExecute(RegistrarTentativasAcessoRetorno resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The next line casts activity to RegistrarTentativasListener, which throws
        // ClassCastException if the activity does not implement it.
        progressDialog = null;
        ((RegistrarTentativasListener) activity).onRegistrarTentativasRetorno(resultado, mensagem);
    }
}
