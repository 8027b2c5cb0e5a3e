package br.gov.sp.detran.servicos.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import Z0.DialogHelper;
import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.task.crlv.PdfFetchTask;
import br.gov.sp.detran.servicos.model.RetornoVeiculosUsuarioForte;

/**
 * The vehicles of a user with a strong login, by the user's token (execute(token)); the answer
 * (RetornoVeiculosUsuarioForte, read through the surviving BuscarVeiculosUsuarioForteTask$N type
 * tokens) goes to AutenticarCallback.handleVeiculosResponse with the HTTP status in statusCode. The
 * address of this lookup was lost with the task and no visible one gives this model: it asks the
 * older server, whose session token it sends, at DetranWsMultas/obterVeiculosUsuario, beside that
 * server's obterPontos and obterMultasVeiculo. A failed request comes back as status 99 with its
 * message.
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
        List<DetranHeader> headers = new ArrayList<>();
        headers.add(PdfFetchTask.header("token", (String) params[0]));
        try {
            Retorno retorno = DialogHelper.request(Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/obterVeiculosUsuario"),
                    "GET", headers, null, null, null);
            RetornoVeiculosUsuarioForte resultado = new Gson().fromJson(retorno.getResponse(), new BuscarVeiculosUsuarioForteTask$1().getType());
            resultado.setStatusCode(retorno.getStatusCode());
            return resultado;
        } catch (Exception e) {
            RetornoVeiculosUsuarioForte resultado = new RetornoVeiculosUsuarioForte();
            resultado.setStatusCode(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return resultado;
        }
    }

    @Override
    protected void onPostExecute(RetornoVeiculosUsuarioForte retorno) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.handleVeiculosResponse(retorno);
    }
}
