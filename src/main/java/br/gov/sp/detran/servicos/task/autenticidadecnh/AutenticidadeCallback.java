package br.gov.sp.detran.servicos.task.autenticidadecnh;

import br.gov.sp.detran.servicos.model.autenticidadecnh.RetornoAutenticidadeCnh;

/** Receives the answer of a CNH authenticity check on the UI thread. */
public interface AutenticidadeCallback {

    void onAutenticidadeResult(RetornoAutenticidadeCnh retorno);
}
