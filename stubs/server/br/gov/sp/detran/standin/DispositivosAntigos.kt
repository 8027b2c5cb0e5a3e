// Stand-in for the older screens' push back end: a device's registration, the user's login
// and logout on it and the change of its push id (DeviceTask, LoadEnderecosTask), and the user's notices
// for NotificacoesActivity's list (LoadEnderecosTask 3, the lost LerNotificacoesTask), which are kept in
// CaixaPostal.avisos beside the caixa postal's messages. The tasks' addresses are lost with their
// classes: these paths (DetranWsMultas/dispositivo/*, DetranWsMultas/notificacoes) sit beside the older
// tasks' visible DetranWsMultas ones. Answers are computed from the records below and the request, in
// the app's RegisterDevice / LoginDevice (codErro 0 done, mensagem) and Notificacao.
package br.gov.sp.detran.standin

object DispositivosAntigos {
    private const val BASE = "DetranWsMultas/dispositivo"

    /** A registered device: its app and, while a user is logged on it, her CPF. */
    class Aparelho(val app: String?, val appFinal: String?, var cpf: String? = null)

    /** The registered devices by push id. */
    val aparelhos = HashMap<String, Aparelho>()

    /** A device registered by the app's earlier version under its older push id (Maria's phone). */
    const val ID_ANTIGO = "gcm-maria-2019"

    @Synchronized
    fun carregar() {
        aparelhos.clear()
        aparelhos[ID_ANTIGO] = Aparelho("br.gov.sp.detran.consultas", "br.gov.sp.detran.consultas", "12345678909")
    }

    private fun resposta(codErro: Int, mensagem: String) = Resposta.json(mapOf("codErro" to codErro, "mensagem" to mensagem))

    /** The request's body and its first device's id (idDevice) and new id (idDeviceNew). */
    private class Corpo(p: Pedido) {
        @Suppress("UNCHECKED_CAST")
        val campos = p.json(Map::class.java) as Map<String, Any?>
        private val device = (campos["devices"] as? List<*>)?.firstOrNull() as? Map<*, *>
        val id = (device?.get("idDevice") as? String)?.takeIf { it.isNotBlank() }
        val idNovo = (device?.get("idDeviceNew") as? String)?.takeIf { it.isNotBlank() }
        fun texto(nome: String) = (campos[nome] as? String)?.takeIf { it.isNotBlank() }
    }

    fun registrar(s: StandInServer) {
        carregar()
        s.rota(WsMultas.HOST, "POST", "$BASE/registrar") { p, _ ->
            val c = Corpo(p)
            val id = c.id ?: return@rota resposta(1, "Dispositivo não informado.")
            synchronized(this) { aparelhos.getOrPut(id) { Aparelho(c.texto("app"), c.texto("appFinal")) } }
            resposta(0, "Dispositivo registrado.")
        }
        s.rota(WsMultas.HOST, "POST", "$BASE/login") { p, _ ->
            val c = Corpo(p)
            val id = c.id ?: return@rota resposta(1, "Dispositivo não informado.")
            val cpf = c.texto("chave") ?: return@rota resposta(1, "CPF não informado.")
            val aparelho = synchronized(this) { aparelhos[id] } ?: return@rota resposta(2, "Dispositivo não registrado.")
            aparelho.cpf = cpf
            resposta(0, "Dispositivo logado.")
        }
        // The device's session ends; with no device named, the CPF's sessions on every device.
        s.rota(WsMultas.HOST, "POST", "$BASE/logout") { p, _ ->
            val c = Corpo(p)
            val cpf = c.texto("chave")
            synchronized(this) {
                when {
                    c.id != null -> (aparelhos[c.id] ?: return@rota resposta(2, "Dispositivo não registrado.")).cpf = null
                    cpf != null -> aparelhos.values.filter { it.cpf == cpf }.forEach { it.cpf = null }
                    else -> return@rota resposta(1, "Dispositivo não informado.")
                }
            }
            resposta(0, "Logout efetuado.")
        }
        // The device's push id changes (idDevice the old one, idDeviceNew the new); its session stays.
        s.rota(WsMultas.HOST, "POST", "$BASE/atualizar") { p, _ ->
            val c = Corpo(p)
            if (c.id == null || c.idNovo == null) return@rota resposta(1, "Dispositivo não informado.")
            synchronized(this) {
                aparelhos[c.idNovo] = aparelhos.remove(c.id) ?: return@rota resposta(2, "Dispositivo não registrado.")
            }
            resposta(0, "Dispositivo atualizado.")
        }
        // The notices of the request's CPF and those to everyone that this device (or, with none, this
        // CPF) has not had yet, oldest first; each is then marked as had.
        s.rota(WsMultas.HOST, "POST", "DetranWsMultas/notificacoes") { p, _ ->
            val c = Corpo(p)
            val cpf = c.texto("cpf") ?: ""
            val quem = c.id ?: cpf
            val novos = synchronized(CaixaPostal.avisos) {
                CaixaPostal.avisos.filter { (it.cpf == cpf || it.cpf == "") && it.entregue.add(quem) }.sortedBy { it.data }
            }
            Resposta.json(novos.map { mapOf("dataRegistro" to it.data, "messageShort" to it.curta, "messageLong" to it.longa, "chave" to it.cpf) })
        }
    }
}
