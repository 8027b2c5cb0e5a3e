/*
 * Shows a vistoria receipt PDF fetched from the server. On first composition it asks
 * ConsultarPagamentoViewModel for one of two documents, chosen by idSolicitacao, and then watches
 * the matching response in uiState. On success the base64 attachment becomes a cache file, which
 * PdfRendererHelper opens, and each page becomes an item of a LazyColumn. Errors raise an alert
 * whose dismissal pops back; HTTP 401–403 triggers a token refresh that repeats the request. Pages
 * report download or share requests through eventoDocumento, which an effect hands to
 * salvarPdfDownloads or compartilharPdf and then clears.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoEvento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

@SuppressLint("UnrememberedMutableState")
@Composable
fun ComprovanteScreen(
    idSolicitacao: Int,
    pagamentoId: String,
    navController: NavController
) {

    val context = LocalContext.current
    val erroGenerico = stringResource(R.string.erro_generico)

    // renderer, pdfFile and pageCount are written by both response handlers. pageCount stays 0
    // until a success arrives, so the list stays empty until then.
    var renderer by remember { mutableStateOf<PdfRendererHelper?>(null) }
    var pageCount by remember { mutableStateOf(0) }
    var pdfFile by remember { mutableStateOf<File?>(null) }
    var documentoRestituido by remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }
    var documentoVistoria by remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }

    // Records which handler saw 401–403, so the refresh effect knows which request to repeat once
    // a new token is obtained.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    var mostrarPopup by remember { mutableStateOf(false)}
    var eventoDocumento by remember { mutableStateOf<DocumentoEvento?>(null) }
    // The cast assumes the hosting context is a ComponentActivity and throws ClassCastException
    // otherwise. The activity becomes the ViewModelStoreOwner for LoginViewModel, so that view
    // model is shared at activity scope rather than tied to this navigation entry.
    var lifecycleOwner: ComponentActivity? = context as ComponentActivity

    val viewModel: ConsultarPagamentoViewModel = viewModel(
        factory = ConsultarPagamentoViewModelFactory(context)
    )
    val uiState by viewModel.uiState.collectAsState()

    // The Unit key runs this once per entry into composition. For idSolicitacao 0, the old
    // vistoria response is cleared first so a value left from an earlier visit is not rendered
    // again.
    LaunchedEffect(Unit) {
        if (idSolicitacao == 0 ) {
            viewModel.clearBuscarDocumentoVistoriaResponse()
            viewModel.getConsultarDocumentoRestituicao(pagamentoId)
        } else {
            viewModel.getBuscarDocumentoRestituicao(pagamentoId)
        }
    }

    // Keyed on the response object, so the handler runs again each time the view model publishes a
    // new response. The resultCode is compared against DesenvService.ResultCode values.
    LaunchedEffect(uiState.buscarDocumentoRestituidoResponse) {
        uiState.buscarDocumentoRestituidoResponse?.let {
            when (it.resultCode) {

                DesenvService.ResultCode.SUCESS.value -> {
                    documentoRestituido =
                        it.data as BuscarDocumentoRestituidoResponse

                    // anexoVistoria holds the base64 PDF. It is written to
                    // cacheDir/comprovante.pdf, replacing any earlier copy, and that file is what
                    // the page items, download and share all read.
                    pdfFile = base64ToPdfFile(context, documentoRestituido!!.result.data.anexoVistoria)
                    renderer = PdfRendererHelper(context, pdfFile!!)
                    pageCount = renderer!!.pageCount
                }

                DesenvService.ResultCode.NOCONTENT.value ->{
                    documentoRestituido = null
                }

                // Bad-request bodies are read in the shape {"result":{"message":...}}. A null
                // message, non-JSON text or a missing key all fall back to the generic error text.
                DesenvService.ResultCode.BADREQUEST.value ->{
                    try {
                        val jsonObject = JSONObject(it.message!!)
                        val resultObject = jsonObject.getJSONObject("result")

                        showAlertService = true
                        mensagemTitulo = resultObject.getString("message")
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemTitulo = erroGenerico
                    }
                }
                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "documentoRestituidoResponse"
                }
                else -> {
                    // The body is first parsed as ErrorResponseTransf, and error.detail is used as
                    // the message. The inner catch covers a null or partial result, falling back
                    // to generic text. If Gson rejects the text outright, the result.message shape
                    // is tried next, and finally the generic text.
                    try {
                        val error = Gson().fromJson(it.message, ErrorResponseTransf::class.java)

                        showAlertService = true
                        try {
                            mensagemTitulo = error.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        try {
                            val jsonObject = JSONObject(it.message!!)
                            val resultObject = jsonObject.getJSONObject("result")

                            showAlertService = true
                            mensagemTitulo = resultObject.getString("message")
                        } catch (e: Exception) {
                            showAlertService = true
                            mensagemTitulo = erroGenerico
                        }
                    }

                }
            }
        }
    }

    LaunchedEffect(uiState.buscarDocumentoVistoriaResponse) {
        uiState.buscarDocumentoVistoriaResponse?.let { it ->
            when (it.resultCode) {

                DesenvService.ResultCode.SUCESS.value -> {
                    documentoVistoria =
                        it.data as BuscarDocumentoVistoriaResponse

                    pdfFile = base64ToPdfFile(context, documentoVistoria!!.result.data.anexoVistoria)
                    renderer = PdfRendererHelper(context, pdfFile!!)
                    pageCount = renderer!!.pageCount
                }

                DesenvService.ResultCode.NOCONTENT.value ->{
                    documentoVistoria = null
                }

                DesenvService.ResultCode.BADREQUEST.value ->{
                    try {
                        val jsonObject = JSONObject(it.message!!)
                        val resultObject = jsonObject.getJSONObject("result")

                        showAlertService = true
                        mensagemTitulo = resultObject.getString("message")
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
                    // Unlike the other handler, the alert flag is raised before any parsing, so an
                    // alert appears even if every parse attempt fails.
                    showAlertService = true
                    try {
                        val error = Gson().fromJson(it.message, ErrorResponseTransf::class.java)

                        showAlertService = true
                        try {
                            mensagemTitulo = error.error.detail
                        } catch (e: Exception) {
                            mensagemTitulo = erroGenerico
                        }
                    } catch (e: Exception) {
                        try {
                            val jsonObject = JSONObject(it.message!!)
                            val resultObject = jsonObject.getJSONObject("result")

                            showAlertService = true
                            mensagemTitulo = resultObject.getString("message")
                        } catch (e: Exception) {
                            showAlertService = true
                            mensagemTitulo = erroGenerico
                        }
                    }

                }
            }
        }
    }


    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = lifecycleOwner!!)

    // Only a true value starts a refresh; resetting the flag to false reruns the effect without
    // doing anything. On failure both markers are cleared and the user is sent to login.
    LaunchedEffect(shouldRefreshToken) {
        if (shouldRefreshToken) {
            loginViewModel.refreshAccessToken(
                onSuccess = {
                    shouldRefreshToken = false
                    when (refreshTokenSource) {
                        "documentoVistoriaResponse" -> viewModel.getConsultarDocumentoRestituicao(pagamentoId)
                        "documentoRestituidoResponse" -> viewModel.getBuscarDocumentoRestituicao(pagamentoId)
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

    // Dismissing the alert also pops the back stack, so every error path that shows this alert
    // ends by leaving the screen.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo ?: "",
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // Closes whichever renderer is current when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { renderer?.close() }
    }

    // Overlay global de carregamento
    if (uiState.isLoading) {
        Column(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("ComprovanteScreen"))
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    } else if (uiState.errorMessage != null) {

    }

    // Trata os eventos de clique
    LaunchedEffect(eventoDocumento) {
        // After the reset below, the effect runs again with null and falls into the Unit branch,
        // so each click is handled once.
        when (val evento = eventoDocumento) {
            is DocumentoEvento.Baixar -> salvarPdfDownloads(context, evento.file)
            is DocumentoEvento.Compartilhar -> compartilharPdf(context, evento.file)
            null -> Unit
        }

        // reseta o estado após executar
        eventoDocumento = null
    }

    Box(
        modifier = Modifier
            .then(DTFunctionNameModifier.of("ComprovanteScreen"))
            .fillMaxSize()
    ) {

        // Each item receives the shared renderer, the file and the popup flag. The two lambdas let
        // a page change mostrarPopup and post a download or share event back to this screen.
        LazyColumn() {
            items(pageCount) { index ->
                PdfPage(
                    index,
                    renderer,
                    navController,
                    mostrarPopup,
                    { mostrarPopup = it },
                    pdfFile,
                    { eventoDocumento = it }
                )
            }
        }
    }
}

/**
 * Line breaks are stripped before decoding. Malformed input makes Base64.decode throw
 * IllegalArgumentException before any file is created. Writing to a fixed name means each call
 * overwrites the previous PDF in the app cache.
 */
