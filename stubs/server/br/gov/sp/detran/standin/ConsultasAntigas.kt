// Stand-in for four lookups of the older screens whose addresses have encoded path segments, served
// as the app builds them: AutenticidadeTask's CNH check (Constantes.urlMobileApiRota1, the form's
// AutenticidadeCnh in, RetornoAutenticidadeCnh out), PdfFetchTask's case 1, the CRLV-e PDF
// (Constantes.urlMobileApiRota2 + plate, RetornoPdfCrlv), NewBuscarRestricoesTask (its inline
// segments with the plate, or the plate and RENAVAM; RestricaoVeiculo) and BuscarLaudoVistoriaTask
// (its inline segments around the plate; RetornoLaudoVistoria). Answers are computed from Registros'
// citizens, vehicles, restrictions and fines, the birth dates WsMultas keeps, the SMS codes
// VeiculosAntigos sent, and the CNH documents and inspection reports kept here.
package br.gov.sp.detran.standin

import br.gov.sp.detran.consultas.util.Constantes
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.imageio.ImageIO

object ConsultasAntigas {

    /** What a citizen's CNH document carries beside Registros' number. */
    class DocumentoCnh(val rg: String, val renach: String, val espelho: String, val emissao: String)

    val documentos = mapOf(
        "12345678909" to DocumentoCnh("223344556", "SP123456789", "1234567890", "15/01/2020"),
        "98765432100" to DocumentoCnh("334455667", "SP987654321", "0987654321", "22/11/2018"),
    )

    /** An inspection report of a vehicle: the items found and, when refused, why it is blocked. */
    class Laudo(val numero: String, val data: String, val empresa: String, val situacao: String, val km: Int,
                val itens: List<Map<String, String>> = emptyList(), val motivos: List<String> = emptyList())

    val laudos = mapOf(
        "ABC1D23" to listOf(
            Laudo("LV-2025-0001", "10/02/2025", "ECV PAULISTA LTDA", "APROVADO", 41230),
            Laudo("LV-2025-0002", "03/06/2025", "ECV CENTRO LTDA", "REPROVADO", 45876,
                listOf(mapOf("grupo" to "ILUMINACAO", "item" to "FAROL DIANTEIRO ESQUERDO", "condicao" to "INOPERANTE",
                    "motivo" to "Lâmpada queimada", "situacao" to "REPROVADO")),
                listOf("Chassi com sinais de adulteração")),
        ),
        "JKL7890" to listOf(Laudo("LV-2024-0107", "21/08/2024", "ECV SANTOS LTDA", "APROVADO", 30112)),
    )

    private const val NADA = "NADA CONSTA"

    private fun dinheiro(v: Double) = String.format(java.util.Locale.ROOT, "%.2f", v).replace('.', ',')

