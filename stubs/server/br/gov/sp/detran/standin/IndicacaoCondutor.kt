// Stand-in for the older server's driver indication (indicacao/: MultasActivity, DetalheMultaActivity,
// IndicacaoActivity through ConsultaCpfTask and IndicacaoTask): the fines open to indication of a
// CPF/CNPJ (those of the vehicles it owns in Registros, by plate too), the name, CNH registro and UF of a
// driver by CPF, and the submission of an indication with its photos, signatures and documents, kept
// here; a fine indicated shows then as in analysis, with the driver named. The lost tasks' own
// addresses are not known (ListarMultasTask, BuscarNomeInfratorTask, IndicacaoTask: only their
// TypeTokens survive): these paths sit on the same host, beside the visible DetranWsMultas lookups of
// the oldest screens. Answers are computed from Registros and the indications made, in the JSON of the
// app's models (MultaRetorno with indicacao.model.Multa, NomeInfratorRetorno, IndicacaoRetorno).
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object IndicacaoCondutor {
    private const val BASE = "DetranWsMultas/indicacao"

    /** An indication received: the fine's AIT, who asked, the driver and how many files came with it. */
    class Solicitacao(val ait: String, val cpfSolicitante: String, val condutor: Cidadao, val arquivos: Int, val data: LocalDate)

    val indicacoes = LinkedHashMap<String, Solicitacao>()   // AIT -> indication

    /** The framing code of the infractions of Registros (the records keep only its description). */
    private val enquadramentos = mapOf("1A2345678" to 74550L, "1B8765432" to 55412L, "2C1112223" to 60503L)

    /** Municipality codes of the infractions' places (as the 2nd copy's CEPs name them in WsMultas). */
    private val municipios = mapOf("SAO PAULO" to 7107L, "SANTOS" to 7071L)

    private val gravidades = mapOf(3 to "LEVE", 4 to "MEDIA", 5 to "GRAVE", 7 to "GRAVISSIMA")

    private val dia = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    /** A CPF whose two check digits agree with its first nine. */
    fun cpfValido(cpf: String): Boolean {
        if (cpf.length != 11 || !cpf.all { it.isDigit() } || cpf.toSet().size == 1) return false
        fun digito(n: Int) = (0 until n).sumOf { (cpf[it] - '0') * (n + 1 - it) }.let { if (it % 11 < 2) 0 else 11 - it % 11 }
        return digito(9) == cpf[9] - '0' && digito(10) == cpf[10] - '0'
    }

    private fun epoca(data: LocalDate, hora: String = "00:00:00") =
        data.atTime(LocalTime.parse(hora)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * A fine in the JSON of indicacao.model.Multa; its request's state: 400 none yet (the deadline shown is
     * 30 days from the infraction: the records keep no notice date), 100 in analysis once indicated.
     */
    private fun multa(m: Multa): Map<String, Any?> {
        val data = LocalDate.parse(m.data)
        val municipio = m.local.substringAfterLast(" - ")
        val pedido = indicacoes[m.auto]
        return mapOf(
            "ait" to m.auto, "placa" to m.placa, "codigoEnquadramento" to enquadramentos[m.auto],
            "descricaoEnquadramento" to m.descricao, "descricaoGravidade" to gravidades[m.pontos],
            "dataInfracao" to epoca(data, WsMultas.horas[m.auto] ?: "00:00:00"), "localInfracao" to m.local,
            "codigoMunicipioInfracao" to municipios[municipio], "descricaoMunicipioInfracao" to municipio,
            "pontos" to m.pontos, "valorInfracao" to m.valor, "tipoOrgaoAutuador" to "DETRAN-SP",
            "dataLimiteDefesa" to epoca(data.plusDays(30)), "permiteSolicitacao" to (pedido == null),
            "statusSolicitacaoCodigo" to if (pedido == null) 400 else 100,
            "statusSolicitacao" to if (pedido == null) "Sem solicitação" else "Em análise",
            "mensagem" to if (pedido == null) "O condutor indicado deve ter CNH válida e fazer a foto e a assinatura no aparelho."
                else "Indicação de ${pedido.condutor.nome} enviada em ${pedido.data.format(dia)}; aguardando análise.",
            "nomeCondutorIndicado" to pedido?.condutor?.nome, "cpfIndicado" to pedido?.condutor?.cpf,
            "registroIndicado" to pedido?.condutor?.cnh?.toLong(),
        )
    }

    private fun resposta(codigo: Int, mensagem: String, mais: Map<String, Any?> = emptyMap()) =
        Resposta.json(mapOf("codigo" to codigo, "mensagem" to mensagem) + mais, codigo)

    /** The fines of the document's vehicles (of one plate, when given), or 409 with code 9 when none. */
    private fun multas(documento: String, placa: String?): Resposta {
        if (documento.length <= 11 && !cpfValido(documento)) return resposta(400, "CPF inválido.")
        val multas = Registros.veiculosDe(documento).filter { placa == null || it.placa.equals(placa, true) }
            .flatMap { v -> Registros.multas.filter { it.placa == v.placa } }
        if (multas.isEmpty()) return Resposta.json(mapOf("codigo" to 9,
            "mensagem" to "Não há multas passíveis de indicação de condutor para o documento informado."), 409)
        return Resposta.json(mapOf("codigo" to 0, "mensagem" to "OK", "listMulta" to multas.map { multa(it) }))
    }

    fun registrar(s: StandInServer) {
        s.rota(WsMultas.HOST, "GET", "$BASE/multas/{documento}") { _, v -> multas(v["documento"]!!, null) }
        s.rota(WsMultas.HOST, "GET", "$BASE/multas/{documento}/placa/{placa}") { _, v -> multas(v["documento"]!!, v["placa"]) }
        // A driver by CPF: 200 with the CNH of São Paulo's records, 409 for a CPF with none here.
        s.rota(WsMultas.HOST, "GET", "$BASE/condutor/{cpf}") { _, v ->
            val cpf = v["cpf"]!!
            if (!cpfValido(cpf)) return@rota resposta(400, "CPF inválido.")
            val c = Registros.cidadao(cpf) ?: return@rota resposta(409, "Não há CNH do Estado de São Paulo para o CPF informado.")
            val validade = LocalDate.parse(c.validadeCnh)
            resposta(200, "OK", mapOf("nome" to c.nome, "cpf" to cpf.toLong(), "registroCNH" to c.cnh.toLong(), "ufCNH" to "SP",
                "dataVencimentoCNH" to validade.format(dia), "statusCNH" to if (validade.isBefore(LocalDate.now())) "VENCIDA" else "VALIDA"))
        }
        // The indication: the fine must be the requester's, not indicated yet; the driver's CNH registro
        // must be the CPF's; every file must have come with its content.
        s.rota(WsMultas.HOST, "POST", BASE) { p, _ ->
            val corpo = p.json(Map::class.java)
            val solicitante = corpo["cpfCnpjSolicitante"] as? String
            val m = Registros.multas.firstOrNull { it.auto == corpo["ait"] && it.placa == corpo["placa"] }
                ?.takeIf { Registros.veiculo(it.placa)?.cpfProprietario == solicitante }
                ?: return@rota resposta(400, "Auto de infração não encontrado para o solicitante.")
            if (indicacoes.containsKey(m.auto)) return@rota resposta(409, "Já existe indicação de condutor para este auto de infração.")
            val condutor = Registros.cidadao(corpo["cpfIndicado"] as? String)
                ?.takeIf { it.cnh.toLong() == (corpo["registroIndicado"] as? Number)?.toLong() }
                ?: return@rota resposta(400, "O registro da CNH não confere com o CPF do condutor indicado.")
            val arquivos = ((corpo["arquivos"] as? List<*>) ?: listOfNotNull(corpo["arquivo"])).map { it as Map<*, *> }
            if (arquivos.isEmpty() || arquivos.any { (it["conteudoArquivo"] as? List<*>).isNullOrEmpty() })
                return@rota resposta(400, "Envie as fotos e as assinaturas da indicação.")
            synchronized(this) { indicacoes[m.auto] = Solicitacao(m.auto, solicitante!!, condutor, arquivos.size, LocalDate.now()) }
            resposta(200, "Indicação de condutor enviada para o auto ${m.auto}. Acompanhe a análise na lista de multas.")
        }
    }
}
