/*
 * Shows a vehicle certificate PDF that the view model loads for a plate and renavam, with a share
 * button and a button back to home. On first composition the screen sends a fetch event carrying
 * placa, renavam and the context, then watches the view model's uiState: a loading screen while
 * isLoadingScreen is true, otherwise the PDF viewer with the actions on top. Sharing takes
 * "certidao.pdf" from the app cache directory and offers it through a FileProvider URI, so the
 * share only carries content once that file has been written there.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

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
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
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
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DocumentoCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.DocumentoCertidaoViewModel
import com.rajat.pdfviewer.compose.PdfRendererViewCompose
import java.io.File

@Composable
fun DocumentoCertidaoScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: DocumentoCertidaoViewModel = viewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToBack: () -> Unit
) {
    val context = LocalContext.current
    // Collects only while the lifecycle is at least STARTED; each new state triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The constant key makes the fetch run once per entry into composition, so a later change of
    // placa or renavam does not fetch again.
    LaunchedEffect(true) {
        viewModel.onEvent(DocumentoCertidaoUiEvent.OnFetchDocumentoCertidao(placa, renavam, context))
    }

    if (uiState.isLoadingScreen) {
        LoadingScreen(uiState.exceptionError, onNavigateToBack)
    } else {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color = neutral100)
        ) {
            // With no document yet, only the action buttons are drawn.
            uiState.document?.let {
                PdfRendererViewCompose(
                    file = it
                )
            }

            // Declared after the viewer, so it is drawn over the PDF, pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    // This name must match the cache file the PDF is saved under, or the shared
                    // URI points at nothing.
                    FloatingActionButton(onClick = { shareFile(context, "certidao.pdf") }, shape = CircleShape, containerColor = brand600, contentColor = neutral100) {
                        Icon(Icons.Default.Share, contentDescription = null)
                    }

                    Button(
                        text = "Voltar para o início",
                        iconResId = R.drawable.ic_arrow_back,
                        backgroundColor = neutral100,
                        borderColor = neutral400,
                        onClick = { onNavigateToHome() },
                        contentColor = neutral900
                    )
                }
            }
        }
    }
}

fun shareFile(context: Context, fileName: String) {
    val file = File(context.cacheDir, fileName)
    // The authority must equal the provider authority declared in the manifest, otherwise
    // getUriForFile throws IllegalArgumentException.
    val fileUri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )

    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, fileUri)
        type = "application/pdf"
        // Lets the chosen app read the content URI without having storage permission itself.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    // The chooser makes the system show the app picker every time, not a remembered default.
    context.startActivity(Intent.createChooser(intent, "Compartilhar via"))
}
