package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.ExcluirCadastroRetorno;

/**
 * Told the portal's answer to the deletion of the logged user's account.
 */
public interface ExcluirCadastroListener {

    void onExcluirCadastroResult(ExcluirCadastroRetorno excluirCadastroRetorno);
}
