/*
 * Registers every destination reachable from the "auth" route as one nested navigation graph,
 * beginning at the "splash" route, and offers a shortcut for navigating into it. The host passes
 * in login callbacks, an optional login DAO and its NavHostController. Each destination builder
 * receives that same controller, so screens in separate feature packages can navigate to one
 * another within this single graph. The login and vistoria entry screens report failures through
 * onLoginError, which gets back-stack options built here. The success screen needs the DAO.
 */
package br.gov.sp.detran.consultas.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.navigation

import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.navigation.baixar_crlve.*
import br.gov.sp.detran.consultas.ui.navigation.consultar_pecas.*
import br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos.*
import br.gov.sp.detran.consultas.ui.navigation.debitos_pendentes.*
import br.gov.sp.detran.consultas.ui.navigation.licenciamento.*
import br.gov.sp.detran.consultas.ui.navigation.meus_veiculos.*
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.*
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.*
import br.gov.sp.detran.consultas.ui.navigation.pontos_cnh.*
import br.gov.sp.detran.consultas.ui.navigation.reconv.*
import br.gov.sp.detran.consultas.ui.navigation.transferencia.*

const val authGraphRoute = "auth"

/**
 * Adds the auth graph to the host's NavGraphBuilder. loginDao may be typed as nullable, but it is
 * unwrapped with !! while this builder runs, so a null value throws NullPointerException as soon
 * as the graph is constructed, not when the success screen opens. onLoginSuccess is forwarded
 * unchanged to both the login screen and the vistoria entry screen. onLoginError never receives
 * options from those screens. Instead it always gets NavOptions with setPopUpTo("login", true),
 * and the true flag makes the pop inclusive. If the stack is splash → login and the caller
 * navigates with these options, the "login" entry and everything above it are removed.
 */
