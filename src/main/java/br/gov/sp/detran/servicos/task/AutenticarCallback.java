package br.gov.sp.detran.servicos.task;

import br.gov.sp.detran.servicos.model.RetornoVeiculosUsuarioForte;

/**
 * VeiculosUsuarioForteActivity's callbacks: the vehicles of the user's strong login
 * (VeiculosUsuarioForteTask) and, as a PesquisaListener, a vehicle's search.
 */
public interface AutenticarCallback extends PesquisaListener {
    void handleVeiculosResponse(RetornoVeiculosUsuarioForte retornoVeiculosUsuarioForte);
}
