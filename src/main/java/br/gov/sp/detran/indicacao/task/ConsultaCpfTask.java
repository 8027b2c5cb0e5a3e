package br.gov.sp.detran.indicacao.task;

import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.indicacao.model.MultaRetorno;
import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;

import com.google.gson.Gson;

import Z0.DialogHelper;

/**
 * The driver indication's lookups by CPF/CNPJ, by number: 0, the infractor's name (BuscarNomeInfratorTask;
 * params: CPF), answered to the NomeInfratorListener; 1, the fines open to indication
 * (ListarMultasTask; params: CPF/CNPJ, plate or null), answered to the MultaRetornoCallback.
 * Both addresses are lost with the tasks (only their TypeTokens survive; no address in
 * util/Constantes): they sit on the older server's host, beside the DetranWsMultas paths of the
 * oldest fines and points lookups. The answer carries its HTTP status; a failure to reach the
 * server comes back as 99 with a message.
 */
public class ConsultaCpfTask extends AsyncTask<String, Void, Object> {

    private static final String URL_INDICACAO = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/indicacao/");

    private final Object tela;
    private final int acao;

    public ConsultaCpfTask(Object tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            if (acao == 0) {
                Retorno retorno = DialogHelper.request(URL_INDICACAO + "condutor/" + params[0], "GET", null, null, null, null);
                NomeInfratorRetorno nome = new Gson().fromJson(retorno.getResponse(), new BuscarNomeInfratorTask$1().getType());
                nome.setStatusCode(retorno.getStatusCode());
                return nome;
            }
            String placa = params.length > 1 && params[1] != null ? "/placa/" + params[1] : "";
            Retorno retorno = DialogHelper.request(URL_INDICACAO + "multas/" + params[0] + placa, "GET", null, null, null, null);
            MultaRetorno multas = new Gson().fromJson(retorno.getResponse(), new ListarMultasTask$2().getType());
            multas.setStatusCode(retorno.getStatusCode());
            return multas;
        } catch (Exception e) {
            String mensagem = "Problemas de conexão com o servidor, tente novamente.";
            if (acao == 0) {
                NomeInfratorRetorno nome = new NomeInfratorRetorno();
                nome.setCodigo(99);
                nome.setMensagem(mensagem);
                return nome;
            }
            MultaRetorno multas = new MultaRetorno();
            multas.setStatusCode(99);
            multas.setMensagem(mensagem);
            return multas;
        }
    }

    @Override
    protected void onPostExecute(Object resultado) {
        if (acao == 0) {
            ((NomeInfratorListener) tela).onNomeInfratorRetorno((NomeInfratorRetorno) resultado);
        }
        if (acao == 1) {
            ((MultaRetornoCallback) tela).handleResult((MultaRetorno) resultado);
        }
    }
}
