package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * The restrictions of a vehicle searched by a user with a strong login (execute(pesquisa with plate
 * and RENAVAM, user)), as PesquisarVeiculoUsuarioForteActivity repeats the lookup after a new login;
 * the answer goes to RestricaoListener.onRestricaoResult. The task's own address is lost; the older
 * server's visible restriction lookup by plate and RENAVAM (obterRestricoesVeiculo, through
 * PesquisaRestricaoTask.buscar) is the same lookup. A failed request answers null, which the
 * screen shows as a connection problem.
 */
public class VeiculoRestricaoTask extends AsyncTask<Object, Void, RestricaoVeiculo> {

    public final Activity activity;
    public final RestricaoListener listener;
    public ProgressDialog progressDialog;

    public VeiculoRestricaoTask(Activity activity, RestricaoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando restrições!");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RestricaoVeiculo doInBackground(Object... params) {
        Pesquisa pesquisa = (Pesquisa) params[0];
        try {
            return PesquisaRestricaoTask.buscar(pesquisa.getPlaca(), pesquisa.getRenavam());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(RestricaoVeiculo restricao) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.onRestricaoResult(restricao);
    }
}
