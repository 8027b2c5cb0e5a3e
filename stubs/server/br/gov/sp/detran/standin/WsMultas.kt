// Stand-in for the older versions' server mobile.detran.sp.gov.br/DetranWsMultas (the oldest screens'
// tasks under consultas/task: CNH points, a vehicle's fines and restrictions, the 2nd copy of the CNH
// and its tracking; the newer screens' searches whose own addresses are lost make the same lookups here).
// Its session token travels in the "token" header; answers are computed from Registros and from the
// 2nd-copy requests made here, in the JSON the tasks read. Answers carry no charset, as the tasks
// decode them; cnh/validarSegundaVia's alone are labelled ISO-8859-1 (comoIso).
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

object WsMultas {
    const val HOST = "mobile.detran.sp.gov.br"
    private const val BASE = "DetranWsMultas"

    /** Birth dates of the citizens (dd/MM/yyyy, as the screens send them). */
    val nascimentos = mapOf("12345678909" to "10/05/1985", "98765432100" to "22/11/1990")

    /** CEPs the 2nd copy may be sent to: logradouro, bairro, municipality code. */
    private val ceps = mapOf(
        1310100L to Triple("AV PAULISTA", "BELA VISTA", "7107"),
        11060001L to Triple("AV ANA COSTA", "GONZAGA", "7071"),
    )

    private const val TAXA_EMISSAO = 48.32
    private const val TAXA_CORREIO = 12.50

    /** A 2nd-copy request made through solicitarSegundaVia. */
    class Pedido2Via(val cpf: String, val data: LocalDate, val endereco: Map<String, Any?>, val categoria: String)

    private val sessoes = HashMap<String, String>()              // token -> cpf
    val pedidos = LinkedHashMap<String, Pedido2Via>()            // cpf -> request

    /** The token the older sign-in hands to a citizen; the tasks send it back in the "token" header. */
    @Synchronized
    fun entrar(cpf: String): String = UUID.randomUUID().toString().also { sessoes[it] = cpf }

    @Synchronized
    fun cidadao(p: Pedido): Cidadao? = p.cabecalho("token")?.let { sessoes[it] }?.let { Registros.cidadao(it) }

    private fun json(valor: Any?) = Resposta(200, StandInServer.gson.toJson(valor).toByteArray(), "application/json")

    private fun semSessao() = json(mapOf("codErro" to 6, "mensagem" to "Sessão expirada", "categoriaCnh" to "", "dataNasc" to ""))

    private fun dinheiro(v: Double) = String.format(java.util.Locale.ROOT, "%.2f", v).replace('.', ',')

    fun taxa() = mapOf(
        "codigoServico" to "2VIACNH", "codigoReceita" to "0412",
        "taxaEmissaoDocumento" to dinheiro(TAXA_EMISSAO), "taxaCorreio" to dinheiro(TAXA_CORREIO),
        "taxaValorTotal" to dinheiro(TAXA_EMISSAO + TAXA_CORREIO),
    )

    /** The CNH data and fee of a citizen, as validarSegundaVia and solicitarSegundaVia answer. */
    private fun dadosCnh(c: Cidadao, categoria: String, endereco: Map<String, Any?>, mensagem: String) = mapOf(
        "codErro" to 0, "mensagem" to mensagem, "dataNasc" to nascimentos[c.cpf], "categoriaCnh" to categoria,
        "tpCnh" to "1", "registro" to c.cnh.toLong(), "renavam" to 0, "qtdPontos" to Registros.pontos(c.cpf),
        "dataValidadeCnh" to c.validadeCnh + "T00:00:00", "nome" to c.nome, "cpf" to c.cpf,
        "taxa" to taxa(), "endereco" to endereco,
    )

    private fun erro(codigo: Int, mensagem: String, p: Pedido) = json(mapOf(
        "codErro" to codigo, "mensagem" to mensagem,
        "categoriaCnh" to (p.cabecalho("categoria") ?: ""), "dataNasc" to (p.cabecalho("dataNascimento") ?: ""),
    ))

    /**
     * A route whose answers are labelled ISO-8859-1, their bytes staying UTF-8: ValidarSegundaViaTask re-reads as
     * UTF-8 the ISO-8859-1 bytes of the text the client decodes, as the older server's answers needed.
     */
    private fun comoIso(acao: (Pedido, Map<String, String>) -> Resposta) = { p: Pedido, v: Map<String, String> ->
        acao(p, v).run { Resposta(status, corpo, "application/json; charset=ISO-8859-1") }
    }

