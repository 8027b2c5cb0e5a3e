package br.gov.sp.detran.consultas.task;

import A1.CpfFormatter;

import V0.CepResult;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.cadastroportal.Cep;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' address task, one job per constructor. (activity, AutenticadorCepCallback):
 * looks up a CEP (params: the CEP's digits, the CEP service's access token) and hands the addresses
 * to the callback; codErro is the HTTP status (202 found, 401 token refused), 99 a local failure.
 */
public class LoadEnderecosTask extends AsyncTask<Object, Void, Object> {

    public ProgressDialog progressDialog;
    public final FragmentActivity activity;
    public final Object listener;

    public LoadEnderecosTask(FragmentActivity activity, AutenticadorCepCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando o endereço...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Object doInBackground(Object... params) {
        CepResult resultado = new CepResult();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                DetranHeader autorizacao = new DetranHeader();
                autorizacao.setName("Authorization");
                autorizacao.setValue("Bearer " + params[1]);
                headers.add(autorizacao);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cep/") + params[0];
                Retorno retorno = DialogHelper.request(url, "GET", headers, null, null, null);
                resultado.setCodErro(retorno.getStatusCode());
                if (retorno.getStatusCode() == 202) {
                    List<Cep> ceps = new GsonBuilder().create().fromJson(retorno.getResponse(), new CepTask$1().getType());
                    resultado.ceps = ceps;
                } else if (retorno.getResponse() != null && retorno.getResponse().startsWith("{")) {
                    resultado.setMensagem(new GsonBuilder().create().fromJson(retorno.getResponse(), Retorno.class).getMensagem());
                }
            } else {
                resultado.setCodErro(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new CepResult();
            resultado.setCodErro(99);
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
        ((AutenticadorCepCallback) listener).onCepResult((CepResult) resultado);
    }
}
