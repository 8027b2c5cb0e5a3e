package br.gov.sp.detran.indicacao.task;

import android.os.AsyncTask;

import br.gov.sp.detran.indicacao.model.MultaRetorno;
import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;

/**
 * The driver indication's lookups by CPF/CNPJ, by number: 0, the infractor's name (BuscarNomeInfratorTask;
 * params: CPF), answered to the NomeInfratorListener; 1, the fines open to indication
 * (params: CPF/CNPJ, plate or null), answered to the MultaRetornoCallback.
 * Both addresses are lost with the tasks (only the BuscarNomeInfratorTask / ListarMultasTask
 * TypeTokens survive; no address in util/Constantes), so the lookups end here: the callback gets null.
 */
public class ConsultaCpfTask extends AsyncTask<String, Void, Object> {

    private final Object tela;
    private final int acao;

    public ConsultaCpfTask(Object tela, int acao) {
        this.tela = tela;
        this.acao = acao;
    }

    @Override
    protected Object doInBackground(String... params) {
        return null;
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
