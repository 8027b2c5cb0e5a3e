// Stand-in for the older server's (mobile.detran.sp.gov.br/DetranWsMultas) driving-school (CFC) look-ups
// that the search's task (CfcDetailsTask) calls under cfc/: the schools' names, the municipalities that
// have schools (with the licence categories and the two kinds of course), a municipality's
// neighbourhoods, the schools of a name, the schools of a municipality (and neighbourhood) for the
// practical or theory course, and a school's details. The task's addresses are not in the first commit
// (the task is missing, no URL of it survives): these paths are the stand-in's own. Answers are computed
// from the records below, in the JSON the app's models read (RetornoNomesCFC, RetornoMunicipiosCFC,
// RetornoBairrosCFC, RetornoCFCs, RetornoDetalhesCFC).
package br.gov.sp.detran.standin

import java.util.Locale

object Cfcs {
    private const val BASE = "DetranWsMultas/cfc"

    class Municipio(val codProdesp: String, val nome: String)

    class Veiculo(val placa: String, val marca: String, val anoFabricacao: Int, val anoModelo: Int, val categoria: String)

    class Sala(val numero: Int, val capacidade: Int, val ativa: Boolean)

    /** Exams of the school's pupils in a month at a place: tipo 1 written (theory), 2 driving (practical). */
    class Prova(val tipo: Int, val mes: String, val ano: String, val codLocal: Int, val local: String,
                val agendados: Int, val presentes: Int, val aprovados: Int)

    class Cfc(
        val codigo: Int, val nomeFantasia: String, val razaoSocial: String, val municipio: Municipio,
        val bairro: String, val endereco: String, val telefone: String, val credenciado: Boolean,
        val veiculos: List<Veiculo>, val salas: List<Sala>, val diretores: List<String>,
        val instrutores: List<String>, val provas: List<Prova>,
    ) {
        /** Practical course: the school has vehicles; theory course: it has classrooms. */
        fun atende(tipo: String?) = when (tipo) { "P" -> veiculos.isNotEmpty(); "T" -> salas.isNotEmpty(); else -> true }

        /** Pupils approved out of those present at their exams, in percent ("82,5"). */
        fun mediaAprovados(): String {
            val presentes = provas.sumOf { it.presentes }
            return if (presentes == 0) "0" else String.format(Locale("pt", "BR"), "%.1f", provas.sumOf { it.aprovados } * 100.0 / presentes)
        }
    }

    private val saoPaulo = Municipio("100", "SAO PAULO")
    private val campinas = Municipio("244", "CAMPINAS")
    private val santos = Municipio("562", "SANTOS")

    val cfcs = listOf(
        Cfc(101, "AUTO ESCOLA PAULISTA", "AUTO ESCOLA PAULISTA LTDA", saoPaulo, "BELA VISTA",
            "AV BRIGADEIRO LUIS ANTONIO, 500", "(11) 3333-1000", true,
            listOf(Veiculo("ABC1D23", "VW/GOL", 2022, 2023, "B"), Veiculo("DEF4G56", "HONDA/CG 160", 2023, 2023, "A")),
            listOf(Sala(1, 30, true)),
            listOf("MARIA APARECIDA SOUZA"), listOf("JOSE CARLOS LIMA", "ANA PAULA REIS"),
            listOf(Prova(1, "10", "2026", 11, "POUPATEMPO SE", 40, 36, 30), Prova(2, "10", "2026", 12, "PISTA DO CAMPO DE MARTE", 25, 24, 18))),
        Cfc(102, "CFC MOOCA", "CENTRO DE FORMACAO MOOCA LTDA", saoPaulo, "MOOCA",
            "RUA DA MOOCA, 1200", "(11) 2222-3030", true,
            listOf(Veiculo("GHI7J89", "FIAT/ARGO", 2021, 2022, "B")), emptyList(),
            listOf("PEDRO HENRIQUE ALVES"), listOf("CARLA MENDES"),
            listOf(Prova(2, "10", "2026", 12, "PISTA DO CAMPO DE MARTE", 10, 10, 7))),
        Cfc(103, "AUTO ESCOLA CAMPINAS", "AUTO ESCOLA CAMPINAS EIRELI", campinas, "CAMBUI",
            "RUA CORONEL QUIRINO, 900", "(19) 3232-4545", true,
            emptyList(), listOf(Sala(1, 25, true), Sala(2, 20, false)),
            listOf("LUCIA FERREIRA"), listOf("RICARDO GOMES"),
            listOf(Prova(1, "10", "2026", 21, "POUPATEMPO CAMPINAS", 20, 18, 15))),
        Cfc(104, "AUTO ESCOLA SANTOS", "AUTO ESCOLA SANTOS LTDA", santos, "GONZAGA",
            "AV ANA COSTA, 300", "(13) 3434-5656", false,
            listOf(Veiculo("JKL0M12", "VW/POLO", 2019, 2020, "B")), listOf(Sala(1, 20, true)),
            listOf("ANTONIO PEREIRA"), listOf("MARCOS VIEIRA"),
            listOf(Prova(2, "09", "2026", 31, "PISTA DE SANTOS", 8, 8, 4))),
    )

