package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.AlterarSenhaRetorno;

/**
 * Told the portal's answer to the password change the logged user sent.
 */
public interface AutenticarTaskListener {

    void onAlterarSenhaRetorno(AlterarSenhaRetorno alterarSenhaRetorno);
}
