// Stand-in for the DETRAN gateway's licensing API (LicenciamentoService: /api/x_mdpdd_lic_veic/v1/licenciamento
// on apisn.detran.sp.gov.br; the renavam in the path, the plate in the X-Placa-Veiculo header). Every answer is
// computed from the records in Registros (the vehicle, its owner, its IPVA, licensing fee and fines) and from
// the Pix charges kept here: a charge totals the vehicle's debts and stays unpaid until a test pays it with
// pagar(); paying clears the debts and licenses the vehicle for the year. The CRLV-e is a PDF written from
// the vehicle's record, handed only to its owner.
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

object Licenciamento {
    const val HOST = "apisn.detran.sp.gov.br"
    const val BASE = "api/x_mdpdd_lic_veic/v1/licenciamento/veiculos"

    /** Minutes a Pix code stays payable. */
    @Volatile var validadeMinutos = 15L

    class CobrancaPix(
        val id: String, val placa: String, val valor: Double, val expira: LocalDateTime,
        var pagaEm: LocalDateTime? = null, var idPagamento: String? = null,
    )

    /** A fine from a body outside the state's system (RENAINF): it stops the licensing until paid there. */
    data class MultaRenainf(val placa: String, val orgao: String, val auto: String, val data: String, val valor: Double)

    /** Every charge made, the newest last. */
    val cobrancas = ArrayList<CobrancaPix>()
    val multasRenainf = ArrayList<MultaRenainf>()

    /** Restrictions that stop the licensing until the vehicle is regularized (others, such as a lien, do not). */
    private val pendencias = listOf("BLOQUEIO", "RECOLHIDO", "FURTO", "ROUBO")

    fun registrar(s: StandInServer) {
        synchronized(cobrancas) { cobrancas.clear() }
        multasRenainf.clear()
        multasRenainf += MultaRenainf("JKL7890", "PRF - POLICIA RODOVIARIA FEDERAL", "R123456789", "2025-02-11", 195.23)

        s.rota(HOST, "GET", BASE) { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            ok(Registros.veiculosDe(c.cpf).map { veiculo(it) })
        }
        s.rota(HOST, "GET", "$BASE/{renavam}") { p, v ->
            comVeiculo(p, v) { ok(veiculo(it)) }
        }
        s.rota(HOST, "POST", "$BASE/{renavam}") { p, v ->
            comVeiculo(p, v) { ve ->
                when {
                    ve.restricoes.any { it.contains("GNV") } ->
                        recusa("VeiculoSemCertificadoGNVVigenteError", "Veículo a GNV sem laudo de inspeção do ano.")
                    multasRenainf.any { it.placa == ve.placa } ->
                        recusa("VeiculoComMultaForaDoSistemaError", "Multa de órgão fora do sistema estadual.")
                    ve.restricoes.any { r -> pendencias.any { r.contains(it) } } ->
                        recusa("VeiculoComPendenciaError", ve.restricoes.joinToString())
                    else -> ok(veiculo(ve))
                }
            }
        }
        s.rota(HOST, "GET", "$BASE/{renavam}/debitos") { p, v ->
            comVeiculo(p, v) { ok(debitos(it)) }
        }
        s.rota(HOST, "GET", "$BASE/{renavam}/multas") { p, v ->
            comVeiculo(p, v) { ve ->
                ok(multasRenainf.filter { it.placa == ve.placa }.map {
                    mapOf("nomeOrgao" to it.orgao, "valor" to it.valor, "dataInfracao" to it.data, "autoInfracao" to it.auto)
                })
            }
        }
        s.rota(HOST, "POST", "$BASE/{renavam}/qr-code") { p, v ->
            comVeiculo(p, v) { ve ->
                val total = debitos(ve).sumOf { (it["valor"] as Number).toDouble() }
                if (total <= 0.0) return@comVeiculo Resposta.erro(422, "Não há débitos a pagar")
                val cobranca = synchronized(cobrancas) {
                    cobrancas.lastOrNull { it.placa == ve.placa && estado(it) == "1" && it.valor == total }
                        ?: CobrancaPix(UUID.randomUUID().toString().replace("-", "").take(25), ve.placa, total,
                            agora().plusMinutes(validadeMinutos)).also { cobrancas += it }
                }
                ok(qrCode(cobranca))
            }
        }
        s.rota(HOST, "GET", "$BASE/{renavam}/qr-code") { p, v ->
            comVeiculo(p, v) { ve ->
                val cobranca = synchronized(cobrancas) { cobrancas.lastOrNull { it.placa == ve.placa } }
                    ?: return@comVeiculo Resposta.erro(404, "Nenhum código Pix gerado")
                ok(qrCode(cobranca))
            }
        }
        s.rota(HOST, "GET", "$BASE/{renavam}/crlv-e") { p, v ->
            comVeiculo(p, v) { ve ->
                val c = p.cidadao
                if (c == null || c.cpf != ve.cpfProprietario)
                    return@comVeiculo Resposta.erro(403, "Apenas o proprietário pode acessar o CRLV-e")
                ok(mapOf("base64" to Base64.getEncoder().encodeToString(crlvPdf(ve, c))))
            }
        }
    }

