/*
 * Shows a blocking dialog, fetches the certificate for the code in params[0] off the UI thread,
 * then closes the dialog before handing the result to callback. The callback always receives a
 * non-null RetornoProntuarioCnh.
 */
package br.gov.sp.detran.servicos.task.validarprontuariocnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

import com.google.gson.GsonBuilder;

/**
 * Validates a CNH record certificate by its code (Constantes.urlCertidaoConsultar) and hands the
 * certificate, or the server's codErro and message, to a ValidarProntuarioCallback. A failure to
 * reach the server comes back as codErro "99" with a message.
 */
public class ValidarProntuarioTask extends AsyncTask<String, Void, RetornoProntuarioCnh> {

    public ProgressDialog progressDialog;
    public final Context context;
    public final ValidarProntuarioCallback callback;

    public ValidarProntuarioTask(Context context, ValidarProntuarioCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Aguarde, validando a certidão...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final RetornoProntuarioCnh doInBackground(String... params) {
        RetornoProntuarioCnh resultado = new RetornoProntuarioCnh();
        try {
            if (CpfFormatter.isNetworkAvailable(context)) {
                // The code is trimmed, so " ABC12 " is looked up as "ABC12". A missing or null
                // code throws and ends in the catch below.
                Retorno retorno = DialogHelper.request(Constantes.urlCertidaoConsultar + params[0].trim(), "GET", null, null, null, null);
                // Gson gives null for an empty body, so setStatusCode throws and the result
                // becomes the generic "99" failure.
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoProntuarioCnh.class);
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                // Errors use the string codErro "99", and statusCode is left unset.
                resultado.setCodErro("99");
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoProntuarioCnh();
            resultado.setCodErro("99");
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(RetornoProntuarioCnh retorno) {
        // Dismisses the dialog only if it is showing, and clears the field before the callback,
        // which runs on the UI thread.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        callback.onValidarResponse(retorno);
    }
}
