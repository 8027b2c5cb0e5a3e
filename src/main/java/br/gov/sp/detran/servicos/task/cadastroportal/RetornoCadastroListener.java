package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.RetornoCadastro;

/**
 * Told the portal's answer to a sign-up and to a data update.
 */
public interface RetornoCadastroListener {

    void onCadastroSucesso(RetornoCadastro retornoCadastro);

    void onAtualizacaoDados(RetornoCadastro retornoCadastro);
}
