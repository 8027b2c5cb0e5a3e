/*
 * Shows the signed-in user's inspection payments and drives the refund and document actions on
 * them. On entry, and each time reloadScreen flips, it reads the stored user's CPF and asks
 * ConsultarPagamentoViewModel for the list. Each response field of the view model's uiState has
 * its own LaunchedEffect that maps result codes onto local state. Success stores data or moves the
 * flow on, 401–403 raises a token-refresh flag tagged with the request to resend, and other codes
 * open an error alert. A confirmed refund triggers a receipt request that is polled while it
 * returns 400. A document request decodes a PDF and emits a save or share event. The helpers below
 * mask CPF/CNPJ values, convert dates in UTC and draw the card, chips and empty state used by the
 * list.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.OpenSansFontFamily
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.zIndex
import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction
import br.gov.sp.detran.consultas.ui.theme.Brand400
import br.gov.sp.detran.consultas.ui.util.Utils
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.Pagador

private const val USE_MOCK = true

/**
 * Holds all of the screen's state in remembered holders, and each effect is keyed on one response
 * object, so an effect reruns only when a new response arrives. Composition order matters: the
 * alerts and sheets come first, then the list or empty state chosen by modoSelecionarTela, and the
 * loading overlay is drawn last so it covers everything while a request runs.
 */
