// Stand-in for the gateway's Plataforma Estadual de Vistoria endpoints (PlataformaEstadualVistoriaService,
// /api/x_mdpdd_pev/v1/pev on BaseUrl.SERVICE_NOW_QA): a vehicle checked for an inspection gets a PEV
// number; its Pix charge stays unpaid until a test pays it with pagar(emv, cpf); a paid inspection is a
// payment of the payer's CPF, with a token, that can be refunded (the refund's state moves on the
// receipt look-ups). The authorisation and receipt PDFs are written from these records.
package br.gov.sp.detran.standin

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

object PlataformaEstadualVistoria {
    const val HOST = "apisn.detran.sp.gov.br"
    private const val BASE = "api/x_mdpdd_pev/v1/pev"

    /** Tariffs per inspection type (tipo of the request). */
    private val tarifas = mapOf("ESTRUTURA" to 270.77, "SEGURANCA" to 196.96, "IDENTIFICACAO" to 118.62)
    private val descricoes = mapOf(
        "ESTRUTURA_1" to "Classificação ou reclassificação de veículos com danos de pequena, média ou grande monta",
        "SEGURANCA_1" to "Compra e venda de veículo",
        "IDENTIFICACAO_1" to "Mera identificação do veículo",
    )

    class Vistoria(
        val id: String, val numero: String, val correlationID: String, val placa: String, val renavam: String,
        val tipo: String, val subtipo: String, val valor: Double,
    ) {
        var cobranca: String? = null
        var emv: String? = null
        var expira: LocalDateTime? = null
        var pagador: String? = null
        var token: String? = null
        var dataPagamento: String? = null
        /** ATIVO, EM_ANDAMENTO, FINALIZADO, RESTITUICAO_EM_ANALISE, RESTITUIDO */
        var status = "ATIVO"
        val paga get() = pagador != null
    }

    val vistorias = ArrayList<Vistoria>()
    private var sequencia = 1060

    @Synchronized
    fun carregar() {
        vistorias.clear(); sequencia = 1060
        // Paid earlier by the first citizen: one still open, one already used.
        nova("ABC1D23", "ESTRUTURA", "ESTRUTURA_1").apply {
            pagador = "12345678909"; token = "B938-77CA-598A-B855"; dataPagamento = "2025-07-15T19:10:42.274Z"
        }
        nova("FGH4I56", "ESTRUTURA", "ESTRUTURA_1").apply {
            pagador = "12345678909"; token = "6FBD-B0AE-311D-2CE1"; dataPagamento = "2025-06-02T10:05:11.000Z"
            status = "FINALIZADO"
        }
    }

    private fun nova(placa: String, tipo: String, subtipo: String): Vistoria {
        val v = Registros.veiculo(placa)!!
        return Vistoria(UUID.randomUUID().toString(), "PEV000${++sequencia}", UUID.randomUUID().toString(),
            v.placa, v.renavam, tipo, subtipo, tarifas[tipo] ?: 0.0).also { vistorias += it }
    }

    /** The payer's bank pays the Pix code shown by the app: the charge becomes paid by that CPF. */
    @Synchronized
    fun pagar(emv: String, cpf: String): Vistoria {
        val v = vistorias.first { it.emv == emv && !it.paga }
        v.pagador = cpf
        v.token = UUID.randomUUID().toString().replace("-", "").uppercase().take(16).chunked(4).joinToString("-")
        v.dataPagamento = java.time.Instant.now().toString()
        return v
    }

