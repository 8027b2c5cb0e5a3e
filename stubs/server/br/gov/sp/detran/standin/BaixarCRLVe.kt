// Stand-in for the gov.br trust-level service (BaseUrl.CONFIABILIDADE, govbr-service.idp-prd.sp.gov.br):
// /userinfo/confiabilidades answers the highest gov.br level of the signed-in citizen's record, as the app's
// ConfiabilidadeEnum spells it ("Bronze", "Prata", "Ouro"), in a JSON string. The CRLV-e itself comes from
// the licensing API (Licenciamento).
package br.gov.sp.detran.standin

object BaixarCRLVe {
    const val HOST = "govbr-service.idp-prd.sp.gov.br"
    private val niveis = listOf("BRONZE" to "Bronze", "PRATA" to "Prata", "OURO" to "Ouro")

    fun registrar(s: StandInServer) {
        s.rota(HOST, "GET", "userinfo/confiabilidades") { p, _ ->
            val c = p.cidadao ?: return@rota Resposta.erro(401, "invalid_token")
            Resposta.json(niveis.lastOrNull { it.first in c.confiabilidades }?.second ?: "")
        }
    }
}
