// Stand-in for the caixa postal (BaseUrl.BACKEND, caixapostal.api.rota.sp.gov.br): the logged citizen's
// messages of the app "detranconsultas" (list, unread badge, one message by id, which reading marks read)
// and the device registry for push (POST dispositivos, PUT dispositivos/tags). Answers are computed from
// the records below and the request, in the shape of ui/model/notifications.
package br.gov.sp.detran.standin

import java.util.UUID

data class Mensagem(
    val id: String, val cpf: String, val codMensagem: String, var status: Int, val titulo: String,
    val mensagemCurta: String, val mensagemLonga: String, val dataEnvio: String,
    val extra: List<Map<String, String>> = emptyList(),
)

data class Dispositivo(
    val idDispositivo: String, val key: String, val idPlataforma: String, val plataforma: Int,
    val appFinal: String, val dataCriacao: String, val tags: MutableList<String> = ArrayList(),
)

object CaixaPostal {
    const val HOST = "caixapostal.api.rota.sp.gov.br"
    private const val APP = "mensagens/app/detranconsultas"
    const val LIDA = 1
    const val NAO_LIDA = 0

    val mensagens = ArrayList<Mensagem>()
    val dispositivos = ArrayList<Dispositivo>()

    /**
     * The older screens' notices (NotificacoesActivity's list, served by DispositivosAntigos): to one CPF,
     * or to everyone (cpf ""), with the devices (or CPFs) that have had each.
     */
    class Aviso(val cpf: String, val data: String, val curta: String, val longa: String, val entregue: MutableSet<String> = HashSet())
    val avisos = ArrayList<Aviso>()
    /** Tags a key was given before any of its devices was registered (the app sends both at once). */
    private val tagsDaChave = HashMap<String, MutableList<String>>()

    /** Tests set it to make every message request answer 500 (the service down). */
    @Volatile var indisponivel = false

    fun mensagensDe(cpf: String): List<Mensagem> = synchronized(mensagens) { mensagens.filter { it.cpf == cpf } }
    fun naoLidas(cpf: String): Int = mensagensDe(cpf).count { it.status == NAO_LIDA }

    fun registrar(s: StandInServer) {
        carregar()
        s.rota(HOST, "GET", APP) { p, _ ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            if (indisponivel) return@rota falha()
            val lista = mensagensDe(c.cpf).sortedByDescending { it.id }
            if (lista.isEmpty()) Resposta(204) else Resposta.json(lista.map { json(it) })
        }
        s.rota(HOST, "GET", "$APP/badge") { p, _ ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            if (indisponivel) return@rota falha()
            Resposta.json(mapOf("badge" to naoLidas(c.cpf)))
        }
        s.rota(HOST, "GET", "$APP/id/{id}") { p, v ->
            val c = p.cidadao ?: return@rota naoAutorizado()
            if (indisponivel) return@rota falha()
            val m = mensagensDe(c.cpf).firstOrNull { it.id == v["id"] }
                ?: return@rota erro(404, "Mensagem não encontrada")
            m.status = LIDA
            Resposta.json(json(m))
        }
        s.rota(HOST, "POST", "dispositivos") { p, _ ->
            p.cidadao ?: return@rota naoAutorizado()
            @Suppress("UNCHECKED_CAST")
            val b = p.json(Map::class.java) as Map<String, Any?>
            val key = b["key"] as? String ?: return@rota erro(400, "key obrigatória")
            val token = b["idPlataforma"] as? String ?: return@rota erro(400, "idPlataforma obrigatório")
            val app = b["appFinal"] as? String ?: "detranconsultas"
            val d = synchronized(dispositivos) {
                dispositivos.firstOrNull { it.key == key && it.idPlataforma == token && it.appFinal == app }
                    ?: Dispositivo(UUID.randomUUID().toString(), key, token, (b["plataforma"] as? Number)?.toInt() ?: 1,
                        app, java.time.OffsetDateTime.now().toString()).also { dispositivos += it }
            }.apply { synchronized(dispositivos) { tagsDaChave.remove(key)?.forEach { if (it !in tags) tags += it } } }
            Resposta.json(d, 201)
        }
        s.rota(HOST, "PUT", "dispositivos/tags") { p, _ ->
            p.cidadao ?: return@rota naoAutorizado()
            @Suppress("UNCHECKED_CAST")
            val b = p.json(Map::class.java) as Map<String, Any?>
            val key = b["key"] as? String ?: return@rota erro(400, "key obrigatória")
            val app = b["appFinal"] as? String ?: "detranconsultas"
            val tags = (b["tags"] as? List<*>)?.map { it.toString() } ?: emptyList()
            val dele = synchronized(dispositivos) { dispositivos.filter { it.key == key && it.appFinal == app } }
            if (dele.isEmpty()) synchronized(dispositivos) { tagsDaChave.getOrPut(key) { ArrayList() } += tags }
            dele.forEach { d -> tags.filter { it !in d.tags }.forEach { d.tags += it } }
            Resposta.json(mapOf("key" to key, "appFinal" to app, "tags" to (dele.firstOrNull()?.tags ?: tags)))
        }
    }

