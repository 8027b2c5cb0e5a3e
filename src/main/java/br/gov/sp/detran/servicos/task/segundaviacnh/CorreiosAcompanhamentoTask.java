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
        RetornoAcompanhamentoCorreios resultado = new RetornoAcompanhamentoCorreios();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/acompanhamentoCorreios/") + params[0];
                Retorno retorno = DialogHelper.request(url, "GET", null, null, null, null);
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoAcompanhamentoCorreios.class);
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoAcompanhamentoCorreios();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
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
        RetornoSolicitacaoSegundaVia resultado = new RetornoSolicitacaoSegundaVia();
        try {
            if (CpfFormatter.isNetworkAvailable(activity)) {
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
                List<DetranHeader> headers = new ArrayList<>();
                DetranHeader token = new DetranHeader();
                token.setName("token");
                token.setValue(user.getToken());
                headers.add(token);
                String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/cnh/segundaVia/solicitar");
                Retorno retorno = DialogHelper.request(url, "POST", headers, null, null, new GsonBuilder().create().toJson(solicitacao));
                resultado = new GsonBuilder().create().fromJson(retorno.getResponse(), RetornoSolicitacaoSegundaVia.class);
                resultado.setStatusCode(retorno.getStatusCode());
            } else {
                resultado.setCodigo(99);
                resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
            }
        } catch (Exception e) {
            resultado = new RetornoSolicitacaoSegundaVia();
            resultado.setCodigo(99);
            resultado.setMensagem("Problemas de conexão com o servidor, tente novamente.");
        }
        return resultado;
    }
}
