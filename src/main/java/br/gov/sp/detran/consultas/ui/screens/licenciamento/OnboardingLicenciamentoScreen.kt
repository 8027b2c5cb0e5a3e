/*
 * Shows a five-page onboarding walkthrough for vehicle licensing, one page at a time, driven by a
 * single remembered step index. That index picks the image, title and text from a fixed list, sets
 * the stepper's progress, decides whether the back icon appears, and decides whether the footer
 * button advances or finishes. Leaving through the close icon on any page, or through the footer
 * button on the last page, starts a background write that marks onboarding as completed. It then
 * calls onComplete at once, without waiting for that write.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral300
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesLicenc

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun OnboardingLicenciamentoScreen(
    modifier: Modifier = Modifier,
    onComplete: () -> Unit
) {
    // The tracing modifier is chained after the caller's modifier, so the caller's modifier is
    // applied first.
    val localModifier = modifier
        .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
    val context = LocalContext.current
    // The index stays within 0 to steps.size - 1 (0..4 here): back only decrements while above 0
    // and the footer only increments while below the last index, which keeps every
    // steps[currentStep] lookup below in bounds.
    var currentStep by remember { mutableStateOf(0) }

    // Each Triple holds a drawable id, a title and a description, read as first, second and third.
    // Its size drives the stepper count and the last-page check, so adding an entry adds a page
    // with no other change.
    val steps = listOf(
        Triple(R.drawable.onboarding_licenciamento_1, "Apenas veículos do estado", "Não podemos licenciar veículos registrados fora do estado de São Paulo."),
        Triple(R.drawable.onboarding_licenciamento_2, "Somente para pessoa física", "Ainda não licenciamos veículo de pessoa jurídica por aqui."),
        Triple(R.drawable.onboarding_licenciamento_3, "Um licenciamento por vez", "Antes de licenciar outro veículo, é preciso finalizar aquele já iniciado."),
        Triple(R.drawable.onboarding_licenciamento_4, "Veículos movidos a GNV", "Antes de licenciar, precisa ter o laudo de inspeção realizado no ano vigente."),
        Triple(R.drawable.onboarding_licenciamento_5, "Pague com Pix", "E resolva tudo mais rápido.")
    )

    // The whole screen scrolls vertically when its content is taller than the available height.
    Column(
        modifier = localModifier
            .fillMaxSize()
            .background(Neutral100)
            .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {


        // Header
        Box(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Botão de voltar (apenas quando step >= 1)
            if (currentStep >= 1) {
                // Shown only from the second page on, so the first page offers only close and
                // continue.
                Icon(
                    painter = painterResource(id = R.drawable.icon_voltar),
                    contentDescription = null,
                    tint = Brand600,
                    modifier = Modifier
                        .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Going back from page 1 returns to page 0, which also removes this
                            // icon on the next recomposition.
                            if (currentStep > 0) {
                                currentStep--
                            }
                        }
                )
            }

            // Stepper
            Box(
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                    .fillMaxWidth(0.8f),
                contentAlignment = Alignment.TopStart
            ) {
                // The stepper gets the page count (5) and the zero-based current page, so on the
                // third page currentStep is 2.
                HorizontalStepper(
                    steps = steps.size,
                    currentStep = currentStep,
                    activeColor = Brand600,
                    inactiveColor = Neutral300
                )
            }


            // Botão de fechar
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Brand600,
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                    .size(20.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // The flag is written on an IO-dispatched coroutine in a fresh scope that
                        // is not tied to this composition, so leaving the screen does not cancel
                        // it. onComplete runs right after launching, before the write is known to
                        // have finished.
                        CoroutineScope(Dispatchers.IO).launch {
                            OnboardingPreferencesLicenc.setOnboardingCompleted(context)
                        }
                        // Closing skips the remaining pages but still records onboarding as
                        // completed, the same as finishing.
                        onComplete()
                    }
            )
        }

        // Body
        Column(
            modifier = Modifier.then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen")),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // scale(1.1f) enlarges only the drawing by 10% without changing its measured size, so
            // the image can draw slightly past its bounds.
            Image(
                painter = painterResource(id = steps[currentStep].first),
                contentDescription = null,
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                    .fillMaxWidth()
                    .scale(1.1f)
            )

            Column(
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title and description come from the same entry as the image, so all three change
                // together when currentStep changes.
                Text(
                    text = steps[currentStep].second,
                    style = Typography.labelLarge,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = steps[currentStep].third,
                    style = Typography.paragraphSmall,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Footer
        Column(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("OnboardingLicenciamentoScreen"))
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With five pages, the label reads Continuar for indexes 0 to 3 and Concluir at 4. At
            // index 4 a click saves and completes instead of incrementing, so the index never
            // reaches 5.
            Button(
                text = if (currentStep < steps.size - 1) "Continuar" else "Concluir",
                onClick = {
                    if (currentStep < steps.size - 1) {
                        currentStep++
                    } else {
                        // Same fire-and-forget save as the close icon, followed immediately by the
                        // completion callback.
                        CoroutineScope(Dispatchers.IO).launch {
                            OnboardingPreferencesLicenc.setOnboardingCompleted(context)
                        }
                        onComplete()
                    }
                }
            )
        }
    }
}

@Composable
@Preview
fun OnboardingLicenciamentoScreenPreview() {
    // Renders the first page with a no-op completion callback, so nothing happens when the
    // walkthrough is finished in the preview.
    OnboardingLicenciamentoScreen(onComplete = {})
}
