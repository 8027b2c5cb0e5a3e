package br.gov.sp.detran

object BaseUrl {
    val BACKEND get() = local("https://caixapostal.api.rota.sp.gov.br")
    /**
     * Relative paths resolve after the final '/', so dropping the trailing slash would lose the
     * 'idpsp' segment.
     */
    val LOGIN get() = local("https://idp.sp.gov.br/auth/realms/idpsp/")
    val CLIENT_ID = "YOUR_CLIENT_ID"
    val WIRE get() = local("https://wiremock.des.sp.gov.br/api/x_mdpdd_appspgovbr/v1/")
    val PROVA_VIDA_LIVENESS get() = local("https://vida.api.rota.sp.gov.br/")
    val GRAVAR_IMAGEM_PROVA_VIDA get() = local("https://arquivos.api.rota.sp.gov.br/")

    val CONFIABILIDADE get() = local("https://govbr-service.idp-prd.sp.gov.br")

    val ASSINADOR_TDV get() = local("https://cas.iti.br/oauth2.0/authorize")
    val CLIENT_ID_ASSINATURA_TDV = "YOUR_ASSINATURA_CLIENT_ID"
    val REDIRECT_ASSINATURA_TDV = "detran.sp://localhost/appspgovbr/iti/oauth_redirect.html"

    val SERVICE_NOW_QA get() = local("https://apisn.detran.sp.gov.br")

    //Firebase
    val FIREBASE = "_homolog"

    /**
     * The base-URL setting: the system property "detran.standin" (an address such as
     * https://127.0.0.1:8443) points every host at one server, "https://host/path" becoming
     * "<setting>/host/path"; without it the given URL stands.
     */
    private fun local(url: String): String =
        System.getProperty("detran.standin")?.let { url.replaceFirst("https://", "$it/") } ?: url
}
