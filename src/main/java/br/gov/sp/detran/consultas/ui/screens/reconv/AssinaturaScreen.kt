/*
 * Runs the digital signature step of the reconv flow. AssinaturaScreen gets an AssinaturaViewModel
 * and starts authentication when it first enters composition. Each auth intent the view model
 * emits is launched through an activity-result launcher, and the returned data goes back to the
 * view model along with reconvParams. The UI is drawn from uiState: a loading screen while
 * isLoadingScreen is set, otherwise the mode picks a success or error status or a jump to the
 * cancellation screen. AssinaturaStatus draws either outcome with one button bound to the caller's
 * callback, and on success asks SessionManager for an in-app review after a delay.
 */
package br.gov.sp.detran.consultas.ui.screens.reconv

import android.app.Application
import android.content.Context

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.reconv.AssinaturaUiEvent
import br.gov.sp.detran.consultas.ui.model.reconv.AssinaturaMode
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.AssinaturaViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.AssinaturaViewModelFactory
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay

/**
 * The default viewModel() is scoped to the nearest ViewModelStoreOwner, so recompositions reuse
 * one instance; the factory, built on every composition, only matters the first time. It needs the
 * context's applicationContext to be an Application.
 */
@Composable
fun AssinaturaScreen(
    context: Context = LocalContext.current,
    viewModel: AssinaturaViewModel = viewModel(
        factory = AssinaturaViewModelFactory(
            context.applicationContext as Application
        )
    ),
    reconvParams: ReconvParams,
    onNavigateToHome: () -> Unit,
    onNavigateToCancelamentoRealizado: () -> Unit,

    onNavigateToBack: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Only results that carry a data Intent reach handleAuthResponse; a result with null data is
    // dropped and the state stays as it was. The result code is not inspected here.
    val authLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->

            viewModel.handleAuthResponse(data, reconvParams)
        }
    }

    // Keyed on Unit, so the collector starts once on entering composition and is not restarted by
    // recomposition; it handles only the OnLauchAuth event.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is AssinaturaUiEvent.OnLauchAuth -> {
                    authLauncher.launch(event.intent)
                }

            }
        }
    }

    // Keyed on a constant, so authentication starts once per entry into composition; leaving and
    // re-entering the screen starts it again.
    LaunchedEffect(true) {
        viewModel.iniciarAutenticacaoAssinatura()

    }
    // exceptionError is passed so the loading screen can show a failure while loading.
    if (state.isLoadingScreen) {
        LoadingScreen(state.exceptionError)
    } else {
        when (state.mode) {
            AssinaturaMode.SUCCESS -> {
                AssinaturaStatus(
                    isSuccess = true,
                    onNavigate = {
                        onNavigateToHome()
                    }
                )
            }

            AssinaturaMode.ERROR -> {
                AssinaturaStatus(
                    isSuccess = false,
                    onNavigate = {
                        onNavigateToBack()
                    }
                )
            }

            // Navigating inside an effect fires it once, instead of on every recomposition while
            // the mode stays CANCELAMENTO_REALIZADO.
            AssinaturaMode.CANCELAMENTO_REALIZADO -> {
                LaunchedEffect(Unit) {
                    onNavigateToCancelamentoRealizado()
                }
            }

            else -> {}
        }

    }

}

@Composable
fun AssinaturaStatus(
    isSuccess: Boolean,
    onNavigate: () -> Unit
) {

    // Keyed on Unit, so a later change of isSuccess does not restart it. If the status leaves
    // composition within the 5000 ms delay, the coroutine is cancelled and no review is requested.
    LaunchedEffect(Unit) {
        if (isSuccess) {
            delay(5000)
            SessionManager.emitRequestInAppReview()
        }
    }
    // SpaceBetween pins the message group to the top and the button group to the bottom of the
    // full-size column.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!isSuccess) {
                // A 48 dp corner radius on a 48 dp box is clamped to half the size, giving a full
                // circle; the 12 dp padding comes after the background, so the icon fills the
                // inner 24 dp.
                Icon(
                    painter = painterResource(id = R.drawable.icon_informativo),
                    contentDescription = "Error",
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .background(error400)
                        .padding(12.dp),
                    tint = error600
                )
                Text(
                    text = "Falha na assinatura digital",
                    textAlign = TextAlign.Center,
                    style = typography.labelMedium
                )
                Text(
                    text = "Não foi possível realizar a assinatura digital. Tente novamente mais tarde.",
                    textAlign = TextAlign.Center,
                    style = typography.paragraphMedium
                )
            } else {
                // The vector icon is wrapped in a Box so the same circular background and padding
                // can sit behind it.
                Box(
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .background(success400)
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        imageVector = Icons.Filled.Done,
                        contentDescription = "Done",
                        tint = success600
                    )
                }

                Text(
                    text = "Assinatura digital realizada com sucesso",
                    textAlign = TextAlign.Center,
                    style = typography.labelMedium
                )
                Text(
                    text = "Assinatura concluída. Aguarde o retorno da loja. ",
                    textAlign = TextAlign.Center,
                    style = typography.paragraphMedium
                )
                Text(
                    text = "Você poderá acompanhar o andamento por aqui ou cancelar o processo, se desejar.",
                    textAlign = TextAlign.Center,
                    style = typography.paragraphMedium
                )
            }

        }
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Both buttons call the same onNavigate; the destination is chosen by
            // AssinaturaScreen: back on error, home on success.
            if (!isSuccess) {
                Button(
                    text = "Tentar novamente",
                    iconResId = R.drawable.ic_arrow_back,
                    onClick = onNavigate
                )
            } else {

                Button(
                    text = "Finalizar",
                    iconResId = R.drawable.icon_copiado,
                    onClick = onNavigate
                )
            }
        }
    }

}
