// Stand-in for the services behind "Pesquisar Peças de Veículos": the gateway's public attestation
// (AttestationService, POST /api/x_mdpdd_idpsp_spok/attestation on BaseUrl.SERVICE_NOW_QA), which takes an
// App Check token of the app's providers and hands out a public access token; the crv-pecas rota API
// (RotaCrvPecasService: a dismantled part by its tag, its photos and files) and the vistorias rota API
// (RotaVistoriasService: the vehicles of a chassis). Parts are records of Registros' vehicles; the rota
// calls need a public token issued here or a logged citizen's token.
package br.gov.sp.detran.standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.imageio.ImageIO

object ConsultarPecas {
    const val SN = "apisn.detran.sp.gov.br"
    const val CRV_PECAS = "crv-pecas.api.rota.sp.gov.br"
    const val VISTORIAS = "detran-vistorias.api.rota.sp.gov.br"

    /** A dismantled part, tagged by the dismantling company, from one of Registros' vehicles. */
    class Peca(val etiqueta: String, val tipo: String, val classificacao: String, val placa: String,
               val combustivel: String, val numeroMotor: String, val fotos: List<Pair<String, Int>>)

    class Empresa(val nome: String, val cnpj: String, val ddd: String, val telefone: String, val logradouro: String,
                  val numero: String, val bairro: String, val cep: String, val cidade: String, val email: String)

    val empresa = Empresa("DESMONTE AUTO PEÇAS PAULISTA LTDA", "12345678000190", "11", "34567890",
        "AV DO ESTADO", "5200", "CAMBUCI", "01516000", "SAO PAULO", "contato@desmontepaulista.com.br")
    val pecas = LinkedHashMap<String, Peca>()
    /** Public access tokens handed out by the attestation. */
    val tokensPublicos: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    @Synchronized
    fun carregar() {
        pecas.clear(); tokensPublicos.clear()
        listOf(
            Peca("SP00000000000001", "Porta Dianteira Esquerda", "Reutilizável", "ABC1D23", "ALCOOL/GASOLINA",
                "CCP123456", listOf("Foto da peça" to 0x2E7D32, "Foto da etiqueta" to 0x1565C0)),
            Peca("SP00000000000002", "Bloco do Motor", "Reutilizável", "JKL7890", "GASOLINA",
                "KC08E2-B500300", listOf("Foto do bloco" to 0x6D4C41)),
        ).forEach { pecas[it.etiqueta] = it }
    }

    fun registrar(s: StandInServer) {
        carregar()
        // Absolute service paths lose the host segment of the base-URL setting: each route answers in both forms.
        for ((host, prefixo) in listOf(SN to "api/", "api" to "")) {
            s.rota(host, "POST", "${prefixo}x_mdpdd_idpsp_spok/attestation") { p, _ -> atestar(p) }
        }
        for ((host, prefixo) in listOf(CRV_PECAS to "v2/", "v2" to "")) {
            s.rota(host, "GET", "${prefixo}pecas/{numeroPeca}") { p, v -> peca(p, v["numeroPeca"]!!) }
            s.rota(host, "GET", "${prefixo}pecas/arquivos/{etiqueta}") { p, v -> arquivos(p, v["etiqueta"]!!) }
        }
        s.rota(CRV_PECAS, "GET", "v2/pecas/arquivos/{etiqueta}/{sequencia}") { _, v -> arquivo(v["etiqueta"]!!, v["sequencia"]!!) }
        for ((host, prefixo) in listOf(VISTORIAS to "v1/", "v1" to "")) {
            s.rota(host, "GET", "${prefixo}veiculos") { p, _ -> veiculosDoChassi(p) }
        }
    }

    private fun resultado(status: Int, mensagem: String, token: String?) = Resposta.json(mapOf("result" to mapOf(
        "result" to mapOf("statusCode" to status, "error" to (status != 200), "message" to mensagem,
            "data" to mapOf("token" to token)))), status)

    /** Only tokens of the app's App Check providers (Play Integrity, debug) from this app pass. */
    private fun atestar(p: Pedido): Resposta {
        val corpo = p.json(Map::class.java)
        val token = corpo["token"] as? String ?: ""
        if (corpo["origemApp"] != "detranconsultas") return resultado(403, "Aplicativo de origem não autorizado", null)
        if (!(token.startsWith("playintegrity-") || token.startsWith("debug-")) || token.length < 20)
            return resultado(401, "Atestado do aplicativo inválido", null)
        val publico = "publico-" + UUID.randomUUID()
        tokensPublicos += publico
        return resultado(200, "Acesso público autorizado", publico)
    }

    private fun autorizado(p: Pedido): Boolean =
        p.cidadao != null || p.cabecalho("Authorization")?.removePrefix("Bearer ") in tokensPublicos

    @Synchronized
    private fun peca(p: Pedido, numero: String): Resposta {
        if (!autorizado(p)) return Resposta.json(mapOf("message" to "Acesso não autorizado"), 403)
        val peca = pecas[numero.trim().uppercase()]
            ?: return Resposta.json(mapOf("message" to "Não encontramos registros para o código $numero. Verifique a etiqueta, pois este serviço somente realiza consulta de peças oficiais identificadas pelo Detran-SP."), 404)
        val v = Registros.veiculo(peca.placa)!!
        return Resposta.json(mapOf("peca" to listOf(mapOf(
            "numeroPeca" to peca.etiqueta, "tipoPeca" to peca.tipo, "placa" to v.placa, "renavam" to v.renavam,
            "modelo" to v.marcaModelo, "cor" to v.cor, "anoFabricacao" to v.anoFabricacao.toString(),
            "anoModelo" to v.anoModelo.toString(), "combustivel" to peca.combustivel, "chassi" to v.chassi,
            "classificacao" to peca.classificacao, "nomeEmpresa" to empresa.nome, "cnpj" to empresa.cnpj,
            "telefoneDDD" to empresa.ddd, "telefoneNumero" to empresa.telefone, "logradouro" to empresa.logradouro,
            "numero" to empresa.numero, "bairro" to empresa.bairro, "cep" to empresa.cep, "cidade" to empresa.cidade,
            "estado" to "SP", "email" to empresa.email))))
    }

