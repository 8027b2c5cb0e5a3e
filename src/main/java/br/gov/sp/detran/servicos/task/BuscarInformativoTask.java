package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.BuscarInformativo;
import br.gov.sp.detran.servicos.model.Informativo;
import callback.InformativoCallback;

import com.google.gson.Gson;

/**
 * The search of the informativo the older home shows on opening (execute(BuscarInformativo) with
 * the hash of the one stored). The server answers codigo 200 with a notice whose hash differs, 404
 * when none is in force, another code when the stored one is still current; a failed request tells
 * the home null, so it shows the stored one. The caller shows the progress dialog; the task closes
 * it. The task's address is lost with its class: its path (informativo) sits beside the older
 * tasks' visible DetranWsMultas ones.
 */
public class BuscarInformativoTask extends AsyncTask<BuscarInformativo, Void, Informativo> {

    public Activity activity;
    public InformativoCallback listener;
    public DialogHelper dialogHelper;
    public ProgressDialog progressDialog;

    private static final String URL_INFORMATIVO = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/informativo");

    @Override
    protected Informativo doInBackground(BuscarInformativo... params) {
        try {
            Retorno retorno = DialogHelper.request(URL_INFORMATIVO, "POST", null, null, null, new Gson().toJson(params[0]));
            Informativo informativo = new Gson().fromJson(retorno.getResponse(), new BuscarInformativoTask$1().getType());
            if (informativo != null) informativo.setStatusCode(retorno.getStatusCode());
            return informativo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Informativo informativo) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.handleInformativo(informativo);
    }
}
