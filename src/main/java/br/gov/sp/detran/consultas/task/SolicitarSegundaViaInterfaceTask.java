package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Pesquisa;

import java.util.concurrent.ExecutionException;

/**
 * The Interface SolicitarSegundaViaInterfaceTask.
 */
public interface SolicitarSegundaViaInterfaceTask {
	
	/**
	 * On task complete.
	 *
	 * @param pesquisa the pesquisa
	 * @throws ExecutionException the execution exception
	 */
	public void onTaskComplete(Pesquisa pesquisa) throws ExecutionException;

}
