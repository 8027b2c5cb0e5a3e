// Stand-in for the portal's registration search of the older sign-up:
// portal.example/PortalWeb/api/usuario/pesquisarUsuarioCadastro/cpf/{cpf}. It answers, in the JSON of
// the app's PesquisarUsuarioCadastro, what DETRAN's records hold of a person who has no portal account
// yet, with the identity questions (campoEtapa1/2) computed from those records. The sign-up itself,
// the states list, the data update and the log of wrong answers are PortalOperacoes'.
package br.gov.sp.detran.standin

object PortalCadastro {
    private const val PORTAL = "portal.example"

    /** A person in DETRAN's records (CNH and vehicles) without a portal account. */
    class Pessoa(
        val cpf: String, val nome: String, val rg: String, val dataNascimento: String, val numeroRegistroCnh: String,
        val cepCNH: String, val logradouroCNH: String, val numeroEndCNH: Int, val localNascimentoUF: String,
        val veiculos: List<Pair<String, String>>,
    )

    val pessoas = listOf(
        Pessoa("23456789173", "Ana Beatriz Souza", "123456789", "15/08/1985", "04567891230",
            "01310100", "AVENIDA PAULISTA", 1578, "MG", listOf("DEF2G34" to "45678901234")),
    )

    fun pessoa(cpf: String?): Pessoa? = pessoas.firstOrNull { it.cpf == cpf }

    /** Companies in DETRAN's records (owners of vehicles) without a portal account: CNPJ and name. */
    val empresas = mapOf("11222333000181" to "TRANSPORTES EXEMPLO LTDA")

    val estados = listOf("SP" to "São Paulo", "MG" to "Minas Gerais", "RJ" to "Rio de Janeiro", "PR" to "Paraná")
        .mapIndexed { i, (sigla, nome) -> mapOf("codigo" to i + 1, "codUF" to i + 1, "siglaUF" to sigla, "nomeUF" to nome) }

    /** The CNH's address among two others of the same street, in the order of their CEPs. */
    private fun ceps(p: Pessoa): List<Map<String, String>> {
        val base = p.cepCNH.toInt()
        return listOf(base - 7, base, base + 11).map { n ->
            val cep = String.format("%08d", n)
            mapOf("cep" to cep, "logradouro" to (if (cep == p.cepCNH) p.logradouroCNH else "${p.logradouroCNH}, LADO ${n % 2 + 1}") + " - CEP $cep")
        }
    }

    private fun etapa(codigo: Int, campo: String, tipo: String, label: String, mensagem: String, vararg listas: Pair<String, Any>) =
        mapOf("codigo" to codigo, "campo" to campo, "tipoCampo" to tipo, "descLabel" to label, "mensagem" to mensagem) + listas

    fun registrar(s: StandInServer) {
        s.rota(PORTAL, "GET", "PortalWeb/api/usuario/pesquisarUsuarioCadastro/cpf/{cpf}") { _, v ->
            // Nothing of the person to ask about (or an account already verified): 204, no questions.
            val p = pessoa(v["cpf"]) ?: return@rota Resposta.json(mapOf("codigo" to 204, "uid" to v["cpf"]))
            val etapa1 = listOf(
                etapa(1, "numeroEndCNH", "INPUT", "Número do endereço da sua CNH", "O número do endereço não confere."),
                etapa(2, "localNascimentoUF", "COMBO", "UF de nascimento", "A UF de nascimento não confere.", "listEstado" to estados),
            )
            val etapa2 = listOf(
                etapa(3, "cepCNH", "RADIO", "Endereço da sua CNH", "O endereço não confere.", "listCep" to ceps(p)),
            ) + (if (p.veiculos.isEmpty()) emptyList() else listOf(
                etapa(4, "placaVeiculo", "INPUT", "Placa de um veículo seu", "A placa não confere.")))
            Resposta.json(mapOf(
                "codigo" to 200, "uid" to p.cpf, "nome" to p.nome, "rg" to p.rg, "dataNascimento" to p.dataNascimento,
                "numeroRegistroCnh" to p.numeroRegistroCnh, "cepCNH" to p.cepCNH, "numeroEndCNH" to p.numeroEndCNH,
                "localNascimentoUF" to p.localNascimentoUF, "tipoPessoa" to 1, "qtdCarros" to p.veiculos.size,
                "veiculos" to p.veiculos.map { (placa, renavam) -> mapOf("placaVeiculo" to placa, "renavam" to renavam) },
                "campoEtapa1" to etapa1, "campoEtapa2" to etapa2,
            ))
        }
    }
}
