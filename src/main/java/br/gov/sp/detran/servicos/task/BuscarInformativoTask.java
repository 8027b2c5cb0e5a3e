package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import Z0.DialogHelper;
import br.gov.sp.detran.servicos.model.BuscarInformativo;
import br.gov.sp.detran.servicos.model.Informativo;
import callback.InformativoCallback;

/**
 * The search of the informativo the older home shows on opening (execute(BuscarInformativo) with
 * the hash of the one stored). Its server address is not in the tree: the request cannot be made,
 * and the home is told that none came (null), so it shows the stored one. The caller shows the
 * progress dialog; the task closes it.
 */
public class BuscarInformativoTask extends AsyncTask<BuscarInformativo, Void, Informativo> {

    public Activity activity;
    public InformativoCallback listener;
    public DialogHelper dialogHelper;
    public ProgressDialog progressDialog;

    @Override
    protected Informativo doInBackground(BuscarInformativo... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Informativo informativo) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.handleInformativo(informativo);
    }
}