    private fun item(c: Cfc) = mapOf(
        "codCfc" to c.codigo, "nomeFantasia" to c.nomeFantasia, "razaoSocial" to c.razaoSocial,
        "endereco" to c.endereco, "bairro" to c.bairro, "municipio" to c.municipio.nome, "telefone" to c.telefone,
        "mediaAprovados" to c.mediaAprovados(), "situacao" to if (c.credenciado) "1" else "0",
    )

    private fun detalhes(c: Cfc) = item(c) + mapOf(
        "veiculos" to c.veiculos.map {
            mapOf("placa" to it.placa, "marca" to it.marca, "anoFabricacao" to it.anoFabricacao,
                "anoModelo" to it.anoModelo, "categoria" to it.categoria)
        },
        "salas" to c.salas.map { mapOf("numSala" to it.numero, "capacidade" to it.capacidade, "status" to it.ativa) },
        "diretores" to c.diretores, "instrutores" to c.instrutores,
        "provas" to c.provas.map {
            mapOf("codCfc" to c.codigo, "tipoProva" to it.tipo, "mes" to it.mes, "ano" to it.ano,
                "codLocalProva" to it.codLocal, "nomeLocal" to it.local, "agendados" to it.agendados,
                "presentes" to it.presentes, "ausentes" to it.agendados - it.presentes,
                "aprovados" to it.aprovados, "reprovados" to it.presentes - it.aprovados)
        },
    )

    private fun lista(achados: List<Cfc>) =
        if (achados.isEmpty()) Resposta.json(mapOf("codigo" to 204, "mensagem" to "Nenhum CFC encontrado para a pesquisa."))
        else Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "cfcs" to achados.map { item(it) }))

    fun registrar(s: StandInServer) {
        s.rota(WsMultas.HOST, "GET", "$BASE/nomes") { _, _ ->
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "nomeCfc" to cfcs.map { it.nomeFantasia }.sorted()))
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/municipios") { _, _ ->
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK",
                "municipios" to cfcs.map { it.municipio }.distinct().sortedBy { it.nome }.map { mapOf("codMunProdesp" to it.codProdesp, "nome" to it.nome) },
                "categorias" to cfcs.flatMap { c -> c.veiculos.map { it.categoria } }.distinct().sorted().mapIndexed { i, cat ->
                    mapOf("codigo" to i + 1, "descricao" to cat, "selecionado" to "N")
                },
                "tipos" to mapOf("Prático" to "P", "Teórico" to "T")))
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/bairros/{codMunicipio}") { _, v ->
            val bairros = cfcs.filter { it.municipio.codProdesp == v["codMunicipio"] }.map { it.bairro }.distinct().sorted()
            if (bairros.isEmpty()) Resposta.json(mapOf("codigo" to 204, "mensagem" to "Nenhum bairro encontrado para o município."))
            else Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "bairros" to bairros))
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/nome/{nome}") { _, v ->
            lista(cfcs.filter { it.nomeFantasia.contains(v["nome"]!!.trim(), ignoreCase = true) })
        }
        s.rota(WsMultas.HOST, "POST", "$BASE/praticoTeorico") { p, _ ->
            val corpo = p.json(Map::class.java)
            val bairro = corpo["bairro"] as? String
            lista(cfcs.filter {
                it.municipio.codProdesp == corpo["codMunicipio"] && (bairro == null || it.bairro.equals(bairro, true)) &&
                    it.atende(corpo["tipo"] as? String)
            })
        }
        s.rota(WsMultas.HOST, "GET", "$BASE/detalhes/{codCfc}") { _, v ->
            val cfc = cfcs.firstOrNull { it.codigo.toString() == v["codCfc"] }
            when {
                cfc == null -> Resposta.json(mapOf("codigo" to 204, "mensagem" to "CFC não encontrado."))
                !cfc.credenciado -> Resposta.json(mapOf("codigo" to 409, "mensagem" to "CFC descredenciado: os detalhes não estão disponíveis."))
                else -> Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "cfcDetalhes" to detalhes(cfc)))
            }
        }
    }
}
