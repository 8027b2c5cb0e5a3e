// Stand-in for the portal's account deletion that the older account screens call
// (portal.example/PortalWeb/api/usuario/V2/deletar/tipoPessoa/{1|2}/uid/{cpf}, the one visible
// address of the portal's account operations; the others are PortalOperacoes'). A deleted account
// leaves PortalOperacoes' accounts and is kept here. Answers are in the JSON of the app's
// ExcluirCadastroRetorno.
package br.gov.sp.detran.standin

object PortalConta {
    private const val PORTAL = "portal.example"

    /** CPF/CNPJs whose portal account was deleted. */
    val excluidos: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun registrar(s: StandInServer) {
        s.rota(PORTAL, "DELETE", "PortalWeb/api/usuario/V2/deletar/tipoPessoa/{tipo}/uid/{uid}") { _, v ->
            val uid = v["uid"]!!
            if (PortalOperacoes.excluir(uid) == null)
                return@rota Resposta.json(mapOf("codigo" to 400, "mensagem" to "",
                    "msg" to listOf(mapOf("mensagem" to "Usuário não existe cadastrado no Portal."))))
            excluidos.add(uid)
            Resposta.json(mapOf("codigo" to 200, "mensagem" to "", "uid" to uid, "tipoPessoa" to v["tipo"],
                "msg" to listOf(mapOf("mensagem" to "Cadastro excluído com sucesso."))))
        }
    }
}
