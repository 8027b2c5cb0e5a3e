/*
 * Shows a Material3 modal bottom sheet listing recently issued certificates as radio rows, so the
 * user can pick one to reprint or leave to run a new query. The current selection is kept in local
 * remembered state and matched to rows by item id. The reprint button stays disabled until a row
 * is picked, then passes the chosen item to onSelectedItem. The close icon, the second button and
 * the sheet's own dismiss gestures all call onDismissRequest. The caller owns showBottomSheet and
 * must set it to false there to hide the sheet.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoIncluded
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400

/**
 * Because showBottomSheet is false here, the preview renders nothing visible.
 */
@Preview()
@Composable
private fun ModalBottomSheetCertidaoRecentesPreview() {
    ModalBottomSheetCertidaoRecentes(
        showBottomSheet = false,
        onDismissRequest = {},
        listCertidao = listOf(),
        onSelectedItem = { },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetCertidaoRecentes(
    modifier: Modifier = Modifier,
    showBottomSheet: Boolean = false,
    onDismissRequest: () -> Unit,
    listCertidao: List<ReimprimirCertidaoIncluded>,
    onSelectedItem: (ReimprimirCertidaoIncluded) -> Unit,
) {
    // With skipPartiallyExpanded set to false, the sheet is allowed to rest at a partially
    // expanded height as well as fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // This state is declared outside the showBottomSheet check. A previous pick therefore survives
    // the sheet being hidden and shown again, as long as this composable stays in composition.
    var itemSelected by remember { mutableStateOf<ReimprimirCertidaoIncluded?>(null) }
    // When this is false, nothing is emitted, so the sheet leaves the UI at once rather than
    // animating closed.
    if (showBottomSheet) {
        ModalBottomSheet(sheetState = sheetState,
            onDismissRequest = onDismissRequest,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = neutral200,
            tonalElevation = 16.dp,
            dragHandle = null) {
            Column(
                modifier = modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The End alignment of this inner full-width column pushes the close icon to the
                // right edge.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Fechar",
                        modifier = Modifier.clickable {
                            onDismissRequest()
                        },
                        tint = neutral700
                    )
                }
                Text(text = "Certid\u00e3o emitida recentemente", style = typography.heading6)

                // This adds to the 16dp spacedBy gaps on both sides, so the title and the alert
                // row end up 16 + 8 + 16 = 40dp apart.
                Spacer(Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Modifier order matters here: the clip comes before background so the fill
                    // takes the rounded shape. The padding comes after background, so the colour
                    // extends 10dp around the icon. A 100 percent corner size is clamped to half
                    // the side, giving a round badge.
                    Image(
                        painter = painterResource(R.drawable.ic_alert),
                        contentDescription = "Alerta",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(warning400)
                            .padding(10.dp)
                    )

                    Text(
                        text = "Verificamos que voc\u00ea j\u00e1 emitiu uma certid\u00e3o nos \u00faltimos 90 dias. Deseja acessar a mesma sem custos?",
                        style = typography.paragraphSmall
                    )
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty list produces no rows, and the reprint button then stays disabled.
                    for (item in listCertidao) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Rows are compared by id rather than by reference, so a row stays
                            // checked when the list is rebuilt with new objects for the same id.
                            // Items that share an id would show as selected together.
                            RadioButton(
                                selected = itemSelected?.id == item.id,
                                onClick = { itemSelected = item }
                            )

                            // The label column is clickable too, so tapping the text selects the
                            // row just like tapping the radio button.
                            Column(
                                modifier = Modifier.clickable {
                                    itemSelected = item
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = "Certid\u00e3o de d\u00e9bitos e restri\u00e7\u00f5es do ve\u00edculo",
                                    style = typography.labelSmall
                                )

                                // Every hyphen in the raw value becomes a slash, so "x-y-z" is
                                // shown as "x/y/z"; all other characters are left as they are.
                                Text(
                                    text = "Emissão: ${
                                        item.attributes.dataHoraEmissao.replace("-", "/")
                                    }", style = typography.placeholderSmall
                                )
                            }
                        }
                    }

                    // The let guard ignores a click with nothing selected, on top of the button
                    // being disabled in that state.
                    Button(
                        text = "Reimprimir certid\u00e3o",
                        onClick = {
                            itemSelected?.let { item ->
                                onSelectedItem(item)
                            }
                        },
                        isDisabled = itemSelected == null,
                    )

                    // This button only dismisses the sheet; what counts as a new query is left to
                    // the caller's onDismissRequest.
                    Button(
                        text = "Fazer nova consulta",
                        onClick = onDismissRequest,
                        backgroundColor = neutral100,
                        borderColor = neutral500,
                        contentColor = neutral800,
                    )
                }
            }
        }
    }
}
