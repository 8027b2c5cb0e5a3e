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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoIntencao
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarDadosUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarDadosViewModel

// Seller confirmation: buyer and vehicle details, the action buttons and the cancel alert.
@Composable
fun confirmacaoVendedor(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    idProvaVida: String,
    uiState: ConfirmarDadosUiState,
    viewModel: ConfirmarDadosViewModel
) {
    // This controls whether the cancel alert is shown. It is held with remember, so it survives
    // recomposition but is lost when the composable leaves the composition, and the alert then
    // starts hidden again.
    var showAlertService by remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(16.dp)) {
        EscolherVeiculo(5)
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = "Confirme os dados informados para a venda do veículo",
            color = neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge
            )
        Spacer(modifier = Modifier.size(16.dp))
        // The caller's modifier is applied to each card and to both buttons, not to the outer
        // Column, which uses a fresh Modifier. A size or padding passed in therefore repeats on
        // every one of those elements instead of sizing the screen.
        Card(
            onClick = { },
            modifier = modifier
                .fillMaxWidth()
                .border(
                    1.5.dp,
                    color = neutral400,
                    RoundedCornerShape(16.dp)
                ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                Text(
                    text = "Dados de quem está comprando",
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "CPF",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                // A CPF has 11 digits, so the value is brought to that length before masking. This
                // way a number whose leading zeros were lost still masks into the full pattern.
                // For example, a 10-digit "1234567890" is filled to 11 characters first.
                val cpf = Utils.maskCpf(Utils.preencherZeros(uiState.cpf, 11))
                Text(
                    text = cpf,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Nome",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.nome,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Endereço",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.endereco,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
        Card(
            onClick = { },
            modifier = modifier
                .fillMaxWidth()
                .border(
                    1.5.dp,
                    color = neutral400,
                    RoundedCornerShape(16.dp)
                ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                Text(
                    text = "Dados do veículo",
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.size(16.dp))
                PlacaComponent(placa = uiState.placa)
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Marca / Modelo",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.marca,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Valor de venda",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                // The sale value is read as cents. For example, 1500000 is shown as 15000.00 in
                // the currency format Utils produces, so the state must never hold a value already
                // converted to reais.
                val valor = Utils.formatCurrencyFromCents(uiState.valorVenda)
                Text(
                    text = valor,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Quilometragem (Km)",
                    color = neutral600,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = uiState.quilometragem,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Inside the Column, fillMaxSize takes whatever height the cards leave over, and the Row
        // is aligned to the bottom of that space. This keeps the buttons at the foot of the screen
        // rather than directly under the vehicle card.
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp)
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                // Moving forward only navigates, passing on the transfer code and idProvaVida as
                // received. It does not touch the view model, so nothing about the sale is
                // submitted from this screen.
                CustomButton(
                    text = "Avançar",
                    iconResId = null,
                    onClick = { navigateToConfirmacaoIntencao(navController, codigoTransferenciaVeiculo,idProvaVida) },
                    modifier = modifier.
                        height(40.dp)
                        .fillMaxWidth()
                        .border(1.dp, brand600, RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = brand600,
                    contentColor = neutral100
                )
                val text = "Voltar para o início"
                // Despite its label, this button does not navigate. It only raises the cancel
                // alert, and the transfer stays open unless the user confirms there.
                CustomButton(
                    text = text,
                    iconResId = R.drawable.icon_voltar,
                    onClick = {
                        showAlertService = true
                    },
                    modifier = modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(
                            1.dp, Color.Black, RoundedCornerShape(34.dp)
                        )
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            }
        }
        // Confirmation before cancelling the sale
        if (showAlertService) {
            // Cancellation runs only from this confirm action, never straight from the back
            // button. The flag is cleared after the request is started, so the alert closes
            // whatever the outcome. No navigation happens here, so leaving the screen after
            // cancelling has to come from elsewhere.
            AlertComponent(
                onDismissRequest = {
                    viewModel.getCancelarTransf(codigoTransferenciaVeiculo, cancelarTransfVendaBody("10", false))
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