    fun registrar(s: StandInServer) {
        carregar()
        sn(s, "POST", "validar-veiculo-vistoria") { p, _ -> validar(p) }
        sn(s, "POST", "gerar-cobranca") { p, _ -> gerarCobranca(p) }
        sn(s, "GET", "status-qr-code") { p, _ -> statusQrCode(p) }
        sn(s, "POST", "gerar-documento") { p, _ -> gerarDocumento(p) }
        sn(s, "GET", "restituicao/listapagamentos/{documento}") { p, v -> listarPagamentos(p, v["documento"]!!) }
        sn(s, "POST", "restituicao/solicitarrestituicao") { p, _ -> solicitarRestituicao(p) }
        sn(s, "GET", "restituicao/restituicaocomprovante/{id}") { p, v -> comprovanteRestituicao(p, v["id"]!!) }
        sn(s, "GET", "restituicao/documentorestituicao/{id}") { p, v -> documentoRestituicao(p, v["id"]!!) }
        sn(s, "GET", "restituicao/consultadocumentovistoria/{id}") { p, v -> documentoVistoria(p, v["id"]!!) }
    }

    /**
     * The service's paths are absolute ("/api/..."), so Retrofit drops the host segment of the base-URL
     * setting: the request arrives as "/api/x_mdpdd_pev/...". Each route answers in both forms.
     */
    private fun sn(s: StandInServer, metodo: String, caminho: String, acao: (Pedido, Map<String, String>) -> Resposta) {
        s.rota(HOST, metodo, "$BASE/$caminho", acao)
        s.rota("api", metodo, "${BASE.removePrefix("api/")}/$caminho", acao)
    }

    private fun erro(status: Int, mensagem: String) =
        Resposta.json(mapOf("result" to mapOf("success" to false, "message" to mensagem)), status)

    @Synchronized
    private fun validar(p: Pedido): Resposta {
        val corpo = p.json(Map::class.java)
        val placa = (corpo["placa"] as? String)?.uppercase()
        val renavam = corpo["renavam"] as? String
        val tipo = corpo["tipo"] as? String ?: return erro(400, "Informe o tipo de vistoria.")
        val subtipo = corpo["subtipo"] as? String ?: tipo
        val veiculo = Registros.veiculo(placa, renavam)
            ?: return erro(404, "Veículo não encontrado para a placa e o RENAVAM informados.")
        if (veiculo.restricoes.isNotEmpty())
            return erro(422, "Veículo com restrição (${veiculo.restricoes.joinToString()}): vistoria não permitida.")
        val v = nova(veiculo.placa, tipo, subtipo)
        val dono = Registros.cidadao(veiculo.cpfProprietario)
        return Resposta.json(mapOf("result" to mapOf(
            "success" to true, "message" to "Veículo apto para vistoria", "correlationID" to v.correlationID,
            "data" to mapOf("process" to "validar-veiculo-vistoria", "body" to mapOf(
                "uuid" to v.id, "isSingle" to true,
                "veiculo" to mapOf("placa" to veiculo.placa, "renavam" to veiculo.renavam, "chassi" to veiculo.chassi,
                    "marcaModelo" to veiculo.marcaModelo, "anoModelo" to veiculo.anoModelo,
                    "anoFabricacao" to veiculo.anoFabricacao, "cor" to veiculo.cor, "categoria" to veiculo.tipo,
                    "municipio" to veiculo.municipio, "docProprietario" to (dono?.cpf ?: ""), "uf" to "SP"),
                "elegibilidade" to mapOf("podeVistoriar" to true, "motivo" to ""),
                "tarifa" to mapOf("id" to "TARIFA-$tipo", "tipo" to tipo, "valor" to v.valor, "moeda" to "BRL",
                    "origem" to "DETRAN-SP", "vigencia" to "2025"),
            )),
            "items" to listOf(mapOf("placa" to v.placa, "renavam" to v.renavam, "number" to v.numero,
                "correlationID" to v.correlationID)),
            "errors" to emptyList<Any>(),
        )))
    }

