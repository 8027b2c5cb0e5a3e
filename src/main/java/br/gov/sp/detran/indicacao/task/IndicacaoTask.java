package br.gov.sp.detran.indicacao.task;

import android.os.AsyncTask;

import br.gov.sp.detran.consultas.model.Retorno;
import br.gov.sp.detran.consultas.util.Constantes;
import br.gov.sp.detran.indicacao.activity.IndicacaoActivity;
import br.gov.sp.detran.indicacao.model.Indicacao;
import retorno.IndicacaoRetorno;

import com.google.gson.Gson;

import Z0.DialogHelper;

/**
 * Sends the filled driver indication (the Indicacao with its photos, documents and signatures;
 * the form's "Confirmar") and hands the answer to the form (tratarRetornoIndicacao). The submission's
 * address is lost with the task (only its TypeTokens IndicacaoTask$1-$3 survive; no address in
 * util/Constantes): it is posted on the older server's host, beside the indication's lookups
 * (ConsultaCpfTask) and the DetranWsMultas paths of the oldest fines lookups. A failure to reach the
 * server comes back as 99 with a message.
 */
public class IndicacaoTask extends AsyncTask<Indicacao, Void, IndicacaoRetorno> {

    private final IndicacaoActivity tela;

    public IndicacaoTask(IndicacaoActivity tela) {
        this.tela = tela;
    }

    @Override
    protected IndicacaoRetorno doInBackground(Indicacao... indicacoes) {
        try {
            String url = Constantes.url("https://mobile.detran.sp.gov.br/DetranWsMultas/indicacao");
            Retorno retorno = DialogHelper.request(url, "POST", null, null, null, new Gson().toJson(indicacoes[0]));
            IndicacaoRetorno resultado = new Gson().fromJson(retorno.getResponse(), new IndicacaoTask$1().getType());
            resultado.setStatusCode(retorno.getStatusCode());
            return resultado;
        } catch (Exception e) {
            IndicacaoRetorno falha = new IndicacaoRetorno();
            falha.setCodigo(99);
            falha.setMensagem("Problemas de conexão com o servidor, tente novamente.");
            return falha;
        }
    }

    @Override
    protected void onPostExecute(IndicacaoRetorno retorno) {
        tela.tratarRetornoIndicacao(retorno);
    }
}
