/*
 * Shows a blocking progress dialog, posts the cancellation with the user's token on a background
 * thread, then closes the dialog and calls onCancelResponse on the UI thread. The dialog is
 * created in onPreExecute and released in onPostExecute.
 */
package br.gov.sp.detran.servicos.task.segundaviacnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import api.ApiResponse;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * Cancels the signed-in user's 2nd-copy CNH request (the confirmation dialogs of
 * Cancelamento2ViaActivity and AcompanhamentoSegundaVia2Activity start it) and hands the server's
 * answer to the CancelamentoListener. Every failure comes back as code 99 with a message.
 */
public class CancelamentoTask extends AsyncTask<User, Void, ApiResponse> {

    public ProgressDialog progressDialog;
    public final FragmentActivity activity;
    public final CancelamentoListener listener;

    public CancelamentoTask(FragmentActivity activity, CancelamentoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog belongs to activity and cannot be cancelled by the user, so only
        // onPostExecute closes it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, cancelando a solicitação...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final ApiResponse doInBackground(User... params) {
        ApiResponse resposta = new ApiResponse();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                ArrayList<DetranHeader> headers = new ArrayList<DetranHeader>();
                DetranHeader token = new DetranHeader();
                token.setName("token");
                // params[0] must be the signed-in User. Its session token is the only thing sent,
                // because the POST body below is an empty string.
                token.setValue(params[0].getToken());
                headers.add(token);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/cancelarSegundaVia/");
                Retorno retorno = DialogHelper.request(url, "POST", headers, null, null, "");
                // A null or empty body makes Gson return null, so the next line throws and the
                // catch reports code 99.
                resposta = new GsonBuilder().create().fromJson(retorno.getResponse(), ApiResponse.class);
                resposta.setStatusCode(retorno.getStatusCode());
            } else {
                // Failures put 99 in codigo and leave statusCode unset, while an answer that was
                // read carries the HTTP status in statusCode.
                resposta.setCodigo(99);
                resposta.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resposta = new ApiResponse();
            resposta.setCodigo(99);
            resposta.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resposta;
    }

    @Override
    public final void onPostExecute(ApiResponse resposta) {
        // The isShowing check skips a dialog that is already closed. The field is then dropped
        // before the listener runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        listener.onCancelResponse(resposta);
    }
}
