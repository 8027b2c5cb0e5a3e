/*
 * Two modal bottom sheets with no state of their own: whether each one is shown, and what its
 * button does, is decided by the caller through the callbacks. Both use the same layout, a padded
 * column of text with a full-width 48 dp button, and neither passes colors to CustomButton, so the
 * buttons take its default colors.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.CustomButton

/**
 * First step of a cancellation: explains it and offers the button that leads to the confirmation.
 * A swipe down or a tap outside calls onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancelarVeiculoBottomSheet(
    onDismissRequest: () -> Unit,
    onClickButton: () -> Unit
) {
    // The sheet stays on screen for as long as the caller keeps composing this function;
    // onDismissRequest is the caller's cue to stop doing so.
    ModalBottomSheet(onDismissRequest = onDismissRequest, containerColor = Color.White) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Cancelar venda de veículo",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Se você cancelar, o processo de transferência iniciado será encerrado.",
                style = MaterialTheme.typography.bodyMedium
            )
            // Only onClickButton moves the cancellation on; a dismiss goes to onDismissRequest
            // instead.
            CustomButton(
                text = "Cancelar venda",
                iconResId = null,
                onClick = onClickButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(34.dp))
            )
        }
    }
}

/**
 * Second step of a cancellation: its only button sends the cancellation, so the sheet has no
 * dismiss callback of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmacaoCancelamentoBottomSheet(
    onClickButton: () -> Unit
) {
    // With an empty onDismissRequest, a swipe or an outside tap reports nothing to the caller, so
    // the caller's state keeps the sheet composed until onClickButton is handled.
    ModalBottomSheet(onDismissRequest = {}, containerColor = Color.White) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Tem certeza que deseja cancelar o processo iniciado?",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            // The single way out of this sheet is this button, whose callback the caller uses to
            // send the cancellation.
            CustomButton(
                text = "Confirmar",
                iconResId = null,
                onClick = onClickButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(34.dp))
            )
        }
    }
}
