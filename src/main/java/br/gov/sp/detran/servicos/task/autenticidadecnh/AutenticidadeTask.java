/*
 * Runs a CNH authenticity POST off the UI thread behind a dialog the user cannot cancel, then
 * hands a RetornoAutenticidadeCnh to the AutenticidadeCallback. onPreExecute opens the dialog.
 * doInBackground builds the headers and JSON body and parses the reply. onPostExecute closes the
 * dialog before calling back. The result's statusCode holds either the HTTP status or 99 for a
 * local failure.
 */
package br.gov.sp.detran.servicos.task.autenticidadecnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.activity.autenticidadecnh.AutenticidadeCNHActivity;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.autenticidadecnh.AutenticidadeCnh;
import br.gov.sp.detran.servicos.model.autenticidadecnh.RetornoAutenticidadeCnh;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * Sends a CNH authenticity check (the form's data, AutenticidadeCnh, after the path part given first)
 * with the signed-in user's session token to Constantes.urlMobileApiRota1, the only address in the
 * tree for it (its path is encoded: hidden, not decoded), and hands the answer with its HTTP status
 * to the AutenticidadeCallback. Every failure comes back as status 99 with a message.
 */
public class AutenticidadeTask extends AsyncTask<Object, Void, RetornoAutenticidadeCnh> {

    /**
     * Created in onPreExecute and set back to null in onPostExecute, so it is null outside a run.
     */
    public ProgressDialog progressDialog;
    public final Activity activity;
    public final AutenticidadeCallback callback;

    public AutenticidadeTask(Activity activity, AutenticidadeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, verificando a CNH...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final RetornoAutenticidadeCnh doInBackground(Object... params) {
        RetornoAutenticidadeCnh resposta = new RetornoAutenticidadeCnh();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                // The token header is added only when the screen is an AutenticidadeCNHActivity
                // with a non-null user; any other Activity sends the request without it.
                if (activity instanceof AutenticidadeCNHActivity && ((AutenticidadeCNHActivity) activity).user != null) {
                    DetranHeader token = new DetranHeader();
                    token.setName("token");
                    token.setValue(((AutenticidadeCNHActivity) activity).user.getToken());
                    headers.add(token);
                }
                // params[0] must be the path part appended to the base URL and params[1] an
                // AutenticidadeCnh; a wrong type throws and ends in the catch as status 99.
                String corpo = new GsonBuilder().create().toJson((AutenticidadeCnh) params[1]);
                Retorno retorno = DialogHelper.request(Constantes.urlMobileApiRota1 + params[0], "POST", headers, null, null, corpo);
                resposta = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoAutenticidadeCnh.class);
                // The HTTP status overwrites statusCode, so the callback tells server answers from
                // local failures (99) by this one field.
                resposta.setStatusCode(retorno.getStatusCode());
            } else {
                resposta.setStatusCode(99);
                resposta.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            // fromJson may have left resposta null by this point, so a fresh object carries the
            // failure.
            resposta = new RetornoAutenticidadeCnh();
            resposta.setStatusCode(99);
            resposta.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resposta;
    }

    @Override
    public final void onPostExecute(RetornoAutenticidadeCnh resposta) {
        // The dialog is dismissed only if still showing, and the callback runs after it is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        callback.onAutenticidadeResult(resposta);
    }
}