fun NavGraphBuilder.authGraph(
    loginDao: LoginDao?,
    onLoginSuccess: () -> Unit,
    onLoginError: (NavOptions) -> Unit,
    navigation: NavHostController,
) {
    // Nests all destinations under authGraphRoute, so navigating to "auth" opens the route
    // "splash". That start route has to be registered by one of the builders inside this block, or
    // the library cannot resolve it. The builder lambda runs once, when the graph is built. The
    // order of the calls only decides the order of registration. The start screen is set by
    // startDestination alone. The service launcher's callbacks wire each menu entry to a typed
    // navigate helper or, for transferencia, to the literal "tdv" route, so that string has to
    // match the route registered by tdvGraph.
    navigation(
        startDestination = "splash",
        route = authGraphRoute,
        builder = {
            loginScreen(
                onLoginSuccess = onLoginSuccess,
                onLoginError = { onLoginError(NavOptions.Builder().setPopUpTo("login", true).build()) },
                navController = navigation
            )
            homeGraph(navigation)
            servicosGraph(
                onNavigateToLicenciamento = { navigation.navigateToLicenciamentoTipoVeiculo() },
                onNavigateToTransferencia = { navigation.navigate("tdv") },
                onNavigateToConsulta = { navigation.navigateToConsultarVeiculoConsultarVeiculos() },
                onNavigateToReconv = { },
                onNavigateToConsultaPeca = { navigation.navigateToConsultarPeca() },
                onNavigateToPagarVistoria = { navigation.navigateToPlataformaEstadualVistoriaInit() },
                onNavigateToBaixarCRLVe = { navigation.navigateTobaixarCRLVe() }
            )
            notificacoesGraph(navigation)
            tdvGraph(navigation)
            reconvGraph(navigation)
            reconvReconhecimentoFacialGraph(navigation)
            reconvContratoGraph(navigation)
            reconvAssinaturaGraph(navigation)
            reconvCancelamentoGraph(navigation)

            consultarPecaOnboardingGraph(navigation)
            consultarPecaGraph(navigation)
            consultarPecaQRCodeScannerGraph(navigation)
            consultarPecaResultadoPesquisaGraph(navigation)
            consultaGraph()

            meusVeiculosGraph(navigation)
            meusVeiculosDadosVeiculoGraph()
            pontosCNHGraph(navigation)
            pontosCNHHistoricoGraph(navigation)

            meusDebitosGraph()
            debitosPendentesGraph(navigation)
            debitosPendentesVeiculosComDebitosGraph(navigation)

            selecionarVeiculoGraph(navigation)
            analiseRequisitoGraph(navigation)
            reconhecimentoFacialGraph(navigation)
            confirmacaoIntencaoGraph(navigation)
            dadosCompradorGraph(navigation)
            dadosVeiculoGraph(navigation)
            confirmacaoDadosGraph(navigation)
            splashGraph(
                onNavigateToLogin = {
                    navigation.navigateToLogin()
                },
                navController = navigation
            )

            onboardingGraph(navigation)
            onboardingTransferenciaGraph(onBackAction = { navigation.popBackStack() })
            onboardingLicenciamentoGraph(navigation)
            licenciamentoTipoVeiculoGraph(navigation)
            licenciamentoEscolhaVeiculoGraph(navigation)
            licenciamentoSemVeiculoGraph()
            licenciamentoConsultarOutroVeiculoGraph(navigation)
            licenciamentoDadosLicenciamentoGraph(navigation)
            licenciamentoDetalhesMultasGraph(navigation)
            licenciamentoDetalhesIPVAGraph(navigation)
            licenciamentoDetalhesMultasRenainfGraph(navigation)
            licenciamentoPagamentoPixGraph(navigation)
            licenciamentoConclusaoGraph(navigation)
            licenciamentoDocumentoCRVLeGraph(navigation)

            baixarCRLVeGraph(navigation)
            baixarCRLVeDocumentoGraph(navigation)

            //region CONSULTAR VEICULO
            consultarVeiculoConsultarVeiculosGraph(navigation)
            consultarVeiculoTipoVeiculoGraph(navigation)
            consultarVeiculoEscolhaVeiculoGraph(navigation)
            consultarVeiculoReimprimirCertidaoGraph(navigation)
            consultarVeiculoDadosVeiculoGraph(navigation)
            consultarVeiculoDetalhesIPVAGraph(navigation)
            consultarVeiculoDetalhesMultasGraph(navigation)
            consultarVeiculoPagamentoPixGraph(navigation)
            consultarVeiculoConclusaoGraph(navigation)
            consultarVeiculoConclusaoCertidaoGraph(navigation)
            consultarVeiculoSemVeiculosGraph()
            consultarVeiculoConsultarOutroVeiculoGraph(navigation)
            consultarVeiculoEmitirCertidaoGraph(navigation)
            consultarVeiculoPagamentoPixCertidaoGraph(navigation)
            consultarVeiculoDocumentoCertidaoGraph(navigation)
            consultarVeiculoReimprimirCertidaoDocumentoGraph(navigation)
            //endregion

            plataformaEstadualVistoriaInitGraph(
                navController = navigation,
                onLoginSuccess = onLoginSuccess,
                onLoginError = { onLoginError(NavOptions.Builder().setPopUpTo("login", true).build()) },
            )
            plataformaEstadualVistoriaPagarVistoriaVeicularGraph(navigation)
            plataformaEstadualVistoriaConsultarPagamentoGraph(navigation)
            plataformaEstadualVistoriaMeusPagamentosGraph(navigation)
            plataformaEstadualVistoriaMeusVeiculosGraph(navigation)
            plataformaEstadualVistoriaComprovantePagamentoGraph(navigation)


            concluirTransferenciaGraph(navigation)
            confirmacaoIntencaoGraph(navigation)
            confirmarEnderecoGraph(navigation)
            alterarEnderecoGraph(navigation)
            assinaturaGraph(navigation)
            reconhecimentoFacialGraph(navigation)
            erroRestricaoGraph(navigation)
            compraDoVeiculoGraph(navigation)
            pagamentoPixTdvGraph(navigation)
            dadosPagamentoGraph(navigation)
            pendenciaEnotariadoGraph(navigation)
            statusEnotariadoGraph(navigation)
            semVeiculoGraph()
            biometricGraph(navigation)
            erroPlacaMercosulGraph(navigation)
            vendaCanceladaGraph(navigation)
            detalhesNotificacaoGraph(navigation)
            loginSucessoScreenGraph(
                loginDao = loginDao!!,
                navController = navigation
            )
            conclusaoPagamentoTdvGraph(navigation)
        }
    )
}

/**
 * Navigates to the graph's route, which the library resolves to its start destination "splash". No
 * NavOptions are given, so the current back stack stays below it; callers who need a fresh stack
 * have to clear it themselves.
 */
fun NavHostController.navigateToAuthGraph() = navigate(authGraphRoute)
