package br.gov.sp.detran.servicos.task.segundaviacnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;

import com.google.gson.GsonBuilder;

/**
 * Fetches the Correios tracking events of one AR number (the 2nd copy's delivery) and hands them to
 * a CorreiosCallback on the UI thread. Every failure comes back as code 99 with a message.
 */
public class CorreiosAcompanhamentoTask extends AsyncTask<String, Void, RetornoAcompanhamentoCorreios> {

    public ProgressDialog progressDialog;
    public final FragmentActivity activity;
    public final CorreiosCallback callback;

    public CorreiosAcompanhamentoTask(FragmentActivity activity, CorreiosCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, consultando os Correios...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final RetornoAcompanhamentoCorreios doInBackground(String... params) {
        RetornoAcompanhamentoCorreios resultado = new RetornoAcompanhamentoCorreios();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoCorreios/") + params[0];
                Retorno retorno = DialogHelper.request(url, "GET", null, null, null, null);
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoAcompanhamentoCorreios.class);
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoAcompanhamentoCorreios();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(RetornoAcompanhamentoCorreios retorno) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        callback.onCorreiosResponse(retorno);
    }
}
