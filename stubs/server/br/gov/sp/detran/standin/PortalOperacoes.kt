// Stand-in for the portal's account operations that the older screens reach through util/Constantes'
// urlOperacoesRota1–10 (served as the app builds them, by those constants): AutenticarTask's sign-in
// (Rota4), CadastroPortalTask's sign-up of a CadastroPF/CadastroPJ (Rota1), the states its form loads
// (Rota10), the data update (Rota2), completing the account (Rota5), the password hint (Rota6 + uid),
// a new password (Rota7), the password sent again (Rota8) and the change of password (Rota9), and
// RegistrarTentativasTask's log of wrong answers (Rota3). The portal's accounts are kept here (uid,
// password, hint, whether completed, the data the sign-up and the update sent); Registros' citizens
// have one each, with the older sign-in's password. The session token a sign-in hands out is the older
// server's (WsMultas.entrar), so the older screens' calls take it. Passwords the portal sends go to the
// account's e-mail (emails). Answers are in the JSON of the models each task reads (AutenticarRetorno,
// RetornoCadastro, EstadoRetorno, RegistrarTentativasAcessoRetorno, ConcluirCadastroRetorno,
// DicaSenhaRetorno, NovaSenhaRetorno, ReenviarSenhaRetorno, AlterarSenhaRetorno).
package br.gov.sp.detran.standin

import br.gov.sp.detran.consultas.util.Constantes
import kotlin.random.Random

object PortalOperacoes {

    /** A portal account: its password and hint, whether the sign-up was completed, and its data (Pessoa's fields). */
    class Conta(val uid: String, var senha: String, var dica: String, var ativo: Boolean, val dados: MutableMap<String, Any?>)

    /** A password the portal sent to an account's e-mail. */
    class Email(val para: String, val uid: String, val senha: String)

    val contas = LinkedHashMap<String, Conta>()
    val emails = ArrayList<Email>()
    /** Wrong answers to the sign-up's identity questions, per uid. */
    val tentativas = HashMap<String, Int>()
    private val sessoes = HashMap<String, String>()                 // token -> uid

    /** The hints of Registros' citizens' passwords. */
    private val dicas = mapOf("12345678909" to "nome do primeiro cachorro", "98765432100" to "time do coração")

    @Synchronized
    fun carregar() {
        contas.clear(); emails.clear(); tentativas.clear(); sessoes.clear()
        Registros.cidadaos.values.forEach { c ->
            val celular = c.telefone.removePrefix("+55")
            contas[c.cpf] = Conta(c.cpf, HomeAntiga.senhas.getValue(c.cpf), dicas[c.cpf] ?: "", true, mutableMapOf(
                "uid" to c.cpf, "tipoPessoa" to 1, "nome" to c.nome, "email" to c.email, "codigoAreaCelular" to celular.take(2),
                "telefoneCelular" to celular.drop(2), "numeroRegistroCnh" to c.cnh, "receberSMS" to true, "receberEmail" to true))
        }
    }

    @Synchronized
    fun conta(uid: String?): Conta? = contas[uid]

    @Synchronized
    fun excluir(uid: String): Conta? = contas.remove(uid)

    /** The password last sent to the account's e-mail (what the user reads there). */
    @Synchronized
    fun senhaEnviada(uid: String): String? = emails.lastOrNull { it.uid == uid }?.senha

    @Synchronized
    private fun enviarSenha(conta: Conta): String {
        val para = conta.dados["email"] as String
        emails += Email(para, conta.uid, conta.senha)
        return para
    }

    /** A new session of the account: the token a sign-in hands out. */
    @Synchronized
    fun entrar(uid: String): String = WsMultas.entrar(uid).also { sessoes[it] = uid }

    /** The account of the session whose token came as the bearer, if it is the one the body names. */
    @Synchronized
    private fun daSessao(p: Pedido, uid: Any?): Conta? =
        p.cabecalho("Authorization")?.removePrefix("Bearer ")?.let { sessoes[it] }?.takeIf { it == uid }?.let { contas[it] }

    private fun senhaNova() = (1..8).map { "abcdefghjkmnpqrstuvwxyz23456789"[Random.nextInt(31)] }.joinToString("")

