/*
 * Fetches a document for the given certidao through the view model and shows it as a PDF with
 * share and home actions. On first composition it sends one fetch event carrying sysId_cnm,
 * nomeDoc and the context. While isLoadingScreen is true only LoadingScreen is shown, with
 * exceptionError and the back callback. Afterwards the PDF viewer and an overlay of buttons take
 * its place, and sharing reuses nomeDoc.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ReimprimirCertidaoDocumentoUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoIncluded
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.ReimprimirCertidaoDocumentoViewModel

import com.rajat.pdfviewer.compose.PdfRendererViewCompose

@Composable
fun ReimprimirCertidaoDocumentoScreen(
    modifier: Modifier = Modifier,
    certidao: ReimprimirCertidaoIncluded,
    viewModel: ReimprimirCertidaoDocumentoViewModel = viewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToBack: () -> Unit,
) {
    // The context is read here because LocalContext can only be read during composition, not
    // inside the coroutine or click lambda that use it.
    val context = LocalContext.current
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // The constant key runs the fetch once per entry into composition and never on recomposition,
    // so a new certidao passed to the same instance is not fetched.
    LaunchedEffect(true) {
        viewModel.onEvent(
            ReimprimirCertidaoDocumentoUiEvent.OnFetchReimprimirDocumentoCertidao(
                certidao.attributes.sysId_cnm,
                certidao.attributes.nomeDoc,
                context
            )
        )
    }

    if (state.value.isLoadingScreen) {
        LoadingScreen(
            error = state.value.exceptionError,
            onNavigate = onNavigateToBack
        )
    } else {
        Box(modifier = modifier.fillMaxSize().background(color = neutral100), contentAlignment = Alignment.TopStart) {
            // The viewer is drawn first so the button Box below sits on top of it; while document
            // is null nothing is drawn behind them.
            state.value.document?.let { PdfRendererViewCompose(file = it) }
            // BottomCenter pins the actions to the bottom edge over the PDF, inset 16dp.
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp).align(Alignment.BottomCenter)) {
                // End alignment puts the round share button at the right, 24dp above the home
                // button.
                Column(verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.End) {
                    FloatingActionButton(
                        onClick = {
                            shareFile(context, certidao.attributes.nomeDoc)
                        },
                        shape = CircleShape,
                        containerColor = brand600,
                        contentColor = neutral100,
                    ) {
                        Icon(imageVector = Icons.Filled.Share, contentDescription = null)
                    }
                    Button(
                        text = "Voltar para o início",
                        iconResId = R.drawable.ic_arrow_back,
                        onClick = { onNavigateToHome() },
                        contentColor = neutral100,
                        backgroundColor = neutral400,
                        borderColor = neutral900
                    )

                }
            }
        }
    }
}
