// Stand-in for the DETRAN gateway's vehicle consultation (ConsultarVeiculosService,
// /api/x_mdpdd_deb_restr/v1/consulta_debitos_restricoes) and payments (PagamentoService,
// /api/x_mdpdd_pgto/v1/pagamentos): the citizen's vehicles, one vehicle with its debts and
// restrictions, the debts to pay, Pix charges, the certificate fee, its Pix charge, the certificate
// (certidão) and its reprints. Every answer is computed from Registros (vehicles, fines) and from the
// charges and certificates kept here. A Pix charge stays unpaid until a test pays it with pagarPix.
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

object ConsultarVeiculos {
    const val HOST = "apisn.detran.sp.gov.br"
    private const val DEB = "api/x_mdpdd_deb_restr/v1/consulta_debitos_restricoes"
    private const val PGTO = "api/x_mdpdd_pgto/v1/pagamentos"
    private val FUSO: ZoneId = ZoneId.of("America/Sao_Paulo")
    private val DATA_HORA: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    /** Codes of PagamentoService's services (the app's CodigoServicoEnum). */
    private const val LICENCIAMENTO = "2"
    private const val IPVA = "8"
    private const val MULTAS_MILT = "10"
    private const val TAXAS_DETRAN = "12"

    /** The DETRAN fee table (service 12): sub-service, sub-service type, name and value. */
    class Taxa(val subServico: Int, val tipoSubServico: Int, val descricao: String, val valor: Double)
    val taxas = listOf(Taxa(8, 43, "CERTIDAO NEGATIVA DE MULTAS DE VEICULOS", 27.52))

    /** What the vehicle register holds beyond Registros.Veiculo, by plate. */
    private class Complemento(val combustivel: String, val especie: String, val carroceria: String, val categoria: String)
    private val complementos = mapOf(
        "ABC1D23" to Complemento("ALCOOL/GASOLINA", "PASSAGEIRO", "NAO APLICAVEL", "PARTICULAR"),
        "FGH4I56" to Complemento("ALCOOL/GASOLINA", "PASSAGEIRO", "NAO APLICAVEL", "PARTICULAR"),
        "JKL7890" to Complemento("GASOLINA", "PASSAGEIRO", "NAO APLICAVEL", "PARTICULAR"),
    )

    /** A Pix charge: for a service of a vehicle (debts) or for the certificate fee. */
    class Cobranca(
        val id: String, val cpf: String, val placa: String, val renavam: String, val servico: String,
        val valor: Double, val criada: LocalDateTime, var expira: LocalDateTime,
        var pagaEm: LocalDateTime? = null, var endToEnd: String? = null, var certidao: Certidao? = null,
    ) {
        val codigo: String = brCode(id, valor)
        fun estado(): String = when {
            pagaEm != null -> "2"
            LocalDateTime.now(FUSO).isAfter(expira) -> "3"
            else -> "1"
        }
    }

    class Certidao(val id: String, val cpf: String, val placa: String, val renavam: String, val emitidaEm: LocalDateTime,
                   val situacao: List<String>)

    val cobrancas = ArrayList<Cobranca>()
    val certidoes = ArrayList<Certidao>()

    @Synchronized
    fun carregar() {
        cobrancas.clear(); certidoes.clear()
        // A certificate Maria issued for her Onix three weeks ago (reprints list the last 90 days).
        certidoes += Certidao("c0ffee00-0000-4000-8000-000000000001", "12345678909", "FGH4I56", "23456789012",
            LocalDateTime.now(FUSO).minusDays(21).withNano(0), listOf("NADA CONSTA"))
    }

    /** The bank's part: pays the Pix charge whose copy-and-paste code is given; false if none is open. */
    @Synchronized
    fun pagarPix(codigo: String): Boolean {
        val c = cobrancas.firstOrNull { it.codigo == codigo.trim() && it.estado() == "1" } ?: return false
        c.pagaEm = LocalDateTime.now(FUSO).withNano(0)
        c.endToEnd = "E" + c.id.replace("-", "").take(31).uppercase()
        quitar(c)
        return true
    }

