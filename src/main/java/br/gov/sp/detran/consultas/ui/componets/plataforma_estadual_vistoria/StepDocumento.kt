/*
 * Builds the document step of the vehicle inspection payment flow from three parts: a StepConfig,
 * a content composable that renders the PDF held in the UI state, and a bottom action area. After
 * the PDF has been on screen for five seconds, the content emits an in-app review request through
 * SessionManager. The action area keeps a local expanded flag that reveals a share button, which
 * passes a fixed-name cached PDF to shareFile for the system chooser. A second button returns to
 * the start through the caller's callback.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.utils.SessionManager

import com.rajat.pdfviewer.compose.PdfRendererViewCompose

import java.io.File

import kotlinx.coroutines.delay

/**
 * The title and subtitle shown for this step come first, followed by the DOCUMENTO content type
 * that marks this as the document step.
 */
val stepDocumento = StepConfig(
    "Pagar Vistoria Veicular",
    "Apresente este documento na vistoriadora para realizar a vistoria",
    StepContentType.DOCUMENTO,
    3,
    ComposableSingletonsStepDocumento.lambda_4,
    ComposableSingletonsStepDocumento.lambda_5
)

@Composable
fun StepDocumentoContent(state: PagarVistoriaVeicularUiState) {
    // Ask for an in-app review a few seconds after the document is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts once when this content enters composition. If the
        // step leaves before the 5000 ms delay ends, the coroutine is cancelled and no review
        // request is emitted.
        delay(5000L)
        SessionManager.emitRequestInAppReview()
    }
    Box(modifier = Modifier.fillMaxSize().background(neutral100)) {
        val documentFile = state.response.documentFile
        // With no document file, the box shows only the neutral100 background and no viewer.
        if (documentFile != null) {
            PdfRendererViewCompose(file = documentFile)
        }
    }
}

@Composable
fun StepDocumentoButton(onAction: () -> Unit) {
    val context = LocalContext.current
    // Because it is held with remember, the flag survives recompositions but resets to collapsed
    // whenever the button area leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The share option appears only while the menu is expanded, and clicking it both
                // shares the file and collapses the menu.
                if (expanded) {
                    ExtendedFloatingActionButton(
                        text = { Text("Compartilhar") },
                        icon = { Icon(Icons.Filled.Share, contentDescription = null) },
                        onClick = {
                            shareFile(context, "autorizacao_vistoria_veicular.pdf")
                            expanded = false
                        },
                        shape = CircleShape,
                        containerColor = brand600,
                        contentColor = neutral100
                    )
                }
                FloatingActionButton(
                    onClick = { expanded = !expanded },
                    shape = CircleShape,
                    containerColor = brand600,
                    contentColor = neutral100
                ) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
            }
            // This button leaves the step only through the caller's onAction, since this
            // composable does no navigation itself.
            Button(
                text = "Voltar para o início",
                iconResId = R.drawable.ic_arrow_back,
                onClick = { onAction() },
                backgroundColor = neutral100,
                borderColor = neutral400,
                contentColor = neutral900
            )
        }
    }
}

fun shareFile(context: Context, fileName: String) {
    // The path is built from the file name alone, and shareFile does not write the file; it
    // expects the file to be in the cache directory already.
    val file = File(context.cacheDir, fileName)
    // getUriForFile throws IllegalArgumentException unless a FileProvider is declared with the
    // packageName.fileprovider authority and its paths cover the cache directory.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uri)
        type = "application/pdf"
        // This flag lets the app the user picks read the content URI. Assigning flags directly
        // replaces any flags set earlier.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    // Wrapping the intent in a chooser shows the app picker, titled "Compartilhar via", on every
    // share.
    context.startActivity(Intent.createChooser(intent, "Compartilhar via"))
}
