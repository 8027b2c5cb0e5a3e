package br.gov.sp.detran.servicos.task.cadastroportal;

import br.gov.sp.detran.servicos.model.cadastroportal.PesquisarUsuarioCadastro;

/**
 * Told what the registration search knows of a CPF/CNPJ (the sign-up's identity questions).
 */
public interface PesquisarUsuarioPortalListener {

    void onPesquisarUsuarioCadastro(PesquisarUsuarioCadastro pesquisarUsuarioCadastro);
}
