/*
 * Drives the buyer's step that shows and confirms a residence self-declaration, or a terms-of-sale
 * text, during a vehicle transfer. An effect keyed on the entry flags starts the first request.
 * Further effects react to each response that ConfirmarEnderecoViewModel or AssinadorViewModel
 * publishes in its ui state: they fill the texts on screen, chain the next request, or navigate.
 * Any 401–403 result records which call failed, and a shared refresh effect renews the token and
 * re-issues that call. Only a ticked checkbox lets Continue start the final request.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPendencia
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarAutodeclaracaoRenaveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.criarComunicacaoVendaEnotariadoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.encontrarTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAssinatura
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToCompraDoVeiculo
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToErroRestricao
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToPendenciaEnotariado
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToStatusEnotariado
import br.gov.sp.detran.consultas.ui.theme.brand400
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AssinadorViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarEnderecoViewModel

import com.google.gson.Gson

/**
 * Renders the confirmation screen. When isEnotariado is true, obterTransf must be non-null. When
 * isAlterarEndereco is also true, autodeclaracaoResidenciaBody must be non-null too, because both
 * are read with !! on those paths. When isEnotariado is false, only codigoTransferenciaVeiculo is
 * used to fetch the declaration, and obterTransf is just passed on to the next screens.
 */