    /** Time's part: the open charge whose code is given runs out (as its 15 minutes would); false if none is open. */
    @Synchronized
    fun expirar(codigo: String): Boolean {
        val c = cobrancas.firstOrNull { it.codigo == codigo.trim() && it.estado() == "1" } ?: return false
        c.expira = LocalDateTime.now(FUSO).minusSeconds(1)
        return true
    }

    /** A paid charge settles what it charged for. */
    private fun quitar(c: Cobranca) {
        val v = Registros.veiculo(c.placa) ?: return
        val multas = { Registros.multasDe(v.placa).forEach { it.paga = true } }
        when (c.servico) {
            IPVA -> v.ipva = 0.0
            MULTAS_MILT -> multas()
            LICENCIAMENTO -> { v.ipva = 0.0; multas(); v.taxaLicenciamento = 0.0; v.licenciadoAte = LocalDate.now(FUSO).year }
        }
    }

    // ---- debts of a vehicle, as the register computes them ----

    private fun ano() = LocalDate.now(FUSO).year
    private fun licenciamentoDevido(v: Veiculo) = v.licenciadoAte < ano() && v.taxaLicenciamento > 0
    private fun vencimentoIpva() = "${ano()}-01-20"
    private fun vencimentoLicenciamento() = "${ano()}-07-31"
    private fun totalMultas(v: Veiculo) = Registros.multasDe(v.placa).sumOf { it.valor }
    private fun totalDebitos(v: Veiculo) =
        v.ipva + totalMultas(v) + (if (licenciamentoDevido(v)) v.taxaLicenciamento else 0.0)

    private fun valorDo(servico: String, v: Veiculo): Double? = when (servico) {
        IPVA -> v.ipva.takeIf { it > 0 }
        MULTAS_MILT -> totalMultas(v).takeIf { it > 0 }
        // Licensing is paid with every debt of the vehicle ("pagar débitos com um único Pix").
        LICENCIAMENTO -> totalDebitos(v).takeIf { licenciamentoDevido(v) }
        else -> null
    }

    private fun situacao(v: Veiculo): List<String> {
        val multas = Registros.multasDe(v.placa)
        return v.restricoes.map { "RESTRICAO: $it" } +
            multas.map { "MULTA ${it.auto} DE ${it.data}: ${it.descricao}" } +
            (if (v.ipva > 0) listOf("IPVA ${ano()} EM ABERTO") else emptyList())
    }

    // ---- JSON in the shapes of the app's models (ui/model/consultar_veiculos, ui/model/pagamentos) ----

    private fun jsonapi() = mapOf("version" to "1.1")
    private fun links(p: Pedido) = mapOf("self" to p.caminho.removePrefix("/$HOST"))
    private fun cd(codigo: Int, descricao: String) = mapOf("codigo" to codigo, "descricao" to descricao)
    private fun uuid(vararg partes: String) = UUID.nameUUIDFromBytes(partes.joinToString("|").toByteArray()).toString()

    private fun veiculoJson(v: Veiculo, comMeta: Boolean): Map<String, Any?> {
        val dono = Registros.cidadao(v.cpfProprietario)
        val c = complementos[v.placa]
        val nadaConsta = "Nada consta"
        val multas = Registros.multasDe(v.placa)
        val atributos = mapOf(
            "placa" to v.placa, "idProprietario" to (dono?.idCidadao ?: ""), "nomeProprietario" to (dono?.nome ?: ""),
            "chassi" to v.chassi, "renavam" to v.renavam, "espelho" to v.renavam.takeLast(9),
            "codigoMunicipio" to (v.municipio.hashCode() and 0x7fff), "nomeMunicipio" to v.municipio, "uf" to "SP",
            "marcaModelo" to cd(v.marcaModelo.hashCode() and 0xfff, v.marcaModelo),
            "categoria" to cd(1, c?.categoria ?: "PARTICULAR"),
            "tipo" to cd(if (v.tipo == "MOTOCICLETA") 4 else 6, v.tipo),
            "carroceria" to cd(999, c?.carroceria ?: "NAO APLICAVEL"),
            "cor" to cd(v.cor.hashCode() and 0xf, v.cor),
            "combustivel" to cd(16, c?.combustivel ?: "GASOLINA"),
            "especie" to cd(1, c?.especie ?: "PASSAGEIRO"),
            "anoFabricacao" to v.anoFabricacao, "anoModelo" to v.anoModelo,
            "anoExercicioLicenciamento" to v.licenciadoAte,
            "dataEmissaoCRV" to "${v.anoFabricacao}-03-01", "dataEmissaoLicenciamento" to "${v.licenciadoAte}-06-01",
        )
        val meta = if (!comMeta) null else mapOf(
            "bloqueioFurtoRoubo" to nadaConsta,
            "restricaoTributaria" to nadaConsta,
            "restricaoAdministrativa" to (v.restricoes.joinToString(", ").ifEmpty { nadaConsta }),
            "restricaoJudicial" to nadaConsta,
            "restricaoVeiculoGuinchado" to nadaConsta,
            "multas" to if (multas.isEmpty()) nadaConsta else "${multas.size} multa(s) em aberto",
            "nomeAgente" to nadaConsta,
            "valorDebitosLicenciamento" to if (licenciamentoDevido(v)) v.taxaLicenciamento else 0.0,
            "valorDebitosIPVA" to v.ipva,
            "valorDebitosMILT" to totalMultas(v),
            "valorDebitosRenainf" to null,
            "valorDebitos" to totalDebitos(v),
        )
        return mapOf("id" to uuid("veiculo", v.renavam), "type" to "VEICULOS", "attributes" to atributos, "meta" to meta)
    }

