package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.servicos.model.Pesquisa;

/**
 * The search of a CNH's points (execute(pesquisa with registro and birth date, user, whether the
 * user is signed in)) or of a vehicle's fines (execute(pesquisa with renavam and plate, user)),
 * told to the screen's PesquisaListener. No readable address for it is in the tree (the portal's
 * routes in util/Constantes are encoded and not decoded here): the request cannot be made, and the
 * screen is told a failed search (null), which each caller answers with its error.
 */
public class PesquisaTask extends AsyncTask<Object, Void, Pesquisa> {

    public final Activity activity;
    public final PesquisaListener listener;
    public ProgressDialog progressDialog;

    public PesquisaTask(Activity activity, PesquisaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Pesquisa doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Pesquisa pesquisa) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.onPesquisaResult(pesquisa);
    }
}
