package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.DicaSenhaRetorno;

/**
 * Told the portal's answer to the password hint asked for a CPF/CNPJ (CadastroPortalTask(4)).
 */
public interface DicaSenhaListener {

    void onTaskComplete(DicaSenhaRetorno dicaSenhaRetorno);
}
