package br.gov.sp.detran.servicos.task.segundaviacnh;

import br.gov.sp.detran.servicos.model.Pesquisa;

/**
 * Told the server's answer to the first step of a 2nd-copy request (the data typed checked against
 * the CNH): code 0 with the CNH's data and fee, or the code and message of a refusal.
 */
public interface SolicitationListener {

    void onSearchResult(Pesquisa pesquisa);
}
