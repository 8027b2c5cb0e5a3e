/*
 * Shows a four-step onboarding walkthrough whose single piece of state is the index of the current
 * step. The image, title and body for that index come from a fixed list, and a stepper at the top
 * shows how far along the user is. A back icon moves one step back, and the bottom button moves
 * one step forward. On the last step, the button records completion on a background coroutine and
 * navigates to "home", removing "onboarding" from the back stack.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(modifier: Modifier = Modifier, navController: NavController) {
    val context = LocalContext.current
    // Zero-based index into onboardingSteps. The back guard (> 0) and the button guard (< size -
    // 1) keep it within 0..size-1. Because it is held with remember rather than rememberSaveable,
    // it survives recomposition but restarts at 0 when the composition is recreated.
    val currentStep = remember { mutableStateOf(0) }

    // Each Triple holds a drawable id, a title and a body text. The list order is the step order,
    // and its size drives both the stepper count and the last-step check, so adding or removing an
    // entry changes both.
    val onboardingSteps = listOf(
        Triple(
            R.drawable.onboarding_1,
            "Bem vindo ao Novo\nApp do Detran-SP",
            "Resolva tudo em poucos cliques: consulte multas, transfira seu veículo e acesse o licenciamento digital, direto no seu celular. Simples, rápido e sempre à mão."
        ),
        Triple(
            R.drawable.onboarding_2,
            "Transferência de veículos:",
            "Precisa transferir seu veículo? Resolva tudo pelo app, de forma rápida e segura. Aproveite a experiência premiada internacionalmente por sua inovação e facilidade."
        ),
        Triple(
            R.drawable.onboarding_3,
            "Licencie seu veículo:",
            "Licencie seu veículo de forma simples e rápida, sem filas ou burocracia. Em poucos cliques, seu documento digital estará disponível para uso imediato!"
        ),
        Triple(
            R.drawable.onboarding_4,
            "Consulte débitos e restrições de veículos:",
            "Verifique a existência de pendências de maneira prática e obtenha informações detalhadas para regularizar a situação do veículo."
        )
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(top = 20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The back icon appears only from the second step onward, so on step 0 there is no way
            // to go back. The click handler's own > 0 check also keeps the index from dropping
            // below zero.
            if (currentStep.value >= 1) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_voltar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { if (currentStep.value > 0) currentStep.value-- },
                    tint = brand600
                )
            }
            // The 25 dp end padding is added only when the back icon is shown, matching the same
            // >= 1 condition.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(end = if(currentStep.value >= 1) 25.dp else 0.dp)
            ) {
                // The stepper receives the count and the current index directly. With four
                // entries, stepper positions 0 to 3 line up with the list entries.
                HorizontalStepper(
                    steps = onboardingSteps.size,
                    currentStep = currentStep.value,
                    activeColor = brand600,
                    inactiveColor = neutral300
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The image, title and body all read the same index. An index outside the list's range
            // would throw here, which is why the guards on both navigation controls matter.
            Image(
                painter = painterResource(onboardingSteps[currentStep.value].first),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .scale(1.1f)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    text = onboardingSteps[currentStep.value].second.toString(),
                    textAlign = TextAlign.Center,
                    style = typography.labelLarge
                )
                Text(
                    text = onboardingSteps[currentStep.value].third.toString(),
                    textAlign = TextAlign.Center,
                    style = typography.paragraphSmall
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
        ) {
            // The label and the click action use the same condition. With four steps, size - 1 is
            // 3: on step 2, 2 < 3 is true, so the button reads "Continuar" and advances to 3. On
            // step 3, 3 < 3 is false, so it reads "Concluir" and finishes.
            Button(
                text = if (currentStep.value < onboardingSteps.size - 1) "Continuar" else "Concluir",
                onClick = {
                    if (currentStep.value < onboardingSteps.size - 1) {
                        currentStep.value += 1
                    } else {
                        // The preference write is launched on a new IO-dispatched scope that is
                        // not tied to this composition. Navigation below runs straight away
                        // without waiting for the write to finish.
                        CoroutineScope(Dispatchers.IO).launch {
                            OnboardingPreferences.setOnboardingCompleted(context)
                        }
                        navController.navigate("home") {
                            // Setting inclusive removes the "onboarding" destination itself along
                            // with anything above it. As a result, pressing back from home does
                            // not return to this screen.
                            popUpTo("onboarding") { inclusive = true }
                        }
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun OnboardingPreview() {
    val context = LocalContext.current
    // The preview renders step 0 with a NavController built from the preview context and no graph
    // set. Navigation is reached only if the final button is pressed.
    OnboardingScreen(navController = NavController(context))
}