    private fun json(m: Mensagem) = mapOf(
        "id" to m.id, "codMensagem" to m.codMensagem, "status" to m.status, "titulo" to m.titulo,
        "mensagemCurta" to m.mensagemCurta, "mensagemLonga" to m.mensagemLonga, "dataEnvio" to m.dataEnvio,
        "extra" to m.extra,
    )

    /** The error shape the screens read (ErrorResponseTransf: error.detail). */
    private fun erro(status: Int, detalhe: String) =
        Resposta.json(mapOf("error" to mapOf("detail" to detalhe, "message" to detalhe), "status" to "failure"), status)

    private fun naoAutorizado() = erro(401, "Token ausente ou inválido")
    private fun falha() = erro(500, "Caixa postal indisponível no momento. Tente novamente mais tarde.")

    /** A consignment sale message: its "extra" names the consignment by registro, cnpj, placa and renavam. */
    fun mensagemReconv(id: String, cpf: String, registro: String, cnpj: String, placa: String, renavam: String) = Mensagem(
        id, cpf, "RECONV", NAO_LIDA, "Contrato de venda consignada",
        "Assine o contrato de venda consignada do veículo $placa.",
        "<p>Uma loja registrou a venda consignada do seu veículo <b>$placa</b>. Leia o contrato e assine ou cancele.</p>",
        "10/12/2026 09:15",
        listOf(mapOf("chave" to "registro", "valor" to registro), mapOf("chave" to "cnpj", "valor" to cnpj),
            mapOf("chave" to "placa", "valor" to placa), mapOf("chave" to "renavam", "valor" to renavam)),
    )

    @Synchronized
    fun carregar() {
        indisponivel = false
        synchronized(dispositivos) { dispositivos.clear(); tagsDaChave.clear() }
        synchronized(mensagens) {
            mensagens.clear()
            mensagens += Mensagem("1001", "12345678909", "VISTORIA", LIDA, "Vistoria agendada",
                "Sua vistoria foi agendada.",
                "<p>Sua vistoria veicular do veículo ABC1D23 está agendada para 20/12/2026 às 10:00.</p>",
                "01/12/2026 14:22", listOf(mapOf("chave" to "protocolo", "valor" to "123456789")))
            mensagens += Mensagem("1002", "12345678909", "LICENCIAMENTO", NAO_LIDA, "Licenciamento 2026 disponível",
                "O licenciamento do veículo FGH4I56 já pode ser pago.",
                "<p>O licenciamento 2026 do veículo <b>FGH4I56</b> já pode ser pago pelo aplicativo.</p>",
                "05/12/2026 08:00")
        }
        synchronized(avisos) {
            avisos.clear()
            avisos += Aviso("12345678909", "2026-03-08 10:15:00", "Multa registrada no veículo ABC1D23",
                "Uma infração de trânsito foi registrada para o veículo ABC1D23. Consulte os detalhes no aplicativo.")
            avisos += Aviso("", "2026-03-07 09:00:00", "Atendimento no feriado",
                "Os postos de atendimento não abrem no feriado de 21 de abril.")
            avisos += Aviso("98765432100", "2026-03-06 16:40:00", "CNH pronta para retirada",
                "Sua CNH já pode ser retirada no posto escolhido.")
        }
    }
}
