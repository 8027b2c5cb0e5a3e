// Stand-in for the delivery addresses of the newer 2nd copy of the CNH: the
// address on a citizen's record, the receiving addresses the citizen registered, and the delivery
// address chosen for the request (LoadEnderecosTask's address job). Same host and session token
// ("token" header, WsMultas.entrar) as WsMultas. The lost task's paths sit beside the visible
// DetranWsMultas/cnh/* ones. Answers are computed from these records and the request; the JSON is
// the app's CadEndereco / EnderecoCadastrado / EnderecoRecebimento.
package br.gov.sp.detran.standin

object EnderecoSegundaVia {
    private const val BASE = "DetranWsMultas/cnh/endereco"

    /** An address as the app's models carry it (cep digits, IBGE code of the municipality). */
    data class Endereco(val cep: String, val logradouro: String, val numero: String, val complemento: String,
                        val bairro: String, val codigoMunicipio: String, val nomeMunicipio: String)

    /** Municipalities by IBGE code (an address's city when the form sends none). */
    private val municipios = mapOf("3550308" to "SAO PAULO", "3548500" to "SANTOS")

    /** The address on the citizen's record (none for some). */
    val cadastrados = HashMap<String, Endereco>()
    /** The receiving addresses the citizen registered, oldest first. */
    val recebimento = HashMap<String, MutableList<Endereco>>()
    /** The delivery address chosen for the citizen's 2nd copy (what the request is sent to). */
    val entrega = HashMap<String, Endereco>()

    @Synchronized
    fun carregar() {
        cadastrados.clear(); recebimento.clear(); entrega.clear()
        cadastrados["12345678909"] = Endereco("01310100", "AVENIDA PAULISTA", "1578", "APTO 42", "BELA VISTA", "3550308", "SAO PAULO")
        recebimento["12345678909"] = mutableListOf(
            Endereco("11060001", "AVENIDA ANA COSTA", "120", "", "GONZAGA", "3548500", "SANTOS"))
    }

    private fun mensagem(texto: String, status: Int) = Resposta.json(mapOf("statusCode" to status, "message" to texto), status)
    private fun semSessao() = mensagem("Sessão expirada. Entre novamente.", 401)

    fun registrar(s: StandInServer) {
        carregar()
        // The address on record: 200 with it, 404 when the record has none.
        s.rota(WsMultas.HOST, "GET", "$BASE/cadastrado") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota semSessao()
            val e = synchronized(this) { cadastrados[c.cpf] } ?: return@rota mensagem("Não há endereço cadastrado.", 404)
            Resposta.json(e)
        }
        // The receiving addresses: 200 with the list, 404 when there is none.
        s.rota(WsMultas.HOST, "GET", "$BASE/recebimento") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota semSessao()
            val lista = synchronized(this) { recebimento[c.cpf]?.toList() }
            if (lista.isNullOrEmpty()) return@rota mensagem("Não há endereço de recebimento.", 404)
            Resposta.json(lista)
        }
        // The delivery address sent (CadEndereco: cpf, enderecoRecebimento): only the citizen's own, in SP;
        // a new one joins the receiving addresses; it becomes the 2nd copy's delivery address.
        s.rota(WsMultas.HOST, "POST", "$BASE/recebimento") { p, _ ->
            val c = WsMultas.cidadao(p) ?: return@rota semSessao()
            @Suppress("UNCHECKED_CAST")
            val corpo = StandInServer.gson.fromJson(p.corpo, Map::class.java) as Map<String, Any?>
            if (corpo["cpf"] != c.cpf) return@rota mensagem("O CPF não corresponde ao usuário.", 403)
            @Suppress("UNCHECKED_CAST")
            val e = corpo["enderecoRecebimento"] as? Map<String, Any?> ?: return@rota mensagem("Informe o endereço.", 400)
            fun campo(nome: String) = e[nome]?.toString()?.trim() ?: ""
            val codigo = campo("codigoMunicipio")
            if (campo("cep").length != 8 || campo("logradouro").isEmpty() || campo("numero").isEmpty() || campo("bairro").isEmpty())
                return@rota mensagem("Endereço incompleto.", 400)
            if (!codigo.startsWith("35")) return@rota mensagem("Somente são válidos endereços dentro do estado de São Paulo.", 400)
            val endereco = Endereco(campo("cep"), campo("logradouro").uppercase(), campo("numero").uppercase(),
                campo("complemento").uppercase(), campo("bairro").uppercase(), codigo,
                campo("nomeMunicipio").ifEmpty { municipios[codigo] ?: "" }.uppercase())
            synchronized(this) {
                val lista = recebimento.getOrPut(c.cpf) { mutableListOf() }
                if (endereco != cadastrados[c.cpf] && lista.none { it.cep == endereco.cep && it.numero == endereco.numero && it.complemento == endereco.complemento })
                    lista += endereco
                entrega[c.cpf] = endereco
            }
            mensagem("Endereço de entrega cadastrado.", 200)
        }
    }
}
