package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;

/**
 * Receives the infractor-name lookup's answer (DetalheMultaActivity, IndicacaoActivity).
 */
public interface NomeInfratorListener {

    void onNomeInfratorRetorno(NomeInfratorRetorno retorno);
}
