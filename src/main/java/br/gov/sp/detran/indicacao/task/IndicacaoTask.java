package br.gov.sp.detran.indicacao.task;

import android.os.AsyncTask;

import br.gov.sp.detran.indicacao.activity.IndicacaoActivity;
import br.gov.sp.detran.indicacao.model.Indicacao;
import retorno.IndicacaoRetorno;

/**
 * Sends the filled driver indication (the Indicacao with its photos, documents and signatures;
 * the form's "Confirmar") and hands the answer to the form (tratarRetornoIndicacao). The submission's address is lost
 * with the task (only its TypeTokens IndicacaoTask$1-$3 survive; no address in util/Constantes),
 * so the submission ends here: the form gets null and shows nothing.
 */
public class IndicacaoTask extends AsyncTask<Indicacao, Void, IndicacaoRetorno> {

    private final IndicacaoActivity tela;

    public IndicacaoTask(IndicacaoActivity tela) {
        this.tela = tela;
    }

    @Override
    protected IndicacaoRetorno doInBackground(Indicacao... indicacoes) {
        return null;
    }

    @Override
    protected void onPostExecute(IndicacaoRetorno retorno) {
        tela.tratarRetornoIndicacao(retorno);
    }
}
