package br.gov.sp.detran.servicos.task.segundaviacnh;

import api.ApiResponse;

/**
 * Receives the server's answer to a 2nd-copy cancellation. The screens name it onResposta
 * (Cancelamento2ViaActivity) or onCancelResponse (AcompanhamentoSegundaVia2Activity); the task calls
 * onCancelResponse, which hands on to onResposta where a screen has only that one.
 */
public interface CancelamentoListener {

    default void onResposta(ApiResponse apiResponse) {
    }

    default void onCancelResponse(ApiResponse apiResponse) {
        onResposta(apiResponse);
    }
}
