package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno;

/**
 * Receives the answer of the name lookup of the driver being indicated (IndicacaoActivity).
 */
public interface NomeInfratorCallback {

    void onNomeInfratorRetorno(NomeInfratorRetorno retorno);
}
