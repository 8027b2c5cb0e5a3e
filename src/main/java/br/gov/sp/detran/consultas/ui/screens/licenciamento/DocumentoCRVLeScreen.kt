/*
 * Shows a fetched vehicle document as a PDF, with a share button and a button back to home. The
 * screen collects the view model's state, sends one fetch event on entry, and shows a loading
 * screen until that state clears the loading flag. It then renders the document file, if any, and
 * overlays the buttons at the bottom. Sharing goes through shareFile, which builds a content URI
 * for a named cache file and opens a system chooser.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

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
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.licenciamento.DocumentoCRVLeUiEvent
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.DocumentoCRVLeViewModel
import com.rajat.pdfviewer.compose.PdfRendererViewCompose
import java.io.File

@Composable
fun DocumentoCRVLeScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: DocumentoCRVLeViewModel = viewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToBack: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // The constant key makes the fetch run once when the screen enters composition, not on every
    // recomposition. The context is passed along with the plate and renavam.
    LaunchedEffect(true) {
        viewModel.onEvent(
            DocumentoCRVLeUiEvent.OnFetchDocument(
                placa = placa,
                renavam = renavam,
                context = context
            )
        )
    }

    // The early return skips the whole document layout while loading. LoadingScreen receives any
    // error and the back callback.
    if (state.isLoadingScreen) {
        LoadingScreen(state.exceptionError, onNavigateToBack)
        return
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
    ) {
        // With a null document only the background and buttons are drawn.
        state.document?.let {
            PdfRendererViewCompose(
                file = it
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter)
        ) {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Shares the cache file named "crlv-e.pdf", not state.document, so sharing relies
                // on the fetch having stored the PDF under that name.
                FloatingActionButton(
                    onClick = { shareFile(context, "crlv-e.pdf") },
                    shape = CircleShape,
                    containerColor = brand600,
                    contentColor = neutral100
                ) {
                }

                Button(
                    text = "Voltar para o início",
                    iconResId = R.drawable.ic_arrow_back,
                    backgroundColor = neutral100,
                    contentColor = neutral400,
                    borderColor = neutral900,
                    onClick = { onNavigateToHome() }
                )
            }
        }
    }
}

fun shareFile(context: Context, fileName: String) {
    val file = File(context.cacheDir, fileName)

    // The authority must match a FileProvider declared for this package. getUriForFile throws
    // IllegalArgumentException if the file lies outside that provider's configured paths.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uri)
        type = "application/pdf"
        // Without this grant the receiving app could not read the content URI.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }

    // The chooser lets the user pick a target app each time rather than using a default.
    context.startActivity(Intent.createChooser(shareIntent, "Compartilhar via"))
}