    @Synchronized
    private fun arquivos(p: Pedido, etiqueta: String): Resposta {
        if (!autorizado(p)) return Resposta.json(mapOf("message" to "Acesso não autorizado"), 403)
        val peca = pecas[etiqueta.trim().uppercase()]
            ?: return Resposta.json(mapOf("resultado" to emptyList<Any>(),
                "retorno" to listOf(mapOf("codigo" to "404", "mensagem" to "Peça não encontrada", "registros" to 0))), 404)
        val base = "${System.getProperty("detran.standin")}/$CRV_PECAS/v2/pecas/arquivos/${peca.etiqueta}"
        val itens = peca.fotos.mapIndexed { i, (descricao, _) ->
            mapOf("sequencia" to i + 1, "url" to "$base/${i + 1}", "codigo" to "${peca.etiqueta}-${i + 1}",
                "extensao" to "png", "descricao" to descricao)
        } + mapOf("sequencia" to peca.fotos.size + 1, "url" to "$base/${peca.fotos.size + 1}",
            "codigo" to "${peca.etiqueta}-NF", "extensao" to "pdf", "descricao" to "Nota fiscal de entrada")
        return Resposta.json(mapOf("resultado" to itens,
            "retorno" to listOf(mapOf("codigo" to "200", "mensagem" to "Sucesso", "registros" to itens.size))))
    }

    /** The photos are pictures of the part's colour; the last file is the entry invoice. */
    @Synchronized
    private fun arquivo(etiqueta: String, sequencia: String): Resposta {
        val peca = pecas[etiqueta] ?: return Resposta.erro(404, "Peça não encontrada")
        val i = sequencia.toIntOrNull() ?: return Resposta.erro(404, "Arquivo não encontrado")
        if (i == peca.fotos.size + 1) {
            val v = Registros.veiculo(peca.placa)!!
            return Resposta.pdf(PlataformaEstadualVistoria.pdf("Nota fiscal de entrada", listOf(
                empresa.nome, "CNPJ ${empresa.cnpj}", "Peça ${peca.etiqueta} - ${peca.tipo}", "Veículo ${v.placa} ${v.chassi}")))
        }
        val (_, cor) = peca.fotos.getOrNull(i - 1) ?: return Resposta.erro(404, "Arquivo não encontrado")
        val img = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(cor); fillRect(0, 0, 64, 48); dispose() }
        val png = ByteArrayOutputStream().use { ImageIO.write(img, "png", it); it.toByteArray() }
        return Resposta(200, png, "image/png")
    }

    @Synchronized
    private fun veiculosDoChassi(p: Pedido): Resposta {
        if (!autorizado(p)) return Resposta.json(mapOf("message" to "Acesso não autorizado"), 403)
        val chassi = p.query["chassi"]?.uppercase()
        val veiculos = Registros.veiculos.values.filter { it.chassi == chassi }
        return Resposta.json(veiculos.map { v ->
            val dono = Registros.cidadao(v.cpfProprietario)
            val motor = pecas.values.firstOrNull { it.placa == v.placa && it.tipo == "Bloco do Motor" }?.numeroMotor
                ?: pecas.values.firstOrNull { it.placa == v.placa }?.numeroMotor ?: ""
            fun cd(codigo: Int, descricao: String) = mapOf("codigo" to codigo, "descricao" to descricao)
            mapOf("placa" to v.placa, "anoModelo" to v.anoModelo, "mercosul" to v.placa[4].isLetter(),
                "chassis" to v.chassi, "renavam" to v.renavam.toLong(), "codigoMunicipio" to 0,
                "descricaoMunicipio" to v.municipio, "uf" to "SP", "anoFabricacao" to v.anoFabricacao.toString(),
                "dataInclusao" to "", "dataMovimento" to "", "dataEmissao" to "", "anoExercicio" to v.licenciadoAte,
                "dataEmissaoLicenciamento" to "", "capacidadePassageiros" to 0, "capacidadeCarga" to 0.0,
                "potencia" to 0, "cilindrada" to 0, "comprimento" to 0.0, "pesoBrutoTotal" to 0.0, "sinistro" to 0,
                "seguradora" to 0L, "numeroMotor" to motor,
                "marca" to cd(0, v.marcaModelo), "categoria" to cd(0, "PARTICULAR"), "tipo" to cd(0, v.tipo),
                "carroceria" to cd(0, ""), "cor" to cd(0, v.cor), "combustivel" to cd(0, ""), "especie" to cd(0, ""),
                "origem" to cd(0, "NACIONAL"), "monta" to cd(0, ""),
                "proprietario" to mapOf("cpfCnpj" to (dono?.cpf ?: ""), "nome" to (dono?.nome ?: ""),
                    "municipio" to mapOf("codigo" to 0, "nome" to v.municipio, "uf" to "SP")))
        })
    }
}
