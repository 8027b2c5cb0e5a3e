// Stand-in for the older home's servers: the older sign-in of LoginActivity on
// mobile.detran.sp.gov.br/DetranWsMultas/autenticar (userId/userPass headers, as the oldest
// AutenticarUsuario sends them; it hands out WsMultas' session token), and the older home's
// dashboard on the gateway (Constantes.urlDashboard*: by the user's birth date, with that session
// token in the "token" header). Answers are computed from Registros and WsMultas' birth dates.
package br.gov.sp.detran.standin

import java.time.LocalDate

object HomeAntiga {
    private const val GATEWAY = "gateway.example"
    private const val DASHBOARD = "agency.api/api/p/dashboard/usuario"

    /** The older sign-in's passwords of the citizens of Registros. */
    val senhas = mapOf("12345678909" to "Maria@2025", "98765432100" to "Joao@2025")

    /** Sign-in attempts per CPF (userId), as the server saw them. */
    val tentativas = HashMap<String, Int>()

    private fun json(valor: Any?) = Resposta(200, StandInServer.gson.toJson(valor).toByteArray(), "application/json")

    private fun sessaoExpirada() = json(mapOf("codigo" to 6, "mensagem" to "Sessão expirada"))

    /** The citizen of the session token whose birth date is the one in the path, or null. */
    private fun titular(p: Pedido, v: Map<String, String>): Cidadao? {
        val c = WsMultas.cidadao(p) ?: return null
        return c.takeIf { WsMultas.nascimentos[it.cpf] == "${v["dia"]}/${v["mes"]}/${v["ano"]}" }
    }

    /** The CNH's status as the dashboard shows it: suspended from 20 points on. */
    private fun statusCnh(pontos: Int) = if (pontos < 20) mapOf(
        "statusCodigo" to 1, "statusCNH" to "REGULAR", "cor" to "#2E7D32",
        "descricaoCNH" to "Sua CNH está regular.", "descricaoPode" to "Dirigir os veículos da sua categoria.",
        "descricaoNaoPode" to "", "linkCnh" to "", "tituloBotao" to "",
    ) else mapOf(
        "statusCodigo" to 2, "statusCNH" to "SUSPENSAO", "cor" to "#C62828",
        "descricaoCNH" to "Sua CNH atingiu $pontos pontos e pode ser suspensa.", "descricaoPode" to "",
        "descricaoNaoPode" to "Dirigir após a suspensão.", "linkCnh" to "https://www.detran.sp.gov.br", "tituloBotao" to "Saiba mais",
    )

    fun registrar(s: StandInServer) {
        s.rota(WsMultas.HOST, "GET", "DetranWsMultas/autenticar") { p, _ ->
            val cpf = p.cabecalho("userId") ?: ""
            synchronized(tentativas) { tentativas[cpf] = (tentativas[cpf] ?: 0) + 1 }
            val c = Registros.cidadao(cpf)
            if (c == null || senhas[cpf] != p.cabecalho("userPass"))
                return@rota json(mapOf("codigo" to 1, "mensagem" to "CPF ou senha inválidos."))
            json(mapOf("codigo" to 0, "cpf" to c.cpf, "nome" to c.nome, "numeroCnh" to c.cnh, "senha" to WsMultas.entrar(cpf)))
        }
        // The dashboard: the CNH (points, no status yet) and the holder's vehicles.
        s.rota(GATEWAY, "GET", "$DASHBOARD/dataNascimento/{dia}/{mes}/{ano}") { p, v ->
            val c = titular(p, v) ?: return@rota sessaoExpirada()
            json(mapOf("codigo" to 0,
                "pontosCnh" to mapOf("nome" to c.nome, "cpf" to c.cpf.toLong(), "registro" to c.cnh.toLong(),
                    "categoriaCnh" to c.categoriaCnh, "qtdPontos" to Registros.pontos(c.cpf), "dataNasc" to WsMultas.nascimentos[c.cpf]),
                "veiculos" to Registros.veiculosDe(c.cpf).map { mapOf("placa" to it.placa, "renavam" to it.renavam) }))
        }
        // Driver indications pending: one per fine of the holder's vehicles that carries points.
        s.rota(GATEWAY, "GET", "$DASHBOARD/pontuacao/dataNascimento/{dia}/{mes}/{ano}") { p, v ->
            val c = titular(p, v) ?: return@rota sessaoExpirada()
            json(mapOf("codigo" to 0, "qtdIndicacao" to Registros.veiculosDe(c.cpf).sumOf { ve -> Registros.multasDe(ve.placa).count { it.pontos > 0 } }))
        }
        // The CNH's status and the appeals open (none are kept here).
        s.rota(GATEWAY, "GET", "$DASHBOARD/recursoscnh/dataNascimento/{dia}/{mes}/{ano}") { p, v ->
            val c = titular(p, v) ?: return@rota sessaoExpirada()
            json(mapOf("codigo" to 0, "qtdDefesa" to 0, "pontosCnh" to mapOf("statusCnh" to statusCnh(Registros.pontos(c.cpf)))))
        }
        // The vehicles sent (by plate), each with its unpaid fines, IPVA and licensing.
        s.rota(GATEWAY, "POST", "$DASHBOARD/veiculo/multas") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota sessaoExpirada()
            val placas = p.json(com.google.gson.JsonArray::class.java).map { it.asJsonObject["placa"].asString }
            json(mapOf("codigo" to 0, "veiculos" to placas.mapNotNull { Registros.veiculo(it) }.filter { it.cpfProprietario == c.cpf }.map { ve ->
                val multas = Registros.multasDe(ve.placa)
                mapOf("placa" to ve.placa, "renavam" to ve.renavam, "marcaModelo" to ve.marcaModelo, "qtdMulta" to multas.size,
                    "statusIpva" to (ve.ipva == 0.0), "statusLicenciamento" to (ve.licenciadoAte >= LocalDate.now().year),
                    "ultimoLicenciamento" to ve.licenciadoAte,
                    "multas" to multas.map { mapOf("numAIT" to it.auto, "placaAIT" to it.placa, "descInfracao" to it.descricao,
                        "localAIT" to it.local, "pontosInfracao" to it.pontos, "valorInfracao" to it.valor) })
            }))
        }
    }
}
