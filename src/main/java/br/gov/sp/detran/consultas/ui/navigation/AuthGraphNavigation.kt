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
                navigation = navigation
            )
            homeGraph(
                navigation = navigation
            )
            servicosGraph(
                navigateToLicenciarVeiculo = { navigation.navigateToLicenciamentoTipoVeiculo() },
                navigateToTdv = { navigation.navigate("tdv") },
                navigateToConsultarVeiculo = { navigation.navigateToConsultarVeiculoConsultarVeiculos() },
                navigateToPagarVistoriaVeicular = { },
                navigateToConsultarCondutor = { navigation.navigateToConsultarPeca() },
                navigateToPeev = { navigation.navigateToPlataformaEstadualVistoriaInit() },
                navigateToCRVe = { navigation.navigateTobaixarCRLVe() }
            )
            notificacoesGraph(
                navigation = navigation
            )
            tdvGraph(navigation = navigation)
            reconvGraph(navigation = navigation)
            reconvReconhecimentoFacialGraph(navigation = navigation)
            reconvContratoGraph(navigation = navigation)
            reconvAssinaturaGraph(navigation = navigation)
            reconvCancelamentoGraph(navigation = navigation)

            consultarPecaOnboardingGraph(navigation = navigation)
            consultarPecaGraph(navigation = navigation)
            consultarPecaQRCodeScannerGraph(navigation = navigation)
            consultarPecaResultadoPesquisaGraph(navigation = navigation)
            consultaGraph()

            meusVeiculosGraph(navigation = navigation)
            meusVeiculosDadosVeiculoGraph()
            pontosCNHGraph(navigation = navigation)
            pontosCNHHistoricoGraph(navigation = navigation)

            meusDebitosGraph()
            debitosPendentesGraph(navigation = navigation)
            debitosPendentesVeiculosComDebitosGraph(navigation = navigation)

            selecionarVeiculoGraph(
                navigation = navigation
            )
            analiseRequisitoGraph(
                navigation = navigation
            )
            reconhecimentoFacialGraph(
                navigation = navigation
            )
            confirmacaoIntencaoGraph(
                navigation = navigation
            )
            dadosCompradorGraph(
                navigation = navigation
            )
            dadosVeiculoGraph(
                navigation = navigation
            )
            confirmacaoDadosGraph(
                navigation = navigation
            )
            splashGraph(
                navigateToLogin = {
                    navigation.navigateToLogin()
                },
                navigation = navigation
            )

            onboardingGraph(navigation = navigation)
            onboardingTransferenciaGraph(onBackAction = { navigation.popBackStack() })
            onboardingLicenciamentoGraph(navigation = navigation)
            licenciamentoTipoVeiculoGraph(navigation = navigation)
            licenciamentoEscolhaVeiculoGraph(navigation = navigation)
            licenciamentoSemVeiculoGraph()
            licenciamentoConsultarOutroVeiculoGraph(navigation = navigation)
            licenciamentoDadosLicenciamentoGraph(navigation = navigation)
            licenciamentoDetalhesMultasGraph(navigation = navigation)
            licenciamentoDetalhesIPVAGraph(navigation = navigation)
            licenciamentoDetalhesMultasRenainfGraph(navigation = navigation)
            licenciamentoPagamentoPixGraph(navigation = navigation)
            licenciamentoConclusaoGraph(navigation = navigation)
            licenciamentoDocumentoCRVLeGraph(navigation = navigation)

            baixarCRLVeGraph(navigation = navigation)
            baixarCRLVeDocumentoGraph(navigation = navigation)

            //region CONSULTAR VEICULO
            consultarVeiculoConsultarVeiculosGraph(navigation = navigation)
            consultarVeiculoTipoVeiculoGraph(navigation = navigation)
            consultarVeiculoEscolhaVeiculoGraph(navigation = navigation)
            consultarVeiculoReimprimirCertidaoGraph(navigation = navigation)
            consultarVeiculoDadosVeiculoGraph(navigation = navigation)
            consultarVeiculoDetalhesIPVAGraph(navigation = navigation)
            consultarVeiculoDetalhesMultasGraph(navigation = navigation)
            consultarVeiculoPagamentoPixGraph(navigation = navigation)
            consultarVeiculoConclusaoGraph(navigation = navigation)
            consultarVeiculoConclusaoCertidaoGraph(navigation = navigation)
            consultarVeiculoSemVeiculosGraph()
            consultarVeiculoConsultarOutroVeiculoGraph(navigation = navigation)
            consultarVeiculoEmitirCertidaoGraph(navigation = navigation)
            consultarVeiculoPagamentoPixCertidaoGraph(navigation = navigation)
            consultarVeiculoDocumentoCertidaoGraph(navigation = navigation)
            consultarVeiculoReimprimirCertidaoDocumentoGraph(navigation = navigation)
            //endregion

            plataformaEstadualVistoriaInitGraph(
                navigation = navigation,
                onLoginSuccess = onLoginSuccess,
                onLoginError = { onLoginError(NavOptions.Builder().setPopUpTo("login", true).build()) },
            )
            plataformaEstadualVistoriaPagarVistoriaVeicularGraph(navigation = navigation)
            plataformaEstadualVistoriaConsultarPagamentoGraph(navigation = navigation)
            plataformaEstadualVistoriaMeusPagamentosGraph(navigation = navigation)
            plataformaEstadualVistoriaMeusVeiculosGraph(navigation = navigation)
            plataformaEstadualVistoriaComprovantePagamentoGraph(navigation = navigation)


            concluirTransferenciaGraph(navigation = navigation)
            confirmacaoIntencaoGraph(navigation = navigation)
            confirmarEnderecoGraph(navigation = navigation)
            alterarEnderecoGraph(navigation = navigation)
            assinaturaGraph(navigation = navigation)
            reconhecimentoFacialGraph(navigation = navigation)
            erroRestricaoGraph(navigation = navigation)
            compraDoVeiculoGraph(navigation = navigation)
            pagamentoPixTdvGraph(navigation = navigation)
            dadosPagamentoGraph(navigation = navigation)
            pendenciaEnotariadoGraph(navigation = navigation)
            statusEnotariadoGraph(navigation = navigation)
            semVeiculoGraph()
            biometricGraph(navigation = navigation)
            erroPlacaMercosulGraph(navigation = navigation)
            vendaCanceladaGraph(navigation = navigation)
            detalhesNotificacaoGraph(navigation = navigation)
            loginSucessoScreenGraph(
                loginDao = loginDao!!,
                navigation = navigation
            )
            conclusaoPagamentoTdvGraph(navigation = navigation)
        }
    )
}

/**
 * Navigating to the graph route opens its start destination, "splash", not a screen named "auth".
 * No NavOptions are passed, so whatever is already on the back stack stays beneath the splash
 * screen. Callers that need a fresh stack have to clear it themselves.
 */
fun NavHostController.navigateToAuthGraph() = navigate(authGraphRoute)
