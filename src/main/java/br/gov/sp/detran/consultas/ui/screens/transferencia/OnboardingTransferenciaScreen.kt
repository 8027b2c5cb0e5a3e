/*
 * Shows a six-page onboarding carousel for vehicle transfer. A single remembered index, step,
 * picks the image, title and description from a list of triples, and the stepper, image and texts
 * all read it. The bottom button moves forward and a back icon moves back. Both the close icon and
 * the last page's "Iniciar" button save the completion flag through OnboardingPreferencesTdv on an
 * IO coroutine. They then call onComplete right away, so the caller handles navigation without
 * waiting for that write.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.CustomText
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesTdv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onComplete is called from two places: the close icon on any page, and the button on the last
 * page.
 */
@Composable
fun OnboardingTransferenciaScreen(
    modifier: Modifier = Modifier,
    onComplete: () -> Unit
) {
    val context = LocalContext.current
    // step always stays in 0..steps.size-1, so steps[step] is a valid index: the back tap only
    // lowers it while it is above 0, and the button only raises it while it is below the last
    // index. It is kept with remember, not rememberSaveable, so it survives recomposition but goes
    // back to 0 if the composition is recreated.
    var step by remember { mutableStateOf(0) }
    // Each step: image, title, description
    val steps = listOf(
        Triple(R.drawable.onboarding_tdv_1, "Atenção às regras", "Confirme se você pode transferir seu veículo por aqui"),
        Triple(R.drawable.onboarding_tdv_2, "Sem transferência aberta", "Não conseguimos transferir seu veículo se ele estiver com outro processo aberto"),
        Triple(R.drawable.onboarding_tdv_3, "Sem CRV em papel", "O Certificado de Registro de Veículo precisa ser digital"),
        Triple(R.drawable.onboarding_tdv_4, "Sem ATPV-e emitida", "Não podemos fazer o processo por aqui se já tiver a autorização de transferência"),
        Triple(R.drawable.onboarding_tdv_5, "Com vistoria em dia", "Esteja com o laudo de vistoria na validade antes de iniciar a transferência"),
        Triple(R.drawable.onboarding_tdv_6, "Pague com Pix", "E resolva tudo mais rápido pelo nosso aplicativo")
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The back icon appears only from the second page (index 1) on, so the first page has
            // no way back.
            if (step >= 1) {
                Icon(
                    painter = painterResource(R.drawable.icon_voltar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // This guard keeps step from going below 0, which would make
                            // steps[step] throw an out-of-bounds error.
                            if (step > 0) {
                                step -= 1
                            }
                        },
                    tint = brand600
                )
            }

            // At a fixed 210.dp width with 16.dp end padding, the stepper gets 194.dp and stays
            // centred between the two icons whatever the screen width.
            Column(
                modifier = Modifier
                    .width(210.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The step count comes from steps.size, so adding or removing a Triple also updates
                // the stepper.
                HorizontalStepper(
                    steps = steps.size,
                    currentStep = step,
                    activeColor = brand600,
                    inactiveColor = neutral300,
                )
            }

            // Close skips the remaining pages and ends onboarding in the same way as the last
            // page's button, from any step.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // This new CoroutineScope is not tied to the composition, so the
                        // preference write is not cancelled when the screen leaves. onComplete on
                        // the next line runs at once, before the write has finished.
                        CoroutineScope(Dispatchers.IO).launch {
                            OnboardingPreferencesTdv.setOnboardingCompleted(context)
                        }
                        onComplete()
                    },
                tint = brand600
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The image height is fixed at 385.dp, so every drawable in steps is scaled into the same
        // box, and the title and description start at the same place on every page.
        Image(
            painter = painterResource(steps[step].first),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(385.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        CustomText(
            text = steps[step].second,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(16.dp))

        CustomText(
            text = steps[step].third,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.weight(1f))

        Box(
            Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The last index is steps.size - 1. With six triples, indices 0 to 4 show
                // "Continuar" and go forward one page. Index 5 shows "Iniciar" and ends the flow.
                // Adding a triple moves this switch with it.
                CustomButton(
                    text = if (step < steps.size - 1) "Continuar" else "Iniciar",
                    onClick = {
                        if (step < steps.size - 1) {
                            step += 1
                        } else {
                            // This saves the flag in the same way as the close icon, so both exits
                            // leave the preference in the same state.
                            CoroutineScope(Dispatchers.IO).launch {
                                OnboardingPreferencesTdv.setOnboardingCompleted(context)
                            }
                            onComplete()
                        }
                    },
                    backgroundColor = colorResource(id = R.color.app_blue),
                    contentColor = Color.White,
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp))
                , iconResId = null)
            }
        }
    }
}

/**
 * The preview passes a no-op onComplete and shows only the first page, since step starts at 0.
 */
@Preview
@Composable
private fun OnboardingTransferenciaScreenPreview() {
    OnboardingTransferenciaScreen(
        onComplete = {}
    )
}
