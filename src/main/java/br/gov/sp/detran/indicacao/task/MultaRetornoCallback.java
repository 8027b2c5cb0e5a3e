package br.gov.sp.detran.indicacao.task;

import br.gov.sp.detran.indicacao.model.MultaRetorno;

/**
 * Receives the fines lookup's answer (MultasActivity).
 */
public interface MultaRetornoCallback {

    void handleResult(MultaRetorno multaRetorno);
}
