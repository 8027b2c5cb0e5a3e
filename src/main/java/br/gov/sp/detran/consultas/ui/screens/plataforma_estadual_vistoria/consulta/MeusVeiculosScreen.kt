package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.AlertBottomSheetEmProcesso
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.AlertBottomSheetRestituicao
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.AlertBottomSheetSucessoRestituicao
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoEvento
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ConsultarPagamentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListarPagamentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ModoSelecionarTela
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoRequest
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaComprovantePagamento
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import java.io.File
import kotlinx.coroutines.delay

@Composable
fun MeusVeiculosScreen(navController: NavController) {

    val context = LocalContext.current

    // Estados iniciais
    val consultarPagamento = remember { mutableStateOf<ListarPagamentoResponse?>(null) }
    val refreshTokenSource = remember { mutableStateOf<String?>(null) }
    val shouldRefreshToken = remember { mutableStateOf(false) }
    val showAlertService = remember { mutableStateOf(false) }
    val mensagemTitulo = remember { mutableStateOf("") }
    val erroGenerico = stringResource(R.string.erro_generico)

    val idSelecionado = remember { mutableStateOf("") }
    val pevNumber = remember { mutableStateOf("") }
    // Starts in the loading mode, so no list or empty view appears before the first response
    // arrives.
    val modoSelecionarTela = remember { mutableStateOf<ModoSelecionarTela?>(ModoSelecionarTela.CARREGANDO_PAGAMENTOS) }
    val showAlertRestricaoService = remember { mutableStateOf(false) }
    val showAlertRestricaoSucesso = remember { mutableStateOf(false) }
    val showAlertEmProcesso = remember { mutableStateOf(false) }

    // Api Restituição
    val restituicao = remember { mutableStateOf<SolicitarRestituicaoResponse?>(null) }
    val comprovantePagamento = remember { mutableStateOf<ConsultarPagamentoRestituidoResponse?>(null) }
    val anexos = remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }
    val eventoDocumento = remember { mutableStateOf<DocumentoEvento?>(null) }
    val isDownload = remember { mutableStateOf(false) }
    // Holds Any?, so any value type can be stored here.
    val pendingState = remember { mutableStateOf<Any?>(null) }

    val paginaAtual = remember { mutableStateOf(0) }

    // Api Comprovante de pagamento
    val pdfFile = remember { mutableStateOf<File?>(null) }
    val documentoVistoria = remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }

    val isRestituicao = remember { mutableStateOf(false) }
    val pagamentoItem = remember { mutableStateOf<PagamentoItem?>(null) }
    // Reload tela
    val reloadScreen = remember { mutableStateOf(false) }

    // LoginDao takes the Application, so the application context is cast to it.
    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    val factory = ConsultarPagamentoViewModelFactory(context)
    // viewModel() returns the same instance across recompositions, and the factory is used only
    // when that instance is first created.
    val viewModel: ConsultarPagamentoViewModel = viewModel(factory = factory)
    val uiState = viewModel.uiState.collectAsState()

    // Counts 400 responses to the comprovante request. Five is the limit before the processing
    // sheet is shown.
    val retryCount = remember { mutableStateOf(0) }

    // Keyed on the value of reloadScreen, so flipping it between true and false reruns the fetch.
    // Nothing is requested when the stored user has a blank or null CPF. Pagination is reset
    // first, and the list is then asked for from page 1 with 100 items per page.
    LaunchedEffect(isReloadScreen(reloadScreen)) {
        val cpf = loginDao.getUser()?.cpf
        if (!cpf.isNullOrBlank()) {
            viewModel.resetPaginacao()
            viewModel.getConsultarPagamento(cpf,true,"","","","","",1,100,"", false,false)
        }
    }

    // Lista de pagamentos
    val pagamentos = viewModel.pagamentos.collectAsState()

    // Read outside the effect so it can be used as the key. The effect reruns each time the
    // ViewModel publishes a different response object.
    val listarPagamentoResponse = getUiState(uiState).listarPagamentoResponse
    LaunchedEffect(listarPagamentoResponse) {
        getUiState(uiState).listarPagamentoResponse?.let { response ->
            when (response.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    // On success, data is cast to ListarPagamentoResponse. The list itself is
                    // drawn from viewModel.pagamentos.
                    setConsultarPagamento(consultarPagamento, response.data as ListarPagamentoResponse)
                    setModoSelecionarTela(modoSelecionarTela, ModoSelecionarTela.LISTA_PAGAMENTOS)
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    // NOCONTENT switches to the empty view instead of leaving the loading mode.
                    setConsultarPagamento(consultarPagamento, null)
                    setModoSelecionarTela(modoSelecionarTela, ModoSelecionarTela.SEM_PAGAMENTOS)
                }

                in 401..403 -> {
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "consultarPagamentoResponse")
                }

                else -> {
                    // The outer catch covers a message that is not valid JSON. The inner catch
                    // covers JSON that lacks error.detail. In both cases the alert is shown, with
                    // the generic text.
                    try {
                        val gson = com.google.gson.Gson()
                        val error = gson.fromJson(response.message, ErrorResponseTransf::class.java)
                        setShowAlertService(showAlertService, true)
                        try {
                            setMensagemTitulo(mensagemTitulo,error.error.detail)
                        } catch (e: Exception) {
                            setMensagemTitulo(mensagemTitulo,erroGenerico)
                        }
                    } catch (e: Exception) {
                        setShowAlertService(showAlertService, true)
                        setMensagemTitulo(mensagemTitulo,erroGenerico)
                    }
                }
            }
        }
    }

    val solicitarRestituicaoResponse = getUiState(uiState).solicitarRestituicaoResponse
    LaunchedEffect(solicitarRestituicaoResponse) {
        getUiState(uiState).solicitarRestituicaoResponse?.let { response ->
            when(response.resultCode){
                DesenvService.ResultCode.SUCESS.value -> {
                    // A successful request is followed by a request for the comprovante of the
                    // selected payment. That response is handled by the effect on
                    // consultarPagamentoRestituidoResponse.
                    setRestituicao(restituicao, response.data as SolicitarRestituicaoResponse)
                    viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setConsultarPagamento(consultarPagamento, null)
                }
                in 401..403 -> {
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "restituicaoResponse")
                }
                else -> {
                    try {
                        val gson = com.google.gson.Gson()
                        val error = gson.fromJson(response.message, ErrorResponseTransf::class.java)
                        setShowAlertService(showAlertService, true)
                        try {
                            setMensagemTitulo(mensagemTitulo,error.error.detail)
                        } catch (e: Exception) {
                            setMensagemTitulo(mensagemTitulo,erroGenerico)
                        }
                    } catch (e: Exception) {
                        setShowAlertService(showAlertService, true)
                        setMensagemTitulo(mensagemTitulo,erroGenerico)
                    }
                }
            }
        }
    }

    LaunchedEffect(getUiState(uiState).consultarPagamentoRestituidoResponse) {
        getUiState(uiState).consultarPagamentoRestituidoResponse?.let { response ->
            when(response.resultCode){
                DesenvService.ResultCode.SUCESS.value -> {
                    setComprovantePagamento(comprovantePagamento, response.data as ConsultarPagamentoRestituidoResponse)
                    // The success sheet opens only once the comprovante is available, not right
                    // when the request succeeds.
                    setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, true)
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setConsultarPagamento(consultarPagamento, null)
                }
                400 -> {
                    when {
                        // Ir para tela de processamento em 5 tentativas.
                        getRetryCount(retryCount) >= 5 -> {
                            setShowAlertEmProcesso(showAlertEmProcesso, true)
                        }
                        else -> {
                            setRetryCount(retryCount, getRetryCount(retryCount) + 1)
                            // The delay runs inside this effect. A new comprovante response
                            // arriving meanwhile restarts the effect, and that cancels this wait.
                            delay(3000) // tempo de espera entre tentativas (3s)
                            viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                        }
                    }

                }
                in 401..403 -> {
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "comprovantePagamentoResponse")
                }
                else -> {
                        try {
                            val gson = com.google.gson.Gson()
                            val error = gson.fromJson(response.message, ErrorResponseTransf::class.java)
                            setShowAlertService(showAlertService, true)
                            try {
                                setMensagemTitulo(mensagemTitulo,error.error.detail)
                            } catch (e: Exception) {
                                setMensagemTitulo(mensagemTitulo,erroGenerico)
                            }
                        } catch (e: Exception) {
                            setShowAlertService(showAlertService, true)
                            setMensagemTitulo(mensagemTitulo,erroGenerico)
                        }
                    }
            }
        }
    }

    LaunchedEffect(getUiState(uiState).buscarDocumentoRestituidoResponse) {
        getUiState(uiState).buscarDocumentoRestituidoResponse?.let { response ->
            when(response.resultCode){
                DesenvService.ResultCode.SUCESS.value -> {
                    setAnexos(anexos, response.data as BuscarDocumentoRestituidoResponse)
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setConsultarPagamento(consultarPagamento, null)
                }
                in 401..403 -> {
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "anexosResponse")
                }
                else -> {
                    try {
                        val gson = com.google.gson.Gson()
                        val error = gson.fromJson(response.message, ErrorResponseTransf::class.java)
                        setShowAlertService(showAlertService, true)
                        try {
                            setMensagemTitulo(mensagemTitulo,error.error.detail)
                        } catch (e: Exception) {
                            setMensagemTitulo(mensagemTitulo,erroGenerico)
                        }
                    } catch (e: Exception) {
                        setShowAlertService(showAlertService, true)
                        setMensagemTitulo(mensagemTitulo,erroGenerico)
                    }
                }
            }
        }
    }

    LaunchedEffect(getUiState(uiState).buscarDocumentoVistoriaResponse) {
        getUiState(uiState).buscarDocumentoVistoriaResponse?.let { response ->
            when(response.resultCode){
                DesenvService.ResultCode.SUCESS.value -> {
                    setDocumentoVistoria(documentoVistoria, response.data as BuscarDocumentoVistoriaResponse)
                    // documentoVistoria was set on the line above, so the non-null assertion holds
                    // here. The isDownload value chosen when the request was made decides whether
                    // the file is saved or shared.
                    val file = base64ToPdfFile(context, getDocumentoVistoria(documentoVistoria)!!.result.data.anexoVistoria)
                    setPdfFile(pdfFile, file)
                    setEventoDocumento(
                        eventoDocumento,
                        if (isDownload(isDownload)) DocumentoEvento.Baixar(file)
                        else DocumentoEvento.Compartilhar(file)
                    )
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setDocumentoVistoria(documentoVistoria, null)
                }
                in 401..403 -> {
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "documentoVistoriaResponse")
                }
                else -> {
                    try {
                        val gson = com.google.gson.Gson()
                        val error = gson.fromJson(response.message, ErrorResponseTransf::class.java)
                        setShowAlertService(showAlertService, true)
                        try {
                            setMensagemTitulo(mensagemTitulo,error.error.detail)
                        } catch (e: Exception) {
                            setMensagemTitulo(mensagemTitulo,erroGenerico)
                        }
                    } catch (e: Exception) {
                        setShowAlertService(showAlertService, true)
                        setMensagemTitulo(mensagemTitulo,erroGenerico)
                    }
                }
            }
        }
    }

    // Observe when eventoDocumento is set and trigger the actual action
    LaunchedEffect(getEventoDocumento(eventoDocumento)) {
        when (val evento = getEventoDocumento(eventoDocumento)) {
            is DocumentoEvento.Baixar -> salvarPdfDownloads(context, evento.file)
            is DocumentoEvento.Compartilhar -> compartilharPdf(context, evento.file)
            null -> Unit
        }
        // The event is cleared after it is handled, so a recomposition does not save or share the
        // same file again. That reset re-keys this effect with null, which does nothing.
        setEventoDocumento(eventoDocumento, null)
    }

    // The context is cast to ComponentActivity so LoginViewModel is scoped to the activity rather
    // than to this destination.
    val activity = context as ComponentActivity
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = activity)

    // This check runs on every recomposition while the flag is true. Both callbacks clear the
    // flag, which stops the refresh from being requested again. The source tag decides which
    // request is repeated after a successful refresh. On failure, the flag and tag are cleared and
    // the user is sent to login.
    if (isShouldRefreshToken(shouldRefreshToken)) {
        loginViewModel.refreshAccessToken(
            onSuccess = {
                setShouldRefreshToken(shouldRefreshToken, false)
                getRefreshTokenSource(refreshTokenSource)?.let { source ->
                    when(source){
                        "consultarPagamentoResponse" -> viewModel.getConsultarPagamento("",true,"","","","","",1,100,"", false,false)
                        "anexosResponse" -> viewModel.getBuscarDocumentoRestituicao(getIdSelecionado(idSelecionado))
                        "comprovantePagamentoResponse" -> viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                    }
                }
                setRefreshTokenSource(refreshTokenSource, null)
            },
            onError = {
                setShouldRefreshToken(shouldRefreshToken, false)
                setRefreshTokenSource(refreshTokenSource, null)
                navController.navigateToLogin()
            }
        )
    }

    if (isShowAlertService(showAlertService)) {
        AlertComponent(
            {
                setShowAlertService(showAlertService, false)
                // Closing the error alert also leaves this screen.
                navController.popBackStack()
            },
            "Aviso",
            getMensagemTitulo(mensagemTitulo),
            "Fechar",
            showIcon = false
        )
    }

    if (isShowAlertRestricaoService(showAlertRestricaoService)) {
        // Only the digits are kept before masking. For example, "123.456.789-09" has 11 digits and
        // is masked as a CPF, 14 digits are masked as a CNPJ, and any other length is shown as
        // bare digits. pagamentoItem is set in onPagamentoClick before this sheet is raised.
        val maskedId = getPagamentoItem(pagamentoItem)!!.pagador.documento.filter { it.isDigit() }.let { digits ->
            when (digits.length) {
                11 -> mascararCpf(digits)
                14 -> mascararCnpj(digits)
                else -> digits
            }
        }

        AlertBottomSheetRestituicao(
            isVisible = isShowAlertRestricaoService(showAlertRestricaoService),
            title = getPagamentoItem(pagamentoItem)!!.pagador.nome,
            subtitle = maskedId,
            onCompartilharClick = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
            },
            onRestituicaoClick = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
                setIsRestituicao(isRestituicao, true)
            },
            onSheetDismiss = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
            }
        )
    }

    if (isRestituicao(isRestituicao)) {
        // Keyed on Unit, so the request is sent once when isRestituicao turns true. It is not sent
        // again while the flag stays true.
        LaunchedEffect(Unit) {
            val document = getPagamentoItem(pagamentoItem)!!.pagador.documento
            val key = getPagamentoItem(pagamentoItem)!!.token
            viewModel.getSolicitarRestituicao(SolicitarRestituicaoRequest(token = key, document = document))
        }
    }

     if (isShowAlertRestricaoSucesso(showAlertRestricaoSucesso)) {
        AlertBottomSheetSucessoRestituicao(
            isVisible = isShowAlertRestricaoSucesso(showAlertRestricaoSucesso),
            onSecondaryButtonClick = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
            },
            onPrimaryButtonClick = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
                navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 1, getPevNumber(pevNumber))
            },
            onSheetDismiss = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
            }
        )
    }

     if (isShowAlertEmProcesso(showAlertEmProcesso)) {
        AlertBottomSheetEmProcesso(
            isVisible = isShowAlertEmProcesso(showAlertEmProcesso),
            onSecondaryButtonClick = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            },
            onPrimaryButtonClick = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            },
            onSheetDismiss = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            }
        )
    }

    // CARREGANDO_PAGAMENTOS and null draw nothing here. Only the loading overlay below is visible
    // in those states.
    when (getModoSelecionarTela(modoSelecionarTela)) {
        ModoSelecionarTela.LISTA_PAGAMENTOS -> {
            ListaVeiculos(getPagamentos(pagamentos), navController, viewModel, onPagamentoClick = { pagamento ->
                setIdSelecionado(idSelecionado, pagamento.id)
                setPevNumber(pevNumber, pagamento.pevNumber)
                setPagamentoItem(pagamentoItem, pagamento)
                if(getPagamentoItem(pagamentoItem)!!.status == "RESTITUIDO"){
                    navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 1, getPevNumber(pevNumber))
                }else{
                    setShowAlertRestricaoService(showAlertRestricaoService, true)
                }

            },
            onResultadoClick = {
                when (it) {

                    is ResultadoListaPagamento.BaixarDocumento -> {
                        // The old response is cleared first, so asking again for the same document
                        // still changes buscarDocumentoVistoriaResponse and re-triggers its
                        // effect.
                        viewModel.clearBuscarDocumentoVistoriaResponse()
                        viewModel.getConsultarDocumentoRestituicao(it.pevNumber)
                        // isDownload is read only when the response effect runs, after this
                        // handler returns.
                        setIsDownload(isDownload, true)
                    }

                    is ResultadoListaPagamento.CompartilharDocumento -> {
                        // Sharing does not fetch here. It opens the comprovante screen with mode
                        // 0, while payments that are already restituted open it with mode 1.
                        navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 0, it.pevNumber)
                        setIsDownload(isDownload, false)
                    }
                }

            })
        }
        ModoSelecionarTela.SEM_PAGAMENTOS -> {
            SemVeiculo()
        }
        else -> {
            null
        }
    }

    // The overlay is drawn after the content, so it covers the content with white at 70% opacity.
    if(getUiState(uiState).isLoading) {
        Column(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("MeusVeiculosScreen"))
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.7f)),  // Fundo com opacidade
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }else{
        getUiState(uiState).errorMessage
    }
}

/**
 * Each setter writes only state.value, which recomposes everything that reads that state.
 */
private fun setShouldRefreshToken(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setShowAlertService(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setShowAlertRestricaoService(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setShowAlertRestricaoSucesso(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setShowAlertEmProcesso(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setIsDownload(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setPaginaAtual(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun setIsRestituicao(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setReloadScreen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setRetryCount(state: MutableState<Int>, value: Int ) {
    state.value = value
}
