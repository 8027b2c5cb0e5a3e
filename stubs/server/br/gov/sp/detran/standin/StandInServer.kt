// Stand-in for the app's outside servers (the DETRAN API gateway, the rota APIs, gov.br trust levels,
// the state's sign-in and the ITI signer, the older DetranWsMultas hosts): one HTTPS server on
// 127.0.0.1 at a free port. The app reaches it through the base-URL setting (system property
// "detran.standin"): a URL "https://host/path" becomes "<setting>/host/path", so the first path
// segment names the host that was called. Every answer is computed from the in-memory records in
// Registros and from the request.
package br.gov.sp.detran.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Pedido(val troca: HttpExchange, val host: String, val caminho: String, val partes: List<String>) {
    val metodo: String = troca.requestMethod
    val corpo: String by lazy { troca.requestBody.readBytes().toString(Charsets.UTF_8) }
    val query: Map<String, String> = campos(troca.requestURI.rawQuery)
    val form: Map<String, String> by lazy { campos(corpo) }
    fun cabecalho(nome: String): String? = troca.requestHeaders.getFirst(nome)
    fun <T> json(tipo: Class<T>): T = StandInServer.gson.fromJson(corpo, tipo)

    /** The citizen whose access token came with the request (Authorization: Bearer ...). */
    val cidadao: Cidadao? by lazy {
        cabecalho("Authorization")?.removePrefix("Bearer ")?.let { Login.cidadaoDoToken(it) }
    }

    companion object {
        fun campos(texto: String?): Map<String, String> =
            texto?.split("&")?.filter { it.contains("=") }?.associate {
                val (k, v) = it.split("=", limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()
    }
}

class Resposta(val status: Int, val corpo: ByteArray = ByteArray(0), val tipo: String = "application/json",
               val cabecalhos: Map<String, String> = emptyMap()) {
    companion object {
        fun json(valor: Any?, status: Int = 200) =
            Resposta(status, StandInServer.gson.toJson(valor).toByteArray(), "application/json; charset=utf-8")
        fun erro(status: Int, mensagem: String) = json(mapOf("mensagem" to mensagem, "status" to status), status)
        fun redirecionar(para: String) = Resposta(302, cabecalhos = mapOf("Location" to para))
        fun pdf(bytes: ByteArray) = Resposta(200, bytes, "application/pdf")
    }
}

/** One route: host (first path segment), method and a path pattern whose {x} parts match one segment. */
class Rota(val host: String, val metodo: String, padrao: String, val acao: (Pedido, Map<String, String>) -> Resposta) {
    private val segmentos = padrao.trim('/').split('/').filter { it.isNotEmpty() }
    fun casa(p: Pedido): Map<String, String>? {
        if ((p.host != host && p.host != "") || p.metodo != metodo || p.partes.size != segmentos.size) return null
        val vars = HashMap<String, String>()
        for ((s, v) in segmentos.zip(p.partes)) {
            if (s.startsWith("{")) vars[s.trim('{', '}')] = v else if (s != v) return null
        }
        return vars
    }
}

object StandInServer {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val rotas = ArrayList<Rota>()
    private var servidor: HttpsServer? = null

    /** Every request that reached the server, as "METHOD host/path", for tests to read. */
    val chamadas: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    fun rota(host: String, metodo: String, padrao: String, acao: (Pedido, Map<String, String>) -> Resposta) {
        rotas += Rota(host, metodo, padrao, acao)
    }

    /**
     * A route at an address the app builds itself, given as the app's own constant (read once the setting is
     * set: "<setting>/host/path"), followed by [resto] (more segments, {x} matching one each).
     */
    fun rotaDe(url: String, metodo: String, resto: String = "", acao: (Pedido, Map<String, String>) -> Resposta) {
        val (host, caminho) = url.removePrefix(System.getProperty("detran.standin")).trim('/').split('/', limit = 2)
        rota(host, metodo, "$caminho/$resto", acao)
    }

    /**
     * Starts the server once per JVM and points the app's base-URL setting at it; returns its address.
     * The JVM is told to trust the server's certificate (made here with the JDK's keytool).
     */
    @Synchronized
    fun iniciar(): String {
        servidor?.let { return endereco(it) }
        val loja = certificado()
        System.setProperty("javax.net.ssl.trustStore", loja.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SENHA)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val chaves = KeyStore.getInstance("PKCS12").apply { loja.inputStream().use { load(it, SENHA.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(chaves, SENHA.toCharArray()) }
        val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        // The JDK's TLS classes set themselves up now, before Robolectric puts Conscrypt first among
        // the security providers (its EC parameters fail the JDK's named groups).
        tls.createSSLEngine()
        val s = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.httpsConfigurator = HttpsConfigurator(tls)
        s.executor = Executors.newFixedThreadPool(4)
        s.createContext("/") { troca -> atender(troca) }
        val endereco = endereco(s)
        // Set before the routes: a route may be taken from one of the app's own constants (rotaDe).
        System.setProperty("detran.standin", endereco)
        Registros.carregar()
        Login.registrar(this)
        SegundaViaCnh.registrar(this)
        HomeAntiga.registrar(this)
        Cfcs.registrar(this)
        PortalConta.registrar(this)
        PortalCadastro.registrar(this)
        PortalOperacoes.registrar(this)
        ServicosAntigos.registrar(this)
        Dashboard.registrar(this)
        Licenciamento.registrar(this)
        WsMultas.registrar(this)
        IndicacaoCondutor.registrar(this)
        VeiculosDoUsuario.registrar(this)
        VeiculosAntigos.registrar(this)
        CnhServicos.registrar(this)
        EnderecoSegundaVia.registrar(this)
        ConsultarVeiculos.registrar(this)
        CaixaPostal.registrar(this)
        Reconv.registrar(this)
        Transferencia.registrar(this)
        PlataformaEstadualVistoria.registrar(this)
        ConsultarPecas.registrar(this)
        ConsultasAntigas.registrar(this)
        DispositivosAntigos.registrar(this)
        InformativoAntigo.registrar(this)
        s.start()
        servidor = s
        return endereco
    }

    private fun endereco(s: HttpsServer) = "https://127.0.0.1:${s.address.port}"

    private fun atender(troca: HttpExchange) {
        val resposta = try {
            val caminho = troca.requestURI.rawPath
            val partes = caminho.trim('/').split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            val pedido = Pedido(troca, partes.firstOrNull() ?: "", caminho, partes.drop(1))
            chamadas += "${pedido.metodo} ${partes.joinToString("/")}"
            // A service path that starts with "/" (Retrofit's @GET("/api/...")) replaces the base URL's path,
            // host segment included: such a request is matched by its whole path against every host's routes.
            val semHost = Pedido(troca, "", caminho, partes)
            (rotas.firstNotNullOfOrNull { r -> r.casa(pedido)?.let { Triple(r, pedido, it) } }
                ?: rotas.firstNotNullOfOrNull { r -> r.casa(semHost)?.let { Triple(r, semHost, it) } })
                ?.let { (r, p, vars) -> r.acao(p, vars) }
                ?: Resposta.erro(404, "Não encontrado: ${pedido.metodo} $caminho")
        } catch (e: Exception) {
            Resposta.erro(500, e.toString())
        }
        resposta.cabecalhos.forEach { (k, v) -> troca.responseHeaders.add(k, v) }
        troca.responseHeaders.add("Content-Type", resposta.tipo)
        troca.sendResponseHeaders(resposta.status, if (resposta.corpo.isEmpty()) -1 else resposta.corpo.size.toLong())
        if (resposta.corpo.isNotEmpty()) troca.responseBody.use { it.write(resposta.corpo) } else troca.close()
    }

    private const val SENHA = "standin"

    private fun certificado(): File {
        val arquivo = File(System.getProperty("java.io.tmpdir"), "detran-standin-${ProcessHandle.current().pid()}.p12")
        if (!arquivo.exists()) {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", arquivo.path, "-storepass", SENHA, "-keypass", SENHA)
                .redirectErrorStream(true).start()
            val saida = p.inputStream.readBytes().toString(Charsets.UTF_8)
            check(p.waitFor() == 0) { "keytool: $saida" }
            arquivo.deleteOnExit()
        }
        return arquivo
    }
}
