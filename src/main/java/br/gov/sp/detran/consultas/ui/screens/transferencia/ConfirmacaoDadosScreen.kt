/*
 * Builds the vehicle transfer step where the user reviews the data of a sale before going on, and
 * turns the results of two network calls into form fields, alerts and retries.
 * ConfirmacaoDadosScreen owns a ConfirmarDadosViewModel and watches two responses in its uiState:
 * the confirm-data response copies buyer and vehicle values into the state through its on...Change
 * setters, and the cancel response opens a "sale cancelled" alert. A result code from 401 to 403
 * sets a reset flag and records which call failed. A third effect then asks the activity-scoped
 * LoginViewModel for a new token, repeats that call and bumps a counter that is also a key of both
 * response effects. In the eNotariado flow the fields come from the passed obterTransf and no
 * fetch is started; the mode then picks the buyer, seller or company layout, all reading the same
 * state and sending cancel requests back through the shared view model.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarDadosViewModel
import com.google.gson.Gson
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoIntencao
import br.gov.sp.detran.consultas.ui.states.transferencia.ConfirmarDadosUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.neutral900
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAlterarEndereco
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmarEndereco
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import androidx.compose.material3.HorizontalDivider
import br.gov.sp.detran.consultas.ui.theme.neutral300

// Confirmation screen: fills the form fields from the transfer data, shows alerts,
// handles token refresh and lays out the buyer, seller or renave form.
@Composable
fun ConfirmacaoDadosScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    idProvaVida: String,
    modoSelecionarSituacao: ModoSelecionarSituacao,
    obterTransf: obterTransf? = null,
    isEnotariado: Boolean = false
) {
    // Drives the generic error alert. It is set by either response effect on an unexpected code,
    // and by the refresh callback once the retry cap is passed; dismissing it leaves for home.
    var showAlertService by remember { mutableStateOf(false) }
    // Holds the detail text parsed from the server error body, or msgErro when that text can't be
    // read.
    var mensagemAlert by remember { mutableStateOf("") }
    // Read here because stringResource is itself composable and can't be called inside the effect
    // blocks or callbacks below, which only capture this string.
    val msgErro = stringResource(R.string.erro_generico)
    var showAlertCanceladoService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Records which request got a 401 to 403 answer. The refresh callback matches these exact
    // strings ("confirmarDadosResponse" or "cancelarTransfResponse"), so a tag that matches
    // neither leads to no retry.
    var requerTokenOrigemChamada by remember { mutableStateOf<String?>(null) }
    // Key of the refresh effect. Setting it to true starts one refresh; both refresh callbacks set
    // it back to false.
    var requerTokenReset by remember { mutableStateOf(false) }
    // Counts successful token refreshes for as long as this composable stays in composition;
    // nothing shown here resets it. It caps retries and also serves as dtxRefreshKey.
    var countRefreshToken by remember { mutableStateOf(0) }
    // A new factory object is built on every recomposition, but viewModel() returns the instance
    // already held by the current store owner, so only the factory passed on first creation is
    // used.
    val confirmarDadosFactory = ConfirmarDadosViewModelFactory(context)
    val confirmarDadosViewModel: ConfirmarDadosViewModel = viewModel(factory = confirmarDadosFactory)
    // Recomposes this screen whenever the view model's state flow emits; each response effect
    // below reads the latest value through this delegate.
    val uiState by confirmarDadosViewModel.uiState.collectAsState()
    // Used as key1 of both response effects, so each refresh restarts them and they judge the
    // currently stored responses again, even when the response objects have not changed. Example:
    // a refresh moves the counter from 0 to 1, and both effects run again with that key.
    val dtxRefreshKey = countRefreshToken

    // Runs on the first composition, when the confirm-data response object changes, and after
    // every refresh. A null response means no answer has arrived yet, and then nothing happens.
    LaunchedEffect(key1 = dtxRefreshKey, key2 = uiState.confirmarDadosResponse) {
        if(uiState.confirmarDadosResponse != null ){
            // The range is inclusive on both ends, from SUCESS to END_SUCESS. Codes inside it fill
            // the form; any other code falls to the token check and then to the error path.
            if(uiState.confirmarDadosResponse?.resultCode in DesenvService.ResultCode.SUCESS.value .. DesenvService.ResultCode.END_SUCESS.value){
                // Each value read here goes through !!, so data, result and every field used for
                // the active mode must be present in a success response. A null value throws
                // inside the effect, outside the try blocks further down.
                uiState.onCpfChange(uiState.confirmarDadosResponse!!.data!!.result.codigoComprador!!)
                uiState.onNomeChange(uiState.confirmarDadosResponse!!.data!!.result.nomeComprador!!)
                // Joins the address as street, number, district and complement. Null parts become
                // empty but the separators stay: street "Rua A", number "10", district "Centro"
                // and no complement give "Rua A, 10 - Centro - ".
                uiState.onEnderecoChange(uiState.confirmarDadosResponse!!.data!!.result.logradouroComprador.orEmpty() + ", " +uiState.confirmarDadosResponse!!.data!!.result.numeroComprador.orEmpty() + " - "+uiState.confirmarDadosResponse!!.data!!.result.bairroComprador.orEmpty() + " - "+uiState.confirmarDadosResponse!!.data!!.result.complementoComprador.orEmpty())
                uiState.onPlacaChange(uiState.confirmarDadosResponse!!.data!!.result.placaVeiculo!!)
                uiState.onMarcaChange(uiState.confirmarDadosResponse!!.data!!.result.descricaoMarcaVeiculo!!)

                // Buyer and seller modes take the sale value and mileage, and RENAVE mode takes
                // renavam, year, chassis, colour and e-mail. Fields not set for the active mode
                // keep whatever the state already held.
                if (modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR || modoSelecionarSituacao == ModoSelecionarSituacao.VENDEDOR) {
                    uiState.onValorVendaChange(uiState.confirmarDadosResponse!!.data!!.result.valorVendaVeiculo!!)
                    uiState.onQuilometragemChange(uiState.confirmarDadosResponse!!.data!!.result.kmVeiculo!!)
                } else if (modoSelecionarSituacao == ModoSelecionarSituacao.RENAVE) {
                    uiState.onRenavamChange(uiState.confirmarDadosResponse!!.data!!.result.codigoRenavamVeiculo!!)
                    uiState.onAnoFabricacaoChange(uiState.confirmarDadosResponse!!.data!!.result.anoFabricacaoVeiculo!!)
                    uiState.onChassiChange(uiState.confirmarDadosResponse!!.data!!.result.chassiVeiculo!!)
                    uiState.onCorChange(uiState.confirmarDadosResponse!!.data!!.result.descricaoCorVeiculo!!)
                    uiState.onEmailChange(uiState.confirmarDadosResponse!!.data!!.result.emailComprador!!)
                }
            }
            else if (uiState.confirmarDadosResponse?.resultCode in 401..403) {
                // Covers 401, 402 and 403. No alert is shown. The flag starts the refresh effect
                // below, and the tag tells it to call getConfirmarDados again.
                requerTokenReset = true
                requerTokenOrigemChamada = "confirmarDadosResponse"
            }
            else{
                // Any other code expects the response message to be a JSON error body. Text Gson
                // can't parse throws and lands in the outer catch, so the user still sees the
                // generic message.
                try {
                    val gson = Gson()
                    val response = gson.fromJson(
                        uiState.confirmarDadosResponse!!.message,
                        ErrorResponseTransf::class.java
                    )
                    showAlertService = true
                    // Inner guard for a body that parses but has no error or detail. fromJson also
                    // returns null for a null message, and reading response.error then throws here
                    // instead of escaping.
                    try{
                        mensagemAlert = response.error.detail
                    }catch (e: Exception) {
                        mensagemAlert = msgErro
                    }
                } catch (e: Exception) {
                    showAlertService = true
                    mensagemAlert = msgErro
                }
            }
        }
    }

    // Same shape as the effect above, for the cancel request sent from the three layouts below.
    // This success range ends at NOCONTENT instead of END_SUCESS, so a no-content answer also
    // counts as done.
    LaunchedEffect(key1 = dtxRefreshKey, key2 = uiState.cancelarTransfResponse) {
        if(uiState.cancelarTransfResponse != null){
            if(uiState.cancelarTransfResponse?.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value){
                // Only opens the cancelled alert. Leaving the screen happens when that alert is
                // dismissed.
                showAlertCanceladoService = true
            }
            else if (uiState.cancelarTransfResponse?.resultCode in 401..403){
                // Tags the cancel call, so a successful refresh resends the cancel request with
                // the same body the dialogs use.
                requerTokenReset = true
                requerTokenOrigemChamada = "cancelarTransfResponse"
            }
            else{
                // Same error parsing and fallback as for the confirm-data response, and it shares
                // the same alert state, so only one error message is on screen at a time.
                try {
                    val gson = Gson()
                    val response = gson.fromJson(
                        uiState.cancelarTransfResponse!!.message,
                        ErrorResponseTransf::class.java
                    )
                    showAlertService = true
                    try{
                        mensagemAlert = response.error.detail
                    }catch (e: Exception) {
                        mensagemAlert = msgErro
                    }
                } catch (e: Exception) {
                    showAlertService = true
                    mensagemAlert = msgErro
                }
            }
        }
    }

    // Scoped to the activity, not to this navigation entry, so token state is shared with other
    // screens. The cast throws if the local context is not a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(
        viewModelStoreOwner = (context as ComponentActivity)
    )

    // The refresh is requested once each time the flag is set. Both
    // callbacks clear it.
    LaunchedEffect(requerTokenReset) {
    // Setting the flag back to false also restarts this effect; this check makes that run do
    // nothing.
    if(requerTokenReset){
        // Both callbacks change remembered state, so they are expected to run while this screen is
        // still composed. A failure clears the flags and sends the user to login without showing
        // an alert.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                requerTokenReset = false
                countRefreshToken += 1
                // Gives up after too many refresh attempts
                if(countRefreshToken > 4){
                    // With a cap of 4, counts 1 to 4 each repeat the tagged request, and the fifth
                    // success (count 5) shows the generic error instead of retrying.
                    showAlertService = true
                    mensagemAlert = msgErro
                }
                else{
                    // Repeats only the request that got the 401 to 403 answer; a null tag does
                    // nothing. The tag is cleared after this in both cases.
                    when(requerTokenOrigemChamada){
                        "confirmarDadosResponse" -> {
                            confirmarDadosViewModel.getConfirmarDados(codigoTransferenciaVeiculo)
                        }
                        "cancelarTransfResponse" -> {
                            // Uses the same body as the cancel dialogs, so the repeated request
                            // matches the one that got the token error.
                            confirmarDadosViewModel.getCancelarTransf(codigoTransferenciaVeiculo, cancelarTransfVendaBody("10", false))
                        }
                        null -> {}
                    }
                }

                requerTokenOrigemChamada = null
            },
            onFailure = {
                requerTokenReset = false
                requerTokenOrigemChamada = null
                navController.navigateToLogin()
            }
        )
    }
    }

    // Shared by both response effects and the refresh cap. Dismissing always clears it and goes
    // home, so any error shown here ends this step.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.navigateToHome()
            },
            textAviso = "Aviso",
            textMensage = mensagemAlert,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }
    // Reached only after a cancel answer in the success range. Dismissing records a screen event
    // before going home.
    if(showAlertCanceladoService){
        AlertComponent(
            onDismissRequest = {
                trackScreen("tdv_vendedor_canc_2")
                showAlertCanceladoService = false
                navController.navigateToHome()
            },
            textAviso = "Processo de venda cancelado",
            textMensage = "Cancelamos a venda iniciada. Se precisar, reinicie o processo quando quiser.",
            textButton = "Continuar"
        , isButtonToGoBack = false)
    }

   // This branch runs in the composable body, not in an effect, so the setters run again on every
   // recomposition with the same values. The eNotariado flow needs obterTransf and its
   // codigoComprador to be non-null, or the !! throws during composition.
   if(isEnotariado){
       // The CPF is passed through Utils.preencherZeros with 11 and then Utils.maskCpf before it
       // is stored. The buyer layout shows the stored value as it is, while the seller layout
       // applies both calls again when it displays the value.
       uiState.onCpfChange(Utils.maskCpf(Utils.preencherZeros(obterTransf!!.codigoComprador!!, 11)))
       // The buyer sees the name as received, with null turned into empty text. In other modes the
       // name goes through Utils.criarMascara, and only when it is non-empty; otherwise the stored
       // name is left as it was.
       if(modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR){
           uiState.onNomeChange(obterTransf.nomeComprador ?: "")
       }
       else{
           if(!obterTransf.nomeComprador.isNullOrEmpty()){
               uiState.onNomeChange(with(Utils) { obterTransf.nomeComprador!!.criarMascara() })
           }
       }
       // Same address format as the fetched path, so both flows show the same separators.
       uiState.onEnderecoChange(obterTransf.logradouroComprador.orEmpty() + ", " +obterTransf.numeroComprador.orEmpty() + " - "+obterTransf.bairroComprador.orEmpty() + " - "+obterTransf.complementoComprador.orEmpty())
       // The sale value is set to fixed text, not a value taken from obterTransf.
       uiState.onValorVendaChange("Valor não informado")
       // Missing mileage, brand and plate become empty strings rather than throwing as on the
       // fetched path.
       uiState.onQuilometragemChange(obterTransf.kmVeiculo ?: "")
       uiState.onMarcaChange(obterTransf.descricaoMarcaVeiculo ?: "")
       uiState.onPlacaChange(obterTransf.placaVeiculo ?: "")
   }
   else{
        // Keyed on Unit, so the fetch runs once when this branch enters composition and is not
        // repeated on recomposition. A repeat happens only through the token retry.
        LaunchedEffect(Unit) {
            confirmarDadosViewModel.getConfirmarDados(codigoTransferenciaVeiculo)
        }
   }

    if(modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR){
       mensagemTitulo = "Dados de quem está comprando"
    }
    else{
       mensagemTitulo = "Confirme os dados informados para a venda do veículo"
    }

    // The whole screen scrolls vertically. The form column and the loading layer are children of
    // this column, in that order.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any mode other than COMPRADOR and VENDEDOR, RENAVE included, gets the company
            // layout.
            when(modoSelecionarSituacao){
                ModoSelecionarSituacao.COMPRADOR -> {
                    // Buyer mode needs obterTransf even outside the eNotariado flow, because the
                    // !! here throws when it is null.
                    confirmacaoDadosComprador(
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                        navController =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        isEnotariado = isEnotariado,
                        obterTransf = obterTransf!!,
                    )
                }
                ModoSelecionarSituacao.VENDEDOR -> {
                    // Only the seller layout receives idProvaVida, which its next-step navigation
                    // passes on.
                    confirmacaoVendedor(
                        navController =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        idProvaVida = idProvaVida,
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                    )
                }
                else -> {
                    // The company layout gets no obterTransf, so its confirm navigation passes
                    // only the code and the flag.
                    confirmacaoRenave(
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                        navController =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        isEnotariado = isEnotariado
                    )
                }
            }
        }

        // Shown while the view model reports loading: a white layer at 70% opacity with the
        // progress indicator in its center.
        if (uiState.isLoading) {
            Column (
                modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.7f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressWithIconComponent()
            }
        }
    }
}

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
    // Local to this layout, so the cancel dialog here is separate from the parent's alerts. The
    // cancel result comes back through uiState.cancelarTransfResponse and is handled by the
    // parent's effect.
    var showAlertService by remember { mutableStateOf(false) }
    // The modifier parameter is not applied to this column; it is applied to the cards and buttons
    // below.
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
        // The card is clickable but its onClick does nothing.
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
                // Pads and masks the stored CPF at display time, whichever path filled it, so raw
                // digits from the fetched response show formatted here.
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
                // The plate is drawn by PlacaComponent rather than as a label and value pair like
                // the other fields.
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
                // The stored sale value string is formatted by Utils.formatCurrencyFromCents
                // before it is shown.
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
                // Mileage is shown as stored, without formatting.
                Text(
                    text = uiState.quilometragem,
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp)
        ) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                // Moves on to the intention step with the transfer code and idProvaVida. No
                // request is sent from here.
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
                // This button does not go home directly. It opens the cancel dialog, and leaving
                // happens only after the parent shows and dismisses the cancelled alert.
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
            // The cancel request is sent from onDismissRequest, and the flag is cleared right
            // after the call without waiting for an answer.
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

/**
 * Shows the buyer's review card and vehicle card, and two buttons whose labels and actions depend
 * on isEnotariado. The CPF appears as stored: masked by the parent in the eNotariado flow, raw
 * digits from the response otherwise. obterTransf is forwarded to the address screens, and a
 * cancel confirmed in the dialog is sent through the shared view model, whose answer the parent
 * handles.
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
    // Only the eNotariado secondary button sets this flag. Outside that flow the dialog never
    // opens from this layout.
    var showAlertService by remember { mutableStateOf(value = false) }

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
                // Unlike the seller layout, no padding or masking is applied here.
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
                // The address text and the optional pen button share one row.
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
                    // Only in the eNotariado flow can the buyer edit the address from here. The
                    // edit screen then returns to the address step with the new address, which
                    // the primary button never does.
                    if (isEnotariado) {
                        Spacer(modifier = Modifier.size(12.dp))
                        // Passes the whole obterTransf along with the code, so the edit screen can
                        // start from the transfer's current data.
                        IconButton(
                            onClick = {
                                navController.navigateToAlterarEndereco(
                                    obterTransf,
                                    codigoTransferenciaVeiculo)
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
                // In the eNotariado flow, valorVenda holds the fixed text set by the parent
                // instead of a value from the response.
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
        Box(
            modifier = Modifier.fillMaxSize().padding(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label and the navigation arguments both depend on isEnotariado.
                CustomButton(
                    text = if (isEnotariado) "Confirmar" else "Avançar",
                    iconResId = null,
                    onClick = {
                        if (isEnotariado) {
                            // The eNotariado flow passes obterTransf on to the address step. The
                            // other branch, below, sends only the code and the flag by name.
                            navController.navigateToConfirmarEndereco(
                                codigoTransferenciaVeiculo,
                                obterTransf,
                                isEnotariado)
                        } else {
                            navController.navigateToConfirmarEndereco(
                                codigo = codigoTransferenciaVeiculo,
                                isEnotariado = isEnotariado)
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
                // In the eNotariado flow this opens the cancel dialog. Otherwise it goes straight
                // home and sends no cancel request.
                CustomButton(
                    text = if (isEnotariado) "Cancelar compra" else "Voltar para o início",
                    iconResId = if (isEnotariado) null else R.drawable.icon_voltar,
                    onClick = {
                        if (isEnotariado) showAlertService = true
                        else navController.navigateToHome()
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
        if (showAlertService) {
            // The cancel request always sends the fixed estado "10" and ativa = false, whatever
            // the transfer. The flag is cleared right after getCancelarTransf is
            // called, so the dialog closes without waiting for any result from the view model.
            AlertComponent(
                onDismissRequest = {
                    viewModel.getCancelarTransf(
                        idTransf = codigoTransferenciaVeiculo,
                        body = cancelarTransfVendaBody(estado = "10", ativa = false)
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

/**
 * Shows the company buyer's review (CNPJ, name, e-mail, address) and the vehicle's review
 * (renavam, plate, year, brand and model, colour, chassis), with Confirmar and Cancelar venda
 * buttons. The CNPJ row reads uiState.cpf, the same field the parent fills from codigoComprador.
 * E-mail, renavam, year, chassis and colour are set by the parent only on the fetched path in
 * RENAVE mode, so on any other path they keep whatever the state already held.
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

    // Local flag for this layout's cancel dialog. The cancel answer is handled by the parent's
    // effect.
    var showAlertService by remember { mutableStateOf(false) }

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
        // The card is disabled, so its empty onClick can't fire, and the white container color is
        // given here.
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

                // The CNPJ label shows the value stored through onCpfChange, unformatted.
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

                // Set by the parent only on the fetched path in RENAVE mode.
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

                // The same notice row closes both cards and tells the user to cancel and correct
                // the data if it is wrong.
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

                // Renavam, year, colour and chassis below come from the RENAVE-only setters in the
                // parent's confirm-data effect.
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

                // The plate is drawn by PlacaComponent, as in the other layouts.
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
                // Goes to the address confirmation step with only the code and isEnotariado, with
                // no obterTransf.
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

                // Records a screen event before opening the cancel dialog.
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

        // Same cancel request and same immediate clearing of the flag as the other layouts, except
        // that this dialog passes isButtonToGoBack = false.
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