    /** Hours of the infractions of Registros (the records keep only the day). */
    val horas = mapOf("1A2345678" to "08:42:00", "1B8765432" to "17:05:00", "2C1112223" to "22:31:00")

    private fun data(iso: String) = LocalDate.parse(iso).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /** A fine in the JSON of the model the oldest tasks read (consultas.model.Multa). */
    private fun multa(m: Multa) = mapOf(
        "renavam" to Registros.veiculo(m.placa)?.renavam, "uf" to "SP", "placa" to m.placa,
        "dataInfra" to data(m.data), "horaInfra" to (horas[m.auto] ?: ""), "localInfra" to m.local,
        "municipioInfra" to m.local.substringAfterLast(" - "), "numAutoInfracao" to m.auto, "valorInfra" to m.valor,
        "infracao" to m.descricao, "pontos" to m.pontos, "ufOrgaoAutuador" to "SP",
    )

    fun registrar(s: StandInServer) {
        // CNH points (BuscarPontos, and PesquisaTask, whose own address is lost): "tipo" 1 is the registro of
        // the newer CNH alone, 2 the older CNH's registro with the birth date (with or without its slashes:
        // PesquisaPontosActivity sends ddMMyyyy). The fines are those of the holder's vehicles.
        s.rota(HOST, "GET", "$BASE/obterPontos") { p, _ ->
            cidadao(p) ?: return@rota semSessao()
            val numero = p.cabecalho("numero")?.toLongOrNull()
            val c = Registros.cidadaos.values.firstOrNull { it.cnh.toLong() == numero }
                ?: return@rota json(mapOf("codErro" to 1, "mensagem" to "Registro não encontrado."))
            if (p.cabecalho("tipo") == "2" && p.cabecalho("dataNascimento")?.filter { it.isDigit() } != nascimentos[c.cpf]?.filter { it.isDigit() })
                return@rota json(mapOf("codErro" to 2, "mensagem" to "Data de nascimento não confere com a do condutor."))
            val multas = Registros.veiculosDe(c.cpf).flatMap { v -> Registros.multas.filter { it.placa == v.placa } }
            json(mapOf("codErro" to 0, "nome" to c.nome, "cpf" to c.cpf, "registro" to c.cnh.toLong(),
                "qtdPontos" to multas.sumOf { it.pontos }, "multas" to multas.map { multa(it) }))
        }
        // A vehicle's unpaid fines (BuscarMultas, and PesquisaTask for a vehicle), by Renavam.
        s.rota(HOST, "GET", "$BASE/obterMultasVeiculo") { p, _ ->
            cidadao(p) ?: return@rota semSessao()
            val renavam = p.cabecalho("renavam")?.toLongOrNull()
            val v = Registros.veiculos.values.firstOrNull { it.renavam.toLong() == renavam }
                ?: return@rota json(mapOf("codErro" to 1, "mensagem" to "Renavam não encontrado."))
            val multas = Registros.multasDe(v.placa)
            if (multas.isEmpty()) return@rota json(mapOf("codErro" to 2, "mensagem" to "Não existem multas para este veículo."))
            json(mapOf("codErro" to 0, "renavam" to v.renavam.toLong(), "placa" to v.placa, "multas" to multas.map { multa(it) }))
        }
        // A vehicle's restrictions (BuscaRestricoes; PesquisaTask, VeiculoRestricaoTask and PesquisaRestricaoTask,
        // whose own address is lost), by plate and Renavam, or by Renavam alone (a stored vehicle's).
        s.rota(HOST, "GET", "$BASE/obterRestricoesVeiculo") { p, _ ->
            val renavam = p.cabecalho("renavam")
            val v = (if (p.cabecalho("placa") == null) Registros.veiculos.values.firstOrNull { it.renavam == renavam }
                else Registros.veiculo(p.cabecalho("placa"), renavam))
                ?: return@rota json(mapOf("codErro" to 1, "mensagem" to "Veículo não encontrado para a placa e o Renavam informados."))
            val multas = Registros.multasDe(v.placa)
            val nada = "NADA CONSTA"
            json(ConsultasAntigas.restricoesPorTipo(v) + mapOf("codErro" to 0, "placa" to v.placa, "numRenavam" to v.renavam, "marca" to v.marcaModelo,
                "cor" to v.cor, "anoFabricacao" to v.anoFabricacao.toString(), "anoModelo" to v.anoModelo.toString(),
                "descMunicipio" to v.municipio, "tipo" to v.tipo, "anoLicenciamento" to v.licenciadoAte.toString(),
                "restricaoTributaria" to nada, "IPVA" to if (v.ipva > 0) "DÉBITO: R$ ${dinheiro(v.ipva)}" else nada,
                "multasDETRAN" to if (multas.isEmpty()) nada else "${multas.size} multa(s)",
                "totalMultas" to dinheiro(multas.sumOf { it.valor }),
                "dataConsulta" to LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))))
        }
        // 2nd copy, step 1: the data typed are checked against the CNH; the address comes from the CEP.
        s.rota(HOST, "POST", "$BASE/cnh/validarSegundaVia", comoIso rota@{ p, _ ->
            val c = cidadao(p) ?: return@rota semSessao()
            if (p.cabecalho("dataNascimento") != nascimentos[c.cpf])
                return@rota erro(1, "Data de nascimento não confere com a do condutor.", p)
            if (p.cabecalho("categoria") != c.categoriaCnh)
                return@rota erro(2, "Categoria não confere com a da CNH.", p)
            val cep = p.cabecalho("cep")?.toLongOrNull()
            val (logradouro, bairro, municipio) = ceps[cep] ?: return@rota erro(3, "CEP não encontrado.", p)
            if (pedidos.containsKey(c.cpf)) return@rota erro(4, "Já existe um pedido de 2ª via em andamento.", p)
            val endereco = mapOf("logradouro" to logradouro, "bairro" to bairro, "complemento" to "", "cep" to cep,
                "codMunicipio" to municipio, "numero" to (p.cabecalho("numeroImovel")?.toIntOrNull() ?: 0))
            json(dadosCnh(c, c.categoriaCnh, endereco, ""))
        })
        // 2nd copy, step 3: the request is kept; its tracking reads it.
        s.rota(HOST, "POST", "$BASE/cnh/solicitarSegundaVia") { p, _ ->
            val c = cidadao(p) ?: return@rota semSessao()
            if (p.cabecalho("numRegistro")?.toLongOrNull() != c.cnh.toLong())
                return@rota erro(5, "Registro não confere com o do condutor.", p)
            if (pedidos.containsKey(c.cpf)) return@rota erro(4, "Já existe um pedido de 2ª via em andamento.", p)
            val endereco = mapOf("logradouro" to p.cabecalho("logradouro"), "bairro" to p.cabecalho("bairro"),
                "complemento" to (p.cabecalho("complemento") ?: ""), "cep" to p.cabecalho("cep")?.toLongOrNull(),
                "codMunicipio" to p.cabecalho("municipio"), "numero" to p.cabecalho("numeroImovel")?.toIntOrNull())
            synchronized(this) { pedidos[c.cpf] = Pedido2Via(c.cpf, LocalDate.now(), endereco, p.cabecalho("categoria") ?: c.categoriaCnh) }
            json(dadosCnh(c, c.categoriaCnh, endereco, "Solicitação realizada com sucesso."))
        }
        // Tracking of the citizen's 2nd-copy request. Without a "dataNascimento" header it is the newer screens'
        // tracking with its birth date left empty (CnhServicos).
        s.rota(HOST, "GET", "$BASE/cnh/acompanhamentoSegundaVia") { p, _ ->
            if (p.cabecalho("dataNascimento") == null) return@rota CnhServicos.acompanhamento(p, "")
            val c = cidadao(p) ?: return@rota semSessao()
            if (p.cabecalho("dataNascimento") != nascimentos[c.cpf])
                return@rota json(mapOf("codErro" to 1, "mensagem" to "Data de nascimento não confere com a do condutor."))
            val pedido = pedidos[c.cpf]
                ?: return@rota json(mapOf("codErro" to 90, "mensagem" to "Não há pedido de 2ª via para este CPF."))
            json(mapOf(
                "codErro" to 0, "numRegistro" to c.cnh.toLong(), "nome" to c.nome, "cpf" to c.cpf.toLong(),
                "dataNascimento" to nascimentos[c.cpf],
                "dataSolicitacao" to pedido.data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                "dataEmissao" to CnhServicos.emissao(pedido), "textoResposta" to CnhServicos.situacao(pedido),
                "taxa" to taxa(), "ar" to mapOf("numeroAr" to (CnhServicos.numeroAr(pedido) ?: "")),
            ))
        }
    }
}
