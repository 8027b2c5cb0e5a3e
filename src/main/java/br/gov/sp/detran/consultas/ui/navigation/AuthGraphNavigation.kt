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
 * Builds the nested "auth" graph that holds the login, splash and every service screen. loginDao
 * must be non-null whenever this runs. The `!!` on it is evaluated while the graph is being built,
 * so a null value throws NullPointerException here, not when the login-success screen is opened.
 * onLoginError never receives the caller's own options. It always gets NavOptions that pop "login"
 * inclusively, so the failed login screen is removed from the back stack before the caller
 * navigates on.
 */
fun NavGraphBuilder.authGraph(
    loginDao: LoginDao?,
    onLoginSuccess: () -> Unit,
    onLoginError: (NavOptions) -> Unit,
    navigation: NavHostController,
) {
    // Entering this graph by its route always lands on "splash", so the splash destination must
    // stay registered inside the builder below. Destinations are resolved by route string, so the
    // order of the registration calls does not decide which screen opens first. The login screen
    // and the vehicle inspection init screen both get the same popUpTo("login", inclusive) options
    // for their error path. Both exits therefore leave the back stack in the same state.
    navigation(
        startDestination = "splash",
        route = authGraphRoute,
        builder = {
            loginScreen(
                onLoginSuccess = onLoginSuccess,
                onLoginError = { onLoginError(NavOptions.Builder().setPopUpTo("login", true).build()) },
                navController = navigation
            )
            homeGraph(
                navController = navigation
            )
            servicosGraph(
                onNavigateToLicenciamento = { navigation.navigateToLicenciamentoTipoVeiculo() },
                onNavigateToTransferencia = { navigation.navigate("tdv") },
                onNavigateToConsulta = { navigation.navigateToConsultarVeiculoConsultarVeiculos() },
                onNavigateToReconv = { },
                onNavigateToConsultaPeca = { navigation.navigateToConsultarPeca() },
                onNavigateToPagarVistoria = { navigation.navigateToPlataformaEstadualVistoriaInit() },
                onNavigateToBaixarCRLVe = { navigation.navigateTobaixarCRLVe() }
            )
            notificacoesGraph(
                navController = navigation
            )
            tdvGraph(navController = navigation)
            reconvGraph(navController = navigation)
            reconvReconhecimentoFacialGraph(navController = navigation)
            reconvContratoGraph(navController = navigation)
            reconvAssinaturaGraph(navController = navigation)
            reconvCancelamentoGraph(navController = navigation)

            consultarPecaOnboardingGraph(navController = navigation)
            consultarPecaGraph(navController = navigation)
            consultarPecaQRCodeScannerGraph(navController = navigation)
            consultarPecaResultadoPesquisaGraph(navController = navigation)
            consultaGraph()

            meusVeiculosGraph(navController = navigation)
            meusVeiculosDadosVeiculoGraph()
            pontosCNHGraph(navController = navigation)
            pontosCNHHistoricoGraph(navController = navigation)

            meusDebitosGraph()
            debitosPendentesGraph(navController = navigation)
            debitosPendentesVeiculosComDebitosGraph(navController = navigation)

            selecionarVeiculoGraph(
                navController = navigation
            )
            analiseRequisitoGraph(
                navController = navigation
            )
            reconhecimentoFacialGraph(
                navController = navigation
            )
            confirmacaoIntencaoGraph(
                navController = navigation
            )
            dadosCompradorGraph(
                navController = navigation
            )
            dadosVeiculoGraph(
                navController = navigation
            )
            confirmacaoDadosGraph(
                navController = navigation
            )
            splashGraph(
                onNavigateToLogin = {
                    navigation.navigateToLogin()
                },
                navController = navigation
            )

            onboardingGraph(navController = navigation)
            onboardingTransferenciaGraph(onComplete = { navigation.popBackStack() })
            onboardingLicenciamentoGraph(navController = navigation)
            licenciamentoTipoVeiculoGraph(navController = navigation)
            licenciamentoEscolhaVeiculoGraph(navController = navigation)
            licenciamentoSemVeiculoGraph()
            licenciamentoConsultarOutroVeiculoGraph(navController = navigation)
            licenciamentoDadosLicenciamentoGraph(navController = navigation)
            licenciamentoDetalhesMultasGraph(navController = navigation)
            licenciamentoDetalhesIPVAGraph(navController = navigation)
            licenciamentoDetalhesMultasRenainfGraph(navController = navigation)
            licenciamentoPagamentoPixGraph(navController = navigation)
            licenciamentoConclusaoGraph(navController = navigation)
            licenciamentoDocumentoCRVLeGraph(navController = navigation)

            baixarCRLVeGraph(navController = navigation)
            baixarCRLVeDocumentoGraph(navController = navigation)

            //region CONSULTAR VEICULO
            consultarVeiculoConsultarVeiculosGraph(navController = navigation)
            consultarVeiculoTipoVeiculoGraph(navController = navigation)
            consultarVeiculoEscolhaVeiculoGraph(navController = navigation)
            consultarVeiculoReimprimirCertidaoGraph(navController = navigation)
            consultarVeiculoDadosVeiculoGraph(navController = navigation)
            consultarVeiculoDetalhesIPVAGraph(navController = navigation)
            consultarVeiculoDetalhesMultasGraph(navController = navigation)
            consultarVeiculoPagamentoPixGraph(navController = navigation)
            consultarVeiculoConclusaoGraph(navController = navigation)
            consultarVeiculoConclusaoCertidaoGraph(navController = navigation)
            consultarVeiculoSemVeiculosGraph()
            consultarVeiculoConsultarOutroVeiculoGraph(navController = navigation)
            consultarVeiculoEmitirCertidaoGraph(navController = navigation)
            consultarVeiculoPagamentoPixCertidaoGraph(navController = navigation)
            consultarVeiculoDocumentoCertidaoGraph(navController = navigation)
            consultarVeiculoReimprimirCertidaoDocumentoGraph(navController = navigation)
            //endregion

            plataformaEstadualVistoriaInitGraph(
                navController = navigation,
                onLoginSuccess = onLoginSuccess,
                onLoginError = { onLoginError(NavOptions.Builder().setPopUpTo("login", true).build()) },
            )
            plataformaEstadualVistoriaPagarVistoriaVeicularGraph(navController = navigation)
            plataformaEstadualVistoriaConsultarPagamentoGraph(navController = navigation)
            plataformaEstadualVistoriaMeusPagamentosGraph(navController = navigation)
            plataformaEstadualVistoriaMeusVeiculosGraph(navController = navigation)
            plataformaEstadualVistoriaComprovantePagamentoGraph(navController = navigation)


            concluirTransferenciaGraph(navController = navigation)
            confirmacaoIntencaoGraph(navController = navigation)
            confirmarEnderecoGraph(navController = navigation)
            alterarEnderecoGraph(navController = navigation)
            assinaturaGraph(navController = navigation)
            reconhecimentoFacialGraph(navController = navigation)
            erroRestricaoGraph(navController = navigation)
            compraDoVeiculoGraph(navController = navigation)
            pagamentoPixTdvGraph(navController = navigation)
            dadosPagamentoGraph(navController = navigation)
            pendenciaEnotariadoGraph(navController = navigation)
            statusEnotariadoGraph(navController = navigation)
            semVeiculoGraph()
            biometricGraph(navController = navigation)
            erroPlacaMercosulGraph(navController = navigation)
            vendaCanceladaGraph(navController = navigation)
            detalhesNotificacaoGraph(navController = navigation)
            loginSucessoScreenGraph(
                loginDao = loginDao!!,
                navController = navigation
            )
            conclusaoPagamentoTdvGraph(navController = navigation)
        }
    )
}

/**
 * Navigating to the graph route opens its start destination, "splash", not a screen named "auth".
 * No NavOptions are passed, so whatever is already on the back stack stays beneath the splash
 * screen. Callers that need a fresh stack have to clear it themselves.
 */
fun NavHostController.navigateToAuthGraph() = navigate(authGraphRoute)
