/*
 * Builds the gov.br account-level alert: a close icon, a title, an info badge beside an
 * explanatory message, and two buttons, all shown inside a modal bottom sheet.
 * AlertConfiabilidadeComponent holds no state and only forwards taps to the callbacks it receives.
 * AlertBottomSheetConfiabilidade wraps it in a ModalBottomSheet that exists only while the
 * caller's show flag is true. The caller owns that flag and must clear it for the sheet to close.
 */
package br.gov.sp.detran.consultas.ui.componets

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The close icon and the "Fechar" button both call onNavigateToFechar, so the component has two
 * exits: "saber mais" or close.
 */
@Composable
fun AlertConfiabilidadeComponent(
    modifier: Modifier = Modifier,
    onNavigateToSaibaMais: () -> Unit,
    onNavigateToFechar: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier.align(Alignment.End) overrides the column's Start alignment for this icon only,
        // putting it in the top-right corner.
        IconButton(
            onClick = onNavigateToFechar,
            modifier = Modifier.align(Alignment.End),
            content = {
                Icon(
                    painter = painterResource(R.drawable.icon_close),
                    contentDescription = null
                )
            }
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Aumentar nível de segurança gov.br", style = typography.labelMedium)
        }
        // SpaceBetween pushes the badge and the message to opposite edges, and CenterVertically
        // keeps the 40dp badge centred against the multi-line text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween

        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(info400),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_informativo),
                    contentDescription = null,
                    tint = brand600
                )
            }
            // This Spacer has no size of its own, so 8dp of padding on every side makes it a 16dp
            // by 16dp gap between badge and text.
            Spacer(
                modifier = Modifier
                    .padding(8.dp)
            )
            Text(
                text = "Para acessar o serviço, você precisa ter conta gov.br com nível prata ou ouro.\n\nDeseja saber como aumentar o nível de sua conta? ",
                style = typography.tagSmall,
            )
        }
        Button(
            text = "Saber mais",
            onClick = onNavigateToSaibaMais
        )
        // The lambda calls the same close callback as the top icon; only the neutral colours set
        // it apart from the "Saber mais" button.
        Button(
            text = "Fechar",
            onClick = { onNavigateToFechar() },
            backgroundColor = neutral100,
            contentColor = neutral400,
            borderColor = neutral900
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetConfiabilidade(
    show: Boolean,
    onDismiss: () -> Unit,
    onNavigateToSaibaMais: () -> Unit,
    onNavigateToFechar: () -> Unit,
) {
    // When show is false the sheet is removed from composition entirely. onDismiss fires on a
    // swipe-down or a scrim tap, while the buttons only fire their navigation callbacks, so the
    // caller must reset show in each of these paths.
    if (show) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            containerColor = neutral100,
            tonalElevation = 0.dp,
        ) {
            AlertConfiabilidadeComponent(
                onNavigateToSaibaMais = onNavigateToSaibaMais,
                onNavigateToFechar = onNavigateToFechar
            )
        }
    }
}

/**
 * The component is previewed without ModalBottomSheet, placed at the bottom of a full-size box to
 * look like a sheet; both callbacks do nothing.
 */
@Preview
@Composable
private fun AlertConfiabilidadePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // BottomCenter pins this inner box to the bottom edge, overriding the outer box's TopStart
        // content alignment.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            AlertConfiabilidadeComponent(
                onNavigateToSaibaMais = { },
                onNavigateToFechar = { }
            )
        }
    }
}
