// Stand-in for the DETRAN API gateway's dashboard routes (BaseUrl.SERVICE_NOW_QA,
// /api/x_mdpdd_dashboard/v1/dashboard, DashboardService): CNH points, own vehicles, the drivers' debts,
// pending debts per vehicle, the fines list and a fine's detail. Each answer is computed from Registros
// for the citizen of the request's token, in the JSON shape of the app's ui/model/dashboard classes.
package br.gov.sp.detran.standin

import java.time.LocalDate
import java.util.Locale

object Dashboard {
    const val HOST = "apisn.detran.sp.gov.br"
    private const val BASE = "api/x_mdpdd_dashboard/v1/dashboard"

    /** When set, every dashboard route answers with this status (the gateway out of service); tests set it. */
    @Volatile var falha: Int? = null

    /** When set, every dashboard route closes the connection without an answer (the gateway out of reach); tests set it. */
    @Volatile var semResposta = false

    fun registrar(s: StandInServer) {
        rota(s, "pontuacaoCnh") { _, c ->
            Resposta.json(mapOf(
                "data" to mapOf(
                    "type" to "pontuacaoCnh", "id" to c.cnh,
                    "attributes" to mapOf("status" to statusCnh(c)),
                    "links" to links("pontuacaoCnh"),
                ),
                "meta" to mapOf("totalPontuacao" to Registros.pontos(c.cpf).toDouble().toString()),
            ))
        }
        rota(s, "meusVeiculos") { _, c ->
            val veiculos = Registros.veiculosDe(c.cpf)
            Resposta.json(documento(c, "meusVeiculos",
                veiculos.map { v ->
                    mapOf("type" to "veiculo", "id" to v.renavam,
                        "attributes" to mapOf("placa" to v.placa, "renavam" to v.renavam, "modelo" to v.marcaModelo))
                },
                mapOf("totalDeVeiculos" to veiculos.size.toDouble().toString(),
                    "totalDeDebitos" to valor(veiculos.sumOf { debito(it) })),
            ))
        }
        // payload: "placa|renavam" of each vehicle, comma-separated; only the citizen's own vehicles count.
        rota(s, "dados-condutor") { p, c ->
            val veiculos = (p.query["payload"] ?: "").split(",").mapNotNull { par ->
                val (placa, renavam) = (par.split("|") + "").take(2)
                Registros.veiculo(placa, renavam)?.takeIf { it.cpfProprietario == c.cpf }
            }
            Resposta.json(mapOf(
                "data" to mapOf(
                    "condutor" to mapOf("nome" to c.nome, "cpf" to c.cpf),
                    "veiculos" to mapOf("debitosVeiculos" to arredondar(veiculos.sumOf { debito(it) })),
                    "cnh" to mapOf("numeroRegistro" to c.cnh, "categoria" to c.categoriaCnh,
                        "dataDeVencimento" to c.validadeCnh, "status" to statusCnh(c)),
                ),
                "error" to false, "message" to false, "statusCode" to 200,
            ))
        }
        // veicnum: how many of the citizen's vehicles to list; the totals are those of the vehicles listed.
        rota(s, "debitosPendentes") { p, c ->
            if (p.query["cpf"] != c.cpf) return@rota Resposta.erro(403, "CPF não corresponde ao usuário")
            val veiculos = Registros.veiculosDe(c.cpf).take(p.query["veicnum"]?.toIntOrNull() ?: Int.MAX_VALUE)
            Resposta.json(documento(c, "debitosPendentes",
                veiculos.map { v ->
                    val total = debito(v)
                    mapOf("type" to "veiculo", "id" to v.renavam, "attributes" to mapOf(
                        "modelo" to v.marcaModelo.substringAfter('/'), "placa" to v.placa,
                        "marca" to v.marcaModelo.substringBefore('/'), "renavam" to v.renavam,
                        "Debitos" to if (total > 0) "COM DÉBITOS" else "SEM DÉBITOS", "total" to valor(total)))
                },
                mapOf(
                    "totalDeDebitosVeiculos" to valor(veiculos.sumOf { debito(it) }),
                    "totalDeDebitosVeiculosIPVA" to valor(veiculos.sumOf { it.ipva }),
                    "totalDeDebitosVeiculosMultas" to valor(veiculos.sumOf { multas(it) }),
                    "totalDeDebitosVeiculosLicenciamento" to valor(veiculos.sumOf { it.taxaLicenciamento }),
                ),
            ))
        }
        rota(s, "detalhesPontuacaoCnh") { _, c ->
            val pontos = Registros.pontos(c.cpf)
            val abertas = multasDoCondutor(c).count { !it.paga }.toString()
            Resposta.json(mapOf(
                "data" to mapOf(
                    "type" to "condutor", "id" to c.idCidadao,
                    "attributes" to mapOf("nome" to c.nome, "cpf" to c.cpf),
                    "relationships" to mapOf("cnh" to mapOf("data" to mapOf("type" to "cnh", "id" to c.cnh))),
                ),
                "jsonapi" to mapOf("version" to "1.0"),
                "links" to links("detalhesPontuacaoCnh"),
                "included" to listOf(mapOf("type" to "cnh", "id" to c.cnh, "attributes" to mapOf(
                    "totalDePontosAtivosUltimos12Meses" to pontos, "dataDeVencimento" to c.validadeCnh,
                    "quantidadeProcessosPassiveisRecurso" to abertas, "quantidadeMultasPassiveisIndicacao" to abertas,
                    "numeroRegistro" to c.cnh, "categoria" to c.categoriaCnh,
                    "municipio" to (Registros.veiculosDe(c.cpf).firstOrNull()?.municipio ?: "")))),
                "meta" to mapOf("totalDePontosAtivosUltimos12Meses" to pontos),
            ))
        }
        // The fines that count for the CNH's points (Registros.pontos); ultimosmeses=false (the history)
        // lists them all as well, since the records hold no older period.
        rota(s, "listaMultas") { p, c ->
            if (p.query["cpf"] != c.cpf) return@rota Resposta.erro(403, "CPF não corresponde ao usuário")
            val multas = multasDoCondutor(c)
            Resposta.json(mapOf(
                "data" to mapOf("type" to "condutor", "id" to c.idCidadao,
                    "attributes" to mapOf("nome" to c.nome, "cpf" to c.cpf), "relationships" to emptyMap<String, Any>()),
                "jsonAPI" to mapOf("version" to "1.0"),
                "links" to links("listaMultas"),
                "included" to multas.map { m ->
                    mapOf("type" to "multa", "id" to m.auto, "attributes" to mapOf(
                        "placa" to m.placa, "renavam" to (Registros.veiculo(m.placa)?.renavam ?: ""),
                        "infracao" to m.descricao, "valor" to valor(m.valor), "pontuacaoAtribuida" to m.pontos.toString()))
                },
                "meta" to mapOf("totalDeMultas" to multas.size, "valorTotalMultas" to valor(multas.sumOf { it.valor }),
                    "pontuacaoTotalMultas" to multas.sumOf { it.pontos }),
            ))
        }
        rota(s, "multas") { p, c ->
            if (p.query["cpf"] != c.cpf) return@rota Resposta.erro(403, "CPF não corresponde ao usuário")
            val m = multasDoCondutor(c).firstOrNull { it.auto == p.query["auto"] }
                ?: return@rota Resposta.erro(404, "Auto de infração não encontrado")
            Resposta.json(mapOf(
                "data" to mapOf("type" to "multa", "id" to m.auto, "attributes" to mapOf(
                    "placa" to m.placa, "infracao" to m.descricao, "pontuacaoAtribuida" to m.pontos.toString(),
                    "valor" to valor(m.valor), "status" to if (m.paga) "PAGA" else "EM ABERTO",
                    "autoinfracao" to m.auto, "data" to m.data,
                    // The records keep the day only.
                    "hora" to "${m.data}T00:00:00",
                    "municipio" to m.local.substringAfterLast(" - "),
                    "sistemadenotificacaoeletronica" to null,
                    "orgaoAutuador" to "DETRAN-SP")),
                "jsonapi" to mapOf("version" to "1.0"),
                "links" to links("multas"),
            ))
        }
    }

