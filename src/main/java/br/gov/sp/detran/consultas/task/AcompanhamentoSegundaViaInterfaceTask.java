package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Acompanhamento;

import java.util.concurrent.ExecutionException;

/**
 * The interface Acompanhamento segunda via interface task.
 */
public interface AcompanhamentoSegundaViaInterfaceTask {
	
	/**
	 * On task complete.
	 *
	 * @param result the result
	 * @throws ExecutionException the execution exception
	 */
	public void onTaskComplete(Acompanhamento result) throws ExecutionException;

}
