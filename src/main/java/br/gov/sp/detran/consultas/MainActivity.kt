/*
 * Hosts the app's Compose UI. onCreate asks for notification permission and sets Firebase Remote
 * Config defaults. The composition then shows either the forced-update screen or the drawer
 * content, and several launched effects route intents, notification extras and session events. The
 * route helpers decide top bar, bottom bar and title by matching exact route pattern strings.
 * goToLogin ends the OpenID session, then clears local state through finalizarLogoutLocal.
 * navController and viewModelNotificacao are lateinit fields assigned during composition, while
 * the broadcast receiver that reads viewModelNotificacao is registered in onStart and removed in
 * onStop.
 */
package br.gov.sp.detran.consultas

import android.Manifest
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.VersionControl
import br.gov.sp.detran.consultas.ui.screens.ForceUpdateAppScreen
import br.gov.sp.detran.consultas.ui.screens.NotificacaoViewModelFactory
import br.gov.sp.detran.consultas.ui.theme.DetranServicosTheme
import br.gov.sp.detran.consultas.ui.viewmodels.ConfigViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.NavigationViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel
import br.gov.sp.detran.consultas.utils.InAppReviewManager
import br.gov.sp.detran.consultas.utils.RemoteConfigManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.browser.AnyBrowserMatcher
import kotlinx.coroutines.flow.first

/**
 * Shared float tween lasting 10 milliseconds, with tween's default easing and no delay.
 */
val animationSpec: TweenSpec<Float> = tween(10)

class MainActivity : FragmentActivity() {
    // Assigned inside setContent from a ViewModelProvider scoped to this activity, so the receiver
    // and every recomposition use one instance.
    private lateinit var viewModelNotificacao: NotificacaoViewModel
    // Holds the same state object the composition reads, so onNewIntent can replace its value and
    // restart the intent-keyed effect.
    private lateinit var intentState: MutableState<Intent?>
    // Created by rememberNavController during composition, so it exists only after setContent has
    // composed; onResume checks isInitialized before using it.
    internal lateinit var navController: NavHostController
    // Created in onCreate; goToLogin reads the id token from it, and finalizarLogoutLocal clears
    // it.
    lateinit var loginDao: LoginDao
    private var loginViewModel: LoginViewModel? = null
    
    // Any local broadcast with action NOTIFICACAO_RECEBIDA makes the view model recount
    // notifications; it is only delivered between onStart and onStop.
    private val notificacaoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModelNotificacao.getCountNotifications()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the permission launcher is created here in onCreate.
        askNotificationPermission()

        // Remote values are fetched from the server at most once every 3600 seconds; cached or
        // default values are served in between.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(configSettings)

        // In-app defaults apply until a fetch succeeds: minimum versions of 1.0.0 on both
        // platforms, and a session_control JSON whose maxDuration is 3600.
        val defaultConfig = mapOf(
            "version_control" to """{"minimum_version_android":"1.0.0","minimum_version_ios":"1.0.0"}""",
            "session_control" to """{"maxDuration":3600}"""
        )
        
        // addOnCompleteListener fires whether storing the defaults succeeded or failed, so
        // RemoteConfigManager.initialize runs in both cases and only after the defaults step has
        // finished.
        remoteConfig.setDefaultsAsync(defaultConfig)
            .addOnCompleteListener {
                RemoteConfigManager.initialize()
            }

