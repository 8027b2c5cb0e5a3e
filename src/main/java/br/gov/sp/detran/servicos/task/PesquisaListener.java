package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.Pesquisa;

/**
 * Told the answer of a search (points, fines, vehicles) that a task sent.
 */
public interface PesquisaListener {

    void onPesquisaResult(Pesquisa pesquisa);
}
