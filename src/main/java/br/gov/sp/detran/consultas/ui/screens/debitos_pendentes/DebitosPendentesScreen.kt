/*
 * Shows a summary of the signed-in user's pending vehicle debts and lets the user move on to the
 * list of vehicles with debts. The screen reads the stored user's CPF through LoginDao and asks
 * DebitosPendentesViewModel for the debts once. It then redraws from the view model's uiState.
 * While isLoadingScreen is set, it shows LoadingScreen with the current error and the back
 * callback. Otherwise it shows four totals parsed from the response meta and a button pinned to
 * the bottom that hands the whole response to the navigation callback.
 */
package br.gov.sp.detran.consultas.ui.screens.debitos_pendentes

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.debitos_pendentes.Data
import br.gov.sp.detran.consultas.ui.componets.debitos_pendentes.MuralData
import br.gov.sp.detran.consultas.ui.events.DebitosPendentesUiEvent
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesResponse
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.DebitosPendentesViewModel

/**
 * Callers must be on API 26 or higher because of this annotation; both navigation callbacks are
 * supplied by the caller, and the view model defaults to the one scoped to the current owner.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun DebitosPendentesScreen(
    modifier: Modifier = Modifier,
    viewModel: DebitosPendentesViewModel = viewModel(),
    onNavigateToVeiculosDebitos: (DebitosPendentesResponse) -> Unit,
    onNavigateToBack: () -> Unit
) {
    // Each new uiState emission triggers a recomposition; collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // A new LoginDao is built and getUser is called on every recomposition, not once per screen
    // visit.
    val loginDao = LoginDao(context.applicationContext as Application)
    val user = loginDao.getUser()

    // When no user is stored, cpf is null and the fetch below is never sent.
    val cpf = user?.cpf

    // Opens the SAC page in whatever app handles ACTION_VIEW for web links; if no such app exists,
    // the exception is caught so the screen does not crash.
    fun handleRedirectSAC(context: Context) {
        val url = "https://www.detran.sp.gov.br/sac"

        val urlIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        try {
            context.startActivity(urlIntent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    // The constant key makes this run only when the screen first enters composition, so
    // recompositions do not repeat the fetch. It uses the cpf value seen at that moment.
    LaunchedEffect(true) {
        cpf?.let {
            viewModel.onEvent(DebitosPendentesUiEvent.OnFetchDebitosPendentes(it))
        }
    }

    // The loading screen replaces all content, so the totals and the button appear only after the
    // view model clears isLoadingScreen.
    if (state.isLoadingScreen) {
        LoadingScreen(state.exceptionError, onNavigateToBack)
    } else {
        // The outer Box lets the button overlay the bottom edge while the column scrolls beneath
        // it.
        Box(
            modifier =
            modifier
                .fillMaxSize()
                .background(color = neutral100)
                .padding(16.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
                modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        "Verifique se há pendências no seu veículo, como multas, impostos atrasados ou bloqueios judiciais",
                        textAlign = TextAlign.Center,
                        style = typography.paragraphMedium
                    )
                }

                MuralData(
                    data =
                    Data(
                        ipva =
                            state
                                .response
                                ?.meta
                                ?.totalDeDebitosVeiculosIPVA
                                ?.takeIf { it.isNotBlank() }
                                ?.toDoubleOrNull() ?: 0.0,
                        multas =
                            state
                                .response
                                ?.meta
                                ?.totalDeDebitosVeiculosMultas
                                ?.takeIf { it.isNotBlank() }
                                ?.toDoubleOrNull() ?: 0.0,
                        licenciamento =
                            state
                                .response
                                ?.meta
                                ?.totalDeDebitosVeiculosLicenciamento
                                ?.takeIf { it.isNotBlank() }
                                ?.toDoubleOrNull() ?: 0.0,
                        total =
                            state
                                .response
                                ?.meta
                                ?.totalDeDebitosVeiculos
                                ?.takeIf { it.isNotBlank() }
                                ?.toDoubleOrNull() ?: 0.0
                    )
                )
                // This spacer adds empty room after the totals so that, when scrolled to the end,
                // they are not covered by the bottom-aligned button.
                Spacer(modifier = Modifier.size(230.dp))
            }

            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // Tapping does nothing while response is still null; otherwise the current
                // response object is passed as is.
                Button(
                    "Veículos com débitos",
                    R.drawable.ic_document_2,
                    onClick = {
                        state.response?.let { onNavigateToVeiculosDebitos(it) }
                    }
                )
            }
        }
    }
}
