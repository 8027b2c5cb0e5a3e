package br.gov.sp.detran.consultas.task;

import br.gov.sp.detran.consultas.model.CadEndereco;

/**
 * Told the user's addresses once a task loaded them, and the answer once one was saved.
 */
public interface AddressCallback {

    void onEnderecosLoaded(CadEndereco enderecos);

    void onEnderecoResult(CadEndereco endereco);
}
