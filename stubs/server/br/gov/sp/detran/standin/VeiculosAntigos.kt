// Stand-in for the servers the older vehicle screens call: the portal's record of a user
// (portal.example/PortalWeb/api/usuario/pesquisarUsuarioPortal/uid/{cpf}: the data of a portal account
// of PortalOperacoes, with the mobile phone the CRLV digital's SMS goes to) and the SMS code of the
// CRLV digital (www.licensing.example/AgencyWsCNH/api/cnh/token/gerar|validar/{cpf}). Answers are
// computed from those accounts, Registros' citizens and the codes sent here, in the JSON of the app's
// models (PesquisarUsuarioPortal, RetornoGerarSmsCrlv, RetornoValidarTokenCrlv). The CRLV-e PDF itself,
// which checks the code sent here, is ConsultasAntigas'.
package br.gov.sp.detran.standin

import kotlin.random.Random

object VeiculosAntigos {
    private const val PORTAL = "portal.example"
    private const val TOKEN = "www.licensing.example"

    /** One SMS code sent: to whom, the phone and the device's location that came with the request. */
    class EnvioSms(val cpf: String, val ddd: String, val celular: String, val localizacao: String, val codigo: String)

    val envios = ArrayList<EnvioSms>()

    /** The last code sent to the citizen's phone (what the phone would show). */
    @Synchronized
    fun codigoSms(cpf: String): String? = envios.lastOrNull { it.cpf == cpf }?.codigo

    /** The registered mobile phone, "+55DDNNNNNNNNN", as area code and number. */
    private fun celular(c: Cidadao) = c.telefone.removePrefix("+55").let { it.take(2) to it.drop(2) }

    fun registrar(s: StandInServer) {
        s.rota(PORTAL, "GET", "PortalWeb/api/usuario/pesquisarUsuarioPortal/uid/{cpf}") { _, v ->
            val conta = PortalOperacoes.conta(v["cpf"])
                ?: return@rota if (PortalCadastro.pessoa(v["cpf"]) != null || v["cpf"] in PortalCadastro.empresas)
                    Resposta.json(mapOf("codigo" to 204)) // known to DETRAN, no account yet
                else Resposta.json(mapOf("codigo" to 99, "mensagem" to "Usuário não cadastrado no portal."))
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "",
                "msg" to listOf(mapOf("mensagem" to "CPF/CNPJ já cadastrado no Portal.", "erro" to "CPF/CNPJ já cadastrado no Portal."))) + synchronized(PortalOperacoes) { conta.dados.toMap() })
        }
        s.rota(TOKEN, "POST", "AgencyWsCNH/api/cnh/token/gerar/{cpf}") { p, v ->
            val c = Registros.cidadao(v["cpf"])
                ?: return@rota Resposta.json(mapOf("codigo" to 99, "mensagem" to "Usuário não encontrado."))
            val corpo = p.json(Map::class.java)
            val ddd = corpo["ddd"] as String?
            val numero = corpo["celular"] as String?
            val localizacao = corpo["localizacao"] as String?
            if (localizacao.isNullOrBlank())
                return@rota Resposta.json(mapOf("codigo" to 400, "mensagem" to "Localização não informada."))
            if (ddd to numero != celular(c))
                return@rota Resposta.json(mapOf("codigo" to 409, "mensagem" to "O celular informado não é o cadastrado no portal."))
            val codigo = String.format("%06d", Random.nextInt(1_000_000))
            synchronized(this) { envios += EnvioSms(c.cpf, ddd!!, numero!!, localizacao, codigo) }
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "Código enviado para ($ddd) $numero."))
        }
        s.rota(TOKEN, "POST", "AgencyWsCNH/api/cnh/token/validar/{cpf}") { p, v ->
            val c = Registros.cidadao(v["cpf"])
                ?: return@rota Resposta.json(mapOf("codigo" to 99, "mensagem" to "Usuário não encontrado."))
            val token = p.json(Map::class.java)["token"] as String?
            val enviado = codigoSms(c.cpf)
                ?: return@rota Resposta.json(mapOf("codigo" to 409, "mensagem" to "Nenhum código enviado para este usuário."))
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "tokenValido" to (token == enviado)))
        }
    }
}
