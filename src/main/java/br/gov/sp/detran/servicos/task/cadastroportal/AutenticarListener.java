package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.AutenticarRetorno;

/**
 * Told the answer of the portal authentication that a task sent for the logged user.
 */
public interface AutenticarListener {

    void onTaskComplete(AutenticarRetorno autenticarRetorno);
}
