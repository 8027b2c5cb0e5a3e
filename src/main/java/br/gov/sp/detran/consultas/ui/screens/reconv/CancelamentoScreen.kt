/*
 * Once, on entry, sends a cancellation request for the vehicle in reconvParams through
 * CancelamentoViewModel, signed with the logged-in user's cpf, then renders from the view model's
 * uiState. While isLoadingScreen is true it shows LoadingScreen, which gets the current
 * exceptionError and the callback back to the contract screen. Once that flag is false it shows a
 * fixed success message and a button that calls onNavigateToHome. The screen reads no other result
 * fields, so any non-loading state gets the success layout.
 */
package br.gov.sp.detran.consultas.ui.screens.reconv

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.reconv.CancelamentoUiEvent
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.model.reconv.request.CancelamentoReconvCidadaoRequest
import br.gov.sp.detran.consultas.ui.states.reconv.CancelamentoUiState
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.CancelamentoViewModel

@Composable
fun CancelamentoScreen(
    reconvParams: ReconvParams,
    viewModel: CancelamentoViewModel = viewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToBackContrato: () -> Unit,
) {

    // Collection follows the lifecycle, so state updates recompose the screen only while it is at
    // least started.
    val uiState: CancelamentoUiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Read again on every recomposition. It is null when getUser returns null or the user has no
    // cpf.
    val cpf = LoginDao(LocalContext.current.applicationContext as Application).getUser()?.cpf

    // The constant key runs this block once, when the screen enters composition, and never on
    // recomposition. The cpf it sees is the one from that first composition. If it was null then,
    // no request is sent later, even if a user becomes available.
    LaunchedEffect(true) {
        // The cancellation is only requested when a logged-in user is available
        if (cpf != null) {
            // registro, placa and renavam come straight from reconvParams, and the user's cpf is
            // sent as cpf_apresentante.
            viewModel.onEvent(
                CancelamentoUiEvent.OnFetchCancelar(
                    data = CancelamentoReconvCidadaoRequest(
                        registro = reconvParams.registro,
                        placa = reconvParams.placa,
                        renavam = reconvParams.renavam,
                        cpf_apresentante = cpf,
                    )
                )
            )
        }
    }

    // Only this flag picks the branch, and exceptionError is passed through as it is.
    if (uiState.isLoadingScreen) {
        LoadingScreen(uiState.exceptionError, onNavigateToBackContrato)
    } else {
        // SpaceBetween keeps the message group at the top and the button at the bottom of the
        // full-height column.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
            ) {

                // A 48dp box with a 48dp corner radius clips to a circle, because any radius of at
                // least half the side (24dp) rounds it fully. The 12dp padding leaves 24dp for the
                // icon.
                Box(
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .clip(shape = RoundedCornerShape(48.dp))
                        .background(success400)
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart

                ) {
                    // The unnamed second argument is the icon's contentDescription, read by
                    // accessibility services.
                    Icon(
                        imageVector = Icons.Filled.Done,
                        "Done",
                        tint = success600
                    )
                }


                Text(
                    text = "O cancelamento da consignação foi concluído com sucesso.",
                    style = typography.labelMedium,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "Caso queira, você pode reiniciar o serviço procurando uma nova loja para iniciar um novo processo de consignação.",
                    style = typography.paragraphMedium,
                    textAlign = TextAlign.Center
                )
            }
            // This is the only exit from the success state, and it goes home rather than back to
            // the contract screen.
            Button(
                text = "Voltar para o início",
                iconResId = R.drawable.ic_arrow_back,
                onClick = { onNavigateToHome() },
            )
        }
    }
}
