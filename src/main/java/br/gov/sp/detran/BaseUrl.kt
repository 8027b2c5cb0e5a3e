package br.gov.sp.detran

object BaseUrl {
    val BACKEND = "https://caixapostal.api.rota.sp.gov.br"
    /**
     * Relative paths resolve after the final '/', so dropping the trailing slash would lose the
     * 'idpsp' segment.
     */
    val LOGIN = "https://idp.sp.gov.br/auth/realms/idpsp/"
    val CLIENT_ID = "YOUR_CLIENT_ID"
    val WIRE = "https://wiremock.des.sp.gov.br/api/x_mdpdd_appspgovbr/v1/"
    val PROVA_VIDA_LIVENESS = "https://vida.api.rota.sp.gov.br/"
    val GRAVAR_IMAGEM_PROVA_VIDA = "https://arquivos.api.rota.sp.gov.br/"

    val CONFIABILIDADE = "https://govbr-service.idp-prd.sp.gov.br"

    val ASSINADOR_TDV = "https://cas.iti.br/oauth2.0/authorize"
    val CLIENT_ID_ASSINATURA_TDV = "YOUR_ASSINATURA_CLIENT_ID"
    val REDIRECT_ASSINATURA_TDV = "detran.sp://localhost/appspgovbr/iti/oauth_redirect.html"

    val SERVICE_NOW_QA = "https://apisn.detran.sp.gov.br"

    //Firebase
    val FIREBASE = "_homolog"
}
