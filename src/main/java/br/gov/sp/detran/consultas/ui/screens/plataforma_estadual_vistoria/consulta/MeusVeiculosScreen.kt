/*
 * Shows the signed-in user's vistoria payments and drives refund requests, refund receipts and
 * inspection-document downloads from them. MeusVeiculosScreen loads the first page through
 * ConsultarPagamentoViewModel. It then reacts to each response slot of the view model's uiState in
 * its own LaunchedEffect, which stores data in remembered state, opens a bottom sheet, schedules a
 * retry or flags a token refresh. A refund runs in a fixed order: a payment is picked, the user
 * confirms, the request is sent, and on success the refund receipt is polled until it answers or
 * the retry limit is hit. A 401 to 403 answer from any of the five response slots records a source
 * tag, refreshes the token through the activity-scoped LoginViewModel and replays the request
 * named by that tag. ListaVeiculos draws the sorted list and its status and advanced filters, and
 * asks for the next page when the end of the list comes into view.
 */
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
import androidx.compose.runtime.State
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
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.ConsultarPagamentoUiState
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaComprovantePagamento
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import java.io.File
import kotlinx.coroutines.delay
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.AlertBottomSheetFiltro
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import java.time.OffsetDateTime
import androidx.compose.foundation.shape.CircleShape
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral800

/**
 * Entry composable that keeps all screen state in remember, sends requests through the view model
 * and reacts to each response; navController is used to go back, to login and to the receipt
 * screen.
 */