    /** The included debts of getVeiculo (VeiculoResponseIncluded), for the types asked in include. */
    private fun debitosIncluidos(v: Veiculo, include: Set<String>): List<Map<String, Any?>> {
        val lista = ArrayList<Map<String, Any?>>()
        if ("debitos-ipva" in include && v.ipva > 0) lista += mapOf("type" to "debitos-ipva", "id" to uuid("ipva", v.renavam),
            "attributes" to mapOf("exercicio" to ano(), "tipoServico" to IPVA.toInt(), "valor" to v.ipva, "vencimento" to vencimentoIpva()))
        if ("debitos-milt" in include) Registros.multasDe(v.placa).forEach { m ->
            lista += mapOf("type" to "debitos-milt", "id" to uuid("multa", m.auto), "attributes" to mapOf(
                "tipoServico" to MULTAS_MILT.toInt(), "valor" to m.valor, "vencimento" to m.data, "autoInfracao" to m.auto,
                "dataInfracao" to m.data, "descricao" to m.descricao, "local" to m.local, "municipio" to m.local.substringAfterLast(" - ")))
        }
        if ("debitos-licenciamento" in include && licenciamentoDevido(v)) lista += mapOf("type" to "debitos-licenciamento",
            "id" to uuid("licenciamento", v.renavam), "attributes" to mapOf("exercicio" to ano(), "tipoServico" to LICENCIAMENTO.toInt(),
                "valor" to v.taxaLicenciamento, "vencimento" to vencimentoLicenciamento()))
        return lista
    }

    /** The debts to pay (PagamentoService.getDebitos: DebitosReponse). */
    private fun debitos(p: Pedido, v: Veiculo): Map<String, Any?> {
        val incluidos = ArrayList<Map<String, Any?>>()
        if (licenciamentoDevido(v)) incluidos += mapOf("type" to "debitos-licenciamento", "id" to uuid("licenciamento", v.renavam),
            "attributes" to mapOf("exercicio" to ano(), "dataVencimento" to vencimentoLicenciamento(), "valor" to v.taxaLicenciamento))
        if (v.ipva > 0) incluidos += mapOf("type" to "debitos-ipva", "id" to uuid("ipva", v.renavam), "attributes" to mapOf(
            "exercicio" to ano(), "dataVencimento" to vencimentoIpva(), "valor" to v.ipva, "qtdParcelas" to 0,
            "cota" to 8, "nomeCota" to "Pagamento Integral", "desconto" to "Sem Desconto"))
        val multas = Registros.multasDe(v.placa)
        multas.forEach { m ->
            incluidos += mapOf("type" to "debitos-milt", "id" to uuid("multa", m.auto), "attributes" to mapOf(
                "dataVencimento" to m.data, "valor" to m.valor, "autoInfracao" to m.auto, "dataInfracao" to m.data,
                "orgaoAutuador" to mapOf("codigo" to "DETRAN-SP", "nome" to "DETRAN-SP"), "descricao" to m.descricao,
                "local" to m.local, "municipio" to m.local.substringAfterLast(" - "), "data" to m.data, "desconto" to ""))
        }
        return mapOf(
            "data" to mapOf("type" to "servicos", "id" to uuid("debitos", v.renavam), "relationships" to ""),
            "jsonapi" to jsonapi(), "links" to links(p), "included" to incluidos,
            "meta" to mapOf("qtdeDebitosMILT" to multas.size, "valorDebitosMILT" to totalMultas(v)),
        )
    }