@Composable
fun MeusPagamentosScreen(
    navController: NavController
) {
    val context = LocalContext.current
    // Keeps the data of the latest successful listing; the NOCONTENT branches of several effects
    // reset it to null.
    val consultarPagamento = remember { mutableStateOf<ListarPagamentoResponse?>(null) }
    // Starts in the loading mode, which the final when renders as nothing until the listing effect
    // switches it to LISTA_PAGAMENTOS or SEM_PAGAMENTOS.
    val modoSelecionarTela =
        remember { mutableStateOf<ModoSelecionarTela?>(ModoSelecionarTela.CARREGANDO_PAGAMENTOS) }
    var showAlertService by remember { mutableStateOf(false) }
    // Tag naming which request got a 401–403; the refresh callback matches these exact strings to
    // decide what to resend, so a new tag needs a matching branch there.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    val solicitarRestituicao = remember { mutableStateOf<SolicitarRestituicaoResponse?>(null) }
    // Id of the payment tapped last; the receipt requests after a refund, during polling and after
    // a token refresh all read it.
    val idSelecionado = remember { mutableStateOf("") }
    // Read during composition because stringResource is composable and cannot be called from
    // inside the effects that use the text.
    val erroGenerico = stringResource(R.string.erro_generico)
    var showAlertRestricaoService by remember { mutableStateOf(false) }
    var showAlertRestricaoSucesso by remember { mutableStateOf(false) }
    var showAlertEmProcesso by remember { mutableStateOf(false) }
    // Only the change matters, not the value: flipping it restarts the loading effect keyed on it,
    // which reloads the list.
    var reloadScreen by remember { mutableStateOf(false) }
    val pevNumber = remember { mutableStateOf("") }
    // pevNumber of the last download request, kept so a token refresh can resend the same document
    // request.
    val documentoSelecionado = remember { mutableStateOf<String?>(null) }
    // CPF of the stored user, saved so the listing can be resent after a token refresh without
    // reading the DAO again.
    val documentoUsuario = remember { mutableStateOf("") }
    var paginaAtual by remember { mutableStateOf(0) }
    val consultarPagamentoRestituidoResponse =
        remember { mutableStateOf<ConsultarPagamentoRestituidoResponse?>(null) }
    // Counts consecutive 400 replies to the receipt request; being remembered, it survives
    // recompositions between attempts.
    var retryCount by remember { mutableStateOf(0) }
    val buscarDocumentoRestituidoResponse =
        remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }

    val documentoVistoria = remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }
    // Last decoded PDF; the save and share actions take the file from the event, not from here.
    val pdfFile = remember { mutableStateOf<File?>(null) }
    // Chooses between saving and sharing once the PDF arrives; set when a download is asked for
    // and cleared when the receipt screen is opened.
    val isDownload = remember { mutableStateOf(false) }
    // One-shot event: the effect that handles it sets it back to null, so the same file is not
    // saved or shared twice.
    val eventoDocumento = remember { mutableStateOf<DocumentoEvento?>(null) }
    // While true, the refund request effect further down stays in composition; the receipt success
    // branch sets it false.
    val isRestituicao = remember { mutableStateOf(false) }
    // The tapped payment item; it supplies the token and payer document for every refund request
    // and the data for the confirmation sheet.
    val pagamentoItem = remember { mutableStateOf<PagamentoItem?>(null) }

    val applicationContext = LocalContext.current.applicationContext
    // The cast holds because an Android application context is the Application, which LoginDao
    // takes.
    val application = applicationContext as Application

    // Throws ClassCastException if the screen is ever hosted in a context that is not a
    // ComponentActivity.
    val componentActivity = context as ComponentActivity
    // Scoped to the activity, so the login view model and its token state are shared with other
    // screens of the same activity instead of being tied to this navigation entry.
    val loginViewModel = viewModel<LoginViewModel>(viewModelStoreOwner = componentActivity)

    // The factory receives the context; with no owner given, the view model is scoped to the
    // current navigation entry.
    val consultarPagamentoViewModel = viewModel<ConsultarPagamentoViewModel>(
        factory = ConsultarPagamentoViewModelFactory(context)
    )
    // Kept as State rather than delegated, so each effect can use a single uiState.value field as
    // its key.
    val uiState = consultarPagamentoViewModel.uiState.collectAsState()
    // The list renders this flow, not consultarPagamento; the listing effect only decides which
    // mode is shown.
    val pagamentos by consultarPagamentoViewModel.pagamentos.collectAsState()
    // A new LoginDao is built on every recomposition of the screen.
    val loginDao = LoginDao(application)

    // Runs on first composition and on each flip of reloadScreen. A missing user or blank CPF
    // sends no request, so the screen stays in loading mode and draws nothing. Pagination is reset
    // before asking for page 1 with 100 items, all filter strings empty and all flags false.
    LaunchedEffect(reloadScreen) {
        val loginUser = loginDao.getUser()
        val documento = loginUser?.cpf.orEmpty()
        documentoUsuario.value = documento
        if (documento.isNotBlank()) {
            consultarPagamentoViewModel.resetPaginacao()
            consultarPagamentoViewModel.getConsultarPagamento(
                documento,
                false,
                "",
                "",
                "",
                "",
                "",
                1,
                100,
                "",
                false,
                false
            )
        }
    }

    // Maps the listing result: success shows the list, no content shows the empty state, and
    // 401–403 only raises the refresh flag. Every other code tries to read a detail message from
    // the JSON body and falls back to the generic text.
    LaunchedEffect(uiState.value.listarPagamentoResponse) {
        uiState.value.listarPagamentoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    consultarPagamento.value = it.data
                    modoSelecionarTela.value = ModoSelecionarTela.LISTA_PAGAMENTOS
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    consultarPagamento.value = null
                    modoSelecionarTela.value = ModoSelecionarTela.SEM_PAGAMENTOS
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "consultarPagamentoResponse"
                }

                else -> {
                    // The outer try covers a message that is not valid JSON; the inner one covers
                    // a body that parses but whose error or detail cannot be read, so the alert
                    // always gets some text.
                    try {
                        val errorResponse =
                            Gson().fromJson(it.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        try {
                            mensagemTitulo = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // A successful refund request immediately asks for the refund receipt of the same item, which
    // starts the polling handled by the next effect.
    LaunchedEffect(uiState.value.solicitarRestituicaoResponse) {
        uiState.value.solicitarRestituicaoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    solicitarRestituicao.value = it.data
                    // Depends on idSelecionado having been set when the item was tapped; the
                    // refresh path reuses the same id.
                    consultarPagamentoViewModel.getBuscarComprovanteRestituicao(idSelecionado.value)
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    consultarPagamento.value = null
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "restituicaoResponse"
                }

                else -> {
                    try {
                        val errorResponse =
                            Gson().fromJson(it.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        try {
                            mensagemTitulo = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Tentativas e intervalo (ms)
    val retryMax = 5
    val retryDelayMillis = 3_000L

    // Polls the refund receipt, treating 400 as "not ready yet". With retryMax 5, the first five
    // 400s each wait 3 s and resend; the sixth 400 shows the in-process sheet. That makes six
    // requests and about 15 s of waiting. The delay runs in the effect's coroutine, so leaving the
    // screen cancels a pending resend.
    LaunchedEffect(uiState.value.consultarPagamentoRestituidoResponse) {
        uiState.value.consultarPagamentoRestituidoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    // Sucesso -> mostra status, guarda o resultado e limpa o contador
                    consultarPagamentoRestituidoResponse.value = it.data
                    // The counter is reset on success and when the limit is reached, so a later
                    // request polls again.
                    retryCount = 0
                    // Setting this false removes the refund request effect from composition, so a
                    // later recomposition cannot send the same refund again.
                    isRestituicao.value = false
                    showAlertRestricaoSucesso = true
                }

                400 -> {
                    // Tenta novamente após o intervalo até o máximo de tentativas
                    if (retryCount >= retryMax) {
                        retryCount = 0
                        showAlertEmProcesso = true
                    } else {
                        retryCount++
                        // aguarda antes da próxima tentativa
                        delay(retryDelayMillis)
                        // reexecuta a busca
                        consultarPagamentoViewModel.getBuscarComprovanteRestituicao(idSelecionado.value)
                    }
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "comprovantePagamentoResponse"
                }

                else -> {
                    // Unlike the other effects, errors here show the generic message without
                    // reading the response body.
                    showAlertService = true
                    mensagemTitulo = erroGenerico
                }
            }
        }
    }

    // Stores the refund-documents result; a 401–403 tags the refresh so the same request is resent
    // for idSelecionado.
    LaunchedEffect(uiState.value.buscarDocumentoRestituidoResponse) {
        uiState.value.buscarDocumentoRestituidoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    buscarDocumentoRestituidoResponse.value = it.data
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    consultarPagamento.value = null
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "anexosResponse"
                }

                else -> {
                    try {
                        val errorResponse =
                            Gson().fromJson(it.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        try {
                            mensagemTitulo = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Handles the inspection document: success decodes the base64 attachment to a file and emits a
    // save or share event according to isDownload. BADREQUEST and any other unmatched code get the
    // same JSON-detail handling, and 401–403 defers to the refresh path.
    LaunchedEffect(uiState.value.buscarDocumentoVistoriaResponse) {
        uiState.value.buscarDocumentoVistoriaResponse?.let { response ->
            when (response.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    documentoVistoria.value = response.data

                    // Precondition: a success body carries result.data.anexoVistoria; the !!
                    // throws inside the effect if the data is null.
                    val pdf =
                        base64ToPdfFile(context, documentoVistoria.value!!.result.data.anexoVistoria)

                    // salva só o arquivo
                    pdfFile.value = pdf

                    // emite o evento que decide baixar ou compartilhar
                    eventoDocumento.value =
                        if (isDownload.value) {
                            DocumentoEvento.Baixar(pdf)
                        } else {
                            DocumentoEvento.Compartilhar(pdf)
                        }
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    documentoVistoria.value = null
                }

                DesenvService.ResultCode.BADREQUEST.value -> {
                    try {
                        val errorResponse =
                            Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        try {
                            mensagemTitulo = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }

                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "documentoVistoriaResponse"
                }

                else -> {
                    try {
                        val errorResponse =
                            Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        try {
                            mensagemTitulo = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
            }
        }
    }

    // Consumes the document event by saving the file to downloads or opening sharing. It then
    // resets the event to null, which relaunches this effect once more with nothing to do.
    LaunchedEffect(eventoDocumento.value) {
        when (val evento = eventoDocumento.value) {
            is DocumentoEvento.Baixar -> {
                salvarPdfDownloads(context, evento.file)
            }

            is DocumentoEvento.Compartilhar -> {
                compartilharPdf(context, evento.file)
            }

            null -> {}
        }
        eventoDocumento.value = null
    }

    // The refresh runs once each time shouldRefreshToken becomes true. Only the sources named in
    // this when are re-requested after success; any other source just clears the flag. A failed
    // refresh sends the user to login.
    if (shouldRefreshToken) {
        // The Unit key keeps the refresh from restarting on recompositions while the flag stays
        // true. Both callbacks set the flag false, which removes this effect, so the next true
        // starts a fresh one.
        LaunchedEffect(Unit) {
        loginViewModel.refreshAccessToken(
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "consultarPagamentoResponse" -> {
                        // Resends the same page-1 query as the loading effect, using the saved
                        // CPF, but without resetting pagination first.
                        consultarPagamentoViewModel.getConsultarPagamento(
                            documentoUsuario.value,
                            false,
                            "",
                            "",
                            "",
                            "",
                            "",
                            1,
                            100,
                            "",
                            false,
                            false
                        )
                    }

                    "comprovantePagamentoResponse" -> {
                        consultarPagamentoViewModel.getBuscarComprovanteRestituicao(idSelecionado.value)
                    }

                    "anexosResponse" -> {
                        consultarPagamentoViewModel.getBuscarDocumentoRestituicao(idSelecionado.value)
                    }

                    "restituicaoResponse" -> {
                        // Resends the refund only if an item is still selected, calling
                        // clearRestituicao first, in the same order as the other refund call
                        // sites.
                        pagamentoItem.value?.let {
                            consultarPagamentoViewModel.clearRestituicao()
                            consultarPagamentoViewModel.getSolicitarRestituicao(
                                SolicitarRestituicaoRequest(
                                    token = it.token,
                                    documento = it.pagador.documento
                                )
                            )
                        }
                    }

                    "documentoVistoriaResponse" -> {
                        // Resends the document request for the remembered pevNumber; isDownload is
                        // left as it was, so the result is still saved or shared as chosen.
                        documentoSelecionado.value?.let {
                            consultarPagamentoViewModel.clearBuscarDocumentoVistoriaResponse()
                            consultarPagamentoViewModel.getConsultarDocumentoRestituicao(it)
                        }
                    }

                    else -> {}
                }
                refreshTokenSource = null
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navigateToLogin(navController)
            }
        )
        }
    }

    // Generic error alert; closing it also pops this screen off the back stack, so any error shown
    // here ends the screen.
    if (showAlertService) {
        AlertComponent(
            textAviso = "Aviso",
            textMensage = mensagemTitulo,
            isButtonToGoBack = false,
            textButton = "Fechar",
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            }
        )
    }

    // Refund confirmation sheet, shown only while an item is selected. The payer document is
    // reduced to digits and masked by length: 11 digits as CPF, 14 as CNPJ, and any other length
    // is shown as raw digits.
    if (showAlertRestricaoService && pagamentoItem.value != null) {

        // For example "123.456.789-01" becomes "12345678901", length 11, which takes the CPF
        // branch.
        val cpfRaw = pagamentoItem.value!!.pagador.documento.filter { it.isDigit() }

        val identificadorMascarado = when (cpfRaw.length) {
            11 -> mascararCpf(cpfRaw)
            14 -> mascararCnpj(cpfRaw)
            else -> cpfRaw
        }

        // On confirm the sheet closes and the refund request goes out; its result comes back
        // through the refund effect above.
        AlertBottomSheetRestituicao(
            show = showAlertRestricaoService,
            nome = pagamentoItem.value!!.pagador.nome,
            cpfCnpj = identificadorMascarado, // <-- exibe máscara
            onNavigateToConfirmarRestituicao = {
                showAlertRestricaoService = false
                if (pagamentoItem.value != null) {
                    consultarPagamentoViewModel.clearRestituicao()
                    consultarPagamentoViewModel.getSolicitarRestituicao(
                        SolicitarRestituicaoRequest(
                            token = pagamentoItem.value!!.token,
                            documento = pagamentoItem.value!!.pagador.documento
                        )
                    )
                }
            },
            onNavigateToCancelar = { showAlertRestricaoService = false },
            onDismiss = { showAlertRestricaoService = false }
        )
    }

    // While the flag is true, any change of the selected token sends a new refund request. The
    // effect clears the previous refund response before sending.
    if (isRestituicao.value) {
        LaunchedEffect(pagamentoItem.value?.token) {
            consultarPagamentoViewModel.clearRestituicao()
            pagamentoItem.value?.let {
                consultarPagamentoViewModel.getSolicitarRestituicao(
                    SolicitarRestituicaoRequest(
                        token = it.token,
                        documento = it.pagador.documento
                    )
                )
            }
        }
    }

    // Success sheet; its receipt button opens the receipt screen in mode 1 for the pevNumber saved
    // when the item was tapped.
    if (showAlertRestricaoSucesso) {
        AlertBottomSheetSucessoRestituicao(
            show = showAlertRestricaoSucesso,
            onNavigateToFechar = { showAlertRestricaoSucesso = false },
            onNavigateToComprovante = {
                showAlertRestricaoSucesso = false
                navigateToPlataformaEstadualVistoriaComprovantePagamento(
                    navController,
                    1,
                    pevNumber.value
                )
            },
            onDismiss = { showAlertRestricaoSucesso = false }
        )
    }

    // Shown when polling gives up; every way of closing it flips reloadScreen, which reloads the
    // list so the item's new status can appear.
    if (showAlertEmProcesso) {
        AlertBottomSheetEmProcesso(
            show = showAlertEmProcesso,
            onNavigateToComprovante = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            },
            onNavigateToFechar = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            },
            onDismiss = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            }
        )
    }

    // CARREGANDO_PAGAMENTOS and null draw nothing here, so only the loading overlay is visible
    // until a listing result arrives.
    when (modoSelecionarTela.value) {
        ModoSelecionarTela.LISTA_PAGAMENTOS -> {
            ListaPagamentos(
                pagamentos = pagamentos,
                navController = navController,
                viewmodel = consultarPagamentoViewModel,
                onSelecionarPagamento = { pagamento ->
                    idSelecionado.value = pagamento.id
                    pevNumber.value = pagamento.pevNumber
                    pagamentoItem.value = pagamento

                    when (pagamentoItem.value!!.status) {
                        "RESTITUIDO" -> {
                            navigateToPlataformaEstadualVistoriaComprovantePagamento(
                                navController,
                                1,
                                pevNumber.value
                            )
                        }

                        else -> {
                            showAlertRestricaoService = true
                        }
                    }
                },
                onResultado = { resultado ->
                    when (resultado) {
                        is ResultadoListaPagamento.BaixarDocumento -> {
                            // Clears the previous document response, then requests the file. It
                            // also records the pevNumber and the download flag, so the document
                            // effect saves rather than shares and a token refresh can resend the
                            // request.
                            consultarPagamentoViewModel.clearBuscarDocumentoVistoriaResponse()
                            consultarPagamentoViewModel.getConsultarDocumentoRestituicao(
                                resultado.pevNumber
                            )
                            documentoSelecionado.value = resultado.pevNumber
                            isDownload.value = true
                        }
                        is ResultadoListaPagamento.CompartilharDocumento -> {
                            // The clicked item's own pevNumber. Mode 0 opens the receipt screen
                            // for viewing.
                            navigateToPlataformaEstadualVistoriaComprovantePagamento(
                                navController,
                                0,
                                resultado.pevNumber
                            )
                            // Cleared so that a later document response would be shared instead of
                            // saved.
                            isDownload.value = false
                        }
                    }
                }
            )
        }

        ModoSelecionarTela.SEM_PAGAMENTOS -> {
            SemPagamento(false)
        }

        else -> {}
    }


    // Semi-transparent white overlay with a spinner, composed after the content so it sits on top
    // while any request is loading; the error branch renders nothing.
    if (uiState.value.isLoading) {
        Column(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("MeusPagamentosScreen"))
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    } else if (uiState.value.errorMessage != null) {
    }
}

/**
 * Strips non-digits and, for 11 digits, keeps only the characters at indices 3 to 7 between
 * asterisks. For example "123.456.789-01" becomes "***45678***". Any other length returns the
 * input unchanged, punctuation included.
 */
fun mascararCpf(cpf: String): String {
    val apenasDigitos = cpf.replace(Regex("\\D"), "")
    return if (apenasDigitos.length == 11) {
        "***${apenasDigitos.substring(3, 8)}***"
    } else {
        cpf
    }
}

/**
 * Punctuates a 14-digit string as a CNPJ, for example "12345678000195" becomes
 * "12.345.678/0001-95". A shorter input throws StringIndexOutOfBoundsException; the screen only
 * calls it with exactly 14 digits.
 */
fun mascararCnpj(cnpj: String): String {
    return "${cnpj.substring(0, 2)}.${cnpj.substring(2, 5)}.${cnpj.substring(5, 8)}/${cnpj.substring(8, 12)}-${cnpj.substring(12, 14)}"
}

/**
 * Empty state: the filtered variant shows a single line about the requested period, and the other
 * shows two lines saying no payments are registered. The icon is half the size of its 208 dp
 * circle, 104 dp.
 */
@Composable
fun SemPagamento(isFiltro: Boolean) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Ícone grande sobre fundo circular
        Box(
            Modifier
                .size(208.dp)
                .clip(CircleShape)
                .background(neutral200),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_sem_registro),
                contentDescription = null,
                modifier = Modifier.size((208 * 0.5f).dp),
                tint = Color.Unspecified
            )
        }
        Spacer(Modifier.height(16.dp))
        if (isFiltro) {
            Text(
                text = "Não há pagamentos no período solicitado",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
        } else {
            Text(
                text = "Não há pagamentos em seu registro",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Não existem pagamentos vinculados.",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = openSansFontFamily
                )
            )
        }
    }
}

/**
 * Formats epoch millis as the UTC calendar date in yyyy-MM-dd, whatever the device zone. For
 * example 0 and 86_399_999 give the same string, and 86_400_000 gives the next day.
 */
fun Long.toApiDate(): String =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

/**
 * Parses an ISO timestamp with an offset, keeps the date as written in that offset and returns UTC
 * midnight of that date. A late-evening time at a negative offset therefore maps to its own day,
 * not the next UTC day. A string without an offset throws DateTimeParseException.
 */
fun parseApiDateToUtcMillis(dateIso: String): Long {
    val ld = OffsetDateTime.parse(dateIso).toLocalDate()
    return ld.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}

/**
 * Returns the last millisecond of the UTC day containing millis: next midnight minus one
 * nanosecond, truncated to millis. For example 0 gives 86_399_999 and 100_000_000 gives
 * 172_799_999.
 */
fun endOfDayUtc(millis: Long): Long =
    Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().plusDays(1)
        .atStartOfDay(ZoneOffset.UTC).minusNanos(1).toInstant().toEpochMilli()

/**
 * Null gives an empty string. A new SimpleDateFormat is built per call because that class is not
 * thread-safe, and its zone is set to UTC so the result matches toApiDate.
 */
fun formatUtc(millis: Long?): String {
    if (millis == null) return ""
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(millis))
}