    /** A route of the dashboard for the logged citizen: no valid token answers 401. */
    private fun rota(s: StandInServer, nome: String, acao: (Pedido, Cidadao) -> Resposta) {
        s.rota(HOST, "GET", "$BASE/$nome") { p, _ ->
            if (semResposta) p.troca.close()
            falha?.let { return@rota Resposta.erro(it, "Serviço indisponível") }
            val c = p.cidadao ?: return@rota Resposta.erro(401, "Token inválido")
            acao(p, c)
        }
    }

    private fun documento(c: Cidadao, nome: String, incluidos: List<Any>, meta: Map<String, Any>) = mapOf(
        "data" to mapOf("type" to "condutor", "id" to c.idCidadao,
            "attributes" to mapOf("nome" to c.nome, "cpf" to c.cpf), "relationships" to emptyMap<String, Any>()),
        "jsonapi" to mapOf("version" to "1.0"),
        "links" to links(nome),
        "included" to incluidos,
        "meta" to meta,
    )

    private fun links(nome: String) = mapOf("self" to "${System.getProperty("detran.standin")}/$HOST/$BASE/$nome")

    /** "ativo" while the CNH's validity has not passed. */
    private fun statusCnh(c: Cidadao) = if (LocalDate.parse(c.validadeCnh) >= LocalDate.now()) "ativo" else "vencido"

    private fun multasDoCondutor(c: Cidadao): List<Multa> {
        val placas = Registros.veiculosDe(c.cpf).map { it.placa }
        return Registros.multas.filter { it.placa in placas }
    }

    private fun multas(v: Veiculo) = Registros.multasDe(v.placa).sumOf { it.valor }

    /** What a vehicle owes: IPVA, the licensing fee and its unpaid fines. */
    private fun debito(v: Veiculo) = v.ipva + v.taxaLicenciamento + multas(v)

    private fun arredondar(x: Double) = Math.round(x * 100) / 100.0
    private fun valor(x: Double) = String.format(Locale.US, "%.2f", x)
}
