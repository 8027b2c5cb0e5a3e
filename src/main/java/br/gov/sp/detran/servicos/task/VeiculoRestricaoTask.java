package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * The restrictions of a vehicle searched by a user with a strong login (execute(pesquisa with plate
 * and RENAVAM, user)), as PesquisarVeiculoUsuarioForteActivity repeats the lookup after a new login;
 * the answer goes to RestricaoListener.onRestricaoResult. The address of this lookup is not in the
 * tree, so no request is made: the answer is null, which the screen shows as a connection problem.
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
        return null;
    }

    @Override
    protected void onPostExecute(RestricaoVeiculo restricao) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.onRestricaoResult(restricao);
    }
}
