package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoValidarTokenCrlv;

/**
 * Told whether the SMS code typed for the CRLV is valid.
 */
public interface TokenValidationListener {
    void onTokenValidado(RetornoValidarTokenCrlv retornoValidarTokenCrlv);
}