    private fun corpo(p: Pedido): MutableMap<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return StandInServer.gson.fromJson(p.corpo, Map::class.java) as MutableMap<String, Any?>
    }

    private fun msg(codigo: Int, texto: String, vararg mais: Pair<String, Any?>) =
        Resposta.json(mapOf("codigo" to codigo, "mensagem" to texto, "msg" to listOf(mapOf("mensagem" to texto, "erro" to texto))) + mais)

    private const val SEM_CONTA = "Usuário não existe cadastrado no Portal."

    fun registrar(s: StandInServer) {
        carregar()
        // The sign-in: the account's data and a new session token (senha); 409 with the message otherwise.
        s.rotaDe(Constantes.urlOperacoesRota4, "POST") { p, _ ->
            val corpo = corpo(p)
            val conta = conta(corpo["uid"] as String?) ?: return@rotaDe msg(409, SEM_CONTA)
            if (conta.senha != corpo["senha"]) return@rotaDe msg(409, "CPF e/ou senha incorretos")
            val d = conta.dados
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "uid" to conta.uid, "nome" to d["nome"], "nomeCompleto" to d["nome"],
                "dataNascimento" to (d["dataNascimento"] ?: WsMultas.nascimentos[conta.uid]), "numeroCnh" to d["numeroRegistroCnh"],
                "usuarioVerificado" to d["usuarioVerificado"], "ativo" to conta.ativo, "senha" to entrar(conta.uid)))
        }
        // The sign-up: a new account, not yet completed, whose password goes to its e-mail.
        s.rotaDe(Constantes.urlOperacoesRota1, "POST") { p, _ ->
            val dados = corpo(p)
            val uid = dados["uid"] as String
            val conta = synchronized(this) {
                if (contas.containsKey(uid)) null
                else Conta(uid, senhaNova(), "", false, dados.filterKeys { it != "imeiMobile" }.toMutableMap()).also { contas[uid] = it }
            } ?: return@rotaDe msg(409, "CPF/CNPJ já cadastrado no Portal.")
            msg(200, "Cadastro realizado. A senha de acesso foi enviada para o e-mail ${enviarSenha(conta)}.", "uid" to uid)
        }
        s.rotaDe(Constantes.urlOperacoesRota10, "GET") { _, _ ->
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "estados" to PortalCadastro.estados))
        }
        // The data update: the fields sent replace the account's.
        s.rotaDe(Constantes.urlOperacoesRota2, "POST") { p, _ ->
            val dados = corpo(p)
            val conta = conta(dados["uid"] as String?) ?: return@rotaDe msg(409, SEM_CONTA)
            synchronized(this) { dados.filter { (k, v) -> v != null && k != "imeiMobile" }.forEach { (k, v) -> conta.dados[k] = v } }
            msg(200, "Dados atualizados com sucesso.", "uid" to conta.uid)
        }
        s.rotaDe(Constantes.urlOperacoesRota3, "POST") { p, _ ->
            val corpo = corpo(p)
            val uid = corpo["uid"] as String? ?: ""
            synchronized(this) { tentativas[uid] = (tentativas[uid] ?: 0) + 1 }
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "uid" to uid, "imeiMobile" to corpo["imeiMobile"], "ip" to corpo["ip"]))
        }
        // Completing the account signed in: its own password and hint; a new session token (senha).
        s.rotaDe(Constantes.urlOperacoesRota5, "POST") { p, _ ->
            val corpo = corpo(p)
            val conta = daSessao(p, corpo["uid"]) ?: return@rotaDe msg(409, "Sessão expirada. Entre novamente.")
            synchronized(this) { conta.senha = corpo["senha"] as String; conta.dica = corpo["dicaSenha"] as String? ?: ""; conta.ativo = true }
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "senha" to entrar(conta.uid), "dicaSenha" to conta.dica,
                "tipoPessoa" to conta.dados["tipoPessoa"]))
        }
        s.rotaDe(Constantes.urlOperacoesRota6, "GET", "{uid}") { _, v ->
            val conta = conta(v["uid"]) ?: return@rotaDe msg(400, SEM_CONTA)
            val d = conta.dados
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "uid" to conta.uid, "tipoPessoa" to d["tipoPessoa"],
                "dicaSenha" to conta.dica, "email" to d["email"], "codigoAreaCelular" to d["codigoAreaCelular"],
                "telefoneCelular" to d["telefoneCelular"], "receberSMS" to d["receberSMS"]))
        }
        // A new password, sent to the account's e-mail; it replaces the old one.
        s.rotaDe(Constantes.urlOperacoesRota7, "POST") { p, _ ->
            val conta = conta(corpo(p)["uid"] as String?) ?: return@rotaDe msg(400, SEM_CONTA)
            synchronized(this) { conta.senha = senhaNova() }
            msg(200, "Uma nova senha foi enviada para o e-mail ${enviarSenha(conta)}.", "uid" to conta.uid)
        }
        // The new account's password sent again (a completed account has its own).
        s.rotaDe(Constantes.urlOperacoesRota8, "POST") { p, _ ->
            val conta = conta(corpo(p)["uid"] as String?) ?: return@rotaDe msg(400, SEM_CONTA)
            if (conta.ativo) return@rotaDe msg(409, "Cadastro já concluído. Utilize a opção Esqueci minha senha.")
            msg(200, "A senha de acesso foi reenviada para o e-mail ${enviarSenha(conta)}.", "uid" to conta.uid)
        }
        // The change of password of the account signed in: the current one must match.
        s.rotaDe(Constantes.urlOperacoesRota9, "POST") { p, _ ->
            val corpo = corpo(p)
            val conta = daSessao(p, corpo["uid"]) ?: return@rotaDe msg(409, "Sessão expirada. Entre novamente.")
            if (conta.senha != corpo["senhaAntiga"]) return@rotaDe msg(409, "A senha atual não confere.")
            synchronized(this) { conta.senha = corpo["senha"] as String; conta.dica = corpo["dicaSenha"] as String? ?: conta.dica }
            msg(200, "Senha alterada com sucesso.", "uid" to conta.uid)
        }
    }
}
