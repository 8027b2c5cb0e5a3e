// Stand-in for the older CNH services the newer older-generation screens call: the
// Correios tracking of a 2nd copy's AR, the cancellation of a 2nd-copy request, and the CEP lookup
// of the delivery address with its token service (Constantes.urlToken). Same host and
// session token ("token" header, WsMultas.entrar) as WsMultas; the requests are WsMultas.pedidos.
// The tasks' own addresses are lost with their classes: these paths sit beside the visible
// DetranWsMultas/cnh/* ones. Answers are computed from the request's date and address.
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object CnhServicos {
    private const val BASE = "DetranWsMultas"
    private val dia = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    /** The CNH is posted three days after the request; the AR is known from then on. */
    fun postagem(pedido: WsMultas.Pedido2Via): LocalDate = pedido.data.plusDays(3)

    /** The AR number of a posted request (null before posting). */
    fun numeroAr(pedido: WsMultas.Pedido2Via): String? =
        if (postagem(pedido).isAfter(LocalDate.now())) null else "JT" + pedido.cpf.takeLast(9) + "BR"

    /** The issue date of a posted request ("" before posting) and the request's state, as both trackings tell them. */
    fun emissao(pedido: WsMultas.Pedido2Via): String = numeroAr(pedido)?.let { postagem(pedido).format(dia) } ?: ""
    fun situacao(pedido: WsMultas.Pedido2Via): String =
        if (numeroAr(pedido) == null) "Pedido recebido. A CNH ainda não foi emitida." else "CNH emitida e postada nos Correios."

    /** The Correios events of a request so far: posted, in transit, out for delivery, delivered. */
    private fun eventos(pedido: WsMultas.Pedido2Via): List<Map<String, Any?>> {
        val bairro = pedido.endereco["bairro"]?.toString() ?: ""
        val todos = listOf(
            Triple(postagem(pedido), "Objeto postado", "AGF DETRAN SP"),
            Triple(postagem(pedido).plusDays(1), "Objeto em trânsito - por favor aguarde", "CTE VILA MARIA"),
            Triple(postagem(pedido).plusDays(2), "Objeto saiu para entrega ao destinatário", "CDD $bairro".trim()),
            Triple(postagem(pedido).plusDays(3), "Objeto entregue ao destinatário", "CDD $bairro".trim()),
        )
        return todos.filter { !it.first.isAfter(LocalDate.now()) }.mapIndexed { i, (data, descricao, local) ->
            mapOf("data" to data.format(dia), "hora" to "%02d:00".format(9 + i), "descricao" to descricao,
                "local" to local, "cidade" to "SAO PAULO", "uf" to "SP", "status" to i + 1, "tipo" to "BDE")
        }.reversed()
    }

    /** The CEP service's addresses: CEP digits → street, district, city, state, IBGE code. */
    private val enderecos = mapOf(
        "01310100" to listOf("AV PAULISTA", "Avenida Paulista", "BELA VISTA", "SAO PAULO", "SP", 3550308L),
        "11060001" to listOf("AV ANA COSTA", "Avenida Ana Costa", "GONZAGA", "SANTOS", "SP", 3548500L),
        "20040020" to listOf("AV RIO BRANCO", "Avenida Rio Branco", "CENTRO", "RIO DE JANEIRO", "RJ", 3304557L),
    )
    private val tokensCep = HashSet<String>()

    /**
     * The newer screens' tracking (route below) for a birth date (dd-MM-yyyy); an empty one, sent as
     * .../acompanhamentoSegundaVia/ alone, reaches WsMultas's route of that path and is answered here.
     */
    fun acompanhamento(p: Pedido, nascimento: String): Resposta {
        val c = WsMultas.cidadao(p) ?: return Resposta.json(mapOf("codigo" to 6, "mensagem" to "Sessão expirada"))
        if (nascimento.replace('-', '/') != WsMultas.nascimentos[c.cpf])
            return Resposta.json(mapOf("codigo" to 1, "mensagem" to "Data de nascimento não confere com a do condutor."))
        val pedido = synchronized(WsMultas) { WsMultas.pedidos[c.cpf] }
            ?: return Resposta.json(mapOf("codigo" to 90, "mensagem" to "Não há pedido de 2ª via da CNH para este CPF."))
        val ar = numeroAr(pedido)
        return Resposta.json(mapOf("codigo" to 0, "mensagem" to "", "nome" to c.nome, "cpf" to c.cpf.toLong(),
            "numRegistro" to c.cnh.toLong(), "dataNascimento" to WsMultas.nascimentos[c.cpf],
            "dataSolicitacao" to pedido.data.format(dia), "dataEmissao" to emissao(pedido), "textoResposta" to situacao(pedido),
            "ar" to mapOf("numeroAr" to (if (ar == null) listOf() else listOf(ar))), "cancelarCnh" to (ar == null)))
    }

    /** A CNH record certificate (prontuário) issued to a citizen at a moment: looked up by its code. */
    class Certidao(val id: String, val numero: String, val cpf: String, val emitida: java.time.LocalDateTime)
    val certidoes = LinkedHashMap<String, Certidao>()

    /** Issues a record certificate to the citizen now minus diasAtras (as the certificate service would); returns its code. */
    fun emitirCertidao(cpf: String, diasAtras: Long = 0): String = synchronized(certidoes) {
        val emitida = java.time.LocalDateTime.now().minusDays(diasAtras).withNano(0)
        val seq = 123456 + certidoes.size
        val numero = "%09d-%d".format(seq, seq % 7)
        val id = Integer.toHexString((cpf + emitida).hashCode()).uppercase().padStart(8, '0')
        certidoes[id] = Certidao(id, numero, cpf, emitida)
        id
    }

    fun registrar(s: StandInServer) {
        // Validation of a CNH record certificate by its code (Constantes.urlCertidaoConsultar): the
        // certificate's data from the citizen's record; codErro with a message for an unknown code.
        s.rota("www.kiosk.example", "GET", "api/agency/cnh/certidao/consultar/{codigo}") { _, v ->
            val c = synchronized(certidoes) { certidoes[v["codigo"]!!.trim().uppercase()] }
                ?: return@rota Resposta.json(mapOf("codErro" to "1", "mensagem" to "Certidão não encontrada. Verifique o código informado."))
            val cidadao = Registros.cidadaos[c.cpf]!!
            val validade = LocalDate.parse(cidadao.validadeCnh)
            Resposta.json(mapOf("id" to c.id, "numeroDigCertidao" to c.numero,
                "dataSolicitacao" to c.emitida.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")),
                "nome" to cidadao.nome.uppercase(), "cpf" to c.cpf.replace(Regex("(\\d{3})(\\d{3})(\\d{3})(\\d{2})"), "$1.$2.$3-$4"),
                "numeroRegistro" to cidadao.cnh, "categoria" to cidadao.categoriaCnh, "uf" to "SP", "nacionalidade" to "BRASILEIRA",
                "dataValidade" to validade.format(dia),
                "obsCNH1" to (if (validade.isBefore(c.emitida.toLocalDate())) "CNH com validade vencida em ${validade.format(dia)}." else null),
                "observacoes" to listOf(mapOf("tipo" to "2", "descricao" to
                    if (validade.isBefore(c.emitida.toLocalDate())) "Condutor com CNH vencida." else "Nada consta."))))
        }
        // The CEP service's token (client credentials).
        s.rota("www.auth.example", "POST", "connect/token") { p, _ ->
            if (p.form["grant_type"] != "client_credentials") return@rota Resposta.erro(400, "grant_type inválido")
            val token = java.util.UUID.randomUUID().toString()
            synchronized(tokensCep) { tokensCep += token }
            Resposta.json(mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600))
        }
        // CEP lookup: 202 with the addresses found; 401 without a valid token; 404 unknown CEP.
        s.rota(WsMultas.HOST, "GET", "$BASE/cep/{cep}") { p, v ->
            val token = p.cabecalho("Authorization")?.removePrefix("Bearer ")
            if (token == null || synchronized(tokensCep) { token !in tokensCep })
                return@rota Resposta.json(mapOf("mensagem" to "Token inválido"), 401)
            val e = enderecos[v["cep"]] ?: return@rota Resposta.json(mapOf("mensagem" to "CEP não encontrado."), 404)
            Resposta.json(listOf(mapOf("cep" to v["cep"], "logradouro" to e[0], "endereco" to e[1], "bairro" to e[2],
                "complemento" to "", "cidade" to e[3], "uf" to e[4], "situacao" to "Regular", "codigoIbge" to e[5])), 202)
        }
        // The newer screens' tracking of the signed-in citizen's 2nd-copy request, by birth date
        // (dd-MM-yyyy in the path): code 0 with the request, its AR once posted and whether it may
        // still be cancelled; 6 without a session; 1 birth date not matching (or empty); 90 no request.
        s.rota(WsMultas.HOST, "GET", "$BASE/cnh/acompanhamentoSegundaVia/{nascimento}") { p, v -> acompanhamento(p, v["nascimento"]!!) }
        // Correios tracking of one AR number.
        s.rota(WsMultas.HOST, "GET", "$BASE/cnh/acompanhamentoCorreios/{ar}") { _, v ->
            val pedido = synchronized(WsMultas) { WsMultas.pedidos.values.firstOrNull { numeroAr(it) == v["ar"] } }
                ?: return@rota Resposta.json(mapOf("codigo" to 404, "mensagem" to "Objeto não encontrado na base de dados dos Correios."))
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "eventos" to eventos(pedido)))
        }
        // Cancellation of the signed-in citizen's 2nd-copy request, while it is not posted.
        s.rota(WsMultas.HOST, "POST", "$BASE/cnh/cancelarSegundaVia") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota Resposta.json(mapOf("codigo" to 99, "mensagem" to "Sessão expirada"))
            synchronized(WsMultas) {
                val pedido = WsMultas.pedidos[c.cpf]
                    ?: return@rota Resposta.json(mapOf("codigo" to 409, "mensagem" to "Não há solicitação de 2ª via da CNH para cancelar."))
                if (numeroAr(pedido) != null)
                    return@rota Resposta.json(mapOf("codigo" to 409, "mensagem" to "A CNH já foi postada; a solicitação não pode mais ser cancelada."))
                WsMultas.pedidos.remove(c.cpf)
            }
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "Solicitação da 2ª via da CNH cancelada com sucesso."))
        }
    }
}
