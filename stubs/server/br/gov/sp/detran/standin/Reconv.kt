// Stand-in for the reconv services (consignment sale of a vehicle by a store): the gateway's
// ReconvService (apisn.detran.sp.gov.br api/x_mdpdd_reconv/v1/reconv/...), the contract PDF on the
// arquivos host, the liveness proof and match (vida.api.rota.sp.gov.br prova/v3, match/v3), the face
// upload (arquivos.api.rota.sp.gov.br ds/{localId}), the ITI signer's authorize (cas.iti.br) and the
// gov.br trust level (/userinfo/confiabilidades: the app's absolute path reaches this server without
// its host segment, so "userinfo" names it here).
// A consignment is a record per registro/cnpj/placa/renavam whose status moves as the calls say
// (0 started, 1 face check done, 2 seller signed, 7 cancelled); its owner finds it as a RECONV message
// in the caixa postal. A match compares the uploaded face with the face held for that CPF.
package br.gov.sp.detran.standin

import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

data class Consignacao(
    val registro: String, val cnpj: String, val loja: String, val placa: String, val renavam: String,
    val cpfVendedor: String, val valor: Double, var status: String = "0",
    var provaValidada: String? = null, var codigoAssinatura: String? = null,
)

object Reconv {
    private const val GATEWAY = "apisn.detran.sp.gov.br"
    private const val RECONV = "api/x_mdpdd_reconv/v1/reconv"
    private const val VIDA = "vida.api.rota.sp.gov.br"
    private const val ARQUIVOS = "arquivos.api.rota.sp.gov.br"
    private const val ITI = "cas.iti.br"
    private const val USERINFO = "userinfo"

    val consignacoes = LinkedHashMap<String, Consignacao>()

    /** The face held for each CPF (the one a match compares with), as an average RGB colour. */
    val rostos = HashMap<String, Int>()

    /** Liveness proofs: id -> (CPF, matched). */
    class Prova(val cpf: String, var confere: Boolean = false)
    val provas = HashMap<String, Prova>()

    /** Uploaded faces: relativePath -> (CPF, image bytes). */
    val imagens = HashMap<String, Pair<String, ByteArray>>()

    /** Codes handed out by the signer (code -> CPF), each good for one signature. */
    val codigosAssinatura = HashMap<String, String>()

    fun registrar(s: StandInServer) {
        carregar()

        s.rota(USERINFO, "GET", "confiabilidades") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            // The highest level, spelt as the app's ConfiabilidadeEnum values.
            val nivel = listOf("OURO" to "Ouro", "PRATA" to "Prata", "BRONZE" to "Bronze")
                .firstOrNull { it.first in c.confiabilidades }?.second ?: ""
            Resposta.json(nivel)
        }

