/*
 * Drives a multi-step payment flow for a vehicle inspection, showing whichever step the view
 * model's state names as current. Each entry in a fixed list of step configurations supplies a
 * header title, an optional stepper position and subtitle, a floating action and a content
 * composable. The screen picks the matching entry on every recomposition and places its parts into
 * a Scaffold. Moving between steps is left to the view model through events and state, while
 * leaving the flow goes through the navigation callbacks. While the state reports loading, a
 * loading screen replaces the step content.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.CustomTopAppBar
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepConfirmarValores
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepDadosVeiculo
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepDocumento
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepOutrosProcessos
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepPagamento
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepPagamentoStatus
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.stepTipoProcesso
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

@Composable
fun PagarVistoriaVeicularScreen(
    modifier: Modifier = Modifier,
    model: PagarVistoriaVeicularViewModel = viewModel(),
    onNavigateToBackService: ((isLoggedIn: Boolean) -> Unit),
    onNavigateToInitVistoria: (() -> Unit),
    onNavigateToBack: (() -> Unit)
){
    // State is collected with lifecycle awareness, so each new state recomposes the screen and the
    // step configuration is looked up again.
    val state = model.uiState.collectAsStateWithLifecycle()

    val context: Context = LocalContext.current
    val application: Application = context.applicationContext as Application
    // Login status is read from the DAO during composition; isLoggedIn is true only when a stored
    // user exists and its cpf is non-null, and it is later passed to onNavigateToBackService.
    val loginDao = LoginDao(application)
    val user = loginDao.getUser()
    val isLoggedIn = user?.cpf != null

    // Order here does not drive navigation, because the current step is found by matching
    // contentType rather than by index.
    val allSteps = listOf(
        stepTipoProcesso,
        stepOutrosProcessos,
        stepDadosVeiculo,
        stepConfirmarValores,
        stepPagamento,
        stepPagamentoStatus,
        stepDocumento)

    // first throws NoSuchElementException when no entry's contentType equals currentStep, so every
    // step value the view model can set needs an entry in allSteps; if several match, the earliest
    // in the list wins.
    val currentStepConfig = allSteps.first { it.contentType == state.value.currentStep }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Back on the TIPO_PROCESSO step leaves the flow through onNavigateToBack; on any
                // other step it sends OnPreviousScreen and leaves the step change to the view
                // model. The exit style is used only on DOCUMENTO, and zero insets match the
                // Scaffold's zero content insets.
                CustomTopAppBar(
                    title = currentStepConfig.headerTitle,
                    onNavigationClick = { if(currentStepConfig.contentType == StepContentType.TIPO_PROCESSO){onNavigateToBack.invoke()} else{model.onEvent(PagarVistoriaVeicularUiEvent.OnPreviousScreen)} },
                    onNavigationHome = onNavigateToInitVistoria,
                    isExit = (currentStepConfig.contentType == StepContentType.DOCUMENTO),
                    windowInsets = WindowInsets(0, 0, 0, 0)
                )

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The stepper appears only for steps whose stepView is non-null, and it always
                    // shows 4 positions, although the list holds 7 step configurations.
                    currentStepConfig.stepView?.let {
                        HorizontalStepper(
                            steps = 4,
                            currentStep = it,
                            activeColor = brand600,
                            inactiveColor = neutral300
                        )
                    }

                    // An optional centered subtitle is shown under the stepper when the step
                    // defines a title.
                    currentStepConfig.title?.let {
                        Text(
                            text = it,
                            style = typography.paragraphMedium,
                            textAlign = TextAlign.Center,
                        )
                    }

                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                    )
                }
            }
        },
        floatingActionButton = {
            currentStepConfig.action(model, state.value, onNavigateToInitVistoria)
        },
        floatingActionButtonPosition = FabPosition.Center,
        containerColor = neutral100,
        contentWindowInsets = WindowInsets(0,0,0,0)
    ) { innerPadding ->
        if (state.value.isLoadingScreen){
            // The loading screen gets the state's exception, and its callback returns to the
            // service screen with the login flag computed above.
            LoadingScreen(error = state.value.exception){
                onNavigateToBackService(isLoggedIn)
            }
        }else{
            // The DOCUMENTO step gets a full-size column without a scroll modifier, so its content
            // must handle its own layout height.
            if (currentStepConfig.contentType == StepContentType.DOCUMENTO) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    currentStepConfig.content(model, state.value)
                }
            } else {
                // All other steps share this scrolling column; because the scroll state is
                // remembered at this same call site, moving between non-DOCUMENTO steps keeps the
                // remembered scroll position.
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    currentStepConfig.content(model, state.value)
                }
            }
        }
    }
}
