package br.gov.sp.detran.consultas.ui.model.login

/**
 * Tokens of one sign-in, as LoginDao stores them. exp is the access token's expiry in
 * milliseconds (null when unknown); code is the token type.
 */
data class Login(
    val id_token: String?,
    val access_token: String?,
    val refresh_token: String?,
    val authorizationCode: String?,
    val codeVerifier: String?,
    val code: String? = null,
    val exp: Long? = null,
    val expiration_refresh_token: Long? = null
)
