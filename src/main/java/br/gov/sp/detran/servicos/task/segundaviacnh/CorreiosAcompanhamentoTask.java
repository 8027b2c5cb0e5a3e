package br.gov.sp.detran.servicos.task.segundaviacnh;

import A1.CpfFormatter;

import Z0.DialogHelper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import br.gov.sp.detran.consultas.model.DetranHeader;
import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.model.User;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.servicos.model.AbstractModel;
import br.gov.sp.detran.servicos.model.Pesquisa;
import br.gov.sp.detran.servicos.model.segundaviacnh.EnderecoSegundaVia;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;
import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia;
import br.gov.sp.detran.servicos.model.segundaviacnh.SolicitacaoSegundaVia;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the Correios tracking events of one AR number (the 2nd copy's delivery) and hands them to
 * a CorreiosCallback on the UI thread. Built with the request's search (SegundaViaCNH2Activity,
 * SegundaViaCNH3Activity) it sends the 2nd-copy request, execute(user): a SolicitacaoSegundaVia made
 * from the search (name, category, validity, register, delivery address) with the user's session
 * token; the answer goes to the screen's SegundaViaCallback. Every failure comes back as code 99
 * with a message.
 */
public class CorreiosAcompanhamentoTask extends AsyncTask<Object, Void, AbstractModel> {

    public ProgressDialog progressDialog;
    public final FragmentActivity activity;
    public CorreiosCallback callback;
    public Pesquisa pesquisa;

    public CorreiosAcompanhamentoTask(FragmentActivity activity, CorreiosCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public CorreiosAcompanhamentoTask(FragmentActivity activity, Pesquisa pesquisa) {
        this.activity = activity;
        this.pesquisa = pesquisa;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(pesquisa != null ? "Aguarde, enviando a solicitação..." : "Aguarde, consultando os Correios...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final AbstractModel doInBackground(Object... params) {
        if (pesquisa != null) {
            return solicitar((User) params[0]);
        }
        String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoCorreios/") + params[0];
        return enviar(new RetornoAcompanhamentoCorreios(), RetornoAcompanhamentoCorreios.class, url, "GET", null, null);
    }

    @Override
    public final void onPostExecute(AbstractModel retorno) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (pesquisa != null) {
            ((SegundaViaCallback) activity).onSegundaViaResult((RetornoSolicitacaoSegundaVia) retorno);
            return;
        }
        callback.onCorreiosResponse((RetornoAcompanhamentoCorreios) retorno);
    }

    /** The 2nd-copy request of the search's CNH, to the address the search carries. */
    private RetornoSolicitacaoSegundaVia solicitar(User user) {
        SolicitacaoSegundaVia solicitacao = new SolicitacaoSegundaVia();
        solicitacao.setNome(pesquisa.getNome());
        solicitacao.setCategoriaCnh(pesquisa.getCategoriaCnh());
        solicitacao.setDataValidadeCnh(pesquisa.getStrDataValidadeCnh());
        solicitacao.setRegistro(pesquisa.getRegistro());
        if (pesquisa.getEndereco() != null) {
            EnderecoSegundaVia endereco = new EnderecoSegundaVia();
            endereco.setLogradouro(pesquisa.getEndereco().getLogradouro());
            endereco.setNumero(pesquisa.getEndereco().getNumero());
            endereco.setComplemento(pesquisa.getEndereco().getComplemento());
            endereco.setBairro(pesquisa.getEndereco().getBairro());
            endereco.setCodMunicipio(pesquisa.getEndereco().getCodMunicipio());
            endereco.setCep(pesquisa.getEndereco().getCep());
            solicitacao.setEndereco(endereco);
        }
        String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/segundaVia/solicitar");
        return enviar(new RetornoSolicitacaoSegundaVia(), RetornoSolicitacaoSegundaVia.class, url, "POST", user.getToken(),
                new GsonBuilder().create().toJson(solicitacao));
    }

    /**
     * One call to the server, with the user's session token where one is given: the answer as the
     * given model with its HTTP status, or the failure (code 99 and its message) in the model handed in.
     */
    private <T extends AbstractModel> T enviar(T falha, Class<T> tipo, String url, String metodo, String token, String corpo) {
        try {
            if (!CpfFormatter.isNetworkAvailable(activity)) {
                falha.setCodigo(99);
                falha.setMensagem("Erro de conexão, verifique sua conexão de dados");
                return falha;
            }
            List<DetranHeader> headers = null;
            if (token != null) {
                headers = new ArrayList<>();
                DetranHeader header = new DetranHeader();
                header.setName("token");
                header.setValue(token);
                headers.add(header);
            }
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
