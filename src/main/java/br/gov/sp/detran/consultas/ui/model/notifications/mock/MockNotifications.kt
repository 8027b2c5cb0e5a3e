/*
 * Defines fixed sample data as two top-level read-only lists, one of notification cards and one of
 * mailbox messages. Every value is a hardcoded literal, created once when the top-level values are
 * initialized, with no input and no shared state.
 */
package br.gov.sp.detran.consultas.ui.model.notifications.mock

import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.Notification

/**
 * Four entries that differ only in id and viewed: ids 1 and 2 are unread and ids 3 and 4 are read,
 * so both states are present. The datetime field already holds display text rather than a
 * timestamp, so nothing here parses or sorts it.
 */
val mockNotifications = listOf(
    Notification(
        id = "1",
        title = "Você recebeu uma nova notificação",
        description = "Compra do veículo EVH-1967",
        datetime = "Há 2 dias atrás",
        viewed = false
    ),
    Notification(
        id = "2",
        title = "Você recebeu uma nova notificação",
        description = "Compra do veículo EVH-1967",
        datetime = "Há 2 dias atrás",
        viewed = false
    ),
    Notification(
        id = "3",
        title = "Você recebeu uma nova notificação",
        description = "Compra do veículo EVH-1967",
        datetime = "Há 2 dias atrás",
        viewed = true
    ),
    Notification(
        id = "4",
        title = "Você recebeu uma nova notificação",
        description = "Compra do veículo EVH-1967",
        datetime = "Há 2 dias atrás",
        viewed = true
    )
)

/**
 * Three messages with status 0, 1 and 0, so both status values appear. Each extra is a list of
 * single-key maps whose keys change from message to message, so a reader of extra cannot assume a
 * fixed key set. dataEnvio is plain text in day/month/year hour:minute form.
 */
val mensagensTeste = listOf(
    CaixaPostalMensagensResponse(
        id = "1",
        codMensagem = "MSG001",
        status = 0,
        titulo = "Agendamento de vistoria",
        mensagemCurta = "Seu agendamento está confirmado para amanhã.",
        mensagemLonga = "Seu agendamento para vistoria veicular foi confirmado para o dia 27/05 às 10:00 no posto do Detran da Av. Brasil.",
        dataEnvio = "26/05/2025 14:22",
        extra = arrayListOf(
            mapOf("local" to "Detran Av. Brasil"),
            mapOf("protocolo" to "123456789")
        )
    ),
    CaixaPostalMensagensResponse(
        id = "2",
        codMensagem = "MSG002",
        status = 1,
        titulo = "Renovação de CNH",
        mensagemCurta = "Sua CNH está pronta para ser retirada.",
        mensagemLonga = "Informamos que sua Carteira Nacional de Habilitação já está disponível para retirada no posto informado no momento da solicitação.",
        dataEnvio = "25/05/2025 09:50",
        extra = arrayListOf(
            mapOf("validade" to "26/05/2030"),
            mapOf("posto" to "Detran Central")
        )
    ),
    CaixaPostalMensagensResponse(
        id = "3",
        codMensagem = "MSG003",
        status = 0,
        titulo = "Pendência de pagamento",
        mensagemCurta = "Existem débitos em aberto no seu veículo.",
        mensagemLonga = "Identificamos débitos pendentes no seu veículo de placa ABC1D23. Acesse o portal para mais informações e evite multas.",
        dataEnvio = "24/05/2025 17:30",
        extra = arrayListOf(
            mapOf("placa" to "ABC1D23"),
            mapOf("valor" to "R$ 254,33")
        )
    )
)
