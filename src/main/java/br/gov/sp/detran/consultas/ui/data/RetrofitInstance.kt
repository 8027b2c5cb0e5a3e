/*
 * Builds, on first use, the HTTP stack for the app's remote calls: three OkHttp clients that
 * differ in authentication, one Retrofit per backend base URL bound to one of those clients, and
 * typed service proxies created from those Retrofits. Every client, Retrofit and API is a lazy
 * property, so reading an API field first builds its Retrofit and then its client, and later reads
 * reuse them. Both authenticated clients get the same TokenManager and TokenRefresher instances.
 * The application context is read once, when the object is first touched, and every client and
 * token helper receives that same context.
 */
package br.gov.sp.detran.consultas.ui.data

import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.ui.data.auth.AuthInterceptorRota
import br.gov.sp.detran.consultas.ui.data.auth.AuthInterceptorSN
import br.gov.sp.detran.consultas.ui.data.auth.TokenAuthenticator
import br.gov.sp.detran.consultas.ui.data.auth.TokenManager
import br.gov.sp.detran.consultas.ui.data.auth.TokenRefresher
import br.gov.sp.detran.consultas.ui.data.auth.buildSafeOkHttpDispatcher
import br.gov.sp.detran.consultas.ui.data.services.AttestationService
import br.gov.sp.detran.consultas.ui.data.services.ConsultarVeiculosService
import br.gov.sp.detran.consultas.ui.data.services.DashboardService
import br.gov.sp.detran.consultas.ui.data.services.GovService
import br.gov.sp.detran.consultas.ui.data.services.LicenciamentoService
import br.gov.sp.detran.consultas.ui.data.services.PagamentoService
import br.gov.sp.detran.consultas.ui.data.services.PlataformaEstadualVistoriaService
import br.gov.sp.detran.consultas.ui.data.services.ReconvService
import br.gov.sp.detran.consultas.ui.data.services.RotaArquivosService
import br.gov.sp.detran.consultas.ui.data.services.RotaCaixaPostalService
import br.gov.sp.detran.consultas.ui.data.services.RotaCrvPecasService
import br.gov.sp.detran.consultas.ui.data.services.RotaProvaVidaService
import br.gov.sp.detran.consultas.ui.data.services.RotaVistoriasService
import br.gov.sp.detran.consultas.ui.data.utils.NullOnEmptyConverterFactory
import br.gov.sp.detran.consultas.ui.util.BuildTypeUtils
import br.gov.sp.detran.consultas.ui.util.ContextProvider
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provider de instâncias Retrofit + OkHttp + APIs específicas por serviço.
 *
 * - Três clients OkHttp:
 *   - [okHttpClientSN]: APIs Service Now (dispatcher próprio + auth).
 *   - [okHttpClientAttestation]: attestation, sem autenticação.
 *   - [okHttpClientRota]: rotas, com [AuthInterceptorRota].
 * - Retrofits separados por backend + APIs de consumo tipadas.
 *
 * Tokens vivem em [TokenManager]; refresh via [TokenRefresher] disparado pelo
 * [TokenAuthenticator]. Chucker só adicionado em build debug.
 */
object RetrofitInstance {
    /**
     * Read once at object initialization and handed to each Chucker interceptor, to the token
     * helpers and to AuthInterceptorRota.
     */
    private val context = ContextProvider.appContext
    /**
     * One instance shared by the interceptors and authenticators of both authenticated clients.
     */
    private val tokenManager = TokenManager(context)
    /**
     * Built on the same tokenManager and shared by both TokenAuthenticator instances below.
     */
    private val tokenRefresher = TokenRefresher(context, tokenManager)

    /**
     * The access token handed over after login (AuthSuccessAction); null until then.
     */
    private var token: String? = null

    /**
     * Only replaces the in-memory field, so a second call overwrites the earlier token.
     */
    fun initialize(token: String) {
        this.token = token
    }

    fun getToken(): String? = token

