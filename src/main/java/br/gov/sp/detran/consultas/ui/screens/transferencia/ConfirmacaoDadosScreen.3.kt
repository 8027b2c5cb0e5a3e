package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmarEndereco
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarDadosUiState
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarDadosViewModel

/**
 * Confirmation step for a vehicle purchase. It shows the buyer's and the vehicle's data from
 * uiState. isEnotariado switches the address edit button, the labels and targets of both bottom
 * buttons, and whether cancelling goes through a dialog or goes straight home.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun confirmacaoDadosComprador(
    modifier: Modifier = Modifier,
    uiState: ConfirmarDadosUiState,
    viewModel: ConfirmarDadosViewModel,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    isEnotariado: Boolean,
    obterTransf: obterTransf,
) {
    // Controls the cancel dialog. It is held with remember, not rememberSaveable, so an open
    // dialog is lost when the activity is recreated.
    var showAlertService by remember { mutableStateOf(value = false) }

    // The outer Column gets a fresh Modifier. The caller's modifier is applied to each card and to
    // both buttons instead, so a size passed in affects every one of them.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EscolherVeiculo(5)
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = "Confirme as informações para a compra do veículo",
            color = Neutral800,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(16.dp))
        Card(
            onClick = {},
            modifier = modifier
                .fillMaxWidth()
                .border(
                    width = 1.5.dp,
                    color = Neutral400,
                    shape = RoundedCornerShape(16.dp)
                ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "Dados de quem está comprando",
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "CPF",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.cpf,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Nome",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.nome,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Endereço",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = uiState.endereco,
                        color = Neutral900,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Only in the eNotariado flow can the buyer reopen the address step from here.
                    // isAlteracaoConfirmacaoDados = true marks that trip as editing already
                    // confirmed data, which the primary button never sets.
                    if (isEnotariado) {
                        Spacer(modifier = Modifier.size(12.dp))
                        IconButton(
                            onClick = {
                                navController.navigateToConfirmarEndereco(
                                    codigoTransferenciaVeiculo,
                                    obterTransf,
                                    isEnotariado = true,
                                    isAlteracaoConfirmacaoDados = true,
                                )
                            },
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_pen),
                                    contentDescription = "",
                                )
                            }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
        Card(
            onClick = {},
            modifier = modifier.fillMaxWidth().border(
                width = 1.5.dp,
                color = Neutral400,
                shape = RoundedCornerShape(16.dp)
            ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "Dados do veículo",
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.size(16.dp))
                PlacaComponent(placa = uiState.placa)
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Marca / Modelo",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.marca,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Valor de venda",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                // valorVenda is handed to the formatter as a count of cents, so a stored 1500000
                // is shown as an amount of 15000 with two decimal places.
                Text(
                    text = Utils.formatCurrencyFromCents(value = uiState.valorVenda),
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Quilometragem (Km)",
                    color = Neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.quilometragem,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        // Inside the Column this Box takes all remaining height. Aligning the inner Column to
        // BottomCenter pins both buttons to the bottom of the screen, however short the cards
        // above are.
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both branches go to the same address screen. Only the eNotariado branch also
                // passes obterTransf. The other branch sends just the code and the flag, so the
                // next screen must work from the code alone there.
                CustomButton(
                    text = if (isEnotariado) "Confirmar" else "Avançar",
                    iconResId = null,
                    onClick = {
                        if (isEnotariado) {
                            // isAlteracaoConfirmacaoDados is left at its default here. That
                            // separates a normal forward step from the edit trip started by the
                            // pen button.
                            navController.navigateToConfirmarEndereco(
                                codigoTransferenciaVeiculo,
                                obterTransf,
                                isEnotariado,
                            )
                        } else {
                            navController.navigateToConfirmarEndereco(
                                codigo = codigoTransferenciaVeiculo,
                                isEnotariado = isEnotariado,
                            )
                        }
                    },
                    modifier = modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Brand600,
                            shape = RoundedCornerShape(34.dp)
                        )
                        .clip(shape = RoundedCornerShape(34.dp)),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
                Spacer(modifier = Modifier.size(16.dp))
                // In the eNotariado flow this button asks for confirmation and may cancel the
                // transfer on the server. Otherwise it only returns home and sends no cancel
                // request.
                CustomButton(
                    text = if (isEnotariado) "Cancelar compra" else "Voltar para o início",
                    iconResId = if (isEnotariado) null else R.drawable.icon_voltar,
                    onClick = {
                        if (isEnotariado) showAlertService = true
                        else navigateToHome(navController = navController)
                    },
                    modifier = modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Color.Black,
                            shape = RoundedCornerShape(34.dp)
                        )
                        .clip(shape = RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            }
        }
        // The dialog is composed only while the flag is true. Within this code, only onConfirm
        // clears it.
        if (showAlertService) {
            // The cancel request always sends the fixed reason "10" and vendedorNaoNotariado =
            // false, whatever the transfer. The flag is cleared right after getCancelarTransf is
            // called, so the dialog closes without waiting for any result from the view model.
            AlertComponent(
                onDismissRequest = {
                    viewModel.getCancelarTransf(
                        codigo = codigoTransferenciaVeiculo,
                        body = cancelarTransfVendaBody(motivoCancelamento = "10", vendedorNaoNotariado = false)
                    )
                    showAlertService = false
                },
                textAviso = "Cancelar venda de veículo",
                textMensage = "Tem certeza que deseja cancelar o processo iniciado?",
                textButton = "Confirmar",
                textButton2 = "Fechar",
                isButtonToGoBack = true
            )
        }
    }
}
