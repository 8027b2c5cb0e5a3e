/*
 * Holds one immutable snapshot of the notification screen: a loading flag, an error text and the
 * latest response of each request, all empty or false by default.
 */
package br.gov.sp.detran.consultas.ui.states

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalBadgeResponse
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse

/**
 * Every response field defaults to null, so null marks a request with no stored response yet.
 */
data class NotificacaoUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val postDeviceInfoResponse: Response<Any>? = null,
    val putTopicResponse: Response<Any>? = null,
    val countNotificationsResponse: Response<CaixaPostalBadgeResponse>? = null,
    val messagesResponse: Response<List<CaixaPostalMensagensResponse>>? = null,
    val messageDetailResponse: Response<CaixaPostalMensagensResponse>? = null,
)
