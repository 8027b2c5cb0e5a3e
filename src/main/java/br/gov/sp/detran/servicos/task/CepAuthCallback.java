package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoAutenticadorCep;

/**
 * Receives the CEP service's access token.
 */
public interface CepAuthCallback {

    void onAutenticadorResult(RetornoAutenticadorCep result);
}
