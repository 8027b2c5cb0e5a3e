// Stand-in for the older home's notice (informativo, issue 30): BuscarInformativoTask sends the app and
// the hash of the notice the home stored; the answer is the notice in force for the app (codigo 200) when
// its hash differs, 304 when the home has it already, 404 when none is in force. The task's address is
// lost with its class: this path (DetranWsMultas/informativo) sits beside the older tasks' visible
// DetranWsMultas ones. The hash is computed from the notice; the JSON is the app's Informativo.
package br.gov.sp.detran.standin

import java.security.MessageDigest
import java.time.LocalDate

object InformativoAntigo {

    class Informativo(val id: Int, val app: String, val texto: String, val inicio: LocalDate, val fim: LocalDate) {
        val hash: String get() = MessageDigest.getInstance("SHA-256").digest("$id|$texto|$inicio|$fim".toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** The notices, each in force from its first to its last day. */
    val informativos = ArrayList<Informativo>()

    @Synchronized
    fun carregar() {
        informativos.clear()
        informativos += Informativo(31, "br.gov.sp.detran.consultas",
            "<p>Os postos de atendimento não abrem no feriado. Os serviços do aplicativo seguem disponíveis.</p>",
            LocalDate.now().minusDays(2), LocalDate.now().plusDays(5))
    }

    fun registrar(s: StandInServer) {
        carregar()
        s.rota(WsMultas.HOST, "POST", "DetranWsMultas/informativo") { p, _ ->
            val pedido = p.json(Map::class.java)
            val hoje = LocalDate.now()
            val atual = synchronized(this) {
                informativos.firstOrNull { it.app == pedido["appFinal"] && !hoje.isBefore(it.inicio) && !hoje.isAfter(it.fim) }
            }
            when {
                atual == null -> Resposta.json(mapOf("codigo" to 404, "mensagem" to "Nenhum informativo vigente."))
                atual.hash == pedido["hash"] -> Resposta.json(mapOf("codigo" to 304, "mensagem" to "Informativo já recebido."))
                else -> Resposta.json(mapOf("codigo" to 200, "mensagem" to "OK", "id" to atual.id, "app" to atual.app,
                    "appFinal" to atual.app, "texto" to atual.texto, "status" to 1, "hash" to atual.hash,
                    "dataInicial" to atual.inicio.toString(), "dataFinal" to atual.fim.toString()))
            }
        }
    }
}
