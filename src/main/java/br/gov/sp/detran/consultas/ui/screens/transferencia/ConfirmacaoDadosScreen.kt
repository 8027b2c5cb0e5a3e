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
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemAlert by remember { mutableStateOf("") }
    val msgErro = stringResource(R.string.erro_generico)
    var showAlertCanceladoService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    val context = LocalContext.current
    var requerTokenOrigemChamada by remember { mutableStateOf<String?>(null) }
    var requerTokenReset by remember { mutableStateOf(false) }
    var countRefreshToken by remember { mutableStateOf(0) }
    val confirmarDadosFactory = ConfirmarDadosViewModelFactory(context)
    val confirmarDadosViewModel: ConfirmarDadosViewModel = viewModel(factory = confirmarDadosFactory)
    val uiState by confirmarDadosViewModel.uiState.collectAsState()
    // Reading the counter into a key makes both effects rerun after each token refresh, even when
    // the retried call returns a response equal to the one already held.
    val dtxRefreshKey = countRefreshToken

    LaunchedEffect(key1 = dtxRefreshKey, key2 = uiState.confirmarDadosResponse) {
        if(uiState.confirmarDadosResponse != null ){
            // The success range includes both ends. Every field read with !! must be present, or
            // the effect throws.
            if(uiState.confirmarDadosResponse?.resultCode in DesenvService.ResultCode.SUCESS.value .. DesenvService.ResultCode.END_SUCESS.value){
                uiState.onCpfChange(uiState.confirmarDadosResponse!!.data!!.result.codigoComprador!!)
                uiState.onNomeChange(uiState.confirmarDadosResponse!!.data!!.result.nomeComprador!!)
                // Missing parts become empty but the separators stay. Logradouro "Rua A", bairro
                // "Centro" and no number or complemento give "Rua A,  - Centro - ".
                uiState.onEnderecoChange(uiState.confirmarDadosResponse!!.data!!.result.logradouroComprador.orEmpty() + ", " +uiState.confirmarDadosResponse!!.data!!.result.numeroComprador.orEmpty() + " - "+uiState.confirmarDadosResponse!!.data!!.result.bairroComprador.orEmpty() + " - "+uiState.confirmarDadosResponse!!.data!!.result.complementoComprador.orEmpty())
                uiState.onPlacaChange(uiState.confirmarDadosResponse!!.data!!.result.placaVeiculo!!)
                uiState.onMarcaChange(uiState.confirmarDadosResponse!!.data!!.result.descricaoMarcaVeiculo!!)

                // Sale value and mileage are filled only for buyer and seller. The vehicle
                // registry fields and email are filled only for RENAVE.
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
                requerTokenReset = true
                requerTokenOrigemChamada = "confirmarDadosResponse"
            }
            else{
                // The outer catch covers a message that is null or not valid JSON. The inner catch
                // covers a parsed body whose error or detail is missing. Either way the alert is
                // still shown, with the generic text.
                try {
                    val gson = Gson()
                    val response = gson.fromJson(
                        uiState.confirmarDadosResponse!!.message,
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

    LaunchedEffect(key1 = dtxRefreshKey, key2 = uiState.cancelarTransfResponse) {
        if(uiState.cancelarTransfResponse != null){
            // Cancelling counts as successful up to NOCONTENT, so a reply with no body still shows
            // the cancelled alert.
            if(uiState.cancelarTransfResponse?.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value){
                showAlertCanceladoService = true
            }
            else if (uiState.cancelarTransfResponse?.resultCode in 401..403){
                requerTokenReset = true
                requerTokenOrigemChamada = "cancelarTransfResponse"
            }
            else{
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

    // This view model is scoped to the activity, not to this screen. The cast throws if the
    // context is not a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(
        viewModelStoreOwner = (context as ComponentActivity)
    )

    // The refresh is requested during composition for as long as the flag stays set. Both
    // callbacks clear it.
    if(requerTokenReset){
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                requerTokenReset = false
                countRefreshToken += 1
                // Gives up after too many refresh attempts
                if(countRefreshToken > 4){
                    showAlertService = true
                    mensagemAlert = msgErro
                }
                else{
                    when(requerTokenOrigemChamada){
                        "confirmarDadosResponse" -> {
                            confirmarDadosViewModel.getConfirmarDados(codigoTransferenciaVeiculo)
                        }
                        "cancelarTransfResponse" -> {
                            confirmarDadosViewModel.getCancelarTransf(codigoTransferenciaVeiculo, cancelarTransfVendaBody("10", false))
                        }
                        // A refresh with no recorded origin retries nothing.
                        null -> {}
                    }
                }

                requerTokenOrigemChamada = null
            },
            onFailure = {
                requerTokenReset = false
                requerTokenOrigemChamada = null
                navigateToLogin(navController)
            }
        )
    }

    // Closing any error alert leaves the flow for the home screen.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navigateToHome(navController)
            },
            textAviso = "Aviso",
            textMensage = mensagemAlert,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }
    if(showAlertCanceladoService){
        AlertComponent(
            onDismissRequest = {
                trackScreen("tdv_vendedor_canc_2")
                showAlertCanceladoService = false
                navigateToHome(navController)
            },
            textAviso = "Processo de venda cancelado",
            textMensage = "Cancelamos a venda iniciada. Se precisar, textButton = reinicie o processo quando quiser.",
            textButton = "Continuar"
        , isButtonToGoBack = false)
    }

   // This path fills the fields straight from obterTransf on every composition, with no server
   // fetch. obterTransf and its codigoComprador must not be null.
   if(isEnotariado){
       // The buyer code is brought to length 11, the digit count of a CPF, before masking.
       uiState.onCpfChange(Utils.maskCpf(Utils.preencherZeros(obterTransf!!.codigoComprador!!, 11)))
       if(modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR){
           uiState.onNomeChange(obterTransf.nomeComprador ?: "")
       }
       else{
           // Outside buyer mode the name is masked, and it is only set when present. Otherwise the
           // previous value stays.
           if(!obterTransf.nomeComprador.isNullOrEmpty()){
               uiState.onNomeChange(Utils.criarMascara(obterTransf.nomeComprador))
           }
       }
       uiState.onEnderecoChange(obterTransf.logradouroComprador.orEmpty() + ", " +obterTransf.numeroComprador.orEmpty() + " - "+obterTransf.bairroComprador.orEmpty() + " - "+obterTransf.complementoComprador.orEmpty())
       // In this path the sale value is always this fixed text.
       uiState.onValorVendaChange("Valor não informado")
       uiState.onQuilometragemChange(obterTransf.kmVeiculo ?: "")
       uiState.onMarcaChange(obterTransf.descricaoMarcaVeiculo ?: "")
       uiState.onPlacaChange(obterTransf.placaVeiculo ?: "")
   }
   else{
        // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
        // recomposition.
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
            when(modoSelecionarSituacao){
                ModoSelecionarSituacao.COMPRADOR -> {
                    // Buyer mode needs obterTransf even when isEnotariado is false.
                    confirmacaoDadosComprador(
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                        controller =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        isEnotariado = isEnotariado,
                        transf = obterTransf!!,
                    )
                }
                ModoSelecionarSituacao.VENDEDOR -> {
                    confirmacaoVendedor(
                        controller =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        idProvaVida = idProvaVida,
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                    )
                }
                else -> {
                    confirmacaoRenave(
                        uiState =  uiState,
                        viewModel = confirmarDadosViewModel,
                        controller =  navController,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                        isEnotariado = isEnotariado
                    )
                }
            }
        }

        // The overlay sits after the form in the same scrolling column.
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