        loginDao = LoginDao(application)
        // Captures the launch intent as observable state; this local shadows the field until the
        // end of onCreate copies it across.
        val intentState = mutableStateOf(intent)
        setContent {
            navController = rememberNavController()
            // Both view models come from the composition's ViewModelStoreOwner, which is this
            // activity, so they survive recomposition and configuration changes.
            val viewModel = viewModel<NavigationViewModel>()
            val configViewModel = viewModel<ConfigViewModel>()
            // Collected only while the lifecycle is at least STARTED; its shouldForceUpdate flag
            // chooses between the two branches below.
            val configUiState by configViewModel.uiState.collectAsStateWithLifecycle()

            // Keyed on Unit, so the version check starts once when this composition enters and is
            // not repeated on recomposition.
            LaunchedEffect(Unit) {
                checkVersionOnCreate(configViewModel, this@MainActivity)
            }

            // Not remembered, so each recomposition builds a new instance; the session-events
            // effect keeps the one captured when it started.
            val inAppReviewManager = InAppReviewManager(application.applicationContext)

            val prefs = getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE)
            // The "vistoria" flag is read when the composition runs, and it selects which click
            // handler OnCreateDrawerContent receives.
            val navigationClick = if (prefs.getBoolean("vistoria", false)) {
                ClearVistoriaAndGoHome(prefs, this@MainActivity)
            } else {
                NavigateBack(this@MainActivity)
            }

            // ViewModelProvider returns the stored NotificacaoViewModel on later calls, so the
            // factory builds it only the first time.
            viewModelNotificacao = ViewModelProvider(
                this@MainActivity,
                NotificacaoViewModelFactory(this@MainActivity)
            ).get(NotificacaoViewModel::class.java)
            // Observed as state, so the drawer recomposes whenever temNotificacoesNovas emits.
            val temNotificacoes = viewModelNotificacao.temNotificacoesNovas.collectAsState()
            
