package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.RestricaoVeiculo;

import java.util.concurrent.ExecutionException;

/**
 * The Interface AsyncTaskListenerRestricao.
 */
public interface AsyncTaskListenerRestricao{
	
	/**
	 * On task complete.
	 *
	 * @param result the result
	 * @throws ExecutionException the execution exception
	 */
	public void onTaskComplete(RestricaoVeiculo result) throws ExecutionException;

}