        s.rota(GATEWAY, "GET", "$RECONV/consulta_consignado_pdf") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val r = synchronized(this) {
                consignacoes.values.firstOrNull {
                    it.placa == p.query["placa"] && it.renavam == p.query["renavam"] && it.cnpj == p.query["cnpj"] &&
                        it.cpfVendedor == c.cpf
                }
            } ?: return@rota resultado(404, "Consignação não encontrada", null)
            resultado(200, "", mapOf("registro" to r.registro, "contrato_consignacao" to "contratos/${r.registro}.pdf",
                "status" to r.status))
        }
        s.rota(ARQUIVOS, "GET", "contratos/{arquivo}") { _, v ->
            val r = synchronized(this) { consignacoes[v["arquivo"]!!.removeSuffix(".pdf")] }
                ?: return@rota Resposta.erro(404, "Arquivo não encontrado")
            Resposta.pdf(contrato(r))
        }
        s.rota(GATEWAY, "POST", "$RECONV/validacao_facial") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val b = p.json(Map::class.java)
            synchronized(this) {
                val r = consignacoes[b["registro"]]?.takeIf { it.cpfVendedor == c.cpf }
                    ?: return@rota resultado(404, "Consignação não encontrada", null)
                val prova = provas[b["prova_id"]]
                if (prova == null || prova.cpf != c.cpf || !prova.confere) {
                    return@rota resultado(422, "Reconhecimento facial não confere", mapOf("registro" to r.registro,
                        "estado" to "NEGADO", "motivoNegacao" to "Biometria facial não confere", "tipo" to "FACIAL",
                        "id_prova_de_vida" to (b["prova_id"] ?: "")))
                }
                r.provaValidada = b["prova_id"] as String
                if (b["origem"] != "cancelamento") r.status = "1"
                resultado(200, "", mapOf("registro" to r.registro, "estado" to "APROVADO", "motivoNegacao" to "",
                    "tipo" to "FACIAL", "id_prova_de_vida" to r.provaValidada))
            }
        }
        s.rota(GATEWAY, "POST", "$RECONV/{id_sol}/assinatura") { p, v ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val b = p.json(Map::class.java)
            synchronized(this) {
                val r = consignacoes[v["id_sol"]]?.takeIf { it.cpfVendedor == c.cpf && it.registro == b["registro"] }
                    ?: return@rota resultado(404, "Consignação não encontrada", null)
                if (r.status != "1") return@rota resultado(409, "A validação facial não foi concluída", null)
                val cpf = synchronized(codigosAssinatura) { codigosAssinatura.remove(b["autorizacao"]) }
                if (cpf != c.cpf) return@rota resultado(401, "Autorização de assinatura inválida", null)
                r.status = "2"
                r.codigoAssinatura = b["autorizacao"] as String
                resultado(200, "Contrato assinado", mapOf("registro" to r.registro, "id" to UUID.randomUUID().toString(),
                    "id_documento" to (b["documento"] ?: ""), "tipo" to "ASSINATURA_VENDEDOR",
                    "id_prova_de_vida" to (r.provaValidada ?: ""), "authorization_code" to r.codigoAssinatura))
            }
        }
        s.rota(GATEWAY, "PUT", "$RECONV/cancelamento_reconv_cidadao") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val b = p.json(Map::class.java)
            synchronized(this) {
                val r = consignacoes[b["registro"]]?.takeIf {
                    it.cpfVendedor == c.cpf && it.placa == b["placa"] && it.renavam == b["renavam"] &&
                        b["cpf_apresentante"] == c.cpf
                } ?: return@rota resultado(404, "Consignação não encontrada", null)
                if (r.status == "7" || r.status == "3") return@rota resultado(409, "Consignação já encerrada", null)
                r.status = "7"
                resultado(200, "Consignação cancelada", mapOf("registro" to r.registro, "status" to r.status))
            }
        }

        // Liveness: a proof for the CPF, the face uploaded for that CPF, and the match of the two.
        s.rota(VIDA, "POST", "prova/v3") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val b = p.json(Map::class.java)
            if (b["cpf"] != c.cpf) return@rota Resposta.erro(403, "CPF diferente do usuário")
            val id = UUID.randomUUID().toString()
            synchronized(this) { provas[id] = Prova(c.cpf) }
            val agora = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
            Resposta.json(mapOf(
                "id" to id, "cpf" to c.cpf, "dataCriacao" to agora, "dataExpiracao" to agora,
                "idSolicitante" to b["idSolicitante"], "canalSolicitante" to b["canalSolicitante"],
                "realizadoPor" to "", "idRealizadoPor" to "", "solicitante" to b["solicitante"], "motivo" to b["motivo"],
                "tempoExpiracao" to b["tempoExpiracao"], "tempoReuso" to b["tempoReuso"], "tentativas" to 0,
                "status" to 1, "tipo" to b["tipo"], "dataBloqueioDiario" to "", "dataRealizacao" to "",
            ), 201)
        }
        s.rota(ARQUIVOS, "POST", "ds/{localId}") { p, v ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val bytes = p.troca.requestBody.readBytes()
            if (p.cabecalho("CPF") != c.cpf || bytes.isEmpty()) return@rota Resposta.erro(400, "imagem ausente")
            val id = UUID.randomUUID().toString()
            val caminho = "ds/${v["localId"]}/$id.jpg"
            synchronized(this) { imagens[caminho] = c.cpf to bytes }
            Resposta.json(mapOf("id" to id, "pathId" to v["localId"], "localId" to v["localId"], "relativePath" to caminho,
                "url" to "${System.getProperty("detran.standin")}/$ARQUIVOS/$caminho"), 201)
        }
        s.rota(VIDA, "POST", "match/v3") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            val b = p.json(Map::class.java)
            val url = ((b["biometria"] as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("urlImagem")
            synchronized(this) {
                val prova = provas[p.cabecalho("idProva")]
                val imagem = imagens[url]
                val confere = prova != null && prova.cpf == c.cpf && p.cabecalho("CPF") == c.cpf &&
                    imagem != null && imagem.first == c.cpf && mesmoRosto(imagem.second, rostos[c.cpf])
                prova?.confere = confere
                // The score is one of two fixed strings chosen by confere alone. It is not
                // measured from the images.
                Resposta.json(mapOf("confere" to confere, "score" to if (confere) "0.97" else "0.12",
                    "mensagem" to if (confere) "Biometria confere" else "Biometria não confere"))
            }
        }

        // The ITI signer: the browser's part, like the state's sign-in (the citizen by the query "cpf").
        s.rota(ITI, "GET", "oauth2.0/authorize") { p, _ ->
            val redirect = p.query["redirect_uri"] ?: return@rota Resposta.erro(400, "redirect_uri")
            val state = p.query["state"]?.let { "&state=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: ""
            val cpf = p.query["cpf"]
            // Unlike an OAuth 2.0 authorization endpoint, which has the user sign in and consent
            // before it issues a code, this one takes the citizen from the cpf query parameter
            // alone and redirects at once. With scope sign and a known CPF it hands out a code.
            // Otherwise it redirects with error=access_denied.
            if (p.query["scope"] != "sign" || Registros.cidadao(cpf) == null)
                return@rota Resposta.redirecionar("$redirect?error=access_denied$state")
            val codigo = UUID.randomUUID().toString().replace("-", "")
            synchronized(codigosAssinatura) { codigosAssinatura[codigo] = cpf!! }
            Resposta.redirecionar("$redirect?code=$codigo$state")
        }
    }

    /** The gateway's answer: {"result": {statusCode, error, message, data}}. */
    private fun resultado(status: Int, mensagem: String, data: Any?) = Resposta.json(mapOf("result" to mapOf(
        "statusCode" to status, "error" to if (status in 200..299) "" else mensagem, "message" to mensagem, "data" to data,
    )), status)

    /** Same face: the average colours of the upload and of the held face differ by little. */
    private fun mesmoRosto(bytes: ByteArray, rosto: Int?): Boolean {
        rosto ?: return false
        val img = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return false
        var r = 0L; var g = 0L; var bl = 0L
        val n = img.width.toLong() * img.height
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val px = img.getRGB(x, y); r += (px shr 16) and 0xff; g += (px shr 8) and 0xff; bl += px and 0xff
        }
        val d = Math.abs(r / n - ((rosto shr 16) and 0xff)) + Math.abs(g / n - ((rosto shr 8) and 0xff)) +
            Math.abs(bl / n - (rosto and 0xff))
        // A biometric face match compares facial features, but this one only sums the absolute
        // differences between the upload's average red, green and blue and the colour held in
        // rostos. A plain grey 0x888888 picture gives 0 and matches. One averaging 0x909090 gives
        // 8+8+8=24 and does not match.
        return d < 24
    }

    /** The contract of the consignment, written from its record as a one-page PDF. */
    fun contrato(r: Consignacao): ByteArray {
        val vendedor = Registros.cidadao(r.cpfVendedor)
        val v = Registros.veiculo(r.placa)
        val linhas = listOf(
            "CONTRATO DE CONSIGNACAO DE VEICULO PARA VENDA",
            "Registro: ${r.registro}",
            "Consignatario: ${r.loja} - CNPJ ${r.cnpj}",
            "Consignante: ${vendedor?.nome ?: ""} - CPF ${r.cpfVendedor}",
            "Veiculo: ${v?.marcaModelo ?: ""} placa ${r.placa} renavam ${r.renavam}",
            "Valor minimo de venda: R$ ${"%.2f".format(r.valor)}",
        )
        val texto = buildString {
            append("BT /F1 12 Tf 50 780 Td 16 TL\n")
            linhas.forEach { append("(").append(it.replace("(", "\\(").replace(")", "\\)")).append(") '\n") }
            append("ET")
        }
        val objetos = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${texto.length} >>\nstream\n$texto\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val posicoes = objetos.mapIndexed { i, o ->
            val pos = pdf.length
            pdf.append("${i + 1} 0 obj\n$o\nendobj\n")
            pos
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objetos.size + 1}\n0000000000 65535 f \n")
        posicoes.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<< /Size ${objetos.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    @Synchronized
    fun carregar() {
        consignacoes.clear(); provas.clear(); imagens.clear(); rostos.clear()
        synchronized(codigosAssinatura) { codigosAssinatura.clear() }
        // Maria's face as the stand-in camera sees it (a plain grey picture).
        rostos["12345678909"] = 0x888888
        rostos["98765432100"] = 0x888888
        val r = Consignacao("RC2026000123", "12345678000199", "AUTO LOJA PAULISTA LTDA", "ABC1D23", "12345678901",
            "12345678909", 48500.00)
        consignacoes[r.registro] = r
        synchronized(CaixaPostal.mensagens) {
            CaixaPostal.mensagens += CaixaPostal.mensagemReconv("1003", r.cpfVendedor, r.registro, r.cnpj, r.placa, r.renavam)
        }
    }
}
