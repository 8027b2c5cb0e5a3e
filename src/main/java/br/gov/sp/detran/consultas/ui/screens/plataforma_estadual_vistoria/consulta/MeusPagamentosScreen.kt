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

private const val USE_MOCK = true

@Composable
fun MeusPagamentosScreen(
    navController: NavController
) {
    val context = LocalContext.current
    val consultarPagamento = remember { mutableStateOf<ListarPagamentoResponse?>(null) }
    val modoSelecionarTela =
        remember { mutableStateOf<ModoSelecionarTela?>(ModoSelecionarTela.CARREGANDO_PAGAMENTOS) }
    var showAlertService by remember { mutableStateOf(false) }
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    val solicitarRestituicao = remember { mutableStateOf<SolicitarRestituicaoResponse?>(null) }
    val idSelecionado = remember { mutableStateOf("") }
    val erroGenerico = stringResource(R.string.erro_generico)
    var showAlertRestricaoService by remember { mutableStateOf(false) }
    var showAlertRestricaoSucesso by remember { mutableStateOf(false) }
    var showAlertEmProcesso by remember { mutableStateOf(false) }
    var reloadScreen by remember { mutableStateOf(false) }
    val pevNumber = remember { mutableStateOf("") }
    val documentoSelecionado = remember { mutableStateOf<String?>(null) }
    var paginaAtual by remember { mutableStateOf(0) }
    val consultarPagamentoRestituidoResponse =
        remember { mutableStateOf<ConsultarPagamentoRestituidoResponse?>(null) }
    var retryCount by remember { mutableStateOf(0) }
    val buscarDocumentoRestituidoResponse =
        remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }

    val documentoVistoria = remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }
    val pdfFile = remember { mutableStateOf<File?>(null) }
    val isDownload = remember { mutableStateOf(false) }
    val eventoDocumento = remember { mutableStateOf<DocumentoEvento?>(null) }
    val isRestituicao = remember { mutableStateOf(false) }
    val pagamentoItem = remember { mutableStateOf<PagamentoItem?>(null) }

    val applicationContext = LocalContext.current.applicationContext
    val application = applicationContext as Application

    // This cast requires the hosting context to be a ComponentActivity. loginViewModel is scoped
    // to the activity, so its token state is shared with other screens.
    val componentActivity = context as ComponentActivity
    val loginViewModel = viewModel<LoginViewModel>(viewModelStoreOwner = componentActivity)

    // No store owner is passed here, so this ViewModel uses the nearest owner, unlike
    // loginViewModel.
    val consultarPagamentoViewModel = viewModel<ConsultarPagamentoViewModel>(
        factory = ConsultarPagamentoViewModelFactory(context)
    )
    val uiState = consultarPagamentoViewModel.uiState.collectAsState()
    val pagamentos by consultarPagamentoViewModel.pagamentos.collectAsState()
    val loginDao = LoginDao(application)

    // Runs on first composition and again each time reloadScreen is toggled, for example after the
    // "in process" sheet closes. Nothing is requested when the stored user has no CPF.
    LaunchedEffect(reloadScreen) {
        val loginUser = loginDao.getUser()
        val documento = loginUser?.cpf.orEmpty()
        if (documento.isNotBlank()) {
            // Paging is reset before the first page is requested, so a reload does not append to
            // the previous list.
            consultarPagamentoViewModel.resetPaginacao()
            // The positional arguments request page 1 with page size 100 for the logged-in CPF.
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

    // Keyed on the response object, so this reacts once per new response and not on every
    // recomposition.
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
                    // Only the flag and source are set here. The request is repeated by the
                    // refresh block below, chosen by refreshTokenSource.
                    shouldRefreshToken = true
                    refreshTokenSource = "consultarPagamentoResponse"
                }

                else -> {
                    // The outer catch covers a message that is not valid JSON. The inner catch
                    // covers JSON that parses but has no error or detail, which fails when the
                    // field is read. Either way the generic message is shown.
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

    // On success this starts the receipt polling for idSelecionado. That value must already hold
    // the tapped payment's id, which onClickRetestituicao sets before the sheet is shown.
    LaunchedEffect(uiState.value.solicitarRestituicaoResponse) {
        uiState.value.solicitarRestituicaoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    solicitarRestituicao.value = it.data
                    consultarPagamentoViewModel.getBuscarComprovanteRestituicao(idSelecionado.value)
                }

                // No content here clears the payment list data, not the restitution result. The
                // screen mode is left unchanged.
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

    // This effect closes the restitution flow. The request (solicitar) succeeds first, then the
    // receipt is polled here until the server stops answering 400.
    LaunchedEffect(uiState.value.consultarPagamentoRestituidoResponse) {
        uiState.value.consultarPagamentoRestituidoResponse?.let {
            when (it.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    // Sucesso -> mostra status, guarda o resultado e limpa o contador
                    consultarPagamentoRestituidoResponse.value = it.data
                    // The counter is reset only on success. After the limit is reached it stays at
                    // 5, so a later 400 shows the sheet again without retrying.
                    retryCount = 0
                    isRestituicao.value = false
                    showAlertRestricaoSucesso = true
                }

                // A 400 here means the receipt is not ready yet, not a failure. Up to 5 retries
                // are made 3 s apart, so 6 requests and about 15 s of waiting before the "in
                // process" sheet is shown.
                400 -> {
                    // Tenta novamente após o intervalo até o máximo de tentativas
                    if (retryCount >= retryMax) {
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
                    showAlertService = true
                    mensagemTitulo = erroGenerico
                }
            }
        }
    }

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

    // On success the base64 attachment is written to a PDF file. isDownload then decides whether
    // the resulting event saves or shares it.
    LaunchedEffect(uiState.value.buscarDocumentoVistoriaResponse) {
        uiState.value.buscarDocumentoVistoriaResponse?.let { response ->
            when (response.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    documentoVistoria.value = response.data

                    // The !! relies on data being present whenever the result code is success.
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

    // The event is cleared after handling, so asking for the same PDF again emits a new event.
    // Clearing also restarts this effect with null, which does nothing.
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

    // The refresh runs while shouldRefreshToken is true. Only the sources named in this when are
    // re-requested after success; any other source just clears the flag. A failed refresh sends
    // the user to login.
    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "consultarPagamentoResponse" -> {
                        consultarPagamentoViewModel.getConsultarPagamento(
                            "",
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

    // Closing this alert also leaves the screen, for any of the error paths that set it.
    if (showAlertService) {
        AlertComponent(
            title = "Aviso",
            message = mensagemTitulo,
            showSpinner = false,
            buttonText = "Fechar",
            buttonAction = {
                showAlertService = false
                navController.popBackStack()
            }
        )
    }

    // Both the flag and a selected payment are required, because the sheet reads the payer from
    // pagamentoItem.
    if (showAlertRestricaoService && pagamentoItem.value != null) {

        // Only digits are kept before masking. For example, "123.456.789-09" becomes an 11-digit
        // string.
        val cpfRaw = pagamentoItem.value!!.pagador.documento.filter { it.isDigit() }

        // 11 digits are masked as a CPF and 14 as a CNPJ. Any other length is shown unmasked.
        val identificadorMascarado = when (cpfRaw.length) {
            11 -> mascararCpf(cpfRaw)
            14 -> mascararCnpj(cpfRaw)
            else -> cpfRaw
        }

        AlertBottomSheetRestituicao(
            showDialog = showAlertRestricaoService,
            nome = pagamentoItem.value!!.pagador.nome,
            cpfCnpj = identificadorMascarado, // <-- exibe máscara
            onContinuar = {
                showAlertRestricaoService = false
                if (pagamentoItem.value != null) {
                    // The previous restitution state is cleared before the new request, because
                    // the effects above only re-run when their response key changes. The request
                    // sends the document as stored, not the digits-only copy.
                    consultarPagamentoViewModel.clearRestituicao()
                    consultarPagamentoViewModel.getSolicitarRestituicao(
                        SolicitarRestituicaoRequest(
                            token = pagamentoItem.value!!.token,
                            documento = pagamentoItem.value!!.pagador.documento
                        )
                    )
                }
            },
            onVoltar = { showAlertRestricaoService = false },
            onDismiss = { showAlertRestricaoService = false }
        )
    }

    // While isRestituicao is true, the request is repeated whenever the selected payment's token
    // changes. The receipt success branch sets it back to false.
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

    if (showAlertRestricaoSucesso) {
        AlertBottomSheetSucessoRestituicao(
            showDialog = showAlertRestricaoSucesso,
            onContinuar = { showAlertRestricaoSucesso = false },
            onClose = {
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

    // Every way of closing this sheet toggles reloadScreen, which reloads the payment list from
    // page 1.
    if (showAlertEmProcesso) {
        AlertBottomSheetEmProcesso(
            showDialog = showAlertEmProcesso,
            onContinuar = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            },
            onClose = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            },
            onDismiss = {
                showAlertEmProcesso = false
                reloadScreen = !reloadScreen
            }
        )
    }

    // CARREGANDO_PAGAMENTOS and null draw nothing here. Only the loading overlay below is visible
    // then.
    when (modoSelecionarTela.value) {
        ModoSelecionarTela.LISTA_PAGAMENTOS -> {
            ListaPagamentos(
                listarPagamentos = pagamentos,
                navController = navController,
                viewModel = consultarPagamentoViewModel,
                onClickRetestituicao = { pagamento ->
                    idSelecionado.value = pagamento.id
                    pevNumber.value = pagamento.pevNumber
                    pagamentoItem.value = pagamento

                    when (pagamentoItem.value!!.status) {
                        "RESTITUIDO" -> {
                            // A payment already refunded goes straight to its receipt, with mode
                            // 1. Any other status opens the confirmation sheet first.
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
                onBaixarDocumento = { resultado ->
                    when (resultado) {
                        is ResultadoListaPagamento.BaixarDocumento -> {
                            // The previous document response is cleared so that downloading the
                            // same pevNumber again still produces a new response for the effect
                            // above.
                            consultarPagamentoViewModel.clearBuscarDocumentoVistoriaResponse()
                            consultarPagamentoViewModel.getConsultarDocumentoRestituicao(
                                resultado.pevNumber
                            )
                            isDownload.value = true
                        } else -> {
                            // pevNumber here is the one stored by the last restitution tap, not
                            // the clicked item's, and it stays empty until such a tap. Mode 0
                            // opens the receipt screen for viewing.
                            navigateToPlataformaEstadualVistoriaComprovantePagamento(
                                navController,
                                0,
                                pevNumber.value
                            )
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


    // Drawn last so the semi-transparent white layer covers the list while any request is running.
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
