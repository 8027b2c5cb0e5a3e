// Stand-in for the older server's (mobile.detran.sp.gov.br/DetranWsMultas) look-ups of the older
// information screens: the vehicle-inspection companies (ECV) that the search's task (EcvTask) calls
// under ecv/ (the municipalities that have companies, a municipality's neighbourhoods, its companies,
// optionally of one neighbourhood), and the FAQ that LoadEnderecosTask calls under
// faq/{codigoPai}/{codigo}/{tipoDocumento} (one subject, or all of it for 0/0/0). Answers are computed
// from the records below, in the JSON the tasks read (RetornoMunicipiosEcv, RetornoBairrosEcv,
// RetornoEmpresasEcv, FAQ).
package br.gov.sp.detran.standin

object ServicosAntigos {
    private const val BASE = "DetranWsMultas/ecv"

    class Municipio(val id: Int, val nome: String, val ibge: Int, val prodesp: Int)

    class Empresa(
        val id: Int, val razaoSocial: String, val cnpj: String, val municipio: Municipio, val bairro: String,
        val logradouro: String, val numero: String, val cep: String, val ddd: String, val telefone: String,
        val latitude: Double?, val longitude: Double?,
    )

    val municipios = listOf(
        Municipio(7107, "SAO PAULO", 3550308, 100),
        Municipio(6291, "CAMPINAS", 3509502, 244),
        Municipio(7071, "SANTOS", 3548500, 562),
    )

    private fun m(nome: String) = municipios.first { it.nome == nome }

    val empresas = listOf(
        Empresa(11, "VISTORIA PAULISTA LTDA", "12345678000195", m("SAO PAULO"), "BELA VISTA", "AV PAULISTA", "1000",
            "1310100", "11", "33334444", -23.5631, -46.6544),
        Empresa(12, "ECV MOOCA VISTORIAS LTDA", "2345678000110", m("SAO PAULO"), "MOOCA", "RUA DA MOOCA", "250",
            "3104000", "11", "27778888", -23.5587, -46.6011),
        Empresa(13, "CAMPINAS VISTORIAS EIRELI", "34567890000120", m("CAMPINAS"), "CAMBUI", "RUA CORONEL QUIRINO", "1500",
            "13025002", "19", "32525252", null, null),
    )

    /** A question of the FAQ: its subject (codigoPai, with the subject's title), its code and type. */
    class Pergunta(val codigoPai: String, val assunto: String, val codigo: String, val tipo: String,
                   val pergunta: String, val resposta: String)

    val faq = listOf(
        Pergunta("SA-CNH-Habilitacao", "CNH e habilitação", "SA-CNHPIDCorreios", "2",
            "Como recebo a CNH ou a PID pelos Correios?",
            "<p>Depois do pagamento da taxa, o documento é enviado pelos Correios ao endereço do cadastro.</p>"),
        Pergunta("SA-CNH-Habilitacao", "CNH e habilitação", "SA-CNHRenovacao", "2",
            "Quando devo renovar a CNH?",
            "<p>Até 30 dias depois do vencimento, sem multa; depois disso não se pode dirigir.</p>"),
        Pergunta("SA-OutrosAssuntos2", "Outros assuntos", "SA-Documentosdeidentidadeaceitos", "2",
            "Quais documentos de identidade são aceitos?",
            "<p>RG, CNH, passaporte e carteiras de órgãos de classe.</p>"),
        Pergunta("SA-MultasInfracoes", "Multas e infrações", "SA-OrgaosAutuadores", "2",
            "Quais órgãos podem multar?",
            "<p>O Detran.SP, o DER, a Polícia Rodoviária e as prefeituras, cada um na sua via.</p>"),
    )

    private fun faq(codigoPai: String, codigo: String, tipo: String): Resposta {
        val todas = codigoPai == "0" && codigo == "0" && tipo == "0"
        val achadas = faq.filter { todas || (it.codigoPai == codigoPai && it.codigo == codigo && it.tipo == tipo) }
        if (achadas.isEmpty()) return Resposta.json(mapOf("codErro" to 404, "mensagem" to "Assunto não encontrado."))
        val grupos = achadas.groupBy { it.codigoPai }.map { (pai, perguntas) ->
            mapOf("codigo" to pai, "pergunta" to perguntas.first().assunto, "documentList" to perguntas.map {
                mapOf("codigo" to it.codigo, "codigoPai" to it.codigoPai, "tipoDocumento" to it.tipo,
                    "pergunta" to it.pergunta, "resposta" to it.resposta)
            })
        }
        return Resposta.json(mapOf("codErro" to 0, "mensagem" to "OK", "listaDocumentos" to grupos))
    }

    fun registrar(s: StandInServer) {
        s.rota(WsMultas.HOST, "GET", "DetranWsMultas/faq/{pai}/{codigo}/{tipo}") { _, v ->
            faq(v["pai"]!!, v["codigo"]!!, v["tipo"]!!)
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/municipios") { _, _ ->
            val comEmpresa = municipios.filter { mu -> empresas.any { it.municipio == mu } }
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "listMunicipios" to comEmpresa.map {
                mapOf("id" to it.id, "nome" to it.nome, "nomeAbreviado" to it.nome, "codMunicipioIBGE" to it.ibge,
                    "codMunicipioProdesp" to it.prodesp, "codUf" to 35)
            }))
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/bairros/{idMunicipio}") { _, v ->
            val id = v["idMunicipio"]!!.toIntOrNull()
            val bairros = empresas.filter { it.municipio.id == id }.map { it.bairro }.distinct().sorted()
            if (bairros.isEmpty()) Resposta.json(mapOf("codigo" to 404, "mensagem" to "Nenhum bairro encontrado para o município."))
            else Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "listMunicipios" to bairros.map { mapOf("nome" to it) }))
        }
        s.rota(WsMultas.HOST, "POST", "$BASE/empresas") { p, _ ->
            val corpo = p.json(Map::class.java)
            val id = (corpo["idMunicipio"] as? Number)?.toInt()
            val bairro = corpo["bairro"] as? String
            val achadas = empresas.filter { it.municipio.id == id && (bairro == null || it.bairro.equals(bairro, true)) }
            if (achadas.isEmpty()) Resposta.json(mapOf("codigo" to 404, "mensagem" to "Nenhuma empresa de vistoria encontrada."))
            else Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "listEmpresasVistoria" to achadas.map {
                mapOf("idEmpresa" to it.id, "razaoSocial" to it.razaoSocial, "cnpj" to it.cnpj, "idMunicipio" to it.municipio.id,
                    "nomeOficialMunicipio" to it.municipio.nome, "bairro" to it.bairro, "logradouro" to it.logradouro,
                    "numeroImovel" to it.numero, "cep" to it.cep, "ddd" to it.ddd, "telefone" to it.telefone,
                    "latitude" to it.latitude, "longitude" to it.longitude, "flagGps" to if (it.latitude != null) "S" else "N")
            }))
        }
    }
}