@Composable
fun MeusVeiculosScreen(navController: NavController) {

    val context = LocalContext.current

    // Estados iniciais
    val consultarPagamento = remember { mutableStateOf<ListarPagamentoResponse?>(null) }
    // Names which request failed with 401 to 403; the refresh block further down matches it
    // against five fixed tags to replay that request, then sets it back to null.
    val refreshTokenSource = remember { mutableStateOf<String?>(null) }
    // While true, the token-refresh effect further down stays in composition; both refresh
    // callbacks set it back to false.
    val shouldRefreshToken = remember { mutableStateOf(false) }
    // Shows the generic AlertComponent, whose button closes it and pops the back stack, so a
    // service error leaves this screen.
    val showAlertService = remember { mutableStateOf(false) }
    // Alert text, either the error detail parsed from a failed response or erroGenerico when that
    // parse or lookup throws.
    val mensagemTitulo = remember { mutableStateOf("") }
    // Resolved here during composition, because stringResource is composable and cannot be called
    // from the LaunchedEffect coroutines below.
    val erroGenerico = stringResource(R.string.erro_generico)

    // Id of the payment picked in the list; the first receipt request and each retry after a 400
    // are sent with it.
    val idSelecionado = remember { mutableStateOf("") }
    // pevNumber of the picked payment, passed to the receipt screen after a refund or when an
    // already refunded item is picked.
    val pevNumber = remember { mutableStateOf("") }
    // Kept apart from pevNumber: it holds the number of the last document download, so a token
    // refresh replays getConsultarDocumentoRestituicao for that same document.
    val pevDocumento = remember { mutableStateOf("") }
    // Starts as CARREGANDO_PAGAMENTOS, which the when at the end renders as nothing; only a list
    // response moves it to LISTA_PAGAMENTOS or SEM_PAGAMENTOS.
    val modoSelecionarTela = remember { mutableStateOf<ModoSelecionarTela?>(ModoSelecionarTela.CARREGANDO_PAGAMENTOS) }
    // Opens the refund confirmation sheet; set when a payment whose status isn't RESTITUIDO is
    // picked.
    val showAlertRestricaoService = remember { mutableStateOf(false) }
    // Opens the refund success sheet once the receipt request succeeds.
    val showAlertRestricaoSucesso = remember { mutableStateOf(false) }
    // Opens the in-process sheet after the receipt request answers 400 with five retries already
    // spent.
    val showAlertEmProcesso = remember { mutableStateOf(false) }

    // Api Restituição
    val restituicao = remember { mutableStateOf<SolicitarRestituicaoResponse?>(null) }
    val comprovantePagamento = remember { mutableStateOf<ConsultarPagamentoRestituidoResponse?>(null) }
    val anexos = remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }
    // One-shot action for a decoded PDF: set by the document effect, then consumed and reset to
    // null by the effect that saves or shares the file.
    val eventoDocumento = remember { mutableStateOf<DocumentoEvento?>(null) }
    // Picks Baixar over Compartilhar when the document arrives; set to true by a download tap and
    // to false by a share tap.
    val isDownload = remember { mutableStateOf(false) }
    val pendingState = remember { mutableStateOf<Any?>(null) }

    val paginaAtual = remember { mutableStateOf(0) }

    // Api Comprovante de pagamento
    val pdfFile = remember { mutableStateOf<File?>(null) }
    val documentoVistoria = remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }

    // Set to true by confirming the refund sheet; while true, a LaunchedEffect sends the refund
    // request once and sets it back to false.
    val isRestituicao = remember { mutableStateOf(false) }
    // The whole picked payment: its token and pagador.documento build the refund request and the
    // sheet shows pagador.nome. The sheet, the refund request and their refresh replay can only
    // start after a pick has stored it.
    val pagamentoItem = remember { mutableStateOf<PagamentoItem?>(null) }
    // Reload tela
    val reloadScreen = remember { mutableStateOf(false) }

    val application = context.applicationContext as Application
    val loginDao = LoginDao(application)
    // The factory is built from the context; viewModel() keeps one ConsultarPagamentoViewModel per
    // ViewModelStoreOwner, so recompositions reuse it and ListaVeiculos receives the same
    // instance.
    val factory = ConsultarPagamentoViewModelFactory(context)
    val viewModel: ConsultarPagamentoViewModel = viewModel(factory = factory)
    // Collected as State; getUiState reads its value during composition, so each new uiState
    // recomposes the screen and refreshes the effect keys below.
    val uiState = viewModel.uiState.collectAsState()

    // Counts 400 answers from the receipt request; it is reset to 0 when a refund is confirmed, so
    // each refund gets its own five retries.
    val retryCount = remember { mutableStateOf(0) }

    // Keyed on the current Boolean of reloadScreen, not on the state object, so the effect runs on
    // first composition and again whenever the in-process sheet inverts the value. A missing or
    // blank cpf sends nothing and leaves the screen in CARREGANDO_PAGAMENTOS.
    LaunchedEffect(isReloadScreen(reloadScreen)) {
        val cpf = loginDao.getUser()?.cpf
        if (!cpf.isNullOrBlank()) {
            // Pagination is reset first so the request below starts again from page 1, with 100
            // per page and every filter empty.
            viewModel.resetPaginacao()
            viewModel.getConsultarPagamento(cpf,true,"","","","","",1,100,"", false,false)
        }
    }

    // Lista de pagamentos
    val pagamentos = viewModel.pagamentos.collectAsState()

    // Read outside the effect so it can serve as the key: a new, unequal response restarts the
    // effect, while recomposition alone does not.
    val listarPagamentoResponse = getUiState(uiState).listarPagamentoResponse
    LaunchedEffect(listarPagamentoResponse) {
        getUiState(uiState).listarPagamentoResponse?.let { response ->
            when (response.resultCode) {
                // data is cast to ListarPagamentoResponse and stored, but the rows themselves are
                // drawn from viewModel.pagamentos, not from this copy.
                DesenvService.ResultCode.SUCESS.value -> {
                    setConsultarPagamento(consultarPagamento, response.data as ListarPagamentoResponse)
                    setModoSelecionarTela(modoSelecionarTela, ModoSelecionarTela.LISTA_PAGAMENTOS)
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    // NOCONTENT switches to the empty view, unless the list is already shown, where
                    // the list keeps its own empty message and filter controls.
                    setConsultarPagamento(consultarPagamento, null)
                    if (getModoSelecionarTela(modoSelecionarTela) != ModoSelecionarTela.LISTA_PAGAMENTOS) {
                        setModoSelecionarTela(modoSelecionarTela, ModoSelecionarTela.SEM_PAGAMENTOS)
                    }
                }

                in 401..403 -> {
                    // A 401, 402 or 403 records the tag consultarPagamentoResponse, and after a
                    // successful refresh the unfiltered page-1 request is sent again.
                    setShouldRefreshToken(shouldRefreshToken, true)
                    setRefreshTokenSource(refreshTokenSource, "consultarPagamentoResponse")
                }

                else -> {
                    // response.message is read as an ErrorResponseTransf JSON body. If Gson
                    // throws, the outer catch shows the generic text; if parsing works but reading
                    // error.error.detail throws, for example because Gson returned null, the inner
                    // catch does the same. The alert is shown in every case.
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
                // Refund accepted: the response is kept and the receipt for idSelecionado is
                // requested, which feeds the consultarPagamentoRestituidoResponse effect below.
                DesenvService.ResultCode.SUCESS.value -> {
                    setRestituicao(restituicao, response.data as SolicitarRestituicaoResponse)
                    viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                }
                // NOCONTENT here only clears consultarPagamento; the screen mode stays as it is.
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setConsultarPagamento(consultarPagamento, null)
                }
                in 401..403 -> {
                    // With the tag restituicaoResponse, a successful refresh rebuilds the refund
                    // request from pagamentoItem.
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

    // Keyed on the receipt response, so a new, unequal response restarts this effect; a key change
    // also cancels a retry that is still waiting in delay.
    LaunchedEffect(getUiState(uiState).consultarPagamentoRestituidoResponse) {
        getUiState(uiState).consultarPagamentoRestituidoResponse?.let { response ->
            when(response.resultCode){
                // Success keeps the receipt and opens the success sheet, whose receipt button
                // leads to the receipt screen.
                DesenvService.ResultCode.SUCESS.value -> {
                    setComprovantePagamento(comprovantePagamento, response.data as ConsultarPagamentoRestituidoResponse)
                    setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, true)
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setConsultarPagamento(consultarPagamento, null)
                }
                // A 400 is treated as not ready yet. Trace: confirming sets retryCount to 0; the
                // first five 400s raise it to 1, 2, 3, 4 and 5, each waiting 3 s before asking
                // again; the sixth 400 finds 5 and opens the in-process sheet, after about 15 s of
                // waiting in all.
                400 -> {
                    when {
                        // Ir para tela de processamento em 5 tentativas.
                        getRetryCount(retryCount) >= 5 -> {
                            setShowAlertEmProcesso(showAlertEmProcesso, true)
                        }
                        else -> {
                            setRetryCount(retryCount, getRetryCount(retryCount) + 1)
                            // delay suspends inside the effect's coroutine, so leaving the screen
                            // cancels the pending retry along with the coroutine.
                            delay(3000) // tempo de espera entre tentativas (3s)
                            viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                        }
                    }

                }
                in 401..403 -> {
                    // With the tag comprovantePagamentoResponse, a successful refresh asks again
                    // for the receipt of idSelecionado.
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

    // Stores anexos on success; with the refresh tag anexosResponse, getBuscarDocumentoRestituicao
    // is replayed for idSelecionado.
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

    // Inspection-document flow: the response is kept, its anexoVistoria string is turned into a
    // PDF file by base64ToPdfFile, and eventoDocumento then becomes Baixar or Compartilhar from
    // isDownload.
    LaunchedEffect(getUiState(uiState).buscarDocumentoVistoriaResponse) {
        getUiState(uiState).buscarDocumentoVistoriaResponse?.let { response ->
            when(response.resultCode){
                DesenvService.ResultCode.SUCESS.value -> {
                    setDocumentoVistoria(documentoVistoria, response.data as BuscarDocumentoVistoriaResponse)
                    // The stored value is read back right away; the !! holds because the line
                    // above stored the result of a cast to a non-null type.
                    val file = base64ToPdfFile(context, getDocumentoVistoria(documentoVistoria)!!.result.data.anexoVistoria)
                    setPdfFile(pdfFile, file)
                    setEventoDocumento(
                        eventoDocumento,
                        if (isDownload(isDownload)) DocumentoEvento.Baixar(file)
                        else DocumentoEvento.Compartilhar(file)
                    )
                }
                // NOCONTENT clears the stored document, so no file and no event are produced.
                DesenvService.ResultCode.NOCONTENT.value -> {
                    setDocumentoVistoria(documentoVistoria, null)
                }
                in 401..403 -> {
                    // With the tag documentoVistoriaResponse, a successful refresh replays the
                    // document request for pevDocumento.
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
        // Each non-null event runs its action once and is then reset to null. The reset changes
        // the key again, and that rerun takes the null branch, which does nothing.
        when (val evento = getEventoDocumento(eventoDocumento)) {
            is DocumentoEvento.Baixar -> salvarPdfDownloads(context, evento.file)
            is DocumentoEvento.Compartilhar -> compartilharPdf(context, evento.file)
            null -> Unit
        }
        setEventoDocumento(eventoDocumento, null)
    }

    // The context is cast straight to ComponentActivity so that LoginViewModel comes from the
    // activity's ViewModelStore instead of this screen's owner.
    val activity = context as ComponentActivity
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = activity)

    // The refresh is requested once each time the flag turns true. Both callbacks clear the
    // flag, which stops the refresh from being requested again. The source tag decides which
    // request is repeated after a successful refresh. On failure, the flag and tag are cleared and
    // the user is sent to login.
    if (isShouldRefreshToken(shouldRefreshToken)) {
        // Keyed on Unit inside the if, so entering composition is what starts it, and a
        // recomposition while the flag is still true does not ask for a second refresh.
        LaunchedEffect(Unit) {
        // Each tag maps to one request: consultarPagamentoResponse repeats the unfiltered page 1,
        // restituicaoResponse rebuilds the refund from pagamentoItem, documentoVistoriaResponse
        // uses pevDocumento, and anexosResponse and comprovantePagamentoResponse use
        // idSelecionado. A null tag replays nothing.
        loginViewModel.refreshAccessToken(
            onSuccess = {
                setShouldRefreshToken(shouldRefreshToken, false)
                getRefreshTokenSource(refreshTokenSource)?.let { source ->
                    when(source){
                        "consultarPagamentoResponse" -> viewModel.getConsultarPagamento(loginDao.getUser()?.cpf.orEmpty(),true,"","","","","",1,100,"", false,false)
                        "restituicaoResponse" -> viewModel.getSolicitarRestituicao(SolicitarRestituicaoRequest(token = getPagamentoItem(pagamentoItem)!!.token, documento = getPagamentoItem(pagamentoItem)!!.pagador.documento))
                        "documentoVistoriaResponse" -> viewModel.getConsultarDocumentoRestituicao(getPevNumber(pevDocumento))
                        "anexosResponse" -> viewModel.getBuscarDocumentoRestituicao(getIdSelecionado(idSelecionado))
                        "comprovantePagamentoResponse" -> viewModel.getBuscarComprovanteRestituicao(getIdSelecionado(idSelecionado))
                    }
                }
                setRefreshTokenSource(refreshTokenSource, null)
            },
            onFailure = {
                setShouldRefreshToken(shouldRefreshToken, false)
                setRefreshTokenSource(refreshTokenSource, null)
                navController.navigateToLogin()
            }
        )
        }
    }

    // The alert's single action closes it and pops the back stack, so a service error from any of
    // the five responses takes the user off this screen.
    if (isShowAlertService(showAlertService)) {
        AlertComponent(
            {
                setShowAlertService(showAlertService, false)
                navController.popBackStack()
            },
            "Aviso",
            getMensagemTitulo(mensagemTitulo),
            "Fechar",
            isButtonToGoBack = false
        )
    }

    if (isShowAlertRestricaoService(showAlertRestricaoService)) {
        // Only digits are kept, and their count picks the mask: 11 digits go to mascararCpf, 14 to
        // mascararCnpj, and any other count is shown as bare digits. For example, a document typed
        // with dots and a dash that leaves 11 digits is masked as a CPF.
        val maskedId = getPagamentoItem(pagamentoItem)!!.pagador.documento.filter { it.isDigit() }.let { digits ->
            when (digits.length) {
                11 -> mascararCpf(digits)
                14 -> mascararCnpj(digits)
                else -> digits
            }
        }

        // Cancel and dismiss only close the sheet. Confirm closes it, resets retryCount to 0 and
        // sets isRestituicao, which starts the request effect below.
        AlertBottomSheetRestituicao(
            show = isShowAlertRestricaoService(showAlertRestricaoService),
            nome = getPagamentoItem(pagamentoItem)!!.pagador.nome,
            cpfCnpj = maskedId,
            onNavigateToCancelar = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
            },
            onNavigateToConfirmarRestituicao = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
                setRetryCount(retryCount, 0)
                setIsRestituicao(isRestituicao, true)
            },
            onDismiss = {
                setShowAlertRestricaoService(showAlertRestricaoService, false)
            }
        )
    }

    if (isRestituicao(isRestituicao)) {
        // Keyed on Unit, so the request is sent once when isRestituicao turns true. The flag is then
        // cleared, so a later confirmation sends it again.
        LaunchedEffect(Unit) {
            // Token and document both come from the picked payment, which onSelecionarPagamento
            // stored before the confirmation sheet could open.
            val document = getPagamentoItem(pagamentoItem)!!.pagador.documento
            val key = getPagamentoItem(pagamentoItem)!!.token
            viewModel.getSolicitarRestituicao(SolicitarRestituicaoRequest(token = key, documento = document))
            setIsRestituicao(isRestituicao, false)
        }
    }

     // The receipt button passes 1 and pevNumber to the receipt screen, the same arguments used
     // when an already refunded payment is picked.
     if (isShowAlertRestricaoSucesso(showAlertRestricaoSucesso)) {
        AlertBottomSheetSucessoRestituicao(
            show = isShowAlertRestricaoSucesso(showAlertRestricaoSucesso),
            onNavigateToFechar = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
            },
            onNavigateToComprovante = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
                navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 1, getPevNumber(pevNumber))
            },
            onDismiss = {
                setShowAlertRestricaoSucesso(showAlertRestricaoSucesso, false)
            }
        )
    }

     // All three callbacks close the sheet and invert reloadScreen. The first effect is keyed on
     // that Boolean, so any inversion reruns it and reloads page 1 from scratch.
     if (isShowAlertEmProcesso(showAlertEmProcesso)) {
        AlertBottomSheetEmProcesso(
            show = isShowAlertEmProcesso(showAlertEmProcesso),
            onNavigateToFechar = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            },
            onNavigateToComprovante = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            },
            onDismiss = {
                setShowAlertEmProcesso(showAlertEmProcesso, false)
                setReloadScreen(reloadScreen, !isReloadScreen(reloadScreen))
            }
        )
    }

    // Only LISTA_PAGAMENTOS and SEM_PAGAMENTOS draw content; CARREGANDO_PAGAMENTOS and null fall
    // to the else branch, which draws nothing.
    when (getModoSelecionarTela(modoSelecionarTela)) {
        ModoSelecionarTela.LISTA_PAGAMENTOS -> {
            // The list is fed from viewModel.pagamentos. Picking a row stores its id, its
            // pevNumber and the item itself before choosing where to go.
            ListaVeiculos(getPagamentos(pagamentos), navController, viewModel, onSelecionarPagamento = { pagamento ->
                setIdSelecionado(idSelecionado, pagamento.id)
                setPevNumber(pevNumber, pagamento.pevNumber)
                setPagamentoItem(pagamentoItem, pagamento)
                if(getPagamentoItem(pagamentoItem)!!.status == "RESTITUIDO"){
                    // Reached only when the picked status is RESTITUIDO; any other status takes
                    // the else branch and opens the refund confirmation sheet.
                    navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 1, getPevNumber(pevNumber))
                }else{
                    setShowAlertRestricaoService(showAlertRestricaoService, true)
                }

            },
            onResultado = {
                when (it) {

                    is ResultadoListaPagamento.BaixarDocumento -> {
                        viewModel.clearBuscarDocumentoVistoriaResponse()
                        viewModel.getConsultarDocumentoRestituicao(it.pevNumber)
                        setPevNumber(pevDocumento, it.pevNumber)
                        // Though set after the request, isDownload is already true when the
                        // document effect reads it, because that effect can only start in a
                        // recomposition after this callback returns.
                        setIsDownload(isDownload, true)
                    }

                    is ResultadoListaPagamento.CompartilharDocumento -> {
                        // Sharing fetches nothing here: it opens the receipt screen with 0 and the
                        // row's pevNumber, and sets isDownload to false.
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

    // While uiState.isLoading is true, a full-size column at 70% white holding the progress
    // component is emitted after the screen content.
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
 * Like the other setters in this file, a one-line wrapper that writes the value into the state
 * holder; the write makes Compose recompose whatever reads that state.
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

/**
 * Draws the payment list with its filters and pages through the results. A change to either filter
 * resets pagination and asks for page 1, and reaching the end asks for currentPage + 1. Rows
 * report back through onSelecionarPagamento and onResultado, and navController is passed down to
 * each row.
 */
@Composable
fun ListaVeiculos(
    pagamentos: List<PagamentoItem>,
    navController: NavController,
    viewmodel: ConsultarPagamentoViewModel,
    onSelecionarPagamento: (PagamentoItem) -> Unit,
    onResultado: (ResultadoListaPagamento) -> Unit
) {
    var filtroSelecionado by remember { mutableStateOf(StatusApi.TODOS) }
    // Advanced filter from the bottom sheet; later requests, including the next page and chip
    // changes, reuse its placa, renavam, token, dates and check flags.
    var filtroAvancado by remember { mutableStateOf(FiltroPagamento()) }
    val context = LocalContext.current
    val dao = LoginDao(context.applicationContext as Application)

    // Pagamentos mais recentes primeiro
    val pagamentosOrdenados = remember(pagamentos) {
        // Sorts by paymentDate parsed as an ISO-8601 offset date-time and compared as an Instant,
        // so dates with different offsets order correctly. A null date gives a null key, which
        // compares lowest, so those payments come last. remember(pagamentos) repeats the sort only
        // for a new list.
        pagamentos.sortedByDescending { pagamento ->
            pagamento.paymentDate?.let { date -> OffsetDateTime.parse(date).toInstant() }
        }
    }

    var showAlertFiltro by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Paging state comes from the view model: currentPage gives the next page number, and
    // isLastPage and isLoading decide whether that page is asked for.
    val currentPage by viewmodel.currentPage.collectAsState()
    val isLastPage by viewmodel.isLastPage.collectAsState()
    val isLoading by viewmodel.isLoading.collectAsState()
    // Only isLoading is read from this uiState, to tell an empty result apart from one still
    // loading.
    val uiState by viewmodel.uiState.collectAsState()


    // Apply and reset send the same request: the sheet's filter is copied into filtroAvancado,
    // pagination is reset, and page 1 is asked for with the current status chip.
    if (showAlertFiltro) {
        AlertBottomSheetFiltro(
            show = true,
            filtroInicial = filtroAvancado,
            onDismiss = { showAlertFiltro = false },
            onFiltrarClick = { filtro ->
                filtroAvancado = filtro.copy()
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    cpfCnpj = dao.getUser()!!.cpf,
                    isEstadual = true,
                    placa = filtro.placa ?: "",
                    renavam = filtro.renavam ?: "",
                    token = filtro.token ?: "",
                    from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                    to = filtroAvancado.dataFim?.toApiDate() ?: "",
                    page = 1,
                    perPage = 100,
                    status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    isPlaca = filtroAvancado.checkedPlaca,
                    isRenavam = filtroAvancado.checkedRenavam
                )
            },
            onRedefinir = { filtro ->
                filtroAvancado = filtro.copy()
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    cpfCnpj = dao.getUser()!!.cpf,
                    isEstadual = true,
                    placa = filtro.placa ?: "",
                    renavam = filtro.renavam ?: "",
                    token = filtro.token ?: "",
                    from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                    to = filtroAvancado.dataFim?.toApiDate() ?: "",
                    page = 1,
                    perPage = 100,
                    status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    isPlaca = filtroAvancado.checkedPlaca,
                    isRenavam = filtroAvancado.checkedRenavam
                )
            }
        )
    }

    // True when the last visible row is the last item. Trace: 100 payments plus the trailing
    // spacer make 101 items, so it turns true once index 100 is visible. Before any layout, last
    // defaults to 0 and total is 0, and total > 0 keeps that from counting as the end.
    val reachedEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            total > 0 && last >= total - 1
        }
    }

    // Runs when reachedEnd changes value, so resting at the bottom asks only once. The guards,
    // read when the effect starts, skip the call while a load runs, after the last page or when
    // the list is empty.
    LaunchedEffect(reachedEnd) {
        if (reachedEnd && !isLoading && !isLastPage && pagamentos.isNotEmpty()) {
            // The next page number is derived from the view model's currentPage. For example,
            // currentPage 1 requests page 2 with perPage 100. The filters are those of the last
            // applied advanced filter.
            viewmodel.getConsultarPagamento(
                cpfCnpj = dao.getUser()!!.cpf,
                isEstadual = true,
                placa = filtroAvancado.placa ?: "",
                renavam = filtroAvancado.renavam ?: "",
                token = filtroAvancado.token ?: "",
                from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                to = filtroAvancado.dataFim?.toApiDate() ?: "",
                page = currentPage + 1,
                perPage = 100,
                status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                isPlaca = filtroAvancado.checkedPlaca,
                isRenavam = filtroAvancado.checkedRenavam
            )
        }
    }

    // Resetar a lista ao mudar o filtro selecionado
    LaunchedEffect(filtroSelecionado) {
        // Runs on first composition as well as on each chip change, so showing the list also sends
        // a page-1 request with the current filters.
        viewmodel.resetPaginacao()
        viewmodel.getConsultarPagamento(
            cpfCnpj = dao.getUser()!!.cpf,
            isEstadual = true,
            placa = filtroAvancado.placa ?: "",
            renavam = filtroAvancado.renavam ?: "",
            token = filtroAvancado.token ?: "",
            from = filtroAvancado.dataInicio?.toApiDate() ?: "",
            to = filtroAvancado.dataFim?.toApiDate() ?: "",
            page = 1,
            perPage = 100,
            status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
            isPlaca = filtroAvancado.checkedPlaca,
            isRenavam = filtroAvancado.checkedRenavam
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Últimos pagamentos",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Neutral800,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily,
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only the text is clickable and opens the filter sheet; the icon beside it has no click
        // handler.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.filt_result),
                contentDescription = "Filtrar",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified // mantém as cores originais do ícone
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Filtrar por resultados",
                modifier = Modifier.clickable { showAlertFiltro = true },
                style = TextStyle(
                    color = colorResource(id = R.color.app_blue),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Picking a chip changes filtroSelecionado, which restarts the reset-and-reload effect
        // above.
        FiltroResultados(
            selected = filtroSelecionado,
            onSelected = { filtroSelecionado = it }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp) // altura total da caixa
                .clip(RoundedCornerShape(16.dp))
                .background(Info400)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_informativo),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Disponibilidade de restituição",
                        color = Neutral900,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Text(
                    text = "A restituição de vistorias só pode ser solicitada pelo CPF ou CNPJ que realizou o pagamento. Pagamentos feitos por outra pessoa ou empresa mantêm a opção de restituição desabilitada.",
                    color = Neutral700,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The empty message is shown only when loading has finished and the sorted list is
            // empty; while loading, an empty list draws no rows at all.
            if (!uiState.isLoading && pagamentosOrdenados.isEmpty()) {
                item {
                    SemPagamento(true)
                }
            } else {
                // ItemPagamentoContent returns a function over the lazy item scope and an index,
                // which is called here with this scope and the row index into the sorted list.
                items(pagamentosOrdenados.size) { index ->
                    ItemPagamentoContent(
                        items = pagamentosOrdenados,
                        onSelecionarPagamento = onSelecionarPagamento,
                        onResultado = onResultado,
                        navController = navController
                    ).invoke(this, index)
                }
            }
            // Trailing spacer that is always present; it is the last item that reachedEnd waits to
            // see.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Empty view for SEM_PAGAMENTOS: a 208 dp circle holding the icon at half that size, 104 dp,
 * followed by two lines of text.
 */
@Composable
fun SemVeiculo() {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(208.dp).clip(CircleShape).background(color = neutral200),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_sem_veiculo),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(208.dp * 0.5f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Não há veículos em seu registro",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = openSansFontFamily,
                color = neutral800
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Não existem veículos vinculados.",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily,
                color = neutral800
            )
        )
    }
}

/**
 * Reading state.value during composition subscribes the calling scope, so these getters trigger
 * recomposition on change just as reading .value directly would.
 */
private fun getUiState(state: State<ConsultarPagamentoUiState>): ConsultarPagamentoUiState = state.value

private fun getPagamentos(state: State<List<PagamentoItem>>): List<PagamentoItem> = state.value

private fun isShouldRefreshToken(state: State<Boolean>): Boolean = state.value

private fun isShowAlertService(state: State<Boolean>): Boolean = state.value

private fun isShowAlertRestricaoService(state: State<Boolean>): Boolean = state.value

private fun isShowAlertRestricaoSucesso(state: State<Boolean>): Boolean = state.value

private fun isShowAlertEmProcesso(state: State<Boolean>): Boolean = state.value

private fun isDownload(state: State<Boolean>): Boolean = state.value

private fun isRestituicao(state: State<Boolean>): Boolean = state.value

private fun isReloadScreen(state: State<Boolean>): Boolean = state.value

private fun getRetryCount(state: State<Int>): Int = state.value

private fun getMensagemTitulo(state: State<String>): String = state.value

private fun setMensagemTitulo(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getIdSelecionado(state: State<String>): String = state.value

private fun setIdSelecionado(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getPevNumber(state: State<String>): String = state.value

private fun setPevNumber(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getRefreshTokenSource(state: State<String?>): String? = state.value

private fun setRefreshTokenSource(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Returns a nullable value because the mode state is declared ModoSelecionarTela?; a null mode
 * falls to the else branch of the screen's when.
 */
private fun getModoSelecionarTela(state: State<ModoSelecionarTela?>): ModoSelecionarTela? = state.value

private fun setModoSelecionarTela(state: MutableState<ModoSelecionarTela?>, value: ModoSelecionarTela?) {
    state.value = value
}

private fun setConsultarPagamento(state: MutableState<ListarPagamentoResponse?>, value: ListarPagamentoResponse?) {
    state.value = value
}

private fun setRestituicao(state: MutableState<SolicitarRestituicaoResponse?>, value: SolicitarRestituicaoResponse?) {
    state.value = value
}

private fun setComprovantePagamento(
    state: MutableState<ConsultarPagamentoRestituidoResponse?>,
    value: ConsultarPagamentoRestituidoResponse?
) {
    state.value = value
}

private fun setAnexos(state: MutableState<BuscarDocumentoRestituidoResponse?>, value: BuscarDocumentoRestituidoResponse?) {
    state.value = value
}

private fun getDocumentoVistoria(state: State<BuscarDocumentoVistoriaResponse?>): BuscarDocumentoVistoriaResponse? =
    state.value

private fun setDocumentoVistoria(state: MutableState<BuscarDocumentoVistoriaResponse?>, value: BuscarDocumentoVistoriaResponse?) {
    state.value = value
}

private fun setPdfFile(state: MutableState<File?>, value: File?) {
    state.value = value
}

private fun getEventoDocumento(state: State<DocumentoEvento?>): DocumentoEvento? = state.value

private fun setEventoDocumento(state: MutableState<DocumentoEvento?>, value: DocumentoEvento?) {
    state.value = value
}

private fun getPagamentoItem(state: State<PagamentoItem?>): PagamentoItem? = state.value

private fun setPagamentoItem(state: MutableState<PagamentoItem?>, value: PagamentoItem?) {
    state.value = value
}

/**
 * ListaVeiculos names the filter arguments as the API does (cpfCnpj, from, to, perPage, status);
 * they go to the view model's parameters of the same meaning.
 */
private fun ConsultarPagamentoViewModel.getConsultarPagamento(
    cpfCnpj: String,
    isEstadual: Boolean,
    placa: String?,
    renavam: String?,
    token: String?,
    from: String?,
    to: String?,
    page: Int,
    perPage: Int,
    status: String?,
    isPlaca: Boolean?,
    isRenavam: Boolean?,
) = getConsultarPagamento(cpfCnpj, isEstadual, placa, renavam, token, from, to, page, perPage, status, isPlaca, isRenavam)