    private fun data(t: LocalDateTime?): String = t?.format(DateTimeFormatter.ISO_LOCAL_DATE) ?: ""

    /** A debts' charge (QrCodeResponse); its expiry in UTC as "yyyy-MM-dd HH:mm:ss". */
    private fun pixJson(p: Pedido, c: Cobranca) = mapOf(
        "data" to mapOf("type" to "servicos", "id" to c.id),
        "jsonapi" to jsonapi(), "links" to links(p),
        "included" to listOf(mapOf("type" to "qr-code", "id" to c.id, "attributes" to mapOf(
            "idSolServico" to c.id, "idQRCode" to uuid("qr", c.id), "qrCode" to c.codigo,
            "dataExpiracaoQRCode" to c.expira.atZone(FUSO).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            "estadoQRCode" to c.estado(), "idPagamentoQRCode" to (c.endToEnd ?: ""),
            "dataPagamentoQRCode" to data(c.pagaEm),
        ))),
    )

    /** The certificate fee's charge (Response<QRCode>); its expiry with offset, "yyyy-MM-dd'T'HH:mm:ssX". */
    private fun qrCodeCertidaoJson(p: Pedido, c: Cobranca): Map<String, Any?> {
        val estado = c.estado()
        return mapOf(
            "data" to mapOf("id" to c.id, "type" to "QRCODE",
                "attributes" to mapOf("dados" to c.codigo,
                    "dataExpiracao" to OffsetDateTime.of(c.expira, FUSO.rules.getOffset(c.expira)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")),
                    "endToEndId" to c.endToEnd, "dataPagamento" to c.pagaEm?.format(DATA_HORA)),
                "relationships" to mapOf("estado" to mapOf("links" to mapOf(
                    "self" to links(p)["self"] + "/relationships/estado",
                    "data" to mapOf("type" to "estados-qr-code", "id" to estado))))),
            "jsonapi" to jsonapi(), "links" to links(p),
        )
    }

    private fun certidaoJson(p: Pedido, c: Certidao) = mapOf(
        "data" to mapOf("id" to c.id, "type" to "CERTIDAO", "attributes" to mapOf(
            "renavam" to c.renavam, "placa" to c.placa, "criadoPor" to c.cpf,
            "dataHoraEmissao" to c.emitidaEm.format(DATA_HORA),
            "validade" to c.emitidaEm.plusDays(30).format(DateTimeFormatter.ISO_LOCAL_DATE))),
        "jsonapi" to jsonapi(), "links" to links(p),
    )

    private fun nomeDoc(c: Certidao) = "certidao_${c.placa}_${c.emitidaEm.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))}.pdf"

    private fun erro(status: Int, titulo: String, detalhe: String) = Resposta.json(mapOf(
        "errors" to listOf(mapOf("code" to status.toString(), "status" to status.toString(), "title" to titulo,
            "detail" to detalhe, "source" to null)),
        "jsonapi" to jsonapi()), status)

    private fun naoEncontrado(placa: String?, renavam: String?) =
        erro(404, "Veículo não encontrado", "Não há veículo de placa $placa e RENAVAM $renavam no cadastro.")

    /** The charge of this request's body (GenerateQrCodeRequest), or null with the reason. */
    private fun corpo(p: Pedido): Triple<String?, String?, Pair<String?, String?>> {
        @Suppress("UNCHECKED_CAST")
        val incluidos = (p.json(Map::class.java)["included"] as? List<Map<String, Any?>>).orEmpty()
        fun atributos(tipo: String) = incluidos.firstOrNull { it["type"] == tipo }?.get("attributes") as? Map<*, *>
        val servico = atributos("tipos-servico")
        val veiculo = atributos("veiculos")
        return Triple(servico?.get("codigoservico") as? String, servico?.get("subservico") as? String,
            (veiculo?.get("placa") as? String) to (veiculo?.get("renavam") as? String))
    }

    private fun novaCobranca(cpf: String, v: Veiculo, servico: String, valor: Double): Cobranca {
        val agora = LocalDateTime.now(FUSO).withNano(0)
        return Cobranca(UUID.randomUUID().toString(), cpf, v.placa, v.renavam, servico, valor, agora, agora.plusMinutes(15))
            .also { cobrancas += it }
    }

    private fun cobrancaCertidao(cpf: String, v: Veiculo): Cobranca? =
        cobrancas.lastOrNull { it.cpf == cpf && it.placa == v.placa && it.servico == "certidao" }

    fun registrar(s: StandInServer) {
        carregar()
        fun rota(metodo: String, caminho: String, acao: (Pedido, Map<String, String>, Cidadao) -> Resposta) =
            s.rota(HOST, metodo, caminho) { p, vars ->
                synchronized(this) {
                    p.cidadao?.let { acao(p, vars, it) } ?: erro(401, "Não autorizado", "Token de acesso ausente ou inválido.")
                }
            }
        fun veiculo(vars: Map<String, String>) = Registros.veiculo(vars["placa"], vars["renavam"])

        rota("GET", "$DEB/veiculos") { p, _, c ->
            val lista = Registros.veiculosDe(c.cpf)
            Resposta.json(mapOf("data" to lista.map { veiculoJson(it, false) }, "meta" to mapOf("qtde" to lista.size),
                "jsonapi" to jsonapi(), "links" to links(p)))
        }
        rota("GET", "$DEB/veiculos/{renavam}/placa/{placa}") { p, vars, _ ->
            val v = veiculo(vars) ?: return@rota naoEncontrado(vars["placa"], vars["renavam"])
            val include = p.query["include"]?.split(",")?.map { it.trim() }?.toSet().orEmpty()
            Resposta.json(mapOf("data" to veiculoJson(v, true), "meta" to null, "included" to debitosIncluidos(v, include),
                "jsonapi" to jsonapi(), "links" to links(p)))
        }

        // Certificate fee: its Pix charge (created by POST, read by GET), then the certificate.
        val taxaCertidao = "$DEB/veiculos/{renavam}/placa/{placa}/relationships/taxa-certidao/relationships/qr-code"
        rota("POST", taxaCertidao) { p, vars, c ->
            val v = veiculo(vars) ?: return@rota naoEncontrado(vars["placa"], vars["renavam"])
            val aberta = cobrancaCertidao(c.cpf, v)?.takeIf { it.estado() == "1" || (it.estado() == "2" && it.certidao == null) }
            Resposta.json(qrCodeCertidaoJson(p, aberta ?: novaCobranca(c.cpf, v, "certidao", taxas.first().valor)), 201)
        }
        rota("GET", taxaCertidao) { p, vars, c ->
            val v = veiculo(vars) ?: return@rota naoEncontrado(vars["placa"], vars["renavam"])
            val cobranca = cobrancaCertidao(c.cpf, v) ?: return@rota erro(404, "Sem cobrança", "Não há cobrança da taxa da certidão.")
            Resposta.json(qrCodeCertidaoJson(p, cobranca))
        }
        rota("POST", "$DEB/veiculos/{renavam}/placa/{placa}/relationships/certidao") { p, vars, c ->
            val v = veiculo(vars) ?: return@rota naoEncontrado(vars["placa"], vars["renavam"])
            val paga = cobrancas.lastOrNull { it.cpf == c.cpf && it.placa == v.placa && it.servico == "certidao" && it.estado() == "2" }
                ?: return@rota erro(402, "Taxa não paga", "A taxa da certidão do veículo ${v.placa} não foi paga.")
            val certidao = paga.certidao ?: Certidao(UUID.randomUUID().toString(), c.cpf, v.placa, v.renavam,
                LocalDateTime.now(FUSO).withNano(0), situacao(v).ifEmpty { listOf("NADA CONSTA") })
                .also { paga.certidao = it; certidoes += it }
            Resposta.json(certidaoJson(p, certidao), 201)
        }
        rota("GET", "$DEB/veiculos/{renavam}/placa/{placa}/relationships/certidao/relationships/documento") { p, vars, c ->
            val v = veiculo(vars) ?: return@rota naoEncontrado(vars["placa"], vars["renavam"])
            val certidao = certidoes.lastOrNull { it.cpf == c.cpf && it.placa == v.placa }
                ?: return@rota erro(404, "Sem certidão", "Não há certidão emitida para o veículo ${v.placa}.")
            Resposta.json(mapOf("data" to mapOf("id" to certidao.id, "type" to "DOCUMENTO",
                "attributes" to mapOf("conteudo" to pdfBase64(certidao))), "jsonapi" to jsonapi(), "links" to links(p)))
        }

        // Reprint: the citizen's certificates of the last 90 days, by vehicle; one certificate's document.
        rota("GET", "$DEB/veiculos/relationships/certidao/cpf/{cpf}") { p, vars, c ->
            if (vars["cpf"] != c.cpf) return@rota erro(403, "Proibido", "O CPF não é o do cidadão autenticado.")
            val limite = LocalDateTime.now(FUSO).minusDays(90)
            val lista = certidoes.filter { it.cpf == c.cpf && it.emitidaEm.isAfter(limite) }
            Resposta.json(mapOf(
                "data" to mapOf("type" to "cidadaos", "id" to c.idCidadao, "attributes" to mapOf("cpf" to c.cpf, "nome" to c.nome),
                    "relationships" to mapOf("certidoes" to mapOf("data" to lista.map { mapOf("type" to "certidoes", "id" to it.id) }))),
                "json:api" to jsonapi(), "links" to links(p),
                "included" to lista.map { mapOf("type" to "certidoes", "id" to it.id, "attributes" to mapOf(
                    "placa" to it.placa, "renavam" to it.renavam, "criadoPor" to it.cpf,
                    "dataHoraEmissao" to it.emitidaEm.format(DATA_HORA),
                    "nomeDoc" to nomeDoc(it), "sysId_cnm" to it.id)) },
                "meta" to lista.groupBy { it.placa }.mapValues { (placa, doVeiculo) -> mapOf(
                    "qtd" to doVeiculo.size.toString(),
                    "ultimaEmissao" to doVeiculo.maxOf { it.emitidaEm }.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    "placa" to placa) },
            ))
        }
        rota("GET", "$DEB/veiculos/relationships/certidao/{sysId_cnm}/relationships/documento") { p, vars, c ->
            val certidao = certidoes.firstOrNull { it.id == vars["sysId_cnm"] && it.cpf == c.cpf }
                ?: return@rota erro(404, "Sem certidão", "Certidão não encontrada.")
            Resposta.json(mapOf("data" to mapOf("type" to "documentos", "id" to certidao.id, "attributes" to mapOf(
                "type" to "certidoes", "id" to certidao.id, "attributes" to mapOf("conteudo" to pdfBase64(certidao)))),
                "jsonapi" to jsonapi(), "links" to links(p)))
        }

        // Payments: debts to pay, the services' fees, Pix charges.
        rota("GET", "$PGTO/debitos") { p, _, _ ->
            val v = Registros.veiculo(p.query["placa"], p.query["renavam"]) ?: return@rota naoEncontrado(p.query["placa"], p.query["renavam"])
            Resposta.json(debitos(p, v))
        }
        rota("POST", "$PGTO/servicos") { p, _, _ ->
            val (servico, _, veiculo) = corpo(p)
            val v = Registros.veiculo(veiculo.first, veiculo.second) ?: return@rota naoEncontrado(veiculo.first, veiculo.second)
            val lista = if (servico == TAXAS_DETRAN) taxas else emptyList()
            Resposta.json(mapOf(
                "data" to mapOf("type" to "servicos", "id" to uuid("servicos", servico ?: "", v.renavam), "relationships" to ""),
                "jsonapi" to jsonapi(), "links" to links(p),
                "included" to lista.map { t -> mapOf("type" to "servicos", "id" to uuid("taxa", t.subServico.toString(), v.renavam),
                    "attributes" to mapOf("indentificadorTemporarioDebito" to uuid("debito", t.descricao, v.renavam),
                        "valor" to t.valor, "vencimento" to LocalDate.now(FUSO).toString(), "tipoServico" to TAXAS_DETRAN.toInt(),
                        "nomeCompletoDebito" to t.descricao,
                        "informacoesAdicionais" to mapOf("descricaoTipoSubServico" to t.descricao, "codigoSubServico" to t.subServico,
                            "codigoTipoSubServico" to t.tipoSubServico, "identificadorSubServico" to t.subServico,
                            "valorTaxa" to t.valor, "valorTaxaCorreio" to 0.0))) },
            ))
        }
        rota("POST", "$PGTO/pix") { p, _, c ->
            val (servico, _, veiculo) = corpo(p)
            val v = Registros.veiculo(veiculo.first, veiculo.second) ?: return@rota naoEncontrado(veiculo.first, veiculo.second)
            val valor = valorDo(servico ?: "", v)
                ?: return@rota erro(422, "Sem débitos", "Não há débitos do serviço $servico para o veículo ${v.placa}.")
            Resposta.json(pixJson(p, novaCobranca(c.cpf, v, servico!!, valor)), 201)
        }
        rota("GET", "$PGTO/pix/{id}") { p, vars, c ->
            val cobranca = cobrancas.firstOrNull { it.id == vars["id"] && it.cpf == c.cpf }
                ?: return@rota erro(404, "Sem cobrança", "Cobrança Pix não encontrada.")
            Resposta.json(pixJson(p, cobranca))
        }
    }

    // ---- Pix copy-and-paste code (EMV BR Code) and the certificate's PDF ----

    fun brCode(txid: String, valor: Double): String {
        fun campo(id: String, v: String) = id + v.length.toString().padStart(2, '0') + v
        val conta = campo("00", "br.gov.bcb.pix") + campo("25", "pix.detran.sp.gov.br/qr/v2/${txid.replace("-", "")}")
        val semCrc = campo("00", "01") + campo("01", "12") + campo("26", conta) + campo("52", "0000") + campo("53", "986") +
            campo("54", String.format(java.util.Locale.ROOT, "%.2f", valor)) + campo("58", "BR") +
            campo("59", "DETRAN SP") + campo("60", "SAO PAULO") + campo("62", campo("05", "***")) + "6304"
        var crc = 0xFFFF
        for (b in semCrc.toByteArray()) {
            crc = crc xor ((b.toInt() and 0xff) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return semCrc + String.format("%04X", crc and 0xFFFF)
    }

    private fun pdfBase64(c: Certidao): String {
        val v = Registros.veiculo(c.placa)
        val linhas = listOf(
            "CERTIDAO NEGATIVA DE MULTAS DE VEICULOS - DETRAN-SP",
            "Placa: ${c.placa}   RENAVAM: ${c.renavam}",
            "Marca/Modelo: ${v?.marcaModelo ?: ""}",
            "Solicitante: ${Registros.cidadao(c.cpf)?.nome ?: c.cpf}",
            "Emitida em: ${c.emitidaEm.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"))}",
        ) + c.situacao
        return Base64.getEncoder().encodeToString(pdf(linhas))
    }

    /** A one-page PDF with the given lines in Helvetica. */
    private fun pdf(linhas: List<String>): ByteArray {
        fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val texto = "BT /F1 11 Tf 50 780 Td 14 TL " + linhas.joinToString(" ") { "(${esc(it)}) '" } + " ET"
        val objetos = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${texto.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$texto\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val saida = StringBuilder("%PDF-1.4\n")
        val posicoes = ArrayList<Int>()
        objetos.forEachIndexed { i, o ->
            posicoes += saida.toString().toByteArray(Charsets.ISO_8859_1).size
            saida.append("${i + 1} 0 obj\n$o\nendobj\n")
        }
        val xref = saida.toString().toByteArray(Charsets.ISO_8859_1).size
        saida.append("xref\n0 ${objetos.size + 1}\n0000000000 65535 f \n")
        posicoes.forEach { saida.append(String.format("%010d 00000 n \n", it)) }
        saida.append("trailer\n<< /Size ${objetos.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return saida.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
