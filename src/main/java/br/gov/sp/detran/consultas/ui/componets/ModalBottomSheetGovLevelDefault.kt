/*
 * Shows a two-step modal bottom sheet that tells the user the service needs a higher gov.br
 * account level, then asks before opening an external web page. ModalBottomSheetGovLevelDefault
 * holds the sheet state and the current step, and draws StepOne or StepTwo to match that step.
 * StepOne's onNext moves the counter forward, and StepTwo's onConfirm fires a VIEW intent through
 * the composition's Context. Every close path, whether the close icon, a "Fechar" button or the
 * sheet's own dismiss request, calls the caller's onDismiss.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The sheet is composed only while show is true, and nothing in this function changes show.
 * Closing therefore depends on the caller turning show off inside onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetGovLevelDefault(
    show: Boolean = false,
    onDismiss: () -> Unit
) {
    // The Context is read during composition so the local redirect handler can launch an activity
    // from a click callback, where LocalContext cannot be read.
    val context = LocalContext.current
    // With skipPartiallyExpanded set to true, the sheet opens fully expanded instead of stopping
    // at a partial height. The dragHandle = null below also removes the grab bar.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // 1 = explanation step, 2 = redirect confirmation step
    var currentStep by remember(show) { mutableIntStateOf(1) }

    // This local function is declared inside the composable, so it is recreated on each
    // recomposition. It uses only the Context passed to it.
    fun handleRedirectGovLevel(
        context: Context
    ) {
        val url = "https://www.gov.br/governodigital/pt-br/conta-gov-br/saiba-mais-sobre-os-niveis-da-conta-govbr"
        // ACTION_VIEW with an https Uri lets the system choose whichever installed app handles web
        // links.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // If no installed app can open the link, startActivity throws ActivityNotFoundException,
        // which is caught so nothing happens. The sheet stays open after the redirect because onConfirm
        // never calls onDismiss.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    // currentStep is remembered with show as its key, so setting show to false and back restarts
    // at step 1.
    if (show) {

        // onDismissRequest fires when the user taps outside the sheet, swipes it down or presses
        // back. It goes to the same onDismiss as the in-sheet close controls.
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss.invoke()
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            containerColor = neutral200,
            tonalElevation = 16.dp,
            dragHandle = null,
            content = {

                when(currentStep) {
                    // onNext adds one to the state-backed counter, so 1 becomes 2, and the when
                    // switches to StepTwo on the next recomposition.
                    1 -> StepOne(
                        onNext = {
                            currentStep += 1
                        },
                        onDismiss = {
                            onDismiss.invoke()
                        }
                    )
                    // Only StepOne increments currentStep and it starts at 1, so the value is only
                    // ever 1 or 2. That is why this when has no else branch.
                    2 -> StepTwo(
                        onConfirm = {
                            handleRedirectGovLevel(context)
                        },
                        onDismiss = {
                            onDismiss.invoke()
                        }
                    )
                }

            }
        )
    }
}

/**
 * Lays out a close icon, a title, an info row, a question and two buttons. The close icon and the
 * "Fechar" button both call onDismiss, and only "Saber mais" calls onNext.
 */
@Composable
fun StepOne(
    modifier: Modifier = Modifier,
    onNext: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This full-width Column with End alignment pushes the close icon to the right edge,
            // while the title below stays start-aligned.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Fechar",
                    modifier = Modifier.clickable {
                        onDismiss.invoke()
                    },
                    tint = neutral700
                )
            }
            Text(
                text = "Aumentar n\u00edvel de seguran\u00e7a gov.br",
                style = typography.heading6
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The modifier order matters here. The clip with 100 percent corners makes the shape
            // round, the background is drawn inside that clip, and the padding after it insets the
            // drawable within the colored circle.
            Image(
                painter = painterResource(R.drawable.icon_informativo),
                contentDescription = "Informativo",
                modifier = Modifier
                    .clip(RoundedCornerShape(100))
                    .background(info400)
                    .padding(10.dp)
            )
            Text(
                text = "Para acessar o servi\u00e7o, voc\u00ea precisa ter conta gov.br com n\u00edvel prata ou ouro.",
                style = typography.paragraphSmall
            )
        }
        Text(
            text = "Deseja saber como aumentar o n\u00edvel de sua conta?",
            style = typography.labelSmall
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Button(
                text = "Saber mais",
                onClick = {
                    onNext.invoke()
                },
            )
            // Overriding the background, content and border colors gives this button a different
            // look from the default-styled button above it.
            Button(
                text =  "Fechar",
                onClick = {
                    onDismiss.invoke()
                },
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800
            )
        }
    }
}

/**
 * Uses the same layout as StepOne but with different text. Its primary button calls onConfirm
 * instead of advancing a step, and the sheet stays on this step after onConfirm runs.
 */
@Composable
fun StepTwo(
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Fechar",
                    modifier = Modifier.clickable {
                        onDismiss.invoke()
                    },
                    tint = neutral700
                )
            }
            Text(
                text = "Ir para portal gov.br",
                style = typography.heading6
            )
        }
        // The embedded \n, with the space after it, splits the message onto two lines inside one
        // Text.
        Text(
            text = "Vamos redirecionar voc\u00ea para outra p\u00e1gina. \n Podemos continuar?",
            style = typography.paragraphSmall
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only this button passes iconResId, so it is the one button in the sheet drawn with
            // an icon.
            Button(
                text = "Continuar",
                iconResId = R.drawable.icon_acesar_tse,
                onClick = {
                    onConfirm.invoke()
                }
            )
            Button(
                text =  "Fechar",
                onClick = {
                    onDismiss.invoke()
                },
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800
            )
        }
    }
}

/**
 * The preview passes show = true so the sheet is composed, and an empty onDismiss, so closing it
 * in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ModalBottomSheetGovLevelPreview() {
    // The trailing lambda fills the onDismiss parameter.
    ModalBottomSheetGovLevelDefault(show = true) {
    }
}
