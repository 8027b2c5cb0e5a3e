package br.gov.sp.detran.consultas.ui.model.notifications.mock

import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.Notification

/**
 * Four entries share the same text and differ only in id and type, so both type values (two false,
 * two true) appear in the list.
 */
val mockNotifications = listOf(
    Notification(
        id = "1",
        message = "Você recebeu uma nova notificação",
        detail = "Compra do veículo EVH-1967",
        date = "Há 2 dias atrás",
        type = false
    ),
    Notification(
        id = "2",
        message = "Você recebeu uma nova notificação",
        detail = "Compra do veículo EVH-1967",
        date = "Há 2 dias atrás",
        type = false
    ),
    Notification(
        id = "3",
        message = "Você recebeu uma nova notificação",
        detail = "Compra do veículo EVH-1967",
        date = "Há 2 dias atrás",
        type = true
    ),
    Notification(
        id = "4",
        message = "Você recebeu uma nova notificação",
        detail = "Compra do veículo EVH-1967",
        date = "Há 2 dias atrás",
        type = true
    )
)

/**
 * Each payload is a list of single-pair maps, so readers walk the list and then each map. Dates
 * use day/month/year hour:minute and run newest first. Types 0 and 1 both occur.
 */
val mensagensTeste = listOf(
    CaixaPostalMensagensResponse(
        id = "1",
        recipient = "MSG001",
        type = 0,
        title = "Agendamento de vistoria",
        subtitle = "Seu agendamento está confirmado para amanhã.",
        message = "Seu agendamento para vistoria veicular foi confirmado para o dia 27/05 às 10:00 no posto do Detran da Av. Brasil.",
        date = "26/05/2025 14:22",
        payload = arrayListOf(
            mapOf("local" to "Detran Av. Brasil"),
            mapOf("protocolo" to "123456789")
        )
    ),
    CaixaPostalMensagensResponse(
        id = "2",
        recipient = "MSG002",
        type = 1,
        title = "Renovação de CNH",
        subtitle = "Sua CNH está pronta para ser retirada.",
        message = "Informamos que sua Carteira Nacional de Habilitação já está disponível para retirada no posto informado no momento da solicitação.",
        date = "25/05/2025 09:50",
        payload = arrayListOf(
            mapOf("validade" to "26/05/2030"),
            mapOf("posto" to "Detran Central")
        )
    ),
    CaixaPostalMensagensResponse(
        id = "3",
        recipient = "MSG003",
        type = 0,
        title = "Pendência de pagamento",
        subtitle = "Existem débitos em aberto no seu veículo.",
        message = "Identificamos débitos pendentes no seu veículo de placa ABC1D23. Acesse o portal para mais informações e evite multas.",
        date = "24/05/2025 17:30",
        payload = arrayListOf(
            mapOf("placa" to "ABC1D23"),
            mapOf("valor" to "R$ 254,33")
        )
    )
)