    /** A plain photo: a picture of one colour, as PNG in base64. */
    private fun foto(cor: Int): String {
        val img = BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(cor); fillRect(0, 0, 48, 64); dispose() }
        return Base64.getEncoder().encodeToString(ByteArrayOutputStream().use { ImageIO.write(img, "png", it); it.toByteArray() })
    }

    /** A vehicle's restrictions by kind, as both older restriction lookups (this one and WsMultas') answer them. */
    fun restricoesPorTipo(v: Veiculo): Map<String, String> {
        val furto = v.restricoes.firstOrNull { it.contains("FURTO") || it.contains("ROUBO") }
        val financeira = v.restricoes.firstOrNull { it.startsWith("ALIENACAO") }
        val outras = v.restricoes.filter { it != furto && it != financeira }
        return mapOf("restricaoFinanceira" to (financeira ?: NADA), "restricaoADM" to outras.joinToString(", ").ifEmpty { NADA },
            "restricaoJudiciaria" to NADA, "bloqueioFurto" to (furto ?: NADA))
    }

    /** A vehicle's restrictions in RestricaoVeiculo's JSON (tipoPesquisa is set by the task). */
    private fun restricao(v: Veiculo): Map<String, Any?> {
        val multas = Registros.multasDe(v.placa)
        val tipos = restricoesPorTipo(v)
        val furto = tipos.getValue("bloqueioFurto").takeIf { it != NADA }
        return tipos + mapOf("codigo" to 0, "mensagem" to "", "placa" to v.placa, "renavam" to v.renavam, "numRenavam" to v.renavam,
            "marca" to v.marcaModelo, "cor" to v.cor, "tipo" to v.tipo, "anoFabricacao" to v.anoFabricacao.toString(),
            "anoModelo" to v.anoModelo.toString(), "descMunicipio" to v.municipio, "anoLicenciamento" to v.licenciadoAte.toString(),
            "licenciamentoStatus" to if (v.licenciadoAte >= LocalDate.now().year) "LICENCIADO" else "NÃO LICENCIADO",
            "ipva" to if (v.ipva > 0) "DÉBITO: R$ ${dinheiro(v.ipva)}" else NADA, "statusIpva" to (v.ipva <= 0),
            "restricaoTributaria" to NADA, "registroGuincho" to NADA, "codRouboFurto" to if (furto == null) "0" else "1",
            "bloqueioFurtoRouboMsg" to furto?.let { "VEÍCULO COM $it" },
            "bloqueioFurtoRouboMsgComplementar" to furto?.let { "Procure uma delegacia de polícia." },
            "inspecaoVeicular" to (laudos[v.placa]?.last()?.situacao ?: NADA), "obs" to "",
            "valorTotalInfracoes" to multas.sumOf { it.valor }, "totalMultas" to dinheiro(multas.sumOf { it.valor }),
            "multasDETRAN" to if (multas.isEmpty()) NADA else "${multas.size} multa(s)",
            "dataConsulta" to LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
    }

    private fun laudo(l: Laudo, placa: String) = mapOf(
        "nmrLaudo" to l.numero, "identLaudo" to l.numero, "dtVistoria" to l.data, "razaoSocial" to l.empresa,
        "situacao" to l.situacao, "status" to l.situacao, "placa" to placa, "kilometragem" to l.km, "tipoModalidade" to "1",
        "listaItensAgrupados" to l.itens.map { it + ("countGrupo" to l.itens.count { i -> i["grupo"] == it["grupo"] }) },
        "listaMotivoBloqueio" to l.motivos,
        "exibeImagemPanoramica" to true, "imgPanoramica" to foto(0x607D8B),
        "exibeImagemDianteira" to true, "imgDianteira" to foto(0x455A64),
        "exibeImagemTraseira" to true, "imgTraseira" to foto(0x263238),
    )

    fun registrar(s: StandInServer) {
        // AutenticidadeTask: the form's data must be those of a CNH on record, else the refusal (409).
        s.rotaDe(Constantes.urlMobileApiRota1, "POST") { p, _ ->
            val form = p.json(Map::class.java)
            fun campo(nome: String) = (form[nome] as? String)?.trim() ?: ""
            val cpf = campo("cpf").filter { it.isDigit() }
            val c = Registros.cidadao(cpf)
            val d = documentos[cpf]
            if (c == null || d == null || campo("numCnh") != c.cnh || campo("rg") != d.rg || campo("dataNasc") != WsMultas.nascimentos[cpf]
                || !campo("renach").equals(d.renach, ignoreCase = true) || campo("espelhoCnh") != d.espelho)
                return@rotaDe Resposta.json(mapOf("codigo" to 409,
                    "mensagem" to "Os dados informados não conferem com os de uma CNH emitida pelo Detran.SP."), 409)
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "cpf" to cpf, "rg" to d.rg, "dataNasc" to WsMultas.nascimentos[cpf],
                "numCnh" to c.cnh, "renach" to d.renach, "numEspelhoCnh" to d.espelho, "dataEmissaoCnh" to d.emissao,
                "fotoBase64" to foto(0x8D6E63)))
        }
        // PdfFetchTask, case 1: the CRLV-e of the user's vehicle, once the SMS code sent to the user is given.
        s.rotaDe(Constantes.urlMobileApiRota2, "GET", "{placa}") { p, v ->
            val c = Registros.cidadao(p.cabecalho("cpf")?.filter { it.isDigit() })
                ?: return@rotaDe Resposta.json(mapOf("codigo" to 409, "mensagem" to "Usuário não encontrado."))
            val ve = Registros.veiculo(v["placa"], p.cabecalho("renavam"))
                ?: return@rotaDe Resposta.json(mapOf("codigo" to 409, "mensagem" to "Veículo não encontrado para a placa e o RENAVAM informados."))
            if (ve.cpfProprietario != c.cpf)
                return@rotaDe Resposta.json(mapOf("codigo" to 409, "mensagem" to "O veículo não está registrado em nome do usuário."))
            if (p.cabecalho("tokenSms").isNullOrEmpty() || p.cabecalho("tokenSms") != VeiculosAntigos.codigoSms(c.cpf))
                return@rotaDe Resposta.json(mapOf("codigo" to 400, "mensagem" to "Código SMS inválido."))
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "",
                "ecrlv" to Base64.getEncoder().encodeToString(Licenciamento.crlvPdf(ve, c))))
        }
        // NewBuscarRestricoesTask: by plate, or by plate and RENAVAM. A vehicle not found is a 409, which the task reads.
        val restricoes = Constantes.url("https://api.example/service.api/api/Uk9UQV9Q/Uk9UQV9SRVNUSUNBTw/Uk9UQV9WMg/Uk9UQV9QTEFDQQ/")
        val pesquisa = { placa: String?, renavam: String? ->
            Registros.veiculo(placa, renavam)?.let { Resposta.json(restricao(it)) }
                ?: Resposta.json(mapOf("codigo" to 1, "mensagem" to if (renavam == null) "Veículo não encontrado para a placa informada."
                    else "Veículo não encontrado para a placa e o RENAVAM informados."), 409)
        }
        s.rotaDe(restricoes, "GET", "{placa}") { _, v -> pesquisa(v["placa"], null) }
        s.rotaDe(restricoes, "GET", "{placa}/Uk9UQV9SRU5BVkFN/{renavam}") { _, v -> pesquisa(v["placa"], v["renavam"]) }
        // BuscarLaudoVistoriaTask: the reports kept for the plate; none is a 404.
        s.rotaDe(Constantes.url("https://mobile.service.example/vehicle.api/api/Uk9UQV9Q/Uk9UQV9WRUlDVUxP/Uk9UQV9QTEFDQQ/"),
            "GET", "{placa}/Uk9UQV9MQVVET1M") { _, v ->
            val placa = v["placa"]!!.uppercase()
            val doVeiculo = laudos[placa]
                ?: return@rotaDe Resposta.json(mapOf("codigo" to 404, "mensagem" to "Nenhum laudo de vistoria encontrado para a placa $placa."), 404)
            Resposta.json(mapOf("codigo" to 0, "mensagem" to "", "laudos" to doVeiculo.map { laudo(it, placa) }))
        }
    }
}
