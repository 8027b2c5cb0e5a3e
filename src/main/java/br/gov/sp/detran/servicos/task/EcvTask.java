package br.gov.sp.detran.servicos.task;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.RetornoAutenticadorCep;

import com.google.gson.GsonBuilder;

/**
 * The older screens' service task, one job per constructor. (activity, CepAuthCallback): fetches the
 * CEP service's access token (Constantes.urlToken, client credentials) and hands it to the callback;
 * codigo is the HTTP status, 99 a local failure with a message.
 */
public class EcvTask extends AsyncTask<Object, Void, Object> {

    public ProgressDialog progressDialog;
    public final FragmentActivity activity;
    public final Object listener;

    public EcvTask(FragmentActivity activity, CepAuthCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object... params) {
        RetornoAutenticadorCep resultado = new RetornoAutenticadorCep();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                Retorno retorno = DialogHelper.request(Constantes.urlToken, "POST", null, "app-cep", "PASSWORD_PLACEHOLDER",
                        "grant_type=client_credentials");
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoAutenticadorCep.class);
                resultado.setCodigo(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoAutenticadorCep();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(Object resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        ((CepAuthCallback) listener).onAutenticadorResult((RetornoAutenticadorCep) resultado);
    }
}
