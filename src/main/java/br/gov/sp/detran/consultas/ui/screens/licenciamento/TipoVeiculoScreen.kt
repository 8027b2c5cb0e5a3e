/*
 * Shows the licensing vehicle-type screen, where the user picks own vehicles or other people's
 * vehicles and continues to the matching route. Taps send events to TipoVeiculoViewModel through
 * onEvent, and the screen redraws from its uiState, which also decides whether Continuar is
 * enabled. On entry it reads stored preferences: if onboarding is not completed it redirects
 * there; otherwise it tracks the stored access count and increments it while below 2. Once the
 * tracked count is 2 or more, a round info shortcut back to onboarding appears.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.ButtonCardVehicleType
import br.gov.sp.detran.consultas.ui.events.licenciamento.TipoVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.events.licenciamento.VehicleType
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.AccessPreferencesLicenc
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesLicenc
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.TipoVeiculoViewModel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun TipoVeiculoScreen(
    modifier: Modifier = Modifier,
    model: TipoVeiculoViewModel = viewModel(),
    onNavigateToEscolhaVeiculo: () -> Unit,
    onNavigateToOutroVeiculo: () -> Unit,
    onNavigateToOnboarding: () -> Unit,
) {
    // Collected with lifecycle awareness, so uiState updates only reach the screen while it is at
    // least started.
    val state = model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Local mirror of the stored access count; it starts at 0, so the onboarding shortcut stays
    // hidden until a stored value of 2 or more is collected.
    var accessCount by remember { mutableStateOf(0) }
    val lifecycleScope = rememberCoroutineScope()

    // Navigate to onboarding while it has not been completed
    LaunchedEffect(Unit) {
        // Launched into a composition-bound scope rather than the effect's own, so the collection
        // is cancelled when this screen leaves composition.
        lifecycleScope.launch {
            OnboardingPreferencesLicenc.isOnboardingCompleted(context).collect { isCompleted ->
                if (!isCompleted) {
                    onNavigateToOnboarding()
                } else {
                    // Track the stored access count and increment it while it is less than 2
                    scope.launch {
                        // Keeps accessCount in step with every value the stored count emits.
                        AccessPreferencesLicenc.getAccessCount(context).collect { count ->
                            accessCount = count
                        }
                    }
                    // Reads one current value rather than collecting, so the increment is decided
                    // once per completed-onboarding emission. Example: stored 0 becomes 1, stored
                    // 1 becomes 2, and at 2 it is no longer incremented.
                    if (AccessPreferencesLicenc.getAccessCount(context).first() < 2) {
                        scope.launch {
                            AccessPreferencesLicenc.incrementAccessCount(context)
                        }
                    }
                }
            }
        }
    }

    // SpaceBetween keeps the option cards at the top and the Continuar button at the bottom.
    Column(
        modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Qual tipo de veículo deseja licenciar?",
                style = typography.paragraphMedium
            )
            ButtonCardVehicleType(
                title = "Meus veículos",
                iconRes = R.drawable.ic_car_1,
                isActive = state.value.vehicleType == VehicleType.MyVehicles,
                onPress = {
                    model.onEvent(
                        TipoVeiculoUiEvent.OnChangeVehicleType(VehicleType.MyVehicles)
                    )
                }
            )
            ButtonCardVehicleType(
                title = "Veículos de outras pessoas",
                iconRes = R.drawable.ic_group,
                isActive = state.value.vehicleType == VehicleType.OtherVehicles,
                onPress = {
                    model.onEvent(
                        TipoVeiculoUiEvent.OnChangeVehicleType(VehicleType.OtherVehicles)
                    )
                }
            )
        }

        // Show the onboarding shortcut once the access count reaches 2
        if (accessCount >= 2) {
            // Takes up the leftover height so the shortcut sits directly above the button.
            Spacer(Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                // clickable is applied before background, so the whole 48dp circle area responds
                // to taps.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clickable { onNavigateToOnboarding() }
                        .background(brand600, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_informativo),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = neutral100
                    )
                }
            }
        }

        Button(
            text = "Continuar",
            onClick = {
                if (state.value.vehicleType == VehicleType.MyVehicles) {
                    onNavigateToEscolhaVeiculo()
                }
                if (state.value.vehicleType == VehicleType.OtherVehicles) {
                    onNavigateToOutroVeiculo()
                }
            },
            backgroundColor = brand600,
            borderColor = Color.Transparent,
            contentColor = neutral100,
            isDisabled = state.value.vehicleType == null
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun TipoVeiculoScreenPreview() {
    // Uses the default viewModel() and no-op navigation callbacks.
    TipoVeiculoScreen(
        onNavigateToEscolhaVeiculo = {},
        onNavigateToOutroVeiculo = {},
        onNavigateToOnboarding = {}
    )
}
