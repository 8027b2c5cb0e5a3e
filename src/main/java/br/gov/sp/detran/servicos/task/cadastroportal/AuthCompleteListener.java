package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioPortal;

/**
 * Told the portal's record of the user that a task looked up.
 */
public interface AuthCompleteListener {

    void onPesquisarUsuarioPortal(PesquisarUsuarioPortal pesquisarUsuarioPortal);
}