//Filtro de resultados (chips)
@Composable
fun FiltroResultados(
    selected: StatusApi,
    onSelected: (StatusApi) -> Unit
) {
    // Todas as opções a exibir no filtro
    val opcoesVisiveis = listOf(
        StatusApi.TODOS,
        StatusApi.ATIVO,
        StatusApi.EM_ANDAMENTO,
        StatusApi.FINALIZADO,
        StatusApi.EXPIRADO,
        StatusApi.RESTITUICAO_EM_ANALISE,
        StatusApi.RESTITUIDO
    )

    // The row scrolls horizontally so all seven chips fit on narrow screens. Selection is owned by
    // the caller: a chip only reports its tag through onSelected, and the highlight follows the
    // selected parameter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each chip compares its tag with selected, so exactly one is highlighted when selected is
        // one of the listed options and none otherwise.
        opcoesVisiveis.forEach { tag ->
            FilterChip(
                selected = selected == tag,
                onClick = { onSelected(tag) },
                label = {
                    Text(
                        text = tag.label,
                        style = TextStyle(
                            fontFamily = OpenSansFontFamily,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = if (selected == tag) Brand600 else Neutral800
                        )
                    )
                },
                border = BorderStroke(
                    width = 1.5.dp,
                    color = if (selected == tag) Brand600 else Neutral500
                ),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Neutral100,
                    labelColor = Neutral400,
                    selectedContainerColor = Info400,
                    selectedLabelColor = Brand600
                )
            )
        }
    }
}

