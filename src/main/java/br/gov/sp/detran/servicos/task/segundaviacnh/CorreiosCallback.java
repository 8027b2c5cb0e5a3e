package br.gov.sp.detran.servicos.task.segundaviacnh;

import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoAcompanhamentoCorreios;

/**
 * Receives the Correios tracking events of an AR number.
 */
public interface CorreiosCallback {

    void onCorreiosResponse(RetornoAcompanhamentoCorreios retorno);
}
