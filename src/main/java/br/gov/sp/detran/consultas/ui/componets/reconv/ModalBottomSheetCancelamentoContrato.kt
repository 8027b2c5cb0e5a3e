/*
 * Shows a confirmation bottom sheet for cancelling a vehicle consignment request, drawn only while
 * `show` is true. The caller owns visibility: every close path (swipe or outside tap via
 * onDismissRequest, the close icon, the "Fechar" button) calls onDismiss, and the destructive
 * button calls onConfirm. The sheet never hides itself, so the caller must set `show` back to
 * false from those callbacks.
 */
package br.gov.sp.detran.consultas.ui.componets.reconv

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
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
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetCancelamentoContrato(
    modifier: Modifier = Modifier,
    show: Boolean = false,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The state is created before the `show` check, so it is remembered whether or not the sheet
    // is currently displayed.
    val sheetState = rememberModalBottomSheetState()

    // When `show` is false nothing is emitted at all, and nothing in this function changes `show`.
    if (show) {
        // With dragHandle set to null, the default handle is not drawn, so the visible ways to
        // close are the explicit icon and button plus the sheet's own dismiss gestures.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = neutral200,
            tonalElevation = 16.dp,
            dragHandle = null
        ) {
            // The caller's modifier is applied to this content column, not to the
            // ModalBottomSheet, so it only affects the inner layout. Padding comes before
            // fillMaxWidth, so the 16dp inset lies inside the sheet's full width.
            Column(
                modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Conteúdo
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This full-width wrapper with End alignment exists only to push the close
                    // icon to the right edge.
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Fechar ou cancelar bottom sheet
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Fechar",
                            modifier = Modifier.clickable { onDismiss() },
                            tint = neutral700
                        )
                    }

                    Text("Cancelar pedido de consignação", style = typography.heading6)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // RoundedCornerShape(100) means 100 percent corners, which turns the clip
                        // into a circle or pill. Clipping before background makes the error400
                        // fill circular, and padding after background leaves a 10dp ring of that
                        // fill around the glyph.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_informativo),
                            contentDescription = "Alerta",
                            modifier = Modifier
                                .clip(RoundedCornerShape(100))
                                .background(error400)
                                .padding(10.dp),
                            tint = error600
                        )

                        Text(
                            "Tem certeza de que deseja cancelar este pedido de consignação do veículo?\nEssa ação não poderá ser desfeita.",
                            style = typography.paragraphSmall
                        )
                    }

                    // Footer
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // onConfirm is passed through unchanged, so the sheet stays open after
                        // confirmation unless the caller hides it.
                        Button(
                            text = "Sim, cancelar",
                            onClick = onConfirm,
                            backgroundColor = error600,
                            contentColor = neutral100,
                            borderColor = error600
                        )

                        // This button shares onDismiss with the close icon and onDismissRequest,
                        // so all three close paths behave the same way.
                        Button(
                            text = "Fechar",
                            onClick = onDismiss,
                            backgroundColor = neutral100,
                            contentColor = neutral800,
                            borderColor = neutral500
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview forces `show` to true so the sheet actually renders, and it uses no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun ModalBottomSheetCancelamentoContratoPreview() {
    ModalBottomSheetCancelamentoContrato(
        show = true,
        onConfirm = {},
        onDismiss = {}
    )
}
