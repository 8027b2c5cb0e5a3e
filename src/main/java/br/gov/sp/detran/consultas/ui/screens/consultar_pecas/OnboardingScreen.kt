/*
 * Shows a four-page onboarding for checking used parts, stepping through an image, a title and a
 * text per page under a stepper. One remembered index, currentStep, selects the page and drives
 * the stepper, the back icon and the button label. Continuar and the back icon move the index
 * forward or back. The close icon, or Iniciar on the last page, starts a background write marking
 * the onboarding as completed and then calls onComplete, so the caller decides where to go next.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesConsultarPecas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The caller supplies onComplete, which is invoked from two places: the close icon and the final
 * button press.
 */
@Composable
fun OnboardingScreen(
    modifier: Modifier = Modifier,
    onComplete: () -> Unit
) {
    val context = LocalContext.current
    // Index of the visible page, kept between 0 and steps.size - 1 (0 to 3 here) by the guarded
    // increment and decrement below. It is held with remember only, so it survives recomposition
    // but resets to 0 when the screen leaves composition.
    var currentStep by remember { mutableStateOf(0) }

    // Each Triple is (drawable id, title, body text), read through first, second and third below.
    // The list is rebuilt on each recomposition, and its size sets both the stepper length and the
    // point where the button switches to finishing.
    val steps = listOf(
        Triple(
            R.drawable.onboarding_consultar_pecas_1,
            "Compre com segurança",
            "Verifique se a peça usada que você deseja adquirir tem origem legal e é rastreada pelo Detran-SP."
        ),
        Triple(
            R.drawable.onboarding_consultar_pecas_2,
            "Procure o selo oficial",
            "Toda peça registrada e legalizada possui uma etiqueta oficial contendo um QR Code ou código de barras."
        ),
        Triple(
            R.drawable.onboarding_consultar_pecas_3,
            "Aponte a câmera",
            "Centralize o código da peça no meio da tela do celular. O aplicativo fará a leitura automaticamente."
        ),
        Triple(
            R.drawable.onboarding_consultar_pecas_4,
            "Acesse o histórico",
            "Se a peça for de origem legal, você verá todos os dados cadastrados na hora."
        )
    )

    // The outer padding has no bottom value; the bottom spacing comes from the button column's own
    // padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // --------------- Top ----------------
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Botão de voltar
            if (currentStep >= 1) {
                // The back icon is composed only from the second page on, so the first page shows
                // only the stepper and the close icon in this row.
                Icon(
                    painter = painterResource(R.drawable.icon_voltar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Keeps the index from dropping below 0, where steps[currentStep]
                            // would throw.
                            if (currentStep > 0) {
                                currentStep--
                            }
                        },
                    tint = brand600
                )
            }

            // Stepper
            Box(
                modifier = Modifier.fillMaxWidth(.8f),
                contentAlignment = Alignment.TopStart
            ) {
                // Receives the page count and the current index; the stepper is redrawn whenever
                // currentStep changes.
                HorizontalStepper(
                    steps = steps.size,
                    currentStep = currentStep,
                    activeColor = brand600,
                    inactiveColor = neutral300
                )
            }

            // Botão de fechar
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // Salva que o onboarding foi completado
                        CoroutineScope(Dispatchers.IO).launch {
                            // The write runs on the IO dispatcher in a new scope not tied to the
                            // composition. onComplete on the next line is called without waiting
                            // for it, so the screen may already be gone when the flag is saved.
                            OnboardingPreferencesConsultarPecas.setOnboardingCompleted(context)
                        }
                        onComplete()
                    },
                tint = brand600
            )
        }

        // Middle block: the page image above the title and body, spaced 24 dp apart.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // --------------- Spot + Textos ----------------
            Image(
                painter = painterResource(steps[currentStep].first),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .scale(1.1f)
            )

            // --------------- Textos ----------------
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The title comes from the second element of the current Triple.
                Text(
                    text = steps[currentStep].second,
                    style = typography.labelLarge,
                    textAlign = TextAlign.Center
                )

                // The body text comes from the third element of the current Triple.
                Text(
                    text = steps[currentStep].third,
                    style = typography.paragraphSmall,
                    textAlign = TextAlign.Center
                )
            }
        }

        // --------------- Botão ----------------
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With four steps, indices 0, 1 and 2 show Continuar and advance the index by one.
            // Index 3 shows Iniciar and finishes instead. Pressing the button three times from the
            // start therefore reaches the last page, and a fourth press completes the onboarding.
            Button(
                text = if (currentStep < steps.size - 1) "Continuar" else "Iniciar",
                onClick = {
                    if (currentStep < steps.size - 1) {
                        currentStep++
                    } else {
                        // Salva que o onboarding foi completado
                        CoroutineScope(Dispatchers.IO).launch {
                            // The same save-then-continue sequence as the close icon, so both
                            // exits leave the completed flag in the same state.
                            OnboardingPreferencesConsultarPecas.setOnboardingCompleted(context)
                        }
                        onComplete()
                    }
                }
            )
        }
    }
}

/**
 * Renders the screen on a Pixel 9 Pro frame with the pt-BR locale, starting at page 0.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_9_pro", locale = "pt-rBR")
@Composable
private fun OnboardingScreenPreview() {
   // A no-op onComplete means the close icon and Iniciar do nothing visible in the preview.
   OnboardingScreen(
       onComplete = {}
   )
}
