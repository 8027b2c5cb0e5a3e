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
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.segundaviacnh.Acompanhamento;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The newer 2nd-copy service's requests for the logged user (its session token in the "token"
 * header). Built with a user and a birth date (dd-mm-yyyy) it tracks the user's request and hands
 * the answer to the AcompanhamentoListener screen. Built with a Pesquisa (SegundaViaCNH1Activity's
 * form) it is the first step of a new request, execute(user): the data typed are checked against
 * the user's CNH and the answer (the CNH's data and fee, or the refusal's code and message) goes to
 * the SolicitationListener screen. A failure to reach the server comes back as code 99 with a message.
 */
public class SegundaViaRequestTask extends AsyncTask<Object, Void, AbstractModel> {

    public ProgressDialog progressDialog;
    public final Activity activity;
    public User user;
    public String dataNascimento;
    public Pesquisa pesquisa;

    public SegundaViaRequestTask(Activity activity, Pesquisa pesquisa) {
        this.activity = activity;
        this.pesquisa = pesquisa;
    }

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
    public final AbstractModel doInBackground(Object... params) {
        if (pesquisa != null) {
            return validar((User) params[0]);
        }
        String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoSegundaVia/") + dataNascimento;
        return enviar(new Acompanhamento(), Acompanhamento.class, url, "GET", user.getToken(), null);
    }

    @Override
    public final void onPostExecute(AbstractModel resultado) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (pesquisa != null) {
            ((SolicitationListener) activity).onSearchResult((Pesquisa) resultado);
            return;
        }
        ((AcompanhamentoListener) activity).onTaskComplete((Acompanhamento) resultado);
    }

    /** The first step of a new request: the form's data (JSON) with the user's session token. */
    private Pesquisa validar(User user) {
        String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/segundaVia/validar");
        return enviar(new Pesquisa(), Pesquisa.class, url, "POST", user.getToken(), new GsonBuilder().create().toJson(pesquisa));
    }

    /**
     * One call to the server with the user's session token: the answer as the given model with its
     * HTTP status, or the failure (code 99 and its message) in the model handed in.
     */
    private <T extends AbstractModel> T enviar(T falha, Class<T> tipo, String url, String metodo, String token, String corpo) {
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                falha.setCodigo(99);
                falha.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return falha;
            }
            List<DetranHeader> headers = new ArrayList<>();
            DetranHeader header = new DetranHeader();
            header.setName("token");
            header.setValue(token);
            headers.add(header);
            Retorno retorno = DialogHelper.request(url, metodo, headers, null, null, corpo);
            T resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), tipo);
            resultado.setStatusCode(retorno.getStatusCode());
            return resultado;
        } catch (Exception e) {
            falha.setCodigo(99);
            falha.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return falha;
        }
    }
}
