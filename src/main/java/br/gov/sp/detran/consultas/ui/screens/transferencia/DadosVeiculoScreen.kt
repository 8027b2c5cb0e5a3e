/*
 * Renders the vehicle-data step of a transfer, where the seller types the sale value and mileage
 * and submits them through DadosVeiculoViewModel. Pressing the button validates the fields,
 * normalizes the currency text and sends the update only when the amount is at least 1.0. A
 * LaunchedEffect watches the response: it navigates to confirmation on success, starts a token
 * refresh on 401 to 403, or parses an error body. A second effect runs the refresh, replays the
 * tagged request on success and goes to login on failure. Local flags pick one of two alerts, and
 * a loading overlay covers everything while a request runs.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.InputSection
import br.gov.sp.detran.consultas.ui.componets.InputSectionValue
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosVendaBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoDados
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.DadosVeiculoViewModel

import com.google.gson.Gson

/**
 * Receives the transfer id and proof-of-life id from navigation and forwards both into the request
 * body and into the confirmation route.
 */
@Composable
fun DadosVeiculoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    idProvaVida: String
) {
    // These two flags together choose the alert: showAlertService with alertaVoltaHome true shows
    // the alert that leads home, and with it false shows the alert that only closes.
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemAlerta by remember { mutableStateOf("") }
    var alertaVoltaHome by remember { mutableStateOf(false) }
    // shouldRefreshToken keys the refresh effect below, and refreshTokenSource records which
    // request to replay afterwards; only "atualizarDadosVendaResponse" is handled.
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    // Resolved here because stringResource is composable and cannot be called from the effect
    // coroutines or the catch blocks that use this text.
    val erroGenerico = stringResource(R.string.erro_generico)
    val context = LocalContext.current
    // The factory receives the context, and the form values, error flags and loading state all
    // come from this ViewModel's uiState.
    val dadosVeiculoViewModel: DadosVeiculoViewModel = viewModel(
        factory = DadosVeiculoViewModelFactory(context)
    )
    val uiState by dadosVeiculoViewModel.uiState.collectAsState()
    // Scoped to the Activity, so the instance is shared with other screens in the same activity;
    // the cast requires the hosting context to be a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(context as ComponentActivity)

    // Reruns only when the response key changes; while it is null, before any request, the block
    // does nothing.
    LaunchedEffect(uiState.atualizarDadosVendaResponse) {
        uiState.atualizarDadosVendaResponse?.let { resp ->
            when (resp.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // Success leads to the confirmation screen in seller mode with the same two
                    // ids this screen received.
                    navController.navigateToConfirmacaoDados(
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        idProvaVida = idProvaVida,
                        modoSelecionarSituacao = ModoSelecionarSituacao.VENDEDOR
                    )
                }

                in 401..403 -> {
                    // Auth failures show no alert; they only start the refresh effect and tag this
                    // request so it is resent after the new token arrives.
                    shouldRefreshToken = true
                    refreshTokenSource = "atualizarDadosVendaResponse"
                }

                else -> {
                    try {
                        // The response message is read as a JSON error body; if parsing or reading
                        // erro.error throws, the outer catch shows the generic text and the alert
                        // that returns home.
                        val erro = Gson().fromJson(resp.message, ErrorResponseTransf::class.java)
                        // A mileage error stays on this screen: it hides any alert and flips the
                        // field's error flag, which also shows the hint under the mileage input.
                        if (erro.error.message == "QuilometragemInvalidaError") {
                            showAlertService = false
                            dadosVeiculoViewModel.setQuilometragemError(true)
                        } else {
                            showAlertService = true
                            alertaVoltaHome = true
                            // If reading detail throws, the generic message is shown instead.
                            mensagemAlerta = try {
                                erro.error.detail
                            } catch (e: Exception) {
                                erroGenerico
                            }
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        alertaVoltaHome = true
                        mensagemAlerta = erroGenerico
                    }
                }
            }
        }
    }

    // Drawn outside the form column, and dismissing navigates home, so any server error except the
    // mileage one ends the flow.
    if (showAlertService && alertaVoltaHome) {
        AlertComponent(onDismissRequest = {
            showAlertService = false
            navController.navigateToHome()
        }, textAviso = "Aviso", textMensage = mensagemAlerta, textButton = "Fechar", isButtonToGoBack = false)
    }

    // Resetting the flag to false in both callbacks lets a later 401 set it true again and
    // relaunch this effect.
    LaunchedEffect(shouldRefreshToken) {
    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "atualizarDadosVendaResponse" -> {
                        // Keeps digits and separators, drops thousands dots and turns the decimal comma into a dot
                        val valorFormatado = uiState.valorVenda.text
                            .replace(Regex("[^0-9.,]"), "")
                            .replace(".", "")
                            .replace(",", ".")

                        // Uses the same threshold as the button: "R$ 1.234,56" becomes "1234.56"
                        // and passes, while "0,50" becomes 0.5 and shows the dismiss-only alert.
                        if (valorFormatado.trim().toDoubleOrNull()?.let { it >= 1.0 } == true) {
                            dadosVeiculoViewModel.getAtualizarDadosVeiculo(
                                idTransf = codigoTransferenciaVeiculo,
                                body = atualizarDadosVendaBody(
                                    valorFormatado,
                                    uiState.quilometragem,
                                    idProvaVida,
                                    "2"
                                )
                            )
                        } else {
                            // A value below the minimum keeps the user on the form with an alert
                            // that only closes.
                            showAlertService = true
                            alertaVoltaHome = false
                            mensagemAlerta = "Informe um valor igual ou acima de R$ 1,00"
                        }
                    }
                }
                refreshTokenSource = null
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navController.navigateToLogin()
            })
    }
    }

    // The form column fills the screen, and the loading overlay after it is drawn on top.
    Column(modifier = modifier.fillMaxSize().background(Neutral100)) {
        Column(modifier = Modifier) {
            Column(modifier = Modifier.padding(16.dp)) {
                EscolherVeiculo(4)
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    modifier = modifier.fillMaxWidth(),
                    text = "Preencha os dados do veículo",
                    color = Neutral800,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Value and change handler both come from uiState, so the ViewModel holds the text
                // that the submit paths read through valorVenda.text.
                InputSectionValue(
                    title = "Valor da venda do veículo",
                    placeholder = "Digite o Valor da venda do veículo",
                    value = uiState.valorVenda,
                    onValueChange = uiState.onValorVendaChange,
                    isError = uiState.isValorVendaError,
                    errorMessage = "Valor da venda do veículo é obrigatória!".orEmpty(),
                    keyboardType = KeyboardType.Number
                )
                Spacer(modifier = Modifier.height(16.dp))
                // A text keyboard is used, and uiState.quilometragem is passed into the request
                // body without the cleanup applied to the sale value.
                InputSection(
                    title = "Quilometragem (km) *",
                    placeholder = "Digite a Quilometragem",
                    value = uiState.quilometragem,
                    onValueChange = uiState.onQuilometragemChange,
                    isError = uiState.isQuilometragemError,
                    errorMessage = "Quilometragem é obrigatória!".orEmpty(),
                    keyboardType = KeyboardType.Text
                )

                // This hint appears whenever the mileage error flag is set, whether by the form
                // check or by the server's QuilometragemInvalidaError.
                if (uiState.isQuilometragemError) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        text = "Revise e informe a km correta",
                        color = MaterialTheme.colorScheme.error
                    )
                }

                // The Box fills the remaining height so that the bottom-aligned row pins the
                // button to the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Builds on the screen's modifier parameter rather than a fresh Modifier,
                        // so modifiers passed by the caller also reach the button.
                        val styles = modifier.height(40.dp).fillMaxWidth()
                            .border(1.dp, Brand600, shape = RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp))
                        // On click, validateFields runs first; only when it returns true is the
                        // value parsed and the request sent.
                        CustomButton(
                            modifier = styles,
                            backgroundColor = Brand600,
                            contentColor = Neutral100,
                            text = "Avançar",
                            onClick = {
                                if (dadosVeiculoViewModel.validateFields()) {
                                    // Keeps digits and separators, drops thousands dots and turns the decimal comma into a dot
                                    val valorFormatado = uiState.valorVenda.text
                                        .replace(Regex("[^0-9.,]"), "")
                                        .replace(".", "")
                                        .replace(",", ".")

                                    if (valorFormatado.trim().toDoubleOrNull()?.let { it >= 1.0 } == true) {
                                        dadosVeiculoViewModel.getAtualizarDadosVeiculo(
                                            idTransf = codigoTransferenciaVeiculo,
                                            body = atualizarDadosVendaBody(
                                                valorFormatado,
                                                uiState.quilometragem,
                                                idProvaVida,
                                                "2"
                                            )
                                        )
                                    } else {
                                        showAlertService = true
                                        alertaVoltaHome = false
                                        mensagemAlerta = "Informe um valor igual ou acima de R$ 1,00"
                                    }
                                }
                            }, iconResId = null)
                    }
                }

                // This alert only closes itself; it covers the minimum-value message from both the
                // button and the refresh path.
                if (showAlertService && !alertaVoltaHome) {
                    AlertComponent(
                        onDismissRequest = {
                            showAlertService = false
                        },
                        textAviso = "Aviso",
                        textMensage = mensagemAlerta,
                        textButton = "Fechar"
                    , isButtonToGoBack = false)
                }
            }
        }
    }
    // A semi-transparent white layer with a centered progress indicator covers the screen while a
    // request runs.
    if (uiState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.White.copy(alpha = 0.7f)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }
}

/**
 * Builds a plain NavController from the preview context and passes empty ids.
 */
@Preview(showBackground = true)
@Composable
private fun DadosVeiculoScreenPreview() {
    val context = LocalContext.current
    val navController = NavController(context)

    DadosVeiculoScreen(
        navController = navController,
        codigoTransferenciaVeiculo = "",
        idProvaVida = ""
    )
}