    @Synchronized
    private fun gerarCobranca(p: Pedido): Resposta {
        val correlationID = p.json(Map::class.java)["correlationID"] as? String
        val v = vistorias.firstOrNull { it.correlationID == correlationID }
            ?: return erro(404, "Vistoria não encontrada.")
        if (v.paga) return erro(409, "A vistoria ${v.numero} já foi paga.")
        v.cobranca = UUID.randomUUID().toString()
        v.emv = emv(v)
        v.expira = LocalDateTime.now().plusMinutes(30)
        return Resposta.json(mapOf("result" to mapOf(
            "success" to true, "message" to "Cobrança gerada", "correlationID" to v.correlationID, "pevType" to v.tipo,
            "data" to mapOf("process" to "gerar-cobranca", "data" to mapOf(
                "id" to v.cobranca, "emv" to v.emv, "txid" to v.numero + v.cobranca!!.take(8),
                "qrCodePix" to "data:image/png;base64," + qrCode(v.emv!!), "valorTotal" to v.valor,
                "expiracao" to 1800L, "dtExpiracao" to v.expira!!.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            )),
        )))
    }

    @Synchronized
    private fun statusQrCode(p: Pedido): Resposta {
        val v = vistorias.firstOrNull { it.cobranca != null && it.cobranca == p.query["paymentID"] }
            ?: return erro(404, "Cobrança não encontrada.")
        val status = when {
            v.paga -> "LIQUIDADO"
            LocalDateTime.now().isAfter(v.expira) -> "EXPIRADO"
            else -> "AGUARDANDO_PAGAMENTO"
        }
        return Resposta.json(mapOf("result" to mapOf("success" to true, "message" to status,
            "correlationId" to v.correlationID,
            "data" to mapOf("process" to "status-qr-code", "body" to mapOf("id" to v.cobranca, "status" to status)))))
    }

    @Synchronized
    private fun gerarDocumento(p: Pedido): Resposta {
        val corpo = p.json(Map::class.java)
        val v = vistorias.firstOrNull { it.numero == corpo["numeroPEV"] && it.cobranca == corpo["documento"] }
            ?: return erro(404, "Vistoria não encontrada.")
        if (!v.paga) return erro(400, "O pagamento da vistoria ${v.numero} ainda não foi confirmado.")
        return Resposta.json(mapOf("result" to mapOf("success" to true, "message" to "Documento gerado",
            "file_name" to "autorizacao_vistoria_veicular.pdf", "content_type" to "application/pdf",
            "base64" to Base64.getEncoder().encodeToString(autorizacao(v)), "attachment_id" to v.id)))
    }

    /** The logged citizen may consult only the payments of their own document. */
    private fun doCidadao(p: Pedido, documento: String?): Boolean = p.cidadao?.cpf?.let { it == documento } ?: false

