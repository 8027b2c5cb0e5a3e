package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * Told the answer of a vehicle restriction search.
 */
public interface ResultCallback {

    void onRestricaoVeiculoResult(RestricaoVeiculo restricaoVeiculo);
}
