/*
 * Callback through which ValidarSegundaViaTask delivers its resulting Pesquisa to the owning
 * context.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Pesquisa;

import java.util.concurrent.ExecutionException;

public interface ValidarSegundaViaInterfaceTask {
    public void onTaskComplete(Pesquisa resultado) throws ExecutionException;
}
