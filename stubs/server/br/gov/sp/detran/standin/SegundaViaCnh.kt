// Stand-in for the newer 2nd-copy request of the older screens (issue 18, SegundaViaCNH1Activity to
// SegundaViaCNH4Activity): its first step (the data typed checked against the CNH: the CNH's data and
// fee, or a refusal; a request already open may be cancelled while it is not posted) and the request
// itself (kept in WsMultas.pedidos, which the tracking, the Correios events and the cancellation read).
// Same host and session token ("token" header, WsMultas.entrar) as WsMultas. The lost tasks' own
// paths are not known: these sit beside the oldest screens' visible DetranWsMultas/cnh/*SegundaVia.
// Answers are computed from Registros, WsMultas' birth dates and requests, in the JSON of the app's
// models (servicos.model.Pesquisa, RetornoSolicitacaoSegundaVia).
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object SegundaViaCnh {
    private const val BASE = "DetranWsMultas/cnh/segundaVia"
    private val dia = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    private fun sessaoExpirada() = Resposta.json(mapOf("codigo" to 6, "mensagem" to "Sessão expirada"))

    private fun recusa(codigo: Int, mensagem: String, cancelar: Boolean = false) =
        Resposta.json(mapOf("codigo" to codigo, "mensagem" to mensagem, "cancelarCnh" to cancelar))

    /** A number of the JSON body (Gson reads numbers of a map as Double) as a Long. */
    private fun numero(valor: Any?): Long? = when (valor) {
        is Number -> valor.toLong()
        is String -> valor.filter { it.isDigit() }.toLongOrNull()
        else -> null
    }

    /** The CNH's data and fee, as both steps answer them. */
    private fun dadosCnh(c: Cidadao) = mapOf(
        "nome" to c.nome, "cpf" to c.cpf, "categoriaCnh" to c.categoriaCnh, "tpCnh" to "1",
        "registro" to c.cnh.toLong(), "dataNasc" to WsMultas.nascimentos[c.cpf],
        "dataValidadeCnh" to c.validadeCnh + "T00:00:00",
        "strDataValidadeCnh" to LocalDate.parse(c.validadeCnh).format(dia), "taxa" to WsMultas.taxa(),
    )

    /** A request already open: it may be cancelled while the CNH is not posted. */
    private fun pedidoAberto(pedido: WsMultas.Pedido2Via) =
        if (CnhServicos.numeroAr(pedido) == null)
            recusa(8, "Já existe uma solicitação de 2ª via da CNH em andamento. Você pode cancelá-la para fazer uma nova.", true)
        else recusa(9, "A 2ª via da CNH já foi emitida e postada nos Correios. Acompanhe a entrega.")

    fun registrar(s: StandInServer) {
        // Step 1: registro, birth date and CPF typed must be the signed-in citizen's.
        s.rota(WsMultas.HOST, "POST", "$BASE/validar") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota sessaoExpirada()
            val corpo = p.json(Map::class.java)
            if (numero(corpo["registro"]) != c.cnh.toLong())
                return@rota recusa(1, "O número de registro não confere com o da CNH do usuário.")
            if (corpo["dataNasc"] != WsMultas.nascimentos[c.cpf])
                return@rota recusa(2, "Data de nascimento não confere com a do condutor.")
            if (corpo["cpf"] != c.cpf)
                return@rota recusa(3, "O CPF informado não é o do usuário.")
            synchronized(WsMultas) { WsMultas.pedidos[c.cpf] }?.let { return@rota pedidoAberto(it) }
            Resposta.json(dadosCnh(c) + mapOf("codigo" to 0, "mensagem" to "", "cancelarCnh" to false))
        }
        // The request, to the delivery address chosen (or the one it carries).
        s.rota(WsMultas.HOST, "POST", "$BASE/solicitar") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota sessaoExpirada()
            val corpo = p.json(Map::class.java)
            if (numero(corpo["registro"]) != c.cnh.toLong())
                return@rota recusa(1, "O número de registro não confere com o da CNH do usuário.")
            // The delivery address chosen on the address step (EnderecoSegundaVia), else the one the request carries.
            val escolhido = synchronized(EnderecoSegundaVia) { EnderecoSegundaVia.entrega[c.cpf] }
            val e = escolhido?.let { mapOf("logradouro" to it.logradouro, "numero" to it.numero, "complemento" to it.complemento,
                "bairro" to it.bairro, "codMunicipio" to it.codigoMunicipio, "cep" to it.cep) } ?: corpo["endereco"] as Map<*, *>?
            val cep = numero(e?.get("cep"))
            if (e == null || cep == null || cep == 0L || (e["logradouro"] as String?).isNullOrBlank())
                return@rota recusa(3, "Informe o endereço de entrega da 2ª via.")
            val endereco = mapOf("logradouro" to e["logradouro"], "numero" to (numero(e["numero"]) ?: 0L).toInt(),
                "complemento" to (e["complemento"] ?: ""), "bairro" to e["bairro"], "codMunicipio" to e["codMunicipio"], "cep" to cep)
            synchronized(WsMultas) {
                WsMultas.pedidos[c.cpf]?.let { return@rota pedidoAberto(it) }
                WsMultas.pedidos[c.cpf] = WsMultas.Pedido2Via(c.cpf, LocalDate.now(), endereco, c.categoriaCnh)
            }
            Resposta.json(dadosCnh(c) + mapOf("codigo" to 0, "mensagem" to "Solicitação realizada com sucesso.", "endereco" to endereco))
        }
    }
}
