/*
 * Shows a vehicle document screen that asks its view model once to fetch the document for the
 * given placa and renavam, then renders the state the view model publishes. While that state says
 * loading, only a loading view is shown, and it receives any error and the back callback.
 * Otherwise a scaffold displays the PDF file held in the state. A share icon and a bottom button
 * both call shareFile, which offers a file named crlv-e.pdf from the app cache to other apps
 * through a chooser.
 */
package br.gov.sp.detran.consultas.ui.screens.baixar_crlve

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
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
import br.gov.sp.detran.consultas.ui.componets.CustomTopAppBar
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.baixar_crlve.CRLVeUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.viewmodels.baixar_crlve.CRLVeViewModel
import com.rajat.pdfviewer.compose.PdfRendererViewCompose
import java.io.File

@Composable
fun CRLVeScreen(
    placa: String, renavam: String,
    viewModel: CRLVeViewModel = viewModel(),
    onNavigateToBack: () -> Unit,
) {
    val context = LocalContext.current
    // Collecting with the lifecycle pauses updates while the screen is below the started state, so
    // state changes arrive only while they can be shown.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A constant key makes this effect run once when the screen enters composition, so
    // recompositions do not send a second fetch event.
    LaunchedEffect(key1 = true) {
        viewModel.onEvent(
            CRLVeUiEvent.OnFetchDocument(
                placa = placa,
                renavam = renavam,
                context = context,
            )
        )
    }

    if (uiState.isLoadingScreen) {
        LoadingScreen(
            error = uiState.exceptionError,
            onNavigate = onNavigateToBack
        )

    }else {

        Scaffold(
            topBar = {
                CustomTopAppBar(title = "CRLV-e",
                    onNavigationHome = onNavigateToBack,
                    onNavigationClick = onNavigateToBack,
                    windowInsets = WindowInsets(0),
                    actions = {
                        IconButton(onClick = { shareFile(context, "crlv-e.pdf") }) {
                            lambda_1()
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(neutral100)
                    .padding(top = paddingValues.calculateTopPadding()),
                contentAlignment = Alignment.TopStart

            ) {
                // The PDF viewer is composed only when the state holds a document, so a null
                // document leaves this area empty while the button below is still shown.
                uiState.document?.let {
                    PdfRendererViewCompose(
                        file = it
                    )
                }

                // Declared after the viewer in the same Box, this overlay is drawn on top of the
                // PDF and pinned to its bottom edge with a 16dp margin.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp).align(Alignment.BottomCenter)
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        Button(
                            text = "Baixar PDF",
                            iconResId = R.drawable.ic_download_2,
                            onClick = { shareFile(context, "crlv-e.pdf") })
                    }
                }
            }
        }
    }

}

/**
 * Builds a content URI for the named file in the cache directory and opens a share chooser for it.
 */
fun shareFile(context: Context, fileName: String) {
    val file = File(context.cacheDir, fileName)
    // The authority must match a FileProvider declared in the manifest, and the file must lie in
    // one of its configured paths, or getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file
    )

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uri)
        type = "application/pdf"
        // Lets the receiving app read the content URI without being handed the file path.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }

    context.startActivity(Intent.createChooser(shareIntent, "Compartilhar via"))
}
