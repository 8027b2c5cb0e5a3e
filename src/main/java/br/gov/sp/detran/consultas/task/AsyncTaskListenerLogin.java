/*
 * Callback through which AutenticarUsuario delivers the authenticated Usuario, or null.
 */
package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.Usuario;

import java.util.concurrent.ExecutionException;

public interface AsyncTaskListenerLogin{
	public void onTaskComplete(Usuario result) throws ExecutionException;

}