    /** The latest charge made for a plate, if any. */
    fun cobrancaDe(placa: String): CobrancaPix? = synchronized(cobrancas) { cobrancas.lastOrNull { it.placa == placa } }

    /**
     * The payer's bank pays the charge: the vehicle's IPVA and fines are cleared and it is licensed for the
     * year. An expired or already paid charge is refused (false).
     */
    fun pagar(id: String): Boolean = synchronized(cobrancas) {
        val c = cobrancas.firstOrNull { it.id == id } ?: return false
        if (estado(c) != "1") return false
        c.pagaEm = agora()
        c.idPagamento = "E" + UUID.randomUUID().toString().replace("-", "").take(31).uppercase()
        Registros.veiculo(c.placa)?.let { ve ->
            ve.ipva = 0.0
            Registros.multas.filter { it.placa == ve.placa }.forEach { it.paga = true }
            ve.licenciadoAte = exercicio()
        }
        true
    }

    private fun agora(): LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)
    private fun exercicio(): Int = LocalDate.now().year

    private fun ok(result: Any?) = Resposta.json(mapOf("status" to "success", "error" to null, "result" to result))

    private fun recusa(tipo: String, detalhe: String) =
        Resposta.json(mapOf("status" to "failure", "error" to mapOf("message" to tipo, "detail" to detalhe)), 406)

    private fun comVeiculo(p: Pedido, v: Map<String, String>, acao: (Veiculo) -> Resposta): Resposta {
        val ve = Registros.veiculo(p.cabecalho("X-Placa-Veiculo"), v["renavam"])
            ?: return Resposta.erro(404, "Veículo não encontrado")
        return acao(ve)
    }

    /** Licences fall due by the plate's last digit: 1-2 in July, 3-4 August, 5-6 September, 7-8 October, 9 November, 0 December. */
    private fun vencimento(ve: Veiculo, ano: Int): LocalDate {
        val d = ve.placa.last().digitToInt()
        val mes = if (d == 0) 12 else 7 + (d - 1) / 2
        return LocalDate.of(ano, mes, 1).plusMonths(1).minusDays(1)
    }

    private fun situacao(ve: Veiculo): String = when {
        ve.licenciadoAte >= exercicio() -> "Em dia"
        LocalDate.now().isAfter(vencimento(ve, exercicio())) -> "Atrasado"
        else -> "A vencer"
    }

    private fun veiculo(ve: Veiculo): Map<String, Any?> {
        val paga = synchronized(cobrancas) { cobrancas.lastOrNull { it.placa == ve.placa && it.pagaEm != null } }
        return mapOf(
            "placaVeiculo" to ve.placa,
            "codigoRenavamVeiculo" to ve.renavam,
            "dataLicenciamentoVeiculo" to (paga?.pagaEm?.toLocalDate()?.toString() ?: ""),
            "dataVencimentoLicenciamento" to vencimento(ve, maxOf(ve.licenciadoAte + 1, exercicio())).toString(),
            "marcaVeiculo" to ve.marcaModelo,
            "situacaoLicenciamento" to situacao(ve),
            "dataUltimoExercicio" to ve.licenciadoAte.toString(),
        )
    }

    /** The debts as the app's Debits: IPVA (6), each unpaid fine (7) and, while unlicensed, the licensing fee (5). */
    private fun debitos(ve: Veiculo): List<Map<String, Any?>> {
        val lista = ArrayList<Map<String, Any?>>()
        if (ve.ipva > 0) lista += debito(6, "IPVA", ve.ipva, exercicio(), cota = "ÚNICA")
        Registros.multasDe(ve.placa).forEach {
            lista += debito(7, it.descricao, it.valor, it.data.take(4).toInt(), auto = it.auto, orgao = "DETRAN-SP", data = it.data)
        }
        if (ve.licenciadoAte < exercicio()) lista += debito(5, "TAXA DE LICENCIAMENTO", ve.taxaLicenciamento, exercicio())
        return lista
    }

    private fun debito(tipo: Int, nome: String, valor: Double, exercicio: Int, cota: String? = null, auto: String? = null,
                       orgao: String? = null, data: String? = null) = mapOf(
        "tipoServico" to tipo, "nomeServico" to nome, "valor" to valor, "exercicio" to exercicio, "cota" to cota,
        "autoInfracao" to auto, "nomeOrgao" to orgao, "dataInfracao" to data,
    )

    private fun estado(c: CobrancaPix): String = when {
        c.pagaEm != null -> "2"
        agora().isAfter(c.expira) -> "3"
        else -> "1"
    }

    private val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    private fun qrCode(c: CobrancaPix) = mapOf(
        "idQRCode" to c.id,
        "qrCode" to pixCopiaECola(c),
        "dataExpiracaoQRCode" to c.expira.format(iso),
        "estadoQRCode" to estado(c),
        "idPagamentoQRCode" to c.idPagamento,
        "dataPagamentoQRCode" to c.pagaEm?.toLocalDate()?.toString(),
    )

    /** The Pix "copia e cola" text (EMV, BR Code) of the charge: receiver, amount and the charge's id, CRC16 at the end. */
    private fun pixCopiaECola(c: CobrancaPix): String {
        fun campo(id: String, valor: String) = id + valor.length.toString().padStart(2, '0') + valor
        val conta = campo("00", "br.gov.bcb.pix") + campo("25", "pix.detran.sp.gov.br/qr/v2/${c.id}")
        val semCrc = campo("00", "01") + campo("01", "12") + campo("26", conta) + campo("52", "0000") +
            campo("53", "986") + campo("54", "%.2f".format(java.util.Locale.US, c.valor)) + campo("58", "BR") +
            campo("59", "DETRAN SP") + campo("60", "SAO PAULO") + campo("62", campo("05", c.id)) + "6304"
        var crc = 0xFFFF
        for (b in semCrc.toByteArray()) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return semCrc + "%04X".format(crc and 0xFFFF)
    }

    /** A one-page PDF with the vehicle's registration and licence (the exercise it is licensed for). */
    fun crlvPdf(ve: Veiculo, dono: Cidadao): ByteArray {
        val linhas = listOf(
            "CRLV-e - Certificado de Registro e Licenciamento de Veiculo",
            "Exercicio: ${ve.licenciadoAte}", "Placa: ${ve.placa}", "Renavam: ${ve.renavam}", "Chassi: ${ve.chassi}",
            "Marca/Modelo: ${ve.marcaModelo}", "Ano fabricacao/modelo: ${ve.anoFabricacao}/${ve.anoModelo}",
            "Cor: ${ve.cor}", "Municipio: ${ve.municipio}", "Proprietario: ${dono.nome}",
        )
        val texto = buildString {
            append("BT /F1 12 Tf 50 780 Td 16 TL\n")
            linhas.forEach { append("(").append(it.replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n") }
            append("ET")
        }
        val objetos = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${texto.length} >>\nstream\n$texto\nendstream",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val posicoes = objetos.mapIndexed { i, o ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") }
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objetos.size + 1}\n0000000000 65535 f \n")
        posicoes.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objetos.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
