// Stand-in for the state's sign-in (OpenID Connect, BaseUrl.LOGIN):
// discovery, authorize (redirects back with a code for the chosen citizen), token (authorization_code and
// refresh_token grants; HS256 JWTs with the claims the app reads), userinfo and end-session.
package br.gov.sp.detran.standin

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jose.crypto.MACVerifier
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Serves an OpenID Connect sign-in on a StandInServer. Authorize turns a known CPF into a one-time
 * code, kept in codigos with its client, redirect URI, PKCE challenge and nonce. The token
 * endpoint removes that code, checks the redirect URI and the challenge, and tokens() returns
 * HS256 JWTs signed with segredo plus a refresh token kept in refreshTokens. cidadaoDoToken checks
 * a token against the same key and the exp that claims() sets from validadeSegundos. Every URL
 * starts from emissor(), read from the detran.standin system property.
 */
object Login {
    const val HOST = "idp.sp.gov.br"
    const val REALM = "auth/realms/idpsp"
    private val segredo = ByteArray(32) { (it * 7 + 3).toByte() }

    /** Lifetime of the access tokens handed out, in seconds (tests shorten it). */
    @Volatile var validadeSegundos = 300L

    private class Codigo(val cpf: String, val clientId: String, val redirectUri: String, val desafio: String?, val nonce: String?)
    private val codigos = HashMap<String, Codigo>()
    private val refreshTokens = HashMap<String, Pair<String, String>>()   // token -> (cpf, clientId)
    /** id tokens whose session ended at end-session. */
    val sessoesEncerradas: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    fun emissor() = "${System.getProperty("detran.standin")}/$HOST/$REALM"

    fun registrar(s: StandInServer) {
        s.rota(HOST, "GET", "$REALM/.well-known/openid-configuration") { _, _ ->
            val base = "${emissor()}/protocol/openid-connect"
            Resposta.json(mapOf(
                "issuer" to emissor(),
                "authorization_endpoint" to "$base/auth",
                "token_endpoint" to "$base/token",
                "userinfo_endpoint" to "$base/userinfo",
                "end_session_endpoint" to "$base/logout",
                "jwks_uri" to "$base/certs",
                "response_types_supported" to listOf("code"),
                "subject_types_supported" to listOf("public"),
                "id_token_signing_alg_values_supported" to listOf("HS256"),
            ))
        }
        s.rota(HOST, "GET", "$REALM/protocol/openid-connect/auth") { p, _ -> autorizar(p) }
        s.rota(HOST, "POST", "$REALM/protocol/openid-connect/token") { p, _ -> token(p) }
        s.rota(HOST, "GET", "$REALM/protocol/openid-connect/userinfo") { p, _ ->
            p.cidadao?.let { Resposta.json(claims(it, p.query["client_id"] ?: "")) } ?: Resposta.erro(401, "invalid_token")
        }
        s.rota(HOST, "GET", "$REALM/protocol/openid-connect/logout") { p, _ ->
            p.query["id_token_hint"]?.let { sessoesEncerradas += it }
            val volta = p.query["post_logout_redirect_uri"] ?: return@rota Resposta.json(mapOf("logout" to true))
            Resposta.redirecionar(volta + (p.query["state"]?.let { "?state=" + enc(it) } ?: ""))
        }
    }

    /**
     * The browser's part: the citizen is chosen with the query parameter "cpf";
     * an unknown or absent CPF is refused with error=access_denied, as the real sign-in does when the user gives up.
     */
    private fun autorizar(p: Pedido): Resposta {
        val redirect = p.query["redirect_uri"] ?: return Resposta.erro(400, "redirect_uri")
        val state = p.query["state"]?.let { "&state=" + enc(it) } ?: ""
        val cpf = p.query["cpf"] ?: ""
        if (Registros.cidadao(cpf) == null) return Resposta.redirecionar("$redirect?error=access_denied$state")
        val codigo = UUID.randomUUID().toString()
        synchronized(codigos) {
            codigos[codigo] = Codigo(cpf, p.query["client_id"] ?: "", redirect, p.query["code_challenge"], p.query["nonce"])
        }
        return Resposta.redirecionar("$redirect?code=$codigo$state")
    }

    private fun token(p: Pedido): Resposta {
        val f = p.form
        return when (f["grant_type"]) {
            "authorization_code" -> {
                val c = synchronized(codigos) { codigos.remove(f["code"]) } ?: return Resposta.erro(400, "invalid_grant")
                if (c.redirectUri != f["redirect_uri"]) return Resposta.erro(400, "invalid_grant")
                // code_challenge_method is not read, so the challenge is always checked as S256,
                // whereas PKCE treats an absent method as plain.
                if (c.desafio != null && c.desafio != s256(f["code_verifier"] ?: "")) return Resposta.erro(400, "invalid_grant")
                tokens(c.cpf, c.clientId.ifEmpty { f["client_id"] ?: "" }, c.nonce)
            }
            "refresh_token" -> {
                val (cpf, cliente) = synchronized(refreshTokens) { refreshTokens[f["refresh_token"]] }
                    ?: return Resposta.erro(400, "invalid_grant")
                tokens(cpf, cliente, null)
            }
            else -> Resposta.erro(400, "unsupported_grant_type")
        }
    }

    private fun tokens(cpf: String, cliente: String, nonce: String?): Resposta {
        val c = Registros.cidadao(cpf)!!
        val refresh = UUID.randomUUID().toString()
        synchronized(refreshTokens) { refreshTokens[refresh] = cpf to cliente }
        val id = claims(c, cliente) + (nonce?.let { mapOf("nonce" to it) } ?: emptyMap())
        return Resposta.json(mapOf(
            "access_token" to assinar(claims(c, cliente)),
            "id_token" to assinar(id),
            "refresh_token" to refresh,
            "token_type" to "Bearer",
            "expires_in" to validadeSegundos,
            "scope" to "openid offline_access",
        ))
    }

    private fun claims(c: Cidadao, cliente: String): Map<String, Any> {
        val agora = System.currentTimeMillis() / 1000
        return mapOf(
            "iss" to emissor(), "sub" to c.idCidadao, "aud" to cliente, "azp" to cliente,
            "iat" to agora, "exp" to agora + validadeSegundos,
            "preferred_username" to c.cpf, "name" to c.nome, "given_name" to c.primeiroNome,
            "email" to c.email, "phone_number" to c.telefone, "id_cidadao" to c.idCidadao,
        )
    }

    private fun assinar(claims: Map<String, Any>): String =
        JWSObject(JWSHeader(JWSAlgorithm.HS256), Payload(claims)).apply { sign(MACSigner(segredo)) }.serialize()

    /** The citizen of a valid (signed, unexpired) access token; null otherwise. */
    fun cidadaoDoToken(token: String): Cidadao? = try {
        val jws = JWSObject.parse(token)
        val claims = jws.payload.toJSONObject()
        val exp = (claims["exp"] as Number).toLong()
        if (jws.verify(MACVerifier(segredo)) && exp > System.currentTimeMillis() / 1000)
            Registros.cidadao(claims["preferred_username"] as String) else null
    } catch (e: Exception) {
        null
    }

    private fun s256(verificador: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verificador.toByteArray()))

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
