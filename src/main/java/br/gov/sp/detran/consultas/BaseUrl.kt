package br.gov.sp.detran.consultas

import android.net.Uri

/**
 * WIRE, PROVA_VIDA_LIVENESS and GRAVAR_IMAGEM_PROVA_VIDA end with "/" while the other hosts do
 * not; keep that in mind when joining paths to them.
 */
object BaseUrl {
    val BACKEND get() = local("https://caixapostal.api.rota.sp.gov.br")
    val LOGIN get() = local("https://idp.sp.gov.br/auth/realms/idpsp")
    val CLIENT_ID = "YOUR_CLIENT_ID"
    val REDIRECT_LOGIN: Uri = Uri.parse("detran.sp://localhost/login-callback")
    val REDIRECT_LOGOUT: Uri = Uri.parse("detran.sp://localhost/logout-callback")
    val WIRE get() = local("https://wiremock.des.sp.gov.br/api/x_mdpdd_appspgovbr/v1/")
    val PROVA_VIDA_LIVENESS get() = local("https://vida.api.rota.sp.gov.br/")
    val GRAVAR_IMAGEM_PROVA_VIDA get() = local("https://arquivos.api.rota.sp.gov.br/")
    val CONFIABILIDADE get() = local("https://govbr-service.idp-prd.sp.gov.br")
    val ASSINADOR_TDV get() = local("https://cas.iti.br/oauth2.0/authorize")
    val CLIENT_ID_ASSINATURA_TDV = "YOUR_CLIENT_ID_ASSINATURA_TDV"
    val CLIENT_ID_ASSINATURA_RECONV = "YOUR_CLIENT_ID_ASSINATURA_RECONV"
    val REDIRECT_ASSINATURA_TDV = "detran.sp://localhost/appspgovbr/iti/oauth_redirect.html"
    val REDIRECT_ASSINATURA_RECONV = "detran.sp://localhost/appdetran/iti/oauth_redirect.html"
    val SERVICE_NOW_QA get() = local("https://apisn.detran.sp.gov.br")
    val ROTA_CRV_PECAS get() = local("https://crv-pecas.api.rota.sp.gov.br")
    val ROTA_VISTORIAS get() = local("https://detran-vistorias.api.rota.sp.gov.br")
    val FIREBASE = "_prod"
    val MOCK_URL = ""

    /**
     * "openid" makes this an OpenID Connect request; "offline_access" asks for a refresh token.
     */
    val SCOPE: List<String> = listOf(
        "openid",
        "offline_access"
    )

    /**
     * The base-URL setting: the system property "detran.standin" (an address such as
     * https://127.0.0.1:8443) points every host at one server, "https://host/path" becoming
     * "<setting>/host/path" (a bare host "<setting>/host/", as a base URL must end in "/"); without it the
     * given URL stands.
     */
    private fun local(url: String): String =
        System.getProperty("detran.standin")?.let { url.replaceFirst("https://", "$it/") + if (url.count { c -> c == '/' } == 2) "/" else "" } ?: url
}
