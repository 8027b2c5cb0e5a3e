package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.border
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmarEndereco
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarDadosUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarDadosViewModel

/**
 * Confirmation step of a vehicle sale transfer. It shows the buyer and vehicle data from uiState
 * as read-only text, then lets the user either continue to the address step or cancel the
 * transfer. Both paths use the same codigoTransferenciaVeiculo, so they always act on one
 * transfer.
 */
@Composable
fun confirmacaoRenave(
    modifier: Modifier = Modifier,
    uiState: ConfirmarDadosUiState,
    viewModel: ConfirmarDadosViewModel,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    isEnotariado: Boolean,
) {

    // Controls whether the cancel dialog is shown. Because it is held with remember, it survives
    // recomposition but goes back to false whenever this screen leaves composition. Only "Cancelar
    // venda" sets it, and confirming in the dialog clears it.
    var showAlertService by remember { mutableStateOf(false) }

    // The caller's modifier is not applied to this Column. It is applied separately to the title
    // text, to both cards and to both buttons, so anything passed in affects each of them.
    Column(modifier = Modifier.padding(16.dp)) {
        EscolherVeiculo(5)
        Text(
            text = "Confirme as informações para a venda do veículo",
            style = MaterialTheme.typography.bodyLarge,
            color = neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            modifier = modifier.padding(16.dp),
        )
        // With enabled = false and an empty onClick, the card does not react to taps. It stays a
        // static bordered container for the fields below.
        Card(
            onClick = { },
            enabled = false,
            colors = CardDefaults.cardColors(containerColor = Color.White),
            modifier = modifier
                .padding(16.dp)
                .fillMaxWidth()
                .border(1.5.dp, neutral400, RoundedCornerShape(16.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Every field below follows the same layout: a label, an 8dp gap, the value from
                // uiState, then a divider with 4dp top padding, and 16dp before the next field.
                // Values are shown exactly as uiState holds them, with no formatting here.
                Text(
                    text = "Dados da empresa que está comprando",
                    style = MaterialTheme.typography.labelLarge,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "CNPJ",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                // Overflow is set to Ellipsis but no maxLines is given, so long values wrap onto
                // more lines instead of being cut off.
                Text(
                    text = uiState.cpf,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Empresa",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.nome,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "E-Mail",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.email,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Endereço",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.endereco,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                // The notice row closes both cards. The 4dp top padding inside the 24dp icon moves
                // the glyph down, which lines it up with the first line of the wrapping text next
                // to it.
                Row(modifier = Modifier.padding(top = 16.dp)) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_informativo),
                        contentDescription = "Ofício expirado",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(top = 4.dp),
                        tint = neutral600
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    Text(
                        text = "Se os dados estiverem incorretos, cancele a solicitação e ajuste as informações antes de prosseguir.",
                        style = MaterialTheme.typography.labelMedium,
                        color = neutral600,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        // Second read-only card, built the same way as the buyer card. Its field order is the
        // order the user reads the vehicle data.
        Card(
            onClick = { },
            enabled = false,
            colors = CardDefaults.cardColors(containerColor = Color.White),
            modifier = modifier
                .padding(16.dp)
                .fillMaxWidth()
                .border(1.5.dp, neutral400, RoundedCornerShape(16.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    text = "Dados do veículo",
                    style = MaterialTheme.typography.labelLarge,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Renavam",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.renavam,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                // The plate is drawn by PlacaComponent instead of the label and value pattern, so
                // this spot has no separate label or divider.
                PlacaComponent(uiState.placa)

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Ano",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.anoFabricacao,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Marca e modelo",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.marca,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Cor",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.cor,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = "Chassi",
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.size(8.dp))

                Text(
                    text = uiState.chassi,
                    style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis
                )

                HorizontalDivider(
                    color = neutral300,
                    modifier = Modifier.padding(top = 4.dp)
                )

                Row(modifier = Modifier.padding(top = 16.dp)) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_informativo),
                        contentDescription = "Ofício expirado",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(top = 4.dp),
                        tint = neutral600
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    Text(
                        text = "Se os dados estiverem incorretos, cancele a solicitação e ajuste as informações antes de prosseguir.",
                        style = MaterialTheme.typography.labelMedium,
                        color = neutral600,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        // This Box sits after both cards in a non-scrolling Column, so it gets only the height
        // left below them. The inner Column's align(BottomCenter) overrides the TopStart
        // contentAlignment, which keeps the buttons at the bottom of that leftover space.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp), // Padding externo
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter) // Alinha na parte inferior da Box
            ) {
                // Confirming only navigates. It sends no request and passes the transfer code and
                // the isEnotariado flag on to the address step.
                CustomButton(
                text = "Confirmar",
                        onClick = {
                            navController.navigateToConfirmarEndereco(
                                codigoTransferenciaVeiculo,
                                isEnotariado = isEnotariado
                            )
                                },
                        modifier = modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(1.dp, brand600, RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = brand600,
                        contentColor = neutral100
                , iconResId = null)

                Spacer(modifier = Modifier.size(16.dp))

                // The analytics event is recorded first, then the dialog is opened. Nothing is
                // sent to the server until the user confirms inside the dialog, so tapping here
                // alone cancels nothing.
                CustomButton(
                    text = "Cancelar venda",
                    onClick = {
                        trackScreen("tdv_4.0_canc_1")
                        showAlertService = true
                    },
                    modifier = modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                , iconResId = null)
            }
        }

        // The dialog stays composed only while the flag is true. onClickYes starts the cancel
        // request for this transfer and then hides the dialog. The body's arguments are fixed
        // literals, and their meaning is defined by cancelarTransfVendaBody. This function does
        // not watch the outcome of the request.
        if (showAlertService) {
            AlertComponent(
                onDismissRequest = {
                    viewModel.getCancelarTransf(
                        codigoTransferenciaVeiculo,
                        cancelarTransfVendaBody("10", false)
                    )
                    showAlertService = false
                },
                textAviso = "Cancelar venda de veículo",
                textMensage = "Tem certeza que deseja cancelar o processo iniciado?",
                textButton = "Confirmar",
                textButton2 = "Fechar", isButtonToGoBack = false)
        }
    }
}