/**
 * Payment card: it shows plate, model, inspection type, copyable token, payment date and a status
 * chip, then two action buttons whose enabled state and label come from the raw status string. The
 * document popup reports its choice through onDocumentoAction.
 */
@Composable
fun PagamentoCard(
    pagamento: PagamentoItem,
    onAutorizar: () -> Unit,
    onRestituir: () -> Unit,
    onDocumentoAction: (DocumentoAction) -> Unit
) {
    // Per-card popup flag; it starts false and is set back to false after the popup button fires.
    val mostrarPopup = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Neutral400, RoundedCornerShape(16.dp)),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {

                // A null plate is shown as "SEM PLACA"; the other null text fields below fall back
                // to empty strings.
                Plate(plate = pagamento.placa ?: "SEM PLACA")
                Spacer(modifier = Modifier.height(8.dp))
                InfoItem(label = "Marca / Modelo", value = pagamento.modeloAuto ?: "")
                InfoItem(label = "Tipo de Vistoria", value = pagamento.tipo ?: "")
                InfoItem(label = "Código Token", value = pagamento.token ?: "", copyable = true)
                // A null payment date is passed to Utils.formatarData as an empty string.
                InfoItem(label = "Data de pagamento", value = Utils.formatarData(pagamento.paymentDate ?: ""))

                Spacer(modifier = Modifier.height(8.dp))
                Text("Situação", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                Spacer(modifier = Modifier.height(8.dp))
                // Goes through toStatusApi, so a status name the enum does not know is shown as
                // the RESTITUIDO chip.
                StatusChip(pagamento.status.toStatusApi())
                Spacer(modifier = Modifier.height(16.dp))

                Box {

                    // Conteúdo principal (alinhado à esquerda por padrão)
                    Column {

                        // Autorizar is disabled for finalized, expired and every refund-related
                        // status. The check is case-sensitive, unlike the label below, which
                        // uppercases the status first.
                        OutlinedButton(
                            onClick = { onAutorizar() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = pagamento.status !in listOf(
                                "FINALIZADO",
                                "EXPIRADO",
                                "RESTITUICAO_EM_ANALISE",
                                "RESTITUICAO_EM_PROCESSO",
                                "RESTITUIDO"
                            ),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = Neutral800
                            ),
                            border = BorderStroke(1.dp, Neutral500)
                        ) {
                            Text("Autorizar", style = MaterialTheme.typography.labelLarge)
                        }

                        Spacer(modifier = Modifier.height(12.dp))

                        // The refund button is disabled for in-progress, finalized, expired and
                        // refund-in-analysis statuses. A RESTITUIDO item stays enabled and shows
                        // the "Restituído" label.
                        Button(
                            onClick = onRestituir,
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Brand600,
                                contentColor = Neutral100,
                                disabledContainerColor = Brand400,
                                disabledContentColor = Neutral100
                            ),
                            enabled = pagamento.status !in listOf(
                                "EM_ANDAMENTO",
                                "FINALIZADO",
                                "EXPIRADO",
                                "RESTITUICAO_EM_ANALISE",
                                "RESTITUICAO_EM_PROCESSO"
                            )
                        ) {
                            // The label is picked from the uppercased status, for example
                            // "expirado" shows "Token Expirado". Any status not listed falls back
                            // to "Solicitar Restituição".
                            Text(
                                text = when (pagamento.status.uppercase()) {
                                    "EXPIRADO" -> "Token Expirado"
                                    "MRE_RESTITUIDA" -> "Encaminhar Processo"
                                    "RESTITUICAO_EM_ANALISE", "RESTITUICAO_EM_PROCESSO" -> "Restituição em Análise"
                                    "DEFERIDO", "VISTORIA_AGENDADA" -> "Credenciar Vistoria"
                                    "FINALIZADO" -> "Autorizar Nova Vistoria"
                                    "SEM_APROVACAO_MRE" -> "Restituir Autorização"
                                    "RESTITUIDO" -> "Restituído"
                                    else -> "Solicitar Restituição"
                                },
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }

                    // Popup alinhado no fim da Box (lado direito)
                    if (mostrarPopup.value) {
                        // The popup is placed at the top end of the button area, lifted 70 dp, and
                        // drawn with zIndex 2 so it appears over the buttons instead of pushing
                        // them down.
                        Column(
                            modifier = Modifier
                                .offset(y = (-70).dp)
                                .align(Alignment.TopEnd)
                                .zIndex(2f),
                            horizontalAlignment = Alignment.End,
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Reports BAIXAR to the caller and hides the popup in the same click.
                            Button(
                                onClick = {
                                    onDocumentoAction(DocumentoAction.BAIXAR)
                                    mostrarPopup.value = false
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = Brand600, contentColor = Color.White),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    Text("Debitar nova versão")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

// Labelled value; when copyable, an icon copies the value to the clipboard.
@Composable
fun InfoItem(label: String, value: String, copyable: Boolean = false) {
    // Read during composition so the click lambda below can use them without calling composable
    // APIs.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = Color.Gray,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value, 
                style = MaterialTheme.typography.bodyMedium
            )

            if (copyable) {
                Spacer(modifier = Modifier.width(8.dp))

                Icon(
                    painter = painterResource(R.drawable.content_copy),
                    contentDescription = "Copiar",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            // Copies exactly the displayed value, then confirms with a short
                            // toast.
                            clipboardManager.setText(AnnotatedString(value))

                            Toast.makeText(context, "Copiado para a área de transferência", Toast.LENGTH_SHORT).show()
                        },
                    tint = Color.Unspecified,
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun StatusChip(status: StatusApi) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill; the border is drawn
    // only when the status defines a borderColor.
    Surface(
        shape = RoundedCornerShape( 50),
        color = status.backgroundColor,
        border = status.borderColor?.let { BorderStroke(1.dp, it) },
    ) {
        Text(
            text = status.label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = status.textColor,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

// Unknown status names fall back to RESTITUIDO.
fun String.toStatusApi(): StatusApi =
    try {
        // valueOf needs an exact, case-sensitive enum name, so a lowercase or unknown name throws
        // and lands in the fallback.
        StatusApi.valueOf(this)
    } catch (e: Throwable) {
        StatusApi.RESTITUIDO
    }

@Preview
@Composable
fun PagamentoCardPreview() {
    // Preview of the unfiltered empty state with its two text lines.
    SemPagamento(
        false
    )
}

@Preview(showSystemUi = true)
@Composable
fun PagamentoCardPreview2() {
    val pagador = Pagador("João Silva", "123.456.789-00")
    // Preview of a card whose status is RESTITUICAO_EM_ANALISE, so both buttons render disabled
    // and the refund label reads "Restituição em Análise"; the callbacks do nothing.
    PagamentoCard(
        PagamentoItem(
            "123",
            "ABC123",
            "4927-3184-9056-7241",
            "RESTITUICAO_EM_ANALISE",
            "Toyota Corolla",
            "",
            "Vistoria de Segurança Veicular",
            "",
            pagador,
            "123456789",
            ""
        ),
        { },
        {},
        {}
    )
}
