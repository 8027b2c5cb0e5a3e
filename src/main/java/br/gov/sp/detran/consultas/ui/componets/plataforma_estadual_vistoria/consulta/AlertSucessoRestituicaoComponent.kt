/*
 * Shows a confirmation that a refund request succeeded, either as a modal bottom sheet or as plain
 * content. AlertBottomSheetSucessoRestituicao composes the sheet only while show is true and
 * places AlertSucessoRestituicaoComponent inside it. The component shows a close icon, a title, a
 * success badge with a message, and a button that opens the receipt. Its two navigation callbacks
 * are passed straight to the close icon and the receipt button. The sheet ignores the user's own
 * attempts to dismiss it, so the caller hides it by setting show to false.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The caller's modifier is applied first, so the full width and the 16dp horizontal and 32dp
 * vertical padding are added after it. The child rows are spaced 16dp apart.
 */
@Composable
fun AlertSucessoRestituicaoComponent(
    modifier: Modifier = Modifier,
    onNavigateToComprovante: () -> Unit,
    onNavigateToFechar: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    )
    {
        // Aligned to the end of the column, so the close icon sits at the top corner. Its tint is
        // the colour taken from the heading6 text style.
        IconButton(
            onClick = onNavigateToFechar,
            modifier = Modifier
                .align(Alignment.End)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = typography.heading6.color
            )
        }
        Column(modifier = Modifier) {
            Text(
                text = "Solicitação de restituição realizada com sucesso",
                style = typography.labelMedium
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 8.dp, bottom = 16.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(success400),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_success),
                    contentDescription = null,
                    tint = success600
                )
            }
            // Padding of 8dp on every side of an empty spacer gives a 16dp gap between the 40dp
            // badge and the message.
            Spacer(
                modifier = Modifier.padding(8.dp)
            )
            Text(
                text = "Recebemos a sua solicitação de restituição e ela foi processada. \n\nAcesse o comprovante para consulta.",
                style = typography.tagSmall
            )
        }
        Button(text = "Acessar comprovante", onClick = onNavigateToComprovante)
    }
}

/**
 * The onDismiss parameter is never read in this body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetSucessoRestituicao(
    show: Boolean,
    onDismiss: () -> Unit,
    onNavigateToComprovante: () -> Unit,
    onNavigateToFechar: () -> Unit,
) {
    // The sheet state is remembered inside this branch, so a fresh state is created each time show
    // changes from false to true.
    if (show) {
        // skipPartiallyExpanded leaves only the fully expanded position. confirmValueChange
        // returns false for every requested state change, so dragging the sheet down or tapping
        // the scrim does not move it.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { false }
        )

        val sheetShape = RoundedCornerShape(
            topStart = 24.dp,
            topEnd = 24.dp,
        )

        // The dismiss request is a no-op, so the sheet stays on screen until show becomes false.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            shape = sheetShape,
            containerColor = neutral100,
            tonalElevation = 0.dp
        ) {
            AlertSucessoRestituicaoComponent(
                onNavigateToComprovante = onNavigateToComprovante,
                onNavigateToFechar = onNavigateToFechar
            )
        }
    }
}

/**
 * Previews the content without the sheet. It is pinned to the bottom of a full-size box to
 * approximate where the sheet would appear, with no-op callbacks.
 */
@Preview
@Composable
private fun AlertSucessoRestituicaoPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
            AlertSucessoRestituicaoComponent(
                onNavigateToComprovante = {},
                onNavigateToFechar = {}

            )
        }
    }
}
