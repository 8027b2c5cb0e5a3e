package br.gov.sp.detran.servicos.task.validarprontuariocnh;

import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoProntuarioCnh;

/** Receives the answer of a certificate validation on the UI thread. */
public interface ValidarProntuarioCallback {

    void onValidarResponse(RetornoProntuarioCnh retorno);
}