fun base64ToPdfFile(
    context: Context,
    base64: String,
    fileName: String = "comprovante.pdf"
): File {
    val cleanBase64 = base64
        .replace("\n", "")
        .replace("\r", "")
        .trim()

    val pdfBytes = Base64.decode(cleanBase64, Base64.DEFAULT)

    val file = File(context.cacheDir, fileName)

    FileOutputStream(file).use { fos ->
        fos.write(pdfBytes)
        fos.flush()
    }

    return file
}

/**
 * Copies the cached PDF into the shared Downloads collection through MediaStore.
 * MediaStore.Downloads needs API 29 or later.
 */
fun salvarPdfDownloads(context: Context, file: File) {
    val resolver = context.contentResolver

    val values = ContentValues().apply {
        put(MediaStore.Downloads.DISPLAY_NAME, file.name)
        put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
        // A pending entry stays hidden from other apps until its bytes are written; the flag is
        // cleared after the copy.
        put(MediaStore.Downloads.IS_PENDING, 1)
    }

    val uri = resolver.insert(
        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
        values
    )

    // Insert can return null when the provider refuses the row; the user sees an error toast and
    // nothing is copied.
    if (uri == null) {
        Toast.makeText(context, "Erro ao salvar PDF", Toast.LENGTH_LONG).show()
        return
    }

    resolver.openOutputStream(uri)?.use { output ->
        file.inputStream().use { input ->
            input.copyTo(output)
        }
    }

    // Clearing the values first makes the update change only IS_PENDING, which publishes the
    // finished file.
    values.clear()
    values.put(MediaStore.Downloads.IS_PENDING, 0)
    resolver.update(uri, values, null, null)

    Toast.makeText(context, "PDF salvo em Downloads", Toast.LENGTH_LONG).show()
}

/**
 * Shares the cached PDF through a content URI rather than a file path.
 */
fun compartilharPdf(context: Context, file: File) {
    // The authority packageName + ".fileprovider" must match a FileProvider declared by the app,
    // and its paths must cover the cache directory. Otherwise getUriForFile throws
    // IllegalArgumentException.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file
    )

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the receiving app temporary read access to the content URI; without it the target
        // app could not open the PDF.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    context.startActivity(
        Intent.createChooser(shareIntent, "Compartilhar comprovante")
    )
}

/**
 * The preview body is empty, so it renders nothing.
 */
@Preview
@Composable
fun ComprovanteScreenPreview() {
}
