// Stand-in for the vehicle list of a user with a strong login (VeiculosUsuarioForteTask, read as
// RetornoVeiculosUsuarioForte). The task's address was lost with it and no visible address gives this
// model: the task asks the older server, whose session token it sends, at
// DetranWsMultas/obterVeiculosUsuario, a path of the stand-in's own beside that server's obterPontos and
// obterMultasVeiculo (WsMultas). The list is the vehicles the citizen owns in Registros; the HTTP status
// tells a list (200) from none (404).
package br.gov.sp.detran.standin

object VeiculosDoUsuario {
    fun registrar(s: StandInServer) {
        s.rota(WsMultas.HOST, "GET", "DetranWsMultas/obterVeiculosUsuario") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota Resposta.json(mapOf("codigo" to 6, "mensagem" to "Sessão expirada"))
            val veiculos = Registros.veiculosDe(c.cpf)
            if (veiculos.isEmpty()) return@rota Resposta.json(mapOf("mensagem" to "Nenhum veículo encontrado para o seu CPF."), 404)
            Resposta.json(mapOf("codigo" to 0, "veiculos" to veiculos.map { v ->
                mapOf("placa" to v.placa, "renavam" to v.renavam.toLong(), "veiculoDTO" to mapOf(
                    "placa" to v.placa, "numRenavam" to v.renavam, "marca" to v.marcaModelo,
                    "statusIpva" to (v.ipva == 0.0), "statusLicenciamento" to (v.licenciadoAte >= 2025)))
            }))
        }
    }
}