    @Synchronized
    private fun listarPagamentos(p: Pedido, documento: String): Resposta {
        if (p.cidadao == null) return Resposta.erro(401, "Token ausente ou inválido")
        if (!doCidadao(p, documento)) return Resposta.erro(403, "Documento de outro cidadão")
        val q = p.query
        val itens = vistorias.filter { it.pagador == documento }
            .filter { q["placa"].isNullOrEmpty() || it.placa == q["placa"]!!.uppercase() }
            .filter { q["renavam"].isNullOrEmpty() || it.renavam == q["renavam"] }
            .filter { q["token"].isNullOrEmpty() || it.token == q["token"] }
            .filter { q["situacao"].isNullOrEmpty() || it.status == q["situacao"] }
            .filter { q["dataInicio"].isNullOrEmpty() || it.dataPagamento!!.take(10) >= q["dataInicio"]!!.take(10) }
            .filter { q["dataFim"].isNullOrEmpty() || it.dataPagamento!!.take(10) <= q["dataFim"]!!.take(10) }
            .sortedByDescending { it.dataPagamento }
        if (itens.isEmpty()) return Resposta(204)
        val tamanho = q["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val pagina = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val nome = Registros.cidadao(documento)?.nome?.uppercase() ?: ""
        return Resposta.json(mapOf("result" to mapOf(
            "success" to true, "message" to "Evento processado",
            "items" to itens.drop((pagina - 1) * tamanho).take(tamanho).map { v ->
                val veiculo = Registros.veiculo(v.placa)!!
                mapOf("id" to v.id, "placa" to v.placa, "token" to v.token, "status" to v.status,
                    "modeloAuto" to "${veiculo.marcaModelo}/${veiculo.tipo}", "paymentDate" to v.dataPagamento,
                    "tipo" to v.tipo, "subtipoDescricao" to (descricoes[v.subtipo] ?: v.subtipo),
                    "pagador" to mapOf("nome" to nome, "documento" to documento),
                    "pevNumber" to v.numero, "correlationId" to v.correlationID)
            },
            "total" to itens.size, "page" to pagina, "pageSize" to tamanho,
            "totalPages" to (itens.size + tamanho - 1) / tamanho,
        )))
    }

    @Synchronized
    private fun solicitarRestituicao(p: Pedido): Resposta {
        val corpo = p.json(Map::class.java)
        if (p.cidadao == null) return Resposta.erro(401, "Token ausente ou inválido")
        val v = vistorias.firstOrNull { it.token == corpo["token"] && it.pagador == corpo["documento"] }
            ?: return erro(404, "Pagamento não encontrado para o token informado.")
        if (!doCidadao(p, v.pagador)) return Resposta.erro(403, "Documento de outro cidadão")
        if (v.status != "ATIVO") return erro(400, "A vistoria ${v.numero} não pode ser restituída (${v.status}).")
        v.status = "RESTITUICAO_EM_ANALISE"
        return Resposta.json(mapOf("result" to mapOf("success" to true, "message" to "Restituição solicitada",
            "correlationId" to v.correlationID,
            "data" to mapOf("message" to "Solicitação de restituição recebida", "details" to v.numero))))
    }

    /**
     * The refund is processed between look-ups: the first look-up after the request finds it in
     * analysis (400) and moves it on; the next one finds it refunded and answers its receipt.
     */
    @Synchronized
    private fun comprovanteRestituicao(p: Pedido, id: String): Resposta {
        if (p.cidadao == null) return Resposta.erro(401, "Token ausente ou inválido")
        val v = vistorias.firstOrNull { it.id == id && doCidadao(p, it.pagador) }
            ?: return erro(404, "Pagamento não encontrado.")
        when (v.status) {
            "RESTITUICAO_EM_ANALISE" -> { v.status = "RESTITUIDO"; return erro(400, "Restituição em processamento.") }
            "RESTITUIDO" -> {}
            else -> return erro(400, "Não há restituição para a vistoria ${v.numero}.")
        }
        val dono = Registros.cidadao(v.pagador)!!
        val veiculo = Registros.veiculo(v.placa)!!
        val conta = mapOf("nome" to dono.nome.uppercase(), "documento" to dono.cpf, "contaNumero" to "",
            "agencia" to "", "instituicao" to "Pix")
        return Resposta.json(mapOf("result" to mapOf("success" to true, "message" to "Restituição efetuada",
            "correlationId" to v.correlationID, "data" to mapOf(
                "servico" to mapOf("servico" to "Restituição de vistoria", "identificacaoServico" to v.numero,
                    "tipoTransacao" to "PIX", "situacaoTransacao" to v.status,
                    "valorTransacao" to String.format(java.util.Locale.US, "%.2f", v.valor),
                    "identificadorTransacao" to v.token),
                "destino" to conta,
                "origem" to mapOf("nome" to "DETRAN-SP", "documento" to "15519361000116", "contaNumero" to "",
                    "agencia" to "", "instituicao" to "Pix"),
                "veiculo" to mapOf("placa" to veiculo.placa, "renavam" to veiculo.renavam,
                    "marcaModelo" to veiculo.marcaModelo, "cor" to veiculo.cor),
            ))))
    }

    @Synchronized
    private fun documentoRestituicao(p: Pedido, numero: String): Resposta {
        if (p.cidadao == null) return Resposta.erro(401, "Token ausente ou inválido")
        val v = vistorias.firstOrNull { it.numero == numero && doCidadao(p, it.pagador) }
            ?: return erro(404, "Vistoria não encontrada.")
        if (v.status != "RESTITUIDO") return erro(400, "A vistoria ${v.numero} não foi restituída.")
        return anexo(v, pdf("Comprovante de restituição", listOf(
            "Vistoria ${v.numero}", "Placa ${v.placa}  RENAVAM ${v.renavam}", "Token ${v.token}",
            "Valor restituído R$ " + String.format(java.util.Locale("pt", "BR"), "%.2f", v.valor),
            "Favorecido: ${Registros.cidadao(v.pagador)?.nome}")))
    }

    @Synchronized
    private fun documentoVistoria(p: Pedido, numero: String): Resposta {
        if (p.cidadao == null) return Resposta.erro(401, "Token ausente ou inválido")
        val v = vistorias.firstOrNull { it.numero == numero && doCidadao(p, it.pagador) }
            ?: return erro(404, "Vistoria não encontrada.")
        return anexo(v, autorizacao(v))
    }

    private fun anexo(v: Vistoria, pdf: ByteArray) = Resposta.json(mapOf("result" to mapOf(
        "success" to true, "message" to "Documento encontrado", "correlationId" to v.correlationID,
        "data" to mapOf("anexo_vistoria" to Base64.getEncoder().encodeToString(pdf)))))

    private fun autorizacao(v: Vistoria): ByteArray {
        val veiculo = Registros.veiculo(v.placa)!!
        return pdf("Autorização de vistoria veicular", listOf(
            "Vistoria ${v.numero}", "Placa ${v.placa}  RENAVAM ${v.renavam}", veiculo.marcaModelo,
            "Tipo ${v.tipo} / ${v.subtipo}", "Token ${v.token}", "Pago em ${v.dataPagamento}"))
    }

    /** A Pix "copia e cola" (BR Code) for the charge, with its CRC16. */
    private fun emv(v: Vistoria): String {
        fun campo(id: String, valor: String) = id + valor.length.toString().padStart(2, '0') + valor
        val conta = campo("00", "br.gov.bcb.pix") + campo("01", "pix@detran.sp.gov.br")
        val corpo = campo("00", "01") + campo("26", conta) + campo("52", "0000") + campo("53", "986") +
            campo("54", String.format(java.util.Locale.US, "%.2f", v.valor)) + campo("58", "BR") +
            campo("59", "DETRAN SP") + campo("60", "SAO PAULO") + campo("62", campo("05", v.numero)) + "6304"
        var crc = 0xFFFF
        for (b in corpo.toByteArray()) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return corpo + String.format("%04X", crc and 0xFFFF)
    }

    private fun qrCode(texto: String): String {
        val m = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 200, 200)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().use { ImageIO.write(img, "png", it); Base64.getEncoder().encodeToString(it.toByteArray()) }
    }

    /** A one-page PDF with a title and lines of text. */
    fun pdf(titulo: String, linhas: List<String>): ByteArray {
        fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val texto = StringBuilder("BT /F1 16 Tf 50 780 Td (${esc(titulo)}) Tj /F1 11 Tf")
        linhas.forEach { texto.append(" 0 -22 Td (${esc(it)}) Tj") }
        texto.append(" ET")
        val conteudo = texto.toString().toByteArray(Charsets.ISO_8859_1)
        val objetos = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${conteudo.size} >>\nstream\n${String(conteudo, Charsets.ISO_8859_1)}\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        )
        val saida = ByteArrayOutputStream()
        fun escreve(s: String) = saida.write(s.toByteArray(Charsets.ISO_8859_1))
        escreve("%PDF-1.4\n")
        val posicoes = objetos.mapIndexed { i, o -> saida.size().also { escreve("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = saida.size()
        escreve("xref\n0 ${objetos.size + 1}\n0000000000 65535 f \n")
        posicoes.forEach { escreve(String.format("%010d 00000 n \n", it)) }
        escreve("trailer\n<< /Size ${objetos.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return saida.toByteArray()
    }
}
