package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoGerarSmsCrlv;

/**
 * Told the answer to sending the CRLV's SMS code.
 */
public interface GerarSmsListener {
    void onGerarSmsResult(RetornoGerarSmsCrlv retornoGerarSmsCrlv);
}
