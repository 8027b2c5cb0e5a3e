package br.gov.sp.detran.servicos.task.segundaviacnh;

import br.gov.sp.detran.servicos.model.segundaviacnh.RetornoSolicitacaoSegundaVia;

/**
 * Told the server's answer to a 2nd-copy request. The screens name it onSolicitationResult
 * (SegundaViaCNH2Activity) or onSegundaViaResult (SegundaViaCNH3Activity); the task calls
 * onSegundaViaResult, which hands on to onSolicitationResult where a screen has only that one.
 */
public interface SegundaViaCallback {

    default void onSolicitationResult(RetornoSolicitacaoSegundaVia retorno) {
    }

    default void onSegundaViaResult(RetornoSolicitacaoSegundaVia retorno) {
        onSolicitationResult(retorno);
    }
}
