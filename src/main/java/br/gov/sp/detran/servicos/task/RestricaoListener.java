package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.consultas.task.AsyncTaskListenerRestricao;
import br.gov.sp.detran.consultas.util.Util;
import br.gov.sp.detran.servicos.model.RestricaoVeiculo;

/**
 * Told the answer of a vehicle restriction search (plate and Renavam typed on the screen).
 * The oldest search, BuscaRestricoes, reports in its own model to the screen that started it
 * (AsyncTaskListenerRestricao): that answer is carried into this model and handed on.
 */
public interface RestricaoListener extends AsyncTaskListenerRestricao {

    void onRestricaoResult(RestricaoVeiculo responseRestrition);

    @Override
    default void onTaskComplete(br.gov.sp.detran.consultas.model.RestricaoVeiculo result) {
        onRestricaoResult(result == null ? null : Util.paraRestricaoServicos(result));
    }
}
