package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.servicos.model.RetornoVeiculosUsuarioForte;

/**
 * The vehicles of a user with a strong login, by the user's token (execute(token)); the answer
 * (RetornoVeiculosUsuarioForte, read through the surviving BuscarVeiculosUsuarioForteTask$N type
 * tokens) goes to AutenticarCallback.handleVeiculosResponse. The address of this lookup is not in
 * the tree (it was lost with the task), so no request is made: the answer is null, which the
 * screen takes as no answer from the server.
 */
public class VeiculosUsuarioForteTask extends AsyncTask<Object, Void, RetornoVeiculosUsuarioForte> {

    public final Activity activity;
    public final AutenticarCallback callback;
    public ProgressDialog progressDialog;

    public VeiculosUsuarioForteTask(Activity activity, AutenticarCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, buscando veículos...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RetornoVeiculosUsuarioForte doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(RetornoVeiculosUsuarioForte retorno) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.handleVeiculosResponse(retorno);
    }
}