    /**
     * Has no authenticator and no auth interceptor, and only attestationRetrofit uses it.
     */
    private val okHttpClientAttestation by lazy {
        val builder = OkHttpClient.Builder()

        if (BuildTypeUtils.isDebug) {
            builder.addInterceptor(
                ChuckerInterceptor(context)
            )
        }

        // The 120-second limits apply separately to connecting, to each socket read and to each
        // socket write, not to the whole call.
        builder
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The only client here with its own dispatcher, from buildSafeOkHttpDispatcher. It backs
     * retrofit and every API created from it.
     */
    private val okHttpClientSN by lazy {
        val builder = OkHttpClient.Builder()

        // Application interceptors run in the order added, so Chucker records the request as it
        // stood before AuthInterceptorSN changes it.
        if (BuildTypeUtils.isDebug) {
            builder.addInterceptor(
                ChuckerInterceptor(context)
            )
        }

        // OkHttp calls TokenAuthenticator when a response is 401. The retry request it returns is
        // sent from inside the chain, after application interceptors such as AuthInterceptorSN
        // have already run, so any credentials on that retry have to be set by the authenticator.
        builder
            .dispatcher(buildSafeOkHttpDispatcher())
            .authenticator(TokenAuthenticator(tokenRefresher, tokenManager))
            .addInterceptor(
                AuthInterceptorSN(
                    tokenManager = tokenManager
                )
            )
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
    }
    
    /**
     * Uses OkHttp's default dispatcher. Every rota Retrofit and govServiceRetrofit share this one
     * client, so they share its connection pool and interceptors.
     */
    private val okHttpClientRota by lazy {
        val builder = OkHttpClient.Builder()

        if (BuildTypeUtils.isDebug) {
            builder.addInterceptor(
                ChuckerInterceptor(context)
            )
        }

        // A separate TokenAuthenticator instance from the SN client's, but built on the same
        // refresher and token manager.
        builder
            .authenticator(TokenAuthenticator(tokenRefresher, tokenManager))
            .addInterceptor(
                AuthInterceptorRota(
                    context,
                    tokenManager
                )
            )
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build()
    }
    
    
    /**
     * The seven APIs from dashboardApi through plataformaEstadualVistoriaApi are created from this
     * Retrofit.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.SERVICE_NOW_QA)
            .client(okHttpClientSN)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    /**
     * Has the same base URL as retrofit but uses the unauthenticated client, so attestation calls
     * skip AuthInterceptorSN and the authenticator.
     */
    val attestationRetrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(BaseUrl.SERVICE_NOW_QA)
            .client(okHttpClientAttestation)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    /**
     * The rota Retrofits differ only in base URL. All of them use okHttpClientRota and the same
     * converter wrapping.
     */
    val rotaProvaVidaRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.PROVA_VIDA_LIVENESS)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    val rotaArquivosRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.GRAVAR_IMAGEM_PROVA_VIDA)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    /**
     * Points at BaseUrl.BACKEND while still using the rota client and its AuthInterceptorRota.
     */
    val rotaCaixaPostalRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.BACKEND)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    val rotaCrvPecasRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.ROTA_CRV_PECAS)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    val rotaVistoriasRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.ROTA_VISTORIAS)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }
    /**
     * Despite the gov name, this uses okHttpClientRota, so its calls carry AuthInterceptorRota and
     * the rota authenticator.
     */
    val govServiceRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrl.CONFIABILIDADE)
            .client(okHttpClientRota)
            .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
            .build()
    }

    /**
     * Retrofit.create returns a proxy for the interface, and the lazy delegate keeps that single
     * proxy for the rest of the process.
     */
    val dashboardApi: DashboardService by lazy {
        retrofit.create(DashboardService::class.java)
    }

    val consultarVeiculosApi: ConsultarVeiculosService by lazy {
        retrofit.create(ConsultarVeiculosService::class.java)
    }

    val licenciamentoApi: LicenciamentoService by lazy {
        retrofit.create(LicenciamentoService::class.java)
    }

    val pagamentoApi: PagamentoService by lazy {
        retrofit.create(PagamentoService::class.java)
    }

    val transferenciaApi: TransferenciaService by lazy {
        retrofit.create(TransferenciaService::class.java)
    }

    val reconvApi: ReconvService by lazy {
        retrofit.create(ReconvService::class.java)
    }

    val plataformaEstadualVistoriaApi: PlataformaEstadualVistoriaService by lazy {
        retrofit.create(PlataformaEstadualVistoriaService::class.java)
    }

    /**
     * The only API built on attestationRetrofit.
     */
    val attestationApi: AttestationService by lazy {
        attestationRetrofit.create(AttestationService::class.java)
    }

    val rotaProvaVidaApi: RotaProvaVidaService by lazy {
        rotaProvaVidaRetrofit.create(RotaProvaVidaService::class.java)
    }

    val rotaArquivosApi: RotaArquivosService by lazy {
        rotaArquivosRetrofit.create(RotaArquivosService::class.java)
    }

    val rotaCaixaPostalApi: RotaCaixaPostalService by lazy {
        rotaCaixaPostalRetrofit.create(RotaCaixaPostalService::class.java)
    }

    val rotaCrvPecasApi: RotaCrvPecasService by lazy {
        rotaCrvPecasRetrofit.create(RotaCrvPecasService::class.java)
    }

    val rotaVistoriasApi: RotaVistoriasService by lazy {
        rotaVistoriasRetrofit.create(RotaVistoriasService::class.java)
    }

    /**
     * Reading this builds govServiceRetrofit and, if no rota Retrofit has been read yet,
     * okHttpClientRota.
     */
    val govServiceApi: GovService by lazy {
        govServiceRetrofit.create(GovService::class.java)
    }
}
