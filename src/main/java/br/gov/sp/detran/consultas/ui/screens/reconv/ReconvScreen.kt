/*
 * Shows a waiting message and spinner while the view model fetches a reliability result, then
 * routes the user according to that result. On entry it sends OnFetchConfiabilidade once, and it
 * watches uiState. A local flag opens the gov level bottom sheet. Closing that sheet clears the
 * flag and sends the user home.
 */
package br.gov.sp.detran.consultas.ui.screens.reconv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.ModalBottomSheetGovLevelDefault
import br.gov.sp.detran.consultas.ui.events.reconv.ReconvUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.ReconvViewModel

@Composable
fun ReconvScreen(
    modifier: Modifier = Modifier,
    viewModel: ReconvViewModel = viewModel(),
    onNavigateToNext: () -> Unit,
    onNavigateToHome: () -> Unit,
) {
    // Collection is lifecycle-aware, so state updates are only observed while the screen is at
    // least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Kept with remember, so it survives recomposition; it starts false, so the sheet stays hidden
    // until the result is true.
    var modalLevelGovShow by remember { mutableStateOf(false) }

    // The key is a constant, so the fetch is sent once per entry into composition and not again on
    // recomposition.
    LaunchedEffect(true) {
        viewModel.onEvent(ReconvUiEvent.OnFetchConfiabilidade)
    }

    // Once the reliability result arrives: true opens the gov level sheet, false moves on
    LaunchedEffect(uiState.confiabilidade) {
        // Null means no result yet. The effect reruns only when confiabilidade changes, so each
        // distinct result triggers one navigation or sheet opening.
        if (uiState.confiabilidade != null) {
            if (uiState.confiabilidade == true) {
                modalLevelGovShow = true
            } else {
                onNavigateToNext()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Estamos analisando se o veículo está apto para consignação",
                style = typography.paragraphMedium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = modifier.height(32.dp))

            CircularProgressWithIconComponent()
        }

        // Aligning this full-width wrapper to BottomCenter keeps the sheet anchored at the bottom,
        // above the centered content.
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            // onDismiss hides the sheet before navigating home.
            ModalBottomSheetGovLevelDefault(
                show = modalLevelGovShow,
                onDismiss = {
                    modalLevelGovShow = false
                    onNavigateToHome()
                }
            )
        }
    }
}
