package br.gov.sp.detran.servicos.task.pesquisacfcs;

import br.gov.sp.detran.servicos.model.AbstractModel;

/**
 * Receives, on the main thread, what a CfcDetailsTask of the given number fetched; null when the
 * request failed.
 */
public interface CfcCallback {

    void onCfcResult(int tipo, AbstractModel retorno);
}