            // While this flag is true, only the update screen is composed, so none of the
            // navigation effects in the else branch run and no drawer is shown.
            if (configUiState.shouldForceUpdate) {
                ForceUpdateAppScreen(
                    control = configUiState.versionControl,
                    onPlayStore = { openPlayStore(configUiState.versionControl) }
                )
            } else {
                // rememberNavController keeps one instance for the life of the composition, so
                // this key makes addDestinationListener run once, not on every recomposition.
                LaunchedEffect(navController) {
                    addDestinationListener(this@MainActivity, viewModel)
                }

                // Waits until the graph has its first back stack entry, then handles a
                // "navigate_to" extra that onResume could not handle on a cold start.
                LaunchedEffect(navController) {
                    navController.currentBackStackEntryFlow.first()
                    abrirNotificacoesDoIntent()
                }

                // Keyed on the current intent, so every onNewIntent that replaces
                // intentState.value cancels this effect and runs navigateFromIntent again.
                LaunchedEffect(intentState.value) {
                    navigateFromIntent(this@MainActivity)
                }

                val lifecycleOwner = LocalLifecycleOwner.current
                // Keyed on the lifecycle owner, so collection restarts only if that owner changes;
                // the owner is passed in so collection can follow its started state.
                LaunchedEffect(lifecycleOwner) {
                    collectSessionEventsWhenStarted(lifecycleOwner, this@MainActivity, inAppReviewManager)
                }

                DetranServicosTheme(false, false) {
                    // OnCreateDrawerContent returns a composable lambda, and the trailing ()
                    // invokes it inside the theme.
                    OnCreateDrawerContent(
                        navigationViewModel = viewModel,
                        activity = this@MainActivity,
                        onNavigationClick = navigationClick,
                        temNotificacoesNovas = temNotificacoes
                    )()
                }
            }
        }
        // Stores the state object the composition reads, so later writes from onNewIntent reach
        // the intent-keyed effect.
        this@MainActivity.intentState = intentState
    }

    // True only when currentRoute equals "home" exactly, and false for null. With a one-element
    // list this is the same as currentRoute == "home".
    internal fun shouldShowTopBarHome(currentRoute: String?): Boolean {
        currentRoute?.let {
            val routesHome = listOf("home")
            val caminhoEncontrado = routesHome.firstOrNull { route -> currentRoute == route }
            return caminhoEncontrado != null
        }
        return false
    }

    // Inverse lookup: the top bar shows for any non-null route that is not in this list, compared
    // as exact strings. Routes with arguments must therefore appear as their placeholder patterns.
    // For example, "servicos" gives true, "home" gives false and null gives false.
    internal fun shouldShowTopBar(currentRoute: String?): Boolean {
        currentRoute?.let {
            val routesWithoutTopBar = listOf(
                "login",
                "splash",
                "onboarding",
                "onboarding_licenciamento",
                "onboardingTransferencia",
                "home",
                "biometric",
                "loginSucesso",
                "reconv/{reconvParams}/contrato",
                "plataformaEstadualVistoria/pagarVistoriaVeicular",
                "consultarPeca/onboarding",
                "consultarPeca",
                "consultarPeca/QRCodeScanner",
                "baixarCRLVe/documento/{placa}/{renavam}"
            )
            val caminhoEncontrado = routesWithoutTopBar.firstOrNull { route -> currentRoute == route }
            return caminhoEncontrado == null
        }
        return false
    }

    // Same rule as shouldShowTopBar with a longer list. The bottom bar shows only for non-null
    // routes that are not listed, so each route pattern of a new full-screen flow must be added
    // here. For example, "servicos" gives true, while "licenciamento/tipoVeiculo" and null give
    // false.
    internal fun shouldShowBottomBar(currentRoute: String?): Boolean {
        currentRoute?.let {
            val routesWithoutBottomBar = listOf(
                "login",
                "loginSucesso",
                "splash",
                "onboarding",
                "onboarding_licenciamento",
                "onboardingTransferencia",
                "tdv",
                "semVeiculo",
                "selecionarVeiculo/{modo}",
                "analise_requisito/{modo}/{veiculo}",
                "reconhecimentoFacial/{modoSelecionarSituacao}/{codigoTransferenciaVeiculo}/{origem}/?obterTransf={obterTransf}",
                "assinatura/{modoAssinatura}/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}",
                "compraDoVeiculo/{obterTransf}/{modoSelecionarSituacao}",
                "concluirTransferencia/{titulo}/{descricao}",
                "confirmacaoDados/{codigoTransferenciaVeiculo}/{idProvaVida}/{modoSelecionarSituacao}?obterTransf={obterTransf}?isEnotariado={isEnotariado}",
                "dados_comprador/{codigoTransferenciaVeiculo}/{idProvaVida}/{origem}/?obterTransf={obterTransf}",
                "dadosVeiculo/{codigoTransferenciaVeiculo}/{idProvaVida}",
                "assinatura/{modoAssinatura}/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}",
                "confirmarEndereco/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}?isEnotariado={isEnotariado}?isAlterarEndereco={isAlterarEndereco}?autodeclaracaoResidenciaBody={autodeclaracaoResidenciaBody}",
                "licenciamento/tipoVeiculo",
                "licenciamento/escolhaVeiculo",
                "licenciamento/semVeiculo",
                "licenciamento/consultarOutroVeiculo",
                "licenciamento/dadosLicenciamento/{placa}/{renavam}/{isExternalVehicle}",
                "licenciamento/detalhesMultas/{multas}",
                "licenciamento/detalhesMultasRenainf/{placa}/{renavam}",
                "licenciamento/detalhesIpva/{ipvaDebitos}",
                "licenciamento/pagamentoPix/{placa}/{renavam}/{isExternalVehicle}",
                "licenciamento/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}",
                "licenciamento/documentoCRVLe/{placa}/{renavam}",
                "baixarCRLVe/listagem",
                "baixarCRLVe/documento/{placa}/{renavam}",
                "consultarVeiculo/consultarVeiculos",
                "consultarVeiculo/tipoVeiculo",
                "consultarVeiculo/escolhaVeiculo",
                "consultarVeiculo/reimprimirCertidao",
                "consultarVeiculo/dadosVeiculo/{placa}/{renavam}/{isExternalVehicle}",
                "consultarVeiculo/detalhesIPVA/{placa}/{renavam}/{isExternalVehicle}",
                "consultarVeiculo/detalhesMultas/{placa}/{renavam}/{isExternalVehicle}",
                "consultarVeiculo/pagamentoPix/{qrCodeAttributes}/{isExternalVehicle}",
                "consultarVeiculo/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}/{qrCodeAttributes}",
                "consultarVeiculo/conclusaoCertidao/{placa}/{renavam}/{payment}/{estadoQRCode}",
                "consultarVeiculo/emitirCertidao/{qrCodeAttributes}/{isExternalVehicle}",
                "consultarVeiculo/pagamentoPixCertidao/{placa}/{renavam}/{isExternalVehicle}",
                "consultarVeiculo/documentoCertidao/{placa}/{renavam}",
                "consultarVeiculo/reimprimirCertidao/documento/{certidao}",
                "consultarVeiculo/semVeiculos",
                "consultarVeiculo/consultarOutroVeiculo",
                "meusVeiculos",
                "meusVeiculos/dados",
                "PontosCNH/{statusCNH}",
                "PontosCNH/historico/{driverInformation}",
                "debitosPendentes",
                "debitosPendentes/VeiculosComDebitos/{debitosPendentesResponse}",
                "biometric",
                "notificacoes",
                "pendenciaEnotariado/{modoPendencia}?codigoTransferenciaVeiculo={codigoTransferenciaVeiculo}",
                "statusEnotariado/{codigoTransferenciaVeiculo}/{modoPendencia}",
                "confirmacaoIntencao/{codigoTransferenciaVeiculo}/{idProvaVida}",
                "erroPlacaMercosul",
                "detalhesNotificacao/{id}",
                "reconv/{reconvParams}",
                "reconv/{reconvParams}/reconhecimento-facial",
                "reconv/{reconvParams}/contrato",
                "reconv/{reconvParams}/assinatura",
                "reconv/{reconvParams}/cancelamento",
                "plataformaEstadualVistoria",
                "plataformaEstadualVistoria/pagarVistoriaVeicular",
                "plataformaEstadualVistoria/consultarPagamento",
                "plataformaEstadualVistoria/meusPagamentos",
                "plataformaEstadualVistoria/meusVeiculos",
                "plataformaEstadualVistoria/comprovantePagamento/{pagamentoId}/{idSolicitacao}",
                "consultarPeca/onboarding",
                "consultarPeca",
                "consultarPeca/QRCodeScanner",
                "consultarPeca/qrCode/resultadoPesquisa/{numeroPeca}/{qrCodeScan}"
            )
            val caminhoEncontrado = routesWithoutBottomBar.firstOrNull { route -> currentRoute == route }
            return caminhoEncontrado == null
        }
        return false
    }

    // The map is rebuilt on every call and looked up by exact route pattern. Unknown or null
    // routes give an empty string: getRouteTitle("notificacoes") gives "Notificações", while
    // getRouteTitle(null) gives "". Some routes map to button-style labels such as "Fechar" or
    // "Voltar" rather than screen names.
    internal fun getRouteTitle(route: String?): String {
        return mapOf(
            "home" to "Home",
            "servicos" to "Serviços",
            "meusVeiculos" to "Meus veículos",
            "meusVeiculos/dados" to "Dados do veículo",
            "PontosCNH/{statusCNH}" to "Pontos na CNH",
            "PontosCNH/historico/{driverInformation}" to "Histórico de multas",
            "debitosPendentes" to "Débitos pendentes",
            "debitosPendentes/VeiculosComDebitos/{debitosPendentesResponse}" to "Veículos com débitos",
            "licenciamento/tipoVeiculo" to "Escolha do veículo",
            "licenciamento/escolhaVeiculo" to "Escolha do veículo",
            "licenciamento/semVeiculo" to "Fechar",
            "licenciamento/consultarOutroVeiculo" to "Dados do veículo",
            "licenciamento/dadosLicenciamento/{placa}/{renavam}/{isExternalVehicle}" to "Dados do licenciamento",
            "licenciamento/detalhesMultas/{multas}" to "Detalhes de multas",
            "licenciamento/detalhesIpva/{ipvaDebitos}" to "Detalhes de IPVA",
            "licenciamento/detalhesMultasRenainf/{placa}/{renavam}" to "Detalhes de multas fora do sistema estadual",
            "licenciamento/pagamentoPix/{placa}/{renavam}/{isExternalVehicle}" to "Pagamento por Pix",
            "licenciamento/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}" to "Conclusão",
            "licenciamento/documentoCRVLe/{placa}/{renavam}" to "CRVL-e",
            "baixarCRLVe/listagem" to "Baixar CRLV-e",
            "consultarVeiculo/consultarVeiculos" to "Consultar veículos",
            "consultarVeiculo/tipoVeiculo" to "Tipo de veículo",
            "consultarVeiculo/escolhaVeiculo" to "Escolha do veículo",
            "consultarVeiculo/dadosVeiculo/{placa}/{renavam}/{isExternalVehicle}" to "Dados do veículo",
            "consultarVeiculo/reimprimirCertidao" to "Reimprimir certidão",
            "consultarVeiculo/detalhesIPVA/{placa}/{renavam}/{isExternalVehicle}" to "Detalhes de IPVA",
            "consultarVeiculo/detalhesMultas/{placa}/{renavam}/{isExternalVehicle}" to "Detalhes de multas",
            "consultarVeiculo/pagamentoPix/{qrCodeAttributes}/{isExternalVehicle}" to "Pagamento por pix",
            "consultarVeiculo/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}/{qrCodeAttributes}" to "Conclusão",
            "consultarVeiculo/conclusaoCertidao/{placa}/{renavam}/{payment}/{estadoQRCode}" to "Conclusão",
            "consultarVeiculo/emitirCertidao/{qrCodeAttributes}/{isExternalVehicle}" to "Emitir certidão",
            "consultarVeiculo/pagamentoPixCertidao/{placa}/{renavam}/{isExternalVehicle}" to "Pagamento por pix",
            "consultarVeiculo/documentoCertidao/{placa}/{renavam}" to "Dados do veículo",
            "consultarVeiculo/reimprimirCertidao/documento/{certidao}" to "Dados do veículo",
            "consultarVeiculo/semVeiculos" to "Fechar",
            "consultarVeiculo/consultarOutroVeiculo" to "Dados do veículo",
            "notificacoes" to "Notificações",
            "reconhecimentoFacial/{modoSelecionarSituacao}/{codigoTransferenciaVeiculo}/{origem}/?obterTransf={obterTransf}" to "Reconhecimento facial",
            "analise_requisito/{modo}/{veiculo}" to "Análise de requisitos",
            "selecionarVeiculo/{modo}" to "Escolha o veículo",
            "tdv" to "Escolha do Veículo",
            "dados_comprador/{codigoTransferenciaVeiculo}/{idProvaVida}/{origem}/?obterTransf={obterTransf}" to "Informações sobre a venda",
            "dadosVeiculo/{codigoTransferenciaVeiculo}/{idProvaVida}" to "Informações sobre a venda",
            "semVeiculo" to "Voltar",
            "compraDoVeiculo/{obterTransf}/{modoSelecionarSituacao}" to "Compra do veículo",
            "confirmacaoDados/{codigoTransferenciaVeiculo}/{idProvaVida}/{modoSelecionarSituacao}?obterTransf={obterTransf}?isEnotariado={isEnotariado}" to "Confirmação de dados",
            "concluirTransferencia/{titulo}/{descricao}" to "Conclusão",
            "confirmarEndereco/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}?isEnotariado={isEnotariado}?isAlterarEndereco={isAlterarEndereco}?autodeclaracaoResidenciaBody={autodeclaracaoResidenciaBody}" to "Confirmar endereço",
            "assinatura/{modoAssinatura}/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}" to "Assinatura do documento",
            "pagamentoPixTdv/{codigoTransf}" to "Pagamento Pix",
            "dadosPagamento/{obterTransf}" to "Pagamento Pix",
            "conclusaoPagamentoTdv/{QrCodePixCheck}/{ModoPagamento}/{codigoTransf}" to "Pagamento Pix",
            "alterarEndereco/{obterTransf}/{codigoTransferenciaVeiculo}" to "Alterar Endereço",
            "pendenciaEnotariado/{modoPendencia}?codigoTransferenciaVeiculo={codigoTransferenciaVeiculo}" to "Pendencia de Enotariado",
            "statusEnotariado/{codigoTransferenciaVeiculo}/{modoPendencia}" to "Status de Enotariado",
            "confirmacaoIntencao/{codigoTransferenciaVeiculo}/{idProvaVida}" to "Confirmação de intenção",
            "erroPlacaMercosul" to "Placa Mercosul Ausente",
            "detalhesNotificacao/{id}" to "Detalhes da notificação",
            "biometric" to "Biometria",
            "reconv/{reconvParams}" to "Verificação do veículo",
            "reconv/{reconvParams}/reconhecimento-facial" to "Reconhecimento facial",
            "reconv/{reconvParams}/assinatura" to "Assinar digitalmente",
            "reconv/{reconvParams}/cancelamento" to "Cancelamento",
            "plataformaEstadualVistoria" to "Pagar Vistoria Veicular",
            "plataformaEstadualVistoria/pagarVistoriaVeicular" to "Pagar Vistoria Veicular",
            "plataformaEstadualVistoria/consultarPagamento" to "Consultar Pagamentos",
            "plataformaEstadualVistoria/meusPagamentos" to "Meus Pagamentos",
            "plataformaEstadualVistoria/meusVeiculos" to "Meus Veículos",
            "plataformaEstadualVistoria/comprovantePagamento/{pagamentoId}/{idSolicitacao}" to "Comprovante de solicitação",
            "consultarPeca" to "Pesquisar Peças de Veículos",
            "consultarPeca/qrCode/resultadoPesquisa/{numeroPeca}/{qrCodeScan}" to "Resultado da Pesquisa"
        )[route] ?: ""
    }

    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, nothing is
        // asked; above it, the request is launched on every onCreate and the result is only
        // logged.
        if (Build.VERSION.SDK_INT >= 33) {
            val requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    Log.d("Permissão", "Permissão concedida")
                } else {
                    Log.d("Permissão", "Permissão negada")
                }
            }
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Signs the user out. It discovers the issuer configuration from BaseUrl.LOGIN and sends an
    // OpenID end-session request through a browser. Local session data is cleared both when
    // discovery fails and after the request is launched.
    internal fun goToLogin() {
        val activity = this
        AuthorizationServiceConfiguration.fetchFromIssuer(
            Uri.parse(BaseUrl.LOGIN)
        ) { serviceConfiguration, ex ->
            activity.runOnUiThread {
                if (ex != null || serviceConfiguration == null) {
                    Log.e("MainActivity", "Erro ao buscar configuração do issuer: ${ex?.message}")
                    // Limpa tokens locais mesmo sem conseguir fazer logout remoto
                    activity.finalizarLogoutLocal()
                    return@runOnUiThread
                }

                // AnyBrowserMatcher lets AppAuth open the end-session page in whichever browser is
                // installed.
                val appAuthConfig = AppAuthConfiguration.Builder()
                    .setBrowserMatcher(AnyBrowserMatcher.INSTANCE)
                    .build()

                val authService = AuthorizationService(activity, appAuthConfig)

                // The stored id token is read here as the hint, before finalizarLogoutLocal clears
                // it; client_id is sent as an extra request parameter.
                val endSessionRequest = EndSessionRequest.Builder(serviceConfiguration)
                    .setIdTokenHint(activity.loginDao.getAccessToken()?.id_token)
                    .setPostLogoutRedirectUri(BaseUrl.REDIRECT_LOGOUT)
                    .setAdditionalParameters(mapOf("client_id" to BaseUrl.CLIENT_ID))
                    .build()

                // One PendingIntent reopening MainActivity serves as both the completion and the
                // cancel target. FLAG_IMMUTABLE also satisfies the mutability flag that Android 12
                // and later require.
                val completionIntent = PendingIntent.getActivity(
                    activity, 0,
                    Intent(activity, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                // The finally block disposes the service and clears local state as soon as the
                // request is launched, not when the browser returns. If no browser exists, the
                // local logout still happens.
                try {
                    authService.performEndSessionRequest(endSessionRequest, completionIntent, completionIntent)
                } catch (e: ActivityNotFoundException) {
                    // Nenhum browser disponível para o OIDC end_session
                } finally {
                    authService.dispose()
                    activity.finalizarLogoutLocal()
                }
            }
        }
    }

    // Removes tokens, user and auth state, plus the first-login, trust, biometrics and vistoria
    // flags, then navigates to login with popUpTo(0) inclusive. It uses navController, so it needs
    // the composition to have run. Because the vistoria flag is removed, the next composition
    // gives the drawer the NavigateBack handler.
    private fun finalizarLogoutLocal() {
        loginDao.clearSession()
        getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE)
            .edit().remove("primeiroLogin").apply()
        getSharedPreferences("CONFIABILIDADE", Context.MODE_PRIVATE)
            .edit().remove("confiavel").apply()
        getSharedPreferences("Biometria", Context.MODE_PRIVATE)
            .edit().remove("ativarBiometria").apply()
        getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE)
            .edit().remove("vistoria").apply()
        navController.navigate("login") {
            popUpTo(0) { inclusive = true }
        }
    }

    override fun onResume() {
        super.onResume()
        // On a cold start the composition has not yet created navController or set its graph.
        // The effect in setContent handles the extra once the first back stack entry exists.
        if (::navController.isInitialized && navController.currentBackStackEntry != null) {
            abrirNotificacoesDoIntent()
        }
    }

    // Reads navigate_to from the activity's current intent. For "notificacoes" it navigates with
    // launchSingleTop, so a notifications screen already on top is reused. It then replaces the
    // intent with an empty one, so later onResume calls find no extra and do not navigate again.
    private fun abrirNotificacoesDoIntent() {
        val destination = intent?.getStringExtra("navigate_to")

        if (destination == "notificacoes") {
            navController.navigate("notificacoes") {
                launchSingleTop = true
            }
            intent = Intent()
        }
    }

    // Because onResume follows onNewIntent, setIntent lets abrirNotificacoesDoIntent see the new
    // extras there. Writing intentState cancels the intent-keyed effect and runs
    // navigateFromIntent with the new intent.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intentState.value = intent
    }

    override fun onStart() {
        super.onStart()
        // LocalBroadcastManager only delivers broadcasts sent inside this process; this
        // registration is paired with the unregister in onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            notificacaoReceiver,
            IntentFilter("NOTIFICACAO_RECEBIDA")
        )
    }

    // Opens versionControl.button.href, or the Play Store page for this package when the href or
    // versionControl is null.
    internal fun openPlayStore(versionControl: VersionControl?) {
        try {
            val intent =
                Intent(Intent.ACTION_VIEW).apply {
                    data =
                        Uri.parse(
                            versionControl?.button?.href ?: "https://play.google.com/store/apps/details?id=$packageName"
                        )
                }
            // When resolveActivity finds no handler, the else branch starts an ACTION_VIEW intent
            // for the same URI. An ActivityNotFoundException thrown by startActivity lands in the
            // catch and is only logged.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse(
                                versionControl?.button?.href
                                    ?: "https://play.google.com/store/apps/details?id=$packageName"
                            )
                    }
                startActivity(browserIntent)
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Erro ao abrir Play Store: ${e.message}")
        }
    }

    override fun onStop() {
        super.onStop()
        // Once stopped, no notification broadcast reaches viewModelNotificacao until onStart
        // registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificacaoReceiver)
    }
}
