package br.gov.sp.detran.consultas

import android.net.Uri

/**
 * WIRE, PROVA_VIDA_LIVENESS and GRAVAR_IMAGEM_PROVA_VIDA end with "/" while the other hosts do
 * not; keep that in mind when joining paths to them.
 */
object BaseUrl {
    val BACKEND = "https://caixapostal.api.rota.sp.gov.br"
    val LOGIN = "https://idp.sp.gov.br/auth/realms/idpsp"
    val CLIENT_ID = "YOUR_CLIENT_ID"
    val REDIRECT_LOGIN: Uri = Uri.parse("detran.sp://localhost/login-callback")
    val REDIRECT_LOGOUT: Uri = Uri.parse("detran.sp://localhost/logout-callback")
    val WIRE = "https://wiremock.des.sp.gov.br/api/x_mdpdd_appspgovbr/v1/"
    val PROVA_VIDA_LIVENESS = "https://vida.api.rota.sp.gov.br/"
    val GRAVAR_IMAGEM_PROVA_VIDA = "https://arquivos.api.rota.sp.gov.br/"
    val CONFIABILIDADE = "https://govbr-service.idp-prd.sp.gov.br"
    val ASSINADOR_TDV = "https://cas.iti.br/oauth2.0/authorize"
    val CLIENT_ID_ASSINATURA_TDV = "YOUR_CLIENT_ID_ASSINATURA_TDV"
    val CLIENT_ID_ASSINATURA_RECONV = "YOUR_CLIENT_ID_ASSINATURA_RECONV"
    val REDIRECT_ASSINATURA_TDV = "detran.sp://localhost/appspgovbr/iti/oauth_redirect.html"
    val REDIRECT_ASSINATURA_RECONV = "detran.sp://localhost/appdetran/iti/oauth_redirect.html"
    val SERVICE_NOW_QA = "https://apisn.detran.sp.gov.br"
    val ROTA_CRV_PECAS = "https://crv-pecas.api.rota.sp.gov.br"
    val ROTA_VISTORIAS = "https://detran-vistorias.api.rota.sp.gov.br"
    val FIREBASE = "_prod"
    val MOCK_URL = ""

    /**
     * "openid" makes this an OpenID Connect request; "offline_access" asks for a refresh token.
     */
    val SCOPE: List<String> = listOf(
        "openid",
        "offline_access"
    )
}
