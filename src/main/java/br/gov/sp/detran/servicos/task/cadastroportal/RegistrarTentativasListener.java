package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.RegistrarTentativasAcessoRetorno;

/**
 * Told the portal's answer to a wrong identity answer logged, with the message the screen shows.
 */
public interface RegistrarTentativasListener {

    void onRegistrarTentativasRetorno(RegistrarTentativasAcessoRetorno result, String mensagem);
}
