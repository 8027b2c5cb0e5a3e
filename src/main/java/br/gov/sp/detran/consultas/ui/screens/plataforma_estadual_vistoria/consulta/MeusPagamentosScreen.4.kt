package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.theme.Brand400
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * Card for one payment. Action buttons are enabled or disabled by status, and the call sites
 * decide what authorize, refund and document actions do.
 */
@Composable
fun PagamentoCard(
    pagamento: PagamentoItem,
    onAutorizar: () -> Unit,
    onRestituir: () -> Unit,
    onDocumentoAction: (DocumentoAction) -> Unit
) {
    // Controls the document popup. It is remembered per card, so each card opens and closes its
    // own popup. Choosing the popup action closes it again.
    val mostrarPopup = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Neutral400, RoundedCornerShape(16.dp)),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {

                // Null fields fall back to fixed text so each row is always drawn; a null plate
                // shows "SEM PLACA" instead.
                Plate(plate = pagamento.placa ?: "SEM PLACA")
                Spacer(modifier = Modifier.height(8.dp))
                InfoItem(label = "Marca / Modelo", value = pagamento.modeloAuto ?: "")
                InfoItem(label = "Tipo de Vistoria", value = pagamento.tipo ?: "")
                InfoItem(label = "Código Token", value = pagamento.token ?: "", highlight = true)
                // A missing payment date reaches formatarData as an empty string, and whatever it
                // returns is shown as is.
                InfoItem(label = "Data de pagamento", value = Utils.formatarData(pagamento.paymentDate ?: ""))

                Spacer(modifier = Modifier.height(8.dp))
                Text("Situação", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                Spacer(modifier = Modifier.height(8.dp))
                // The chip is built from the raw status string after conversion by toStatusApi.
                StatusChip(pagamento.status.toStatusApi())
                Spacer(modifier = Modifier.height(16.dp))

                Box {

                    // Conteúdo principal (alinhado à esquerda por padrão)
                    Column {

                        // Authorize is unavailable once the token is finished, expired or in any
                        // refund stage. The status is compared as is, with no case change.
                        OutlinedButton(
                            onClick = { onAutorizar() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = pagamento.status !in listOf(
                                "FINALIZADO",
                                "EXPIRADO",
                                "RESTITUICAO_EM_ANALISE",
                                "RESTITUICAO_EM_PROCESSO",
                                "RESTITUIDO"
                            ),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = Neutral800
                            ),
                            border = BorderStroke(1.dp, Neutral500)
                        ) {
                            Text("Autorizar", style = MaterialTheme.typography.labelLarge)
                        }

                        Spacer(modifier = Modifier.height(12.dp))

                        // The refund button also stays disabled while the inspection is
                        // EM_ANDAMENTO. Its disabled colours use a lighter brand shade so the
                        // label stays readable.
                        Button(
                            onClick = onRestituir,
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Brand600,
                                contentColor = Neutral100,
                                disabledContainerColor = Brand400,
                                disabledContentColor = Neutral100
                            ),
                            enabled = pagamento.status !in listOf(
                                "EM_ANDAMENTO",
                                "FINALIZADO",
                                "EXPIRADO",
                                "RESTITUICAO_EM_ANALISE",
                                "RESTITUICAO_EM_PROCESSO"
                            )
                        ) {
                            // The label is matched on the upper-cased status, so mixed-case values
                            // still get their text. Any status not listed falls through to
                            // "Solicitar Restituição".
                            Text(
                                text = when (pagamento.status.uppercase()) {
                                    "EXPIRADO" -> "Token Expirado"
                                    "MRE_RESTITUIDA" -> "Encaminhar Processo"
                                    "RESTITUICAO_EM_ANALISE", "RESTITUICAO_EM_PROCESSO" -> "Restituição em Análise"
                                    "DEFERIDO", "VISTORIA_AGENDADA" -> "Credenciar Vistoria"
                                    "FINALIZADO" -> "Autorizar Nova Vistoria"
                                    "SEM_APROVACAO_MRE" -> "Restituir Autorização"
                                    "RESTITUIDO" -> "Restituído"
                                    else -> "Solicitar Restituição"
                                },
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }

                    // Popup alinhado no fim da Box (lado direito)
                    if (mostrarPopup.value) {
                        // The negative y offset lifts the popup above the button column, and
                        // zIndex 2 draws it over them, not pushing the layout down. TopEnd keeps
                        // it on the right edge of the Box.
                        Column(
                            modifier = Modifier
                                .offset(y = (-70).dp)
                                .align(Alignment.TopEnd)
                                .zIndex(2f),
                            horizontalAlignment = Alignment.End,
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The action is reported before the popup is hidden, so the caller
                            // receives it even though this card recomposes right after.
                            Button(
                                onClick = {
                                    onDocumentoAction(DocumentoAction.INSERIR_DOCUMENTO)
                                    mostrarPopup.value = false
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = Brand600, contentColor = Color.White),
                                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    Text("Debitar nova versão")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
