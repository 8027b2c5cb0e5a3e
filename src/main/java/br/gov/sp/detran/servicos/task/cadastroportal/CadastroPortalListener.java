package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.EstadoRetorno;

/**
 * Told the list of states the portal's registration offers.
 */
public interface CadastroPortalListener {

    void onEstadosCarregados(EstadoRetorno estadoRetorno);
}
