package br.gov.sp.detran.servicos.task.segundaviacnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The newer 2nd-copy service's requests for the logged user (its session token in the "token"
 * header). Built with a user and a birth date (dd-mm-yyyy) it tracks the user's request and hands
 * the answer to the AcompanhamentoListener screen. A failure to reach the server comes back as
 * code 99 with a message.
 */
public class SegundaViaRequestTask extends AsyncTask<Void, Void, Acompanhamento> {

    public ProgressDialog progressDialog;
    public final Activity activity;
    public final User user;
    public final String dataNascimento;

    public SegundaViaRequestTask(Activity activity, User user, String dataNascimento) {
        this.activity = activity;
        this.user = user;
        this.dataNascimento = dataNascimento;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Aguarde, consultando a sua solicitação...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final Acompanhamento doInBackground(Void... params) {
        Acompanhamento resultado = new Acompanhamento();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                List<DetranHeader> headers = new ArrayList<>();
                DetranHeader token = new DetranHeader();
                token.setName("token");
                token.setValue(user.getToken());
                headers.add(token);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoSegundaVia/") + dataNascimento;
                Retorno retorno = DialogHelper.request(url, "GET", headers, null, null, null);
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), Acompanhamento.class);
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new Acompanhamento();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }

    @Override
    public final void onPostExecute(Acompanhamento acompanhamento) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        ((AcompanhamentoListener) activity).onTaskComplete(acompanhamento);
    }
}
