/*
 * Shows a consignment contract PDF for a vehicle and lets the user go on to sign it, cancel it,
 * share it or leave. ContratoScreen asks ContratoViewModel once for the PDF, then redraws from the
 * view model's ui state. That state yields a loading view, a status view when the contract is
 * cancelled or closed, or the PDF viewer with a top bar and action buttons at the bottom. Signing
 * and cancelling are not carried out here; they are handed to the caller through onNavigateToNext
 * with an ActionType, and leaving goes through onNavigateToHome. Sharing goes through shareFile,
 * which sends a cached PDF, found by file name, to the system share sheet.
 */
package br.gov.sp.detran.consultas.ui.screens.reconv

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.reconv.ModalBottomSheetCancelamentoContrato
import br.gov.sp.detran.consultas.ui.events.reconv.ContratoUiEvent
import br.gov.sp.detran.consultas.ui.model.reconv.ActionType
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvStatus
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning600
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.ContratoViewModel

import com.rajat.pdfviewer.compose.PdfRendererViewCompose

import java.io.File

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner, so a caller can
 * pass its own instead.
 */
@Composable
fun ContratoScreen(
    reconvParams: ReconvParams,
    viewModel: ContratoViewModel = viewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToNext: (ActionType) -> Unit,
) {
    // Collected with the lifecycle, so new states are only gathered while the owner is at least
    // started; each read below goes through .value, so every new state triggers recomposition.
    val reconvUiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Held with remember, so it survives recomposition but resets to false if the composition is
    // recreated, for example after a configuration change.
    var modalCancelamento by remember { mutableStateOf(false) }

    // The constant key makes the fetch run once when the screen enters composition, not on each
    // recomposition; placa, renavam and cnpj from the params plus the context go to the view
    // model, whose state then supplies contrato and contratoFile.
    LaunchedEffect(true) {
        viewModel.onEvent(
            ContratoUiEvent.OnFetchConsultaConsignadoPdf(
                reconvParams.placa,
                reconvParams.renavam,
                reconvParams.cnpj,
                context
            )
        )
    }

    // Loading takes priority over every other state; any exceptionError is handed to LoadingScreen
    // together with the home callback.
    if (reconvUiState.value.isLoadingScreen) {
        LoadingScreen(reconvUiState.value.exceptionError, onNavigate = onNavigateToHome)
    } else if (reconvUiState.value.contrato?.status == ReconvStatus.CANCELADO.value || reconvUiState.value.contrato?.status == ReconvStatus.ENCERRADO.value) {
       ContratoStatus(onNavigate = onNavigateToHome)
    } else {
        // When nothing is loading and no file is present, this branch draws nothing.
        if (reconvUiState.value.contratoFile != null) {
            Box(modifier = Modifier.fillMaxSize().background(neutral700)) {
                // The 100dp top padding keeps the first page below the 64dp bar drawn over it, and
                // the 0.9 scale leaves a margin around the pages.
                PdfRendererViewCompose(
                    file = reconvUiState.value.contratoFile,
                    modifier = Modifier.padding(top = 100.dp).scale(0.9f)
                )
                // Box children are drawn in order, so this bar and the bottom actions are layered
                // on top of the PDF view.
                Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(64.dp)
                            .background(neutral800)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painterResource(R.drawable.icon_fechar), "Close",
                                tint = neutral100,
                                modifier = Modifier.size(11.dp).clickable { onNavigateToHome() }
                            )
                            Text(
                                "Contrato de Consignação",
                                color = neutral100,
                                style = typography.labelMedium
                            )
                        }
                        Icon(
                            painterResource(R.drawable.download_2), "Close",
                            tint = neutral100,
                            modifier = Modifier
                                .size(22.dp)
                                .clickable {
                                    // Only a name is passed, for example contrato_ABC1D23.pdf for
                                    // placa ABC1D23; shareFile looks that name up in the cache
                                    // directory and does not check that the file exists.
                                    shareFile(
                                        context,
                                        "contrato_${reconvParams.placa}.pdf"
                                    )
                                }
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.BottomCenter)
                ) {

                    // While the sheet is open it replaces the buttons; confirming hands
                    // ActionType.CANCELAR to the caller, and dismissing both clears the flag and
                    // goes home.
                    if(modalCancelamento) {
                        ModalBottomSheetCancelamentoContrato(
                            show = modalCancelamento,
                            onConfirm = { onNavigateToNext(ActionType.CANCELAR) },
                            onDismiss = { modalCancelamento = false; onNavigateToHome() }
                        )
                    } else {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // No buttons are shown until contrato has been loaded.
                            reconvUiState.value.contrato?.let { contrato ->
                                if(contrato.status < ReconvStatus.ASSINATURA_VENDEDOR_CONCLUIDA.value) {
                                    Button(
                                        text = "De acordo, continuar",
                                        iconResId = R.drawable.icon_copiado,
                                        onClick = { onNavigateToNext(ActionType.ASSINAR) },
                                    )
                                }
                                if(contrato.status != ReconvStatus.ENCERRADO.value) {
                                    // This button only opens the confirmation sheet; any
                                    // cancellation happens after onConfirm.
                                    Button(
                                        text = "Cancelar pedido de consignação",
                                        icon = Icons.Default.Close,
                                        contentColor = neutral100,
                                        backgroundColor = neutral800,
                                        onClick = { modalCancelamento = true }
                                    )
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}


/**
 * Full-screen notice used when the contract is already cancelled or closed: an alert icon, two
 * centred messages and a button that calls onNavigate.
 */
@Composable
private fun ContratoStatus(
    modifier: Modifier = Modifier,
    onNavigate: () -> Unit
) {
    // SpaceBetween pushes the message block to the top and the return button to the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(36.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping to a 48dp rounded shape before applying the background and padding gives a
            // round tinted badge with the icon inset by 12dp.
            Icon(
                painterResource(id = R.drawable.ic_alert), "Error",
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .background(warning400)
                    .padding(12.dp),
                tint = warning600
            )
            Text(
                "Identificamos que o processo de consignação deste veículo já foi  Encerrada ou Cancelada",
                style = typography.labelMedium,
                textAlign = TextAlign.Center
            )
            Text(
                "Para obter mais informações, entre em contato com a loja onde a consignação foi realizada.",
                style = typography.paragraphMedium,
                textAlign = TextAlign.Center
            )
        }
        Button(
            "Voltar para a home",
            R.drawable.ic_arrow_back,
            onClick = onNavigate
        )
    }
}

/**
 * Shares a PDF from the app cache directory by name. It builds a content URI through the
 * FileProvider whose authority is the package name plus ".fileprovider", grants read access
 * through the intent flag and opens a chooser. getUriForFile throws IllegalArgumentException if
 * that provider's configured paths do not cover the cache directory.
 */
fun shareFile(context: Context, fileName: String) {
    val file = File(context.cacheDir, fileName)
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uri)
        type = "application/pdf"
        // Without this flag the receiving app could not read the content URI.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }

    // The chooser makes the user pick the target app each time instead of using a default.
    context.startActivity(Intent.createChooser(shareIntent, "Compartilhar via"))
}
