package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.consultas.task.AsyncTaskListenerPesquisa;
import br.gov.sp.detran.consultas.util.Util;
import br.gov.sp.detran.servicos.model.Pesquisa;

/**
 * Told the answer of a vehicle's fines search (PesquisaMultasActivity). The oldest fines search,
 * BuscarMultas, reports in its own model to the screen that started it (AsyncTaskListenerPesquisa):
 * that answer is carried into this model (its codErro is the codigo here) and handed on.
 */
public interface PesquisaCallback extends AsyncTaskListenerPesquisa {

    void onPesquisaResult(Pesquisa pesquisa);

    @Override
    default void onTaskComplete(br.gov.sp.detran.consultas.model.Pesquisa result) {
        Pesquisa pesquisa = null;
        if (result != null) {
            pesquisa = Util.paraPesquisaServicos(result);
            pesquisa.setCodigo(result.getCodErro());
        }
        onPesquisaResult(pesquisa);
    }
}