@Composable
fun ConfirmarEnderecoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    obterTransf: obterTransf? = null,
    isEnotariado: Boolean = false,
    isAlterarEndereco: Boolean = false,
    autodeclaracaoResidenciaBody: autodeclaracaoResidenciaBody? = null
) {

    // Every error branch below shares this alert flag and title. Each branch raises the flag and
    // stores a server detail or the generic message, and dismissing the alert pops the back stack.
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    // Local copy of the text to be shown. The screen itself displays the view model's
    // autodeclaracaoResidenciaComprador, which each success branch updates through
    // onAutodeclaracaoResidenciaChange.
    var autodeclaracaoResidenciaComprador by remember { mutableStateOf("") }
    // Starts as the route's transfer code. A successful creation of an eNotariado sale replaces it
    // with the server's code, which later consults and status screens then use. remember keeps the
    // first value even if the parameter changes on recomposition.
    var codigoTransferencia by remember { mutableStateOf(codigoTransferenciaVeiculo) }
    val context = LocalContext.current
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    // Work together as a retry request. A 401–403 branch sets the source name and flips
    // shouldRefreshToken to true, which restarts the refresh effect further down. The name must
    // match one of the branches in that effect's when, or no call is repeated.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }

    // Headings and checkbox label. They stay empty until the first successful response picks
    // either the address-confirmation texts or the terms-of-sale texts.
    var textTitle by remember { mutableStateOf("") }
    var textDesc by remember { mutableStateOf("") }
    var textCheck by remember { mutableStateOf("") }

    val erroGenerico = stringResource(R.string.erro_generico)
    // Holds the origem of the transfer from the fetched declaration. Continue reads it to choose
    // the Renave update (value 5) or the regular update.
    var origemCode by remember { mutableStateOf(0) }

    // The factory receives the Context. This view model owns every request this screen issues, and
    // its uiState exposes one response field per request.
    val confirmarViewModel: ConfirmarEnderecoViewModel = viewModel(
        factory = ConfirmarEnderecoViewModelFactory(
            context,
        )
    )
    val uiState = confirmarViewModel.uiState.collectAsState()

    // Only its atualizarEstadoResponse is observed here. The effect further down handles that
    // field.
    val assinadorViewModel: AssinadorViewModel = viewModel(
        factory = AssinadorViewModelFactory(
            context,
        )
    )
    val assinadorUiState = assinadorViewModel.uiState.collectAsState()

    // Keyed on the two flags, so it runs on first composition and again only if either flag
    // changes. eNotariado posts a declaration built from an address. Otherwise the existing
    // declaration is fetched by transfer code.
    LaunchedEffect(isEnotariado, isAlterarEndereco) {
        if (isEnotariado) {
            if(isAlterarEndereco){
                val loginDao = LoginDao(application)
                // A logged-in user is required: the CPF of the stored user goes with the request,
                // and a null user throws here.
                val user = loginDao.user!!
                confirmarViewModel.getAutodeclaracaoResidencia(
                    cpf = user.cpf,
                    autodeclaracaoResidenciaBody!!
                )
            }
            else{
                val loginDao = LoginDao(application)
                val user = loginDao.user!!
                // Without an edited address, the request body is built from the buyer address
                // fields of obterTransf, in the constructor's order, with an empty last argument.
                confirmarViewModel.getAutodeclaracaoResidencia(
                    cpf = user.cpf,
                    autodeclaracaoResidenciaBody(
                        obterTransf!!.logradouroComprador,
                        obterTransf.numeroComprador,
                        obterTransf.complementoComprador,
                        obterTransf.bairroComprador,
                        obterTransf.nomeMunicipioComprador,
                        obterTransf.ufComprador,
                        "",
                    )
                )
            }

        } else {
            // Non-eNotariado flow: the response arrives in obterAutodeclaracaoResidenciaResponse
            // and is handled by the next effect.
            confirmarViewModel.getObterAutodeclaracaoResidencia(
                codigoTransferenciaVeiculo
            )
        }

    }


    // LaunchedEffect compares keys with equals, so this runs once per distinct response object. A
    // null response, as at start, does nothing.
    LaunchedEffect(uiState.value.obterAutodeclaracaoResidenciaResponse) {
        uiState.value.obterAutodeclaracaoResidenciaResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {

                    // Origem arrives as a string and is parsed here. A null or non-numeric value
                    // throws, and nothing in this effect catches it.
                    origemCode = (response.data!! as encontrarTransf).result.origem!!.toInt()

                    // With origem 5, the terms-of-responsibility text is shown instead of the
                    // address, with matching headings and checkbox label.
                    if((response.data!! as encontrarTransf).result.origem!!.toInt() == 5){
                        textTitle = "Leia atentamente e aceite os termos da venda"
                        textDesc = "Termo de ciência e responsabilidade"
                        textCheck = "Declaro que li e concordo com os termos e condições acima."

                        autodeclaracaoResidenciaComprador =
                            (response.data!! as encontrarTransf).result.termoCienciaResponsabilidade!!

                        // Pushing the text into the view model is what makes it appear, since the
                        // body Text reads uiState rather than the local variable.
                        confirmarViewModel.onAutodeclaracaoResidenciaChange(
                            autodeclaracaoResidenciaComprador
                        )
                    }
                    else{
                        // With any other origem, the buyer's residence self-declaration is shown
                        // with the address-confirmation texts.
                        textTitle = "Confirme seu endereço para continuar a transferência do veículo"
                        textDesc = "Dados de quem está comprando"
                        textCheck = "Eu confirmo que as informações acima são verdadeiras"

                        autodeclaracaoResidenciaComprador =
                            (response.data!! as encontrarTransf).result.autodeclaracaoResidenciaComprador!!

                        confirmarViewModel.onAutodeclaracaoResidenciaChange(
                            autodeclaracaoResidenciaComprador
                        )
                    }
                }

                in 401..403 -> {
                    // Authorization failures do not alert. The refresh effect retries
                    // getObterAutodeclaracaoResidencia with the original transfer code.
                    shouldRefreshToken = true
                    refreshTokenSource = "obterAutodeclaracaoResidenciaResponse"
                }

                else -> {
                    showAlertService = true
                    try {
                        // The error body in response.message is parsed as ErrorResponseTransf, and
                        // its detail becomes the alert title. Malformed JSON or a missing error
                        // part falls back to the generic error string.
                        mensagemTitulo = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        ).error.detail
                    } catch (e: Exception) {
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Handles the result of the eNotariado declaration post from the first effect. On success it
    // always uses the address-confirmation texts, since no origem is read here.
    LaunchedEffect(uiState.value.autodeclaracaoResidenciaResponse) {
        uiState.value.autodeclaracaoResidenciaResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {

                    textTitle = "Confirme seu endereço para continuar a transferência do veículo"
                    textDesc = "Dados de quem está comprando"
                    textCheck = "Eu confirmo que as informações acima são verdadeiras"

                    // The declaration text the server generated is shown as is. A null
                    // result.autodeclaracaoResidencia throws.
                    autodeclaracaoResidenciaComprador = (response.data!! as autodeclaracaoResidenciaResponse).result.autodeclaracaoResidencia!!

                    confirmarViewModel.onAutodeclaracaoResidenciaChange(
                        autodeclaracaoResidenciaComprador
                    )
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "autodeclaracaoResidenciaResponse"
                }

                else -> {
                    showAlertService = true
                    try {
                        mensagemTitulo = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        ).error.detail
                    } catch (e: Exception) {
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Result of creating the eNotariado sale communication, which Continue starts when obterTransf
    // has no transfer code yet. The success range here reaches up to CONSULTACEP instead of
    // NOCONTENT.
    LaunchedEffect(uiState.value.criarComunicacaoVendaEnotariadoResponse) {
        uiState.value.criarComunicacaoVendaEnotariadoResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.CONSULTACEP.value -> {

                    // The server's new transfer code replaces the local one, so later consult
                    // retries and status screens use it.
                    codigoTransferencia = (response.data!! as criarComunicacaoVendaEnotariadoResponse).result!!.codigoTransferenciaVeiculo!!

                    // eNotariado continues by consulting the new transfer, and that response leads
                    // to the purchase screen. Otherwise the signing screen opens as buyer with the
                    // new code.
                    if(isEnotariado){
                        confirmarViewModel.getConsultarTransfVeiculo(
                            codigoTransferencia
                        )
                    }
                    else{
                        navController.navigateToAssinatura(
                            ModoSelecionarSituacao.COMPRADOR,
                            codigoTransferencia,
                            obterTransf
                        )
                    }
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "criarComunicacaoVendaEnotariadoResponse"
                }

                // When arms are tested in order, this one applies only to a code the range above
                // did not catch. It leads to the restriction error screen.
                DesenvService.ResultCode.NOCONTENT.value -> {
                    //restrição
                    navController.navigateToErroRestricao()
                }

                else -> {
                    try {
                        val errorResponse = Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        // An already active transfer is not reported as an error. The alert is
                        // cleared and the transfer is consulted with the route's original code,
                        // because no new code was returned.
                        if (errorResponse.error.message == "TDVAtivaExistenteError") {
                            showAlertService = false
                            confirmarViewModel.getConsultarTransfVeiculo(
                                codigoTransferenciaVeiculo
                            )
                        } else {
                            showAlertService = true
                            try {
                                mensagemTitulo = errorResponse.error.detail
                            } catch (e: Exception) {
                                mensagemTitulo = erroGenerico
                            }
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Result of the regular declaration update sent by Continue when origemCode is not 5. Success
    // opens signing as buyer with the route's transfer code.
    LaunchedEffect(uiState.value.atualizarAutodeclaracaoResponse) {
        uiState.value.atualizarAutodeclaracaoResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {

                    navController.navigateToAssinatura(
                        ModoSelecionarSituacao.COMPRADOR,
                        codigoTransferenciaVeiculo,
                        obterTransf
                    )
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "atualizarAutodeclaracaoResponse"
                }

                else -> {

                    try {
                        val errorResponse = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )

                        // Known business errors become navigation instead of alerts. Both payment
                        // errors open the payment status, a pending inspection opens the
                        // inspection status, and the judicial or administrative situations open
                        // the matching pending-item screen. Any other message shows its detail.
                        when (errorResponse.error.message) {
                            "PagamentoPendenteError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                            }
                            "PagamentoVistoriaPendentesError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                            }
                            "SituacaoJudicialPendenteError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.JUDICIAL)
                            }
                            "VistoriaPendenteError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.VISTORIA)
                            }
                            "SituacoesAdministrativaJudicialPendentesError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO_JUDICIAL)
                            }
                            "SituacaoAdministrativaPendenteError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO)
                            }
                            else -> {

                                try {
                                    showAlertService = true
                                    mensagemTitulo = errorResponse.error.detail
                                } catch (e: Exception) {
                                    showAlertService = true
                                    // Same resource as erroGenerico. Here it is read through the
                                    // Application because this block runs inside the coroutine,
                                    // not during composition.
                                    mensagemTitulo = application.getString(R.string.erro_generico)
                                }
                            }
                        }

                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = application.getString(R.string.erro_generico)
                    }
                }

            }
        }
    }

    // Result of the Renave declaration update, sent when origemCode is 5. The flow matches the
    // regular update, except that success opens signing in RENAVE mode.
    LaunchedEffect(uiState.value.atualizarAutodeclaracaoRenaveResponse) {
        uiState.value.atualizarAutodeclaracaoRenaveResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                    navController.navigateToAssinatura(
                            ModoSelecionarSituacao.RENAVE,
                    codigoTransferenciaVeiculo,
                    obterTransf
                        )
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "atualizarAutodeclaracaoRenaveResponse"
                }

                else -> {

                    try {
                        val errorResponse = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )

                        when (errorResponse.error.message) {
                            "PagamentoPendenteError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                            }
                            "PagamentoVistoriaPendentesError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                            }
                            "SituacaoJudicialPendenteError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.JUDICIAL)
                            }
                            "VistoriaPendenteError" -> {
                                navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.VISTORIA)
                            }
                            "SituacoesAdministrativaJudicialPendentesError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO_JUDICIAL)
                            }
                            "SituacaoAdministrativaPendenteError" -> {
                                navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO)
                            }
                            else -> {

                                try {
                                    showAlertService = true
                                    mensagemTitulo = errorResponse.error.detail
                                } catch (e: Exception) {
                                    showAlertService = true
                                    mensagemTitulo = application.getString(R.string.erro_generico)
                                }
                            }
                        }

                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = application.getString(R.string.erro_generico)
                    }
                }

            }
        }
    }

    // Result of consulting the transfer. Continue requests it when obterTransf already has a code,
    // and so do the creation effect and the active-transfer case.
    LaunchedEffect(uiState.value.consultarTransfVeiculoResponse) {
        uiState.value.consultarTransfVeiculoResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {

                    // The consulted transfer record, not obterTransf, goes to the purchase screen
                    // as buyer.
                    navController.navigateToCompraDoVeiculo((response.data!! as encontrarTransf).result, ModoSelecionarSituacao.COMPRADOR)

                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "consultarTransfVeiculoResponse"
                }

                else -> {
                    // Reading error.message inside the try makes a body without an error part
                    // throw here. It then takes the generic-alert path instead of failing in the
                    // comparisons below.
                    val errorResponse = try {
                        Gson().fromJson(
                            response.message, ErrorResponseTransf::class.java
                        ).also { it.error.message }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = application.getString(R.string.erro_generico)
                        // Leaves the let block, so no message comparison runs once the generic
                        // alert is set.
                        return@let
                    }
                    // These checks map the same business errors to the same screens as the update
                    // effects, written as an if-chain.
                    if (errorResponse.error.message.equals("SituacoesAdministrativaJudicialPendentesError")) {
                        navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO_JUDICIAL)
                    }
                    else if (errorResponse.error.message.equals("SituacaoAdministrativaPendenteError")) {
                        navController.navigateToPendenciaEnotariado(ModoPendencia.ADMINISTRATIVO)
                    }
                    else if (errorResponse.error.message.equals("SituacaoJudicialPendenteError")) {
                        navController.navigateToPendenciaEnotariado(ModoPendencia.JUDICIAL)
                    }
                    else if (errorResponse.error.message.equals("PagamentoVistoriaPendentesError")) {
                        navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                    }
                    else if (errorResponse.error.message.equals("PagamentoPendenteError")) {
                        navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.PAGAMENTO)
                    }
                    else if (errorResponse.error.message.equals("VistoriaPendenteError")) {
                        navController.navigateToStatusEnotariado(codigoTransferencia, ModoPendencia.VISTORIA)
                    }
                    else{
                        try {
                            showAlertService = true
                            mensagemTitulo =errorResponse.error.detail
                        } catch (e: Exception) {
                            showAlertService = true
                            mensagemTitulo = application.getString(R.string.erro_generico)
                        }
                    }
                }
            }
        }
    }

    // Reacts to the signer view model's state-update result. Success sets estado on obterTransf to
    // "8" and opens the purchase screen as buyer, so obterTransf must be non-null here.
    LaunchedEffect(assinadorUiState.value.atualizarEstadoResponse) {
        assinadorUiState.value.atualizarEstadoResponse?.let { response ->
            when (response.resultCode) {

                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {

                    obterTransf!!.estado = "8"
                    navController.navigateToCompraDoVeiculo(
                        obterTransf,
                        ModoSelecionarSituacao.COMPRADOR
                    )

                }

                in 401..403 -> {

                    shouldRefreshToken = true
                    // The refresh effect has no branch for this source name, so after a successful
                    // refresh no call is repeated for this response.
                    refreshTokenSource = "qrCodePixCheckResponse"
                }

                else -> {
                    try {
                        val errorResponse = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )
                        // The alert flag is raised for every parsed error, including the branches
                        // that only navigate.
                        showAlertService = true

                        if (!errorResponse.error.message.isNullOrEmpty()) {
                            if (errorResponse.error.message == "PagamentoPendenteError") {
                                navController.navigateToCompraDoVeiculo(
                                    obterTransf!!,
                                    ModoSelecionarSituacao.COMPRADOR
                                )
                            } else if (errorResponse.error.message == "RestricoesEncontradasError") {
                                // A restriction error leads to the purchase screen only when its
                                // detail contains the service-fee-payment-not-found text. Other
                                // restriction details leave just the alert flag set, with the
                                // title unchanged.
                                if (errorResponse.error.detail.contains(
                                        "PAGAMENTO DE TAXA DE SERVIÇO NÃO LOCALIZADO"
                                    )
                                ) {
                                    navController.navigateToCompraDoVeiculo(
                                        obterTransf!!,
                                        ModoSelecionarSituacao.COMPRADOR
                                    )
                                }
                            } else {
                                try {
                                    showAlertService = true
                                    mensagemTitulo = errorResponse.error.detail
                                } catch (e: Exception) {
                                    showAlertService = true
                                    mensagemTitulo = application.getString(R.string.erro_generico)
                                }
                            }
                        } else {
                            try {
                                showAlertService = true
                                mensagemTitulo = errorResponse.error.detail
                            } catch (e: Exception) {
                                showAlertService = true
                                mensagemTitulo = application.getString(R.string.erro_generico)
                            }
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Requires the composition context to be a ComponentActivity. LoginViewModel is then scoped to
    // the activity rather than to this navigation entry, so its token state is shared across
    // screens.
    val viewModelStoreOwner = context as ComponentActivity
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)

    // Keyed on the flag, so it only restarts when the flag goes from false to true. A second 401
    // that arrives while the flag is still true does not start another refresh.
    LaunchedEffect(shouldRefreshToken) {
    if (shouldRefreshToken) {
        // onSuccess clears the flag so a later failure can trigger again, and it re-issues the
        // call named by refreshTokenSource. onFailure clears both and sends the user to login.
        loginViewModel.refreshAccessToken(origem = OrigemChamada.TDV, onSuccess = {
            shouldRefreshToken = false
            when (refreshTokenSource) {

                "obterAutodeclaracaoResidenciaResponse" -> {
                    confirmarViewModel.getObterAutodeclaracaoResidencia(codigoTransferenciaVeiculo)
                }

                "criarComunicacaoVendaEnotariadoResponse" -> {
                    // Retrying the creation sets the buyer's confirmation again before resending,
                    // as Continue does. The existing transfer code is not checked here.
                    obterTransf!!.confirmacaoAutodeclaracaoResidenciaComprador = true

                    confirmarViewModel.getCriarComunicacaoVendaEnotariado(
                        obterTransf
                    )
                }

                "autodeclaracaoResidenciaResponse" -> {
                    // Rebuilds the same request as the first effect. The edited address is used
                    // when isAlterarEndereco is true, and the obterTransf buyer fields otherwise.
                    if (isAlterarEndereco) {
                        val loginDao = LoginDao(application)
                        val user = loginDao.user!!
                        confirmarViewModel.getAutodeclaracaoResidencia(
                            cpf = user.cpf,
                            autodeclaracaoResidenciaBody!!
                        )
                    } else {
                        val loginDao = LoginDao(application)
                        val user = loginDao.user!!
                        confirmarViewModel.getAutodeclaracaoResidencia(
                            cpf = user.cpf,
                            autodeclaracaoResidenciaBody(
                                obterTransf!!.logradouroComprador,
                                obterTransf.numeroComprador,
                                obterTransf.complementoComprador,
                                obterTransf.bairroComprador,
                                obterTransf.nomeMunicipioComprador,
                                obterTransf.ufComprador,
                                "",
                            )
                        )
                    }
                }

                "consultarTransfVeiculoResponse" -> {
                    // Uses the local code, which may be the one returned by the creation, not the
                    // route's code.
                    confirmarViewModel.getConsultarTransfVeiculo(
                        codigoTransferencia
                    )
                }

                "atualizarAutodeclaracaoResponse" -> {
                    // Sends the same body Continue builds for the regular update, with the same
                    // arguments.
                    confirmarViewModel.getAtualizarDeclaracao(
                        codigoTransferenciaVeiculo, atualizarAutodeclaracaoBody(
                            "5",
                            true,
                        ),
                    )
                }

                "atualizarAutodeclaracaoRenaveResponse" -> {
                    confirmarViewModel.getAtualizarDeclaracaoRenave(
                        codigoTransferenciaVeiculo, atualizarAutodeclaracaoRenaveBody(
                            "6",
                            true,
                        ),
                    )
                }
            }
            refreshTokenSource = null
        }, onFailure = {
            shouldRefreshToken = false
            refreshTokenSource = null
            navController.navigateToLogin()
        })
    }
    }

    // Shown whenever any branch has raised the flag. Closing it both hides it and leaves the
    // screen by popping the back stack.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack() // Chama a navegação para voltar
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }

    // Gates Continue. While it is unchecked, the button does nothing and uses the lighter brand
    // color.
    var isChecked by remember { mutableStateOf(false) } // Estado da checkbox

    // The Box layers three children: the scrolling content, the button column anchored at the
    // bottom, and the loading overlay, which is drawn last and so covers both.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100),
        contentAlignment = Alignment.TopStart,
    ) {

        // The bottom padding of 96dp keeps part of the scrollable area clear, beneath the button
        // column that sits on top of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 96.dp)
                .verticalScroll(
                    rememberScrollState(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                EscolherVeiculo(5)

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    textTitle,
                    color = neutral800,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    textDesc,
                    color = neutral900,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Reads the view model's state, which the success branches fill through
                // onAutodeclaracaoResidenciaChange. It stays empty until the first response
                // arrives.
                Text(
                    uiState.value.autodeclaracaoResidenciaComprador,
                    overflow = TextOverflow.Ellipsis,
                    color = neutral800,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only local state changes here. Nothing is sent until Continue is pressed.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { isChecked = it },
                )
                Text(
                    textCheck,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            // With the box ticked, eNotariado marks the buyer's confirmation on obterTransf and
            // then either consults the existing transfer or creates the sale communication. Other
            // flows send the declaration update.
            CustomButton(
                text = "Continuar",
                iconResId = null,
                onClick = {
                    if (isChecked) {
                        if(isEnotariado){
                            obterTransf!!.confirmacaoAutodeclaracaoResidenciaComprador = true
                            // A transfer code already present means the sale exists, so it is
                            // consulted instead of created. A null or empty code starts the
                            // creation, and the creation effect then takes over.
                            if(!obterTransf.codigoTransferenciaVeiculo.isNullOrEmpty()){
                                confirmarViewModel.getConsultarTransfVeiculo(
                                    obterTransf.codigoTransferenciaVeiculo
                                )
                            }
                            else{
                                confirmarViewModel.getCriarComunicacaoVendaEnotariado(
                                    obterTransf
                                )
                            }

                        }
                        else{
                            // origemCode comes from the fetched declaration. Before that response
                            // arrives it is 0, so the regular update is sent.
                            if(origemCode == 5){
                                confirmarViewModel.getAtualizarDeclaracaoRenave(
                                    codigoTransferenciaVeiculo, atualizarAutodeclaracaoRenaveBody(
                                        "6",
                                        true,
                                    ),
                                )
                            }
                            else{
                                confirmarViewModel.getAtualizarDeclaracao(
                                    codigoTransferenciaVeiculo, atualizarAutodeclaracaoBody(
                                        "5",
                                        true,
                                    ),
                                )
                            }

                        }

                    }
                },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = if (isChecked) brand600 else brand400,
                contentColor = neutral100
            )
            // Leaves the screen without sending anything.
            CustomButton(
                text = "Voltar",
                iconResId = null,
                onClick = { navController.popBackStack() },
                modifier = modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }

        // The translucent overlay follows the view model's isLoading flag. It is drawn after the
        // other children, so it sits on top of the buttons.
        if (uiState.value.isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.7f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressWithIconComponent()
            }
        }
    }
}

/**
 * Uses the defaults, so isEnotariado is false and the first effect fetches the declaration for the
 * code "123456789".
 */
@Preview
@Composable
private fun ConfirmarEnderecoScreenPreview() {
    val context = LocalContext.current
    ConfirmarEnderecoScreen(
        navController = NavController(context),
        codigoTransferenciaVeiculo = "123456789"
    )
}
