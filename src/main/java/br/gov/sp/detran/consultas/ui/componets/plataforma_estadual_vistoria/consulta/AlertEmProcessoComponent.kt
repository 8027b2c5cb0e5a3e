/*
 * Shows a notice that a refund request was received and is still being processed, plus a modal
 * bottom sheet that hosts it. AlertEmProcessoComponent holds no state: it lays out a close button,
 * a warning icon with the message, and a button to the payments screen, and passes both taps
 * straight to the caller's lambdas. AlertBottomSheetEmProcesso puts that component in a sheet
 * shown only while show is true and forwards the same two callbacks unchanged, so the sheet goes
 * away only when the caller turns show off. A preview draws the component pinned to the bottom of
 * an empty screen.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700

/**
 * Only the close icon and the outlined button react to taps, calling onNavigateToFechar and
 * onNavigateToComprovante. The caller's modifier is applied before this column's own width and
 * padding, so it adds to the 16 dp side and 32 dp vertical padding and does not replace it.
 */
@Composable
fun AlertEmProcessoComponent(
    modifier: Modifier = Modifier,
    onNavigateToComprovante: () -> Unit,
    onNavigateToFechar: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Align(End) pushes the close icon to the right edge of the column and leaves the other
        // children in place.
        IconButton(
            onClick = onNavigateToFechar,
            modifier = Modifier.align(Alignment.End),
            content = {
                Image(
                    painter = painterResource(R.drawable.icon_close),
                    contentDescription = null
                )
            }
        )
        Column{
            Text(text = "Solicitação de restituição em processamento", style = typography.labelMedium)
        }
        // SpaceBetween spreads the free width among the icon, the spacer and the two texts. Once
        // the long message fills the row there is little space left to share out.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(warning400),
                contentAlignment = Alignment.Center,
                content = {
                    Icon(
                        painter = painterResource(R.drawable.icon_alerta),
                        contentDescription = null,
                        tint = warning700
                    )
                }
            )
            // Padding on an empty Spacer sets its size: 8 dp on every side gives a 16 by 16 dp
            // gap.
            Spacer(Modifier.padding(8.dp))
            Text(
                text = " ",
                style = typography.tagSmall
            )
            // The message is one annotated string, so the normal text and the bold ending wrap as
            // a single paragraph.
            Text(
                text = buildAnnotatedString {
                    append("Recebemos sua solicitação de restituição e ela está em processamento. Assim que for concluída, o comprovante ficará disponível para consulta em")
                    // The leading space inside the bold span keeps "em" and "Meus" apart, because
                    // the plain text before it ends with no space.
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(" Meus Pagamentos.")
                    }
                },
                style = typography.tagSmall
            )
        }
        // The spaces at the start of the label are the only gap between the icon and the text
        // inside the button.
        OutlinedButton(
            onClick = onNavigateToComprovante,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = neutral800
            ),
            border = BorderStroke(1.dp, neutral500),
            content = {
                Icon(
                    imageVector = Icons.Outlined.OpenInNew,
                    contentDescription = null,
                    tint = neutral800
                )
                Text(text = "   Acessar Meus Pagamentos")
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetEmProcesso(show: Boolean, onDismiss: () -> Unit, onNavigateToComprovante: () -> Unit, onNavigateToFechar: () -> Unit){
    // The sheet state is remembered only inside this branch. When show turns false it leaves
    // composition, and the next show starts from a fresh state.
    if (show) {
        // The sheet refuses every state change, so it can't be swiped away.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { false }
        )
        // A back press or a tap on the scrim calls an empty lambda and so changes nothing. The
        // close button, through onNavigateToFechar, is the only control that lets the caller hide
        // the sheet.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            containerColor = neutral100,
            tonalElevation = 0.dp,
            content = {
                AlertEmProcessoComponent(onNavigateToComprovante = onNavigateToComprovante, onNavigateToFechar = onNavigateToFechar)
            }
        )
    }
}


/**
 * The outer box fills the screen and the inner one aligns to BottomCenter, so the preview places
 * the component where a bottom sheet would sit. Its callbacks do nothing.
 */
@Preview
@Composable
private fun AlertEmProcessoPreview() = Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
    content = {
        Box(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
            content = {
                AlertEmProcessoComponent(onNavigateToComprovante = {}, onNavigateToFechar = {})
            }
        )
    }
)
