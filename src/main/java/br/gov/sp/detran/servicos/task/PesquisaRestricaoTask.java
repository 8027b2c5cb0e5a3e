package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * The restrictions of one of the user's stored vehicles (execute(pesquisa with its RENAVAM,
 * user)), as ListaVeiculosActivity repeats the lookup after a new login; the answer goes to
 * ResultCallback.onRestricaoVeiculoResult. The address of this lookup is not in the tree (the only
 * restriction address, NewBuscarRestricoesTask's, is encoded and takes a plate), so no request is
 * made: the answer is null, which the screen shows as a connection problem.
 */
public class PesquisaRestricaoTask extends AsyncTask<Object, Void, RestricaoVeiculo> {

    public final Activity activity;
    public final ResultCallback callback;
    public ProgressDialog progressDialog;

    public PesquisaRestricaoTask(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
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
        return null;
    }

    @Override
    protected void onPostExecute(RestricaoVeiculo restricao) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.onRestricaoVeiculoResult(restricao);
    }
}
