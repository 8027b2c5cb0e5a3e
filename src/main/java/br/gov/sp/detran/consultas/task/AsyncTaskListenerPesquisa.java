package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Pesquisa;

import java.util.concurrent.ExecutionException;

/**
 * The Interface AsyncTaskListenerPesquisa.
 */
public interface AsyncTaskListenerPesquisa{
	
	/**
	 * On task complete.
	 *
	 * @param result the result
	 * @throws ExecutionException the execution exception
	 */
	public void onTaskComplete(Pesquisa result) throws ExecutionException;

}
