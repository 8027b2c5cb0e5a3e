/*
 * Collects the buyer's CPF, e-mail and address and submits them for the transfer identified by
 * codigoTransferenciaVeiculo. Typing a CPF triggers a lookup that fills the read-only name, the
 * CEP icon triggers a lookup that fills city, district and street, and "Avançar" sends the update.
 * Each of the three view model responses is handled in its own LaunchedEffect, which can mark a
 * field as invalid, navigate, or open the shared alert driven by showAlertService and
 * mensagemAlerta. A 401..403 reply from any call goes through the activity-scoped LoginViewModel
 * token refresh, which then replays that call with the current form values.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.InputSection
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.atualizarDadosCompradorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToDadosVeiculo
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToErroPlacaMercosul
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToReconhecimentoFacial
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.DadosCompradorViewModel

import com.google.gson.Gson

/**
 * codigoTransferenciaVeiculo goes into the update call and into both navigations. idProvaVida is
 * used only when navigating forward to the vehicle data screen, and origem only on the facial
 * recognition route.
 */
@Composable
fun DadosCompradorScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo : String,
    idProvaVida: String,
    origem : Int,
    obterTransf: obterTransf? = null
) {
    // One alert is shared by every failure path, the empty-CEP check and the e-mail check, so
    // whichever path runs last sets the text that is shown.
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemAlerta by remember { mutableStateOf("") }

    // The string is resolved during composition because stringResource is composable and cannot be
    // called inside the effect coroutines or click lambdas that use this fallback text.
    val erroGenerico = stringResource(R.string.erro_generico)
    val context = LocalContext.current
    // Guarda qual função chamou o refresh
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    // Mantemos um valor booleano para controlar quando devemos tentar renovar o token
    var shouldRefreshToken by remember { mutableStateOf(false) }
    // A new factory is built on every recomposition, but viewModel() returns the instance already
    // held by the store, so the factory is only used the first time.
    val factory = DadosCompradorViewModelFactory(context)
    val dadosCompradorViewModel: DadosCompradorViewModel = viewModel(factory = factory)
    // Every new state emitted by the view model triggers a recomposition, and the effects below
    // restart only when the response object they are keyed on changes.
    val uiState by dadosCompradorViewModel.uiState.collectAsState()

    // Keyed on the CPF lookup response, so the effect reruns only when a different response object
    // arrives; an equal response does not run it again.
    LaunchedEffect(uiState.obterDadosCompradorResponse) {
        uiState.obterDadosCompradorResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // Acessando o nome
                    val nome = response.data!!.result.nome
                    // The name is written through the callback carried by the state, because the
                    // Nome field below is disabled and this lookup is its only source.
                    uiState.onNomeChange(nome)
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    // An empty result is treated like an unknown CPF and flags the CPF field
                    // without opening the alert.
                    dadosCompradorViewModel.isErrorCpf(true)
                }
                in 401..403 -> {
                    // Setting the flag restarts the refresh effect further down, and the source
                    // string tells it which call to replay afterwards.
                    shouldRefreshToken = true
                    refreshTokenSource = "obterDadosCompradorResponse"
                }
                else -> {
                    // The error body is expected as JSON in response.message. If Gson fails to
                    // parse it, or returns null for an absent message, the code lands in the catch
                    // and shows the generic text.
                    try {
                        val errorResponse = Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        // Only the two CPF error names are handled inline; any other name shows
                        // the server's detail text, or erroGenerico if reading it throws.
                        when (errorResponse.error.message) {
                            "CpfNaoEncontradoError", "CpfInvalidoError" -> {
                                showAlertService = false
                                dadosCompradorViewModel.isErrorCpf(true)
                            }
                            else -> {
                                showAlertService = true
                                mensagemAlerta = try { errorResponse.error.detail } catch (e: Exception) { erroGenerico }
                            }
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemAlerta = erroGenerico
                    }
                }
            }
        }
    }

    // Handles the reply to the submit done by "Avançar" or by the refresh replay. The known error
    // names go to a field flag or a navigation instead of the alert.
    LaunchedEffect(uiState.atualizarDadosCompradorResponse) {
        uiState.atualizarDadosCompradorResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // The transfer code and the liveness id are carried to the next step only on
                    // success.
                    navigateToDadosVeiculo(navController, codigoTransferenciaVeiculo, idProvaVida)
                }
                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "atualizarDadosCompradorResponse"
                }
                else -> {
                    try {
                        val errorResponse = Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        when (errorResponse.error.message) {
                            "CepInvalidoError" -> {
                                showAlertService = false
                                dadosCompradorViewModel.isErrorCep(true)
                            }
                            "CpfInvalidoError" -> {
                                showAlertService = false
                                dadosCompradorViewModel.isErrorCpf(true)
                            }
                            "EstadoInvalidoError" -> {
                                showAlertService = false
                                // A CEP outside the accepted state is flagged on the CEP field,
                                // which shows "CEP inválido".
                                dadosCompradorViewModel.isErrorCep(true)
                            }
                            "ProvaDeVidaExpiradaError" -> {
                                showAlertService = false
                                // An expired liveness check sends the user back to facial
                                // recognition in VENDEDOR mode with the same transfer code and
                                // origem.
                                navController.navigateToReconhecimentoFacial(ModoSelecionarSituacao.VENDEDOR, codigoTransferenciaVeiculo, origem)
                            }
                            "EmailInvalidoError" -> {
                                showAlertService = false
                                dadosCompradorViewModel.isErrorEmail(true)
                            }
                            "PlacaMercosulAusenteError" -> {
                                showAlertService = false
                                // A missing Mercosul plate leaves this flow for its dedicated
                                // error screen.
                                navController.navigateToErroPlacaMercosul()
                            }
                            else -> {
                                showAlertService = true
                                mensagemAlerta = try { errorResponse.error.detail } catch (e: Exception) { erroGenerico }
                            }
                        }
                    } catch (e: Exception) {
                        showAlertService = true
                        mensagemAlerta = erroGenerico
                    }
                }
            }
        }
    }

    // The CEP lookup has no CPF-style name matching: a success fills the address, an empty result
    // flags the CEP, and every other code goes straight to the alert.
    LaunchedEffect(uiState.obterCepCompradorResponse) {
        uiState.obterCepCompradorResponse?.let {
            response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // Acessando o endereço
                    val tipoLogradouro = response.data!!.result.tipoLogradouro // Tipo de logradouro
                    val endereco = response.data!!.result.endereco // Nome do endereço

                    // The street type and name are joined with one space. For example,
                    // tipoLogradouro "Rua" and endereco "Augusta" give "Rua Augusta".
                    val fullLogradouro = "$tipoLogradouro $endereco"
                    val municipio = response.data!!.result.municipio
                    // A município or bairro the lookup leaves out is left blank.
                    uiState.onCidadeChange(municipio.orEmpty())
                    val bairro = response.data!!.result.bairro
                    uiState.onBairroChange(bairro.orEmpty())
                    uiState.onLogradouroChange(fullLogradouro)
                    // Called only after city, district and street have been written, so it runs
                    // once a lookup has succeeded.
                    dadosCompradorViewModel.habilitarCampos()
                }
                DesenvService.ResultCode.NOCONTENT.value -> {
                    dadosCompradorViewModel.isErrorCep(true)
                }
                in 401..403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "obterCepCompradorResponse"
                }
                else -> {
                    showAlertService = true
                    mensagemAlerta = try {
                        // The detail field is read in one expression, so a parse failure or a
                        // missing error object both fall back to erroGenerico.
                        Gson().fromJson(response.message, ErrorResponseTransf::class.java).error.detail
                    } catch (e: Exception) {
                        erroGenerico
                    }
                }
            }

        }
    }


    // The alert stays open while the flag is true, and dismissing it only clears the flag;
    // mensagemAlerta keeps its last value until it is overwritten.
    if(showAlertService){
        AlertComponent(
            onDismissRequest = { showAlertService = false } ,
            textAviso = "Aviso",
            textMensage = mensagemAlerta,
            textButton = "Fechar", isButtonToGoBack = false)
    }

    // The view model is scoped to the hosting activity rather than this destination, so its
    // refresh state is shared across screens. The cast throws if the composition's context is not
    // a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = context as ComponentActivity)

    // Each 401..403 branch in the three effects sets this flag and records its source. While the
    // flag is true, the refresh is requested once from an effect keyed on the flag. onSuccess clears the flag,
    // replays the call named by refreshTokenSource, then clears the source. onError clears both
    // and sends the user to login.
    LaunchedEffect(shouldRefreshToken) {
    // Clearing the flag in either callback restarts this effect with false, and this guard stops
    // that restart from requesting a second refresh.
    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,

            onSuccess = {
                shouldRefreshToken = false

                // Refaz a chamada que originou o refresh
                when (refreshTokenSource) {
                    "obterDadosCompradorResponse" -> {
                        // The replay reads uiState at the moment the refresh succeeds, so any
                        // edits made since the first attempt are what get sent.
                        dadosCompradorViewModel.getObterDadosComprador(uiState.cpf)
                    }
                    "obterCepCompradorResponse" -> {
                        dadosCompradorViewModel.getObterCepComprador(uiState.cep)
                    }
                    "atualizarDadosCompradorResponse" -> {
                        // The request body is built the same way as in the "Avançar" handler: the
                        // CPF goes through preencherZeros with 11 and then unmask, and the other
                        // fields are sent as typed.
                        dadosCompradorViewModel.getAtualizarDadosComprador(
                            codigoTransferenciaVeiculo,
                            atualizarDadosCompradorBody(
                                Utils.unmask(Utils.preencherZeros(uiState.cpf, 11)),
                                uiState.email,
                                uiState.cep,
                                uiState.bairro,
                                uiState.logradouro,
                                uiState.numero,
                                uiState.complemento
                            )
                        )
                    }
                }

                // Limpa a origem da chamada
                refreshTokenSource = null
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navController.navigateToLogin()
            }
        )
    }
    }

    // The whole form scrolls as one column filling the screen, so the button stays reachable on
    // short displays.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(neutral100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Column (

        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EscolherVeiculo(3)
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Preencha os dados de quem está comprando",
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle.Default.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400 // Aplicando o peso da fonte aqui
                    )
                )

                Spacer(modifier = Modifier.size(16.dp))
                // onCompleteInput passes the value it reports to the CPF lookup, whose reply is
                // handled by the first effect above.
                InputSection(
                    title = "CPF",
                    value = uiState.cpf,
                    onValueChange = uiState.onCpfChange,
                    placeholder = "Digite o CPF",
                    isError = uiState.isCpfError,
                    errorMessage = "CPF é obrigatório!",
                    keyboardType = KeyboardType.Number,
                    onCompleteInput = {
                        dadosCompradorViewModel.getObterDadosComprador(it)
                    },
                    uiState = uiState,
                    visualTransformation = Utils.cpfMask()
                )
                // Shown whenever any path sets isCpfError: an empty lookup, CpfNaoEncontradoError
                // or CpfInvalidoError.
                if (uiState.isCpfError) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "CPF inválido",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The stored name is shown through criarMascara, and the field is disabled, so
                // only the CPF lookup can change it.
                InputSection(
                    title = "Nome",
                    value = with(Utils) { uiState.nome.criarMascara() },
                    onValueChange = uiState.onNomeChange,
                    placeholder = "Digite o Nome",
                    isError = uiState.isNomeError,
                    errorMessage = "Nome é obrigatório!",
                    isEnabled = false,
                    keyboardType = KeyboardType.Text)

                Spacer(modifier = Modifier.height(8.dp))

                InputSection(
                    title = "E-mail",
                    value = uiState.email,
                    onValueChange = uiState.onEmailChange,
                    placeholder = "Digite o Email",
                    isError = uiState.isEmailError,
                    errorMessage = "Email é obrigatório!",
                    keyboardType = KeyboardType.Email)
                Spacer(modifier = Modifier.height(8.dp))
                // Non-digits are dropped and the value is cut to eight characters before it
                // reaches the state. For example, "01310-100" becomes "01310100" and "123456789"
                // becomes "12345678".
                InputSection(
                    title = "CEP",
                    value = uiState.cep,
                    onValueChange = { newValue ->
                        // Restrição para aceitar apenas números e limitar a 8 dígitos
                        val formattedValue = newValue.filter { it.isDigit() }.take(8)
                        uiState.onCepChange(formattedValue)
                    },
                    placeholder = "Digite o CEP",
                    isError = uiState.isCepError,
                    errorMessage = if (uiState.isCepError) "CEP é obrigatório!" else "",
                    keyboardType = KeyboardType.Number,
                    isCep = true,
                    onCepIconClick = {
                        // Verifica se o campo CEP está vazio ou contém apenas "123"
                        if (uiState.cep.isBlank()) {
                            // Se o campo CEP estiver vazio, marcar o erro e mostrar alerta
                            dadosCompradorViewModel.isErrorCep(true) // Mostra erro
                            showAlertService = true // Abre o alerta
                            mensagemAlerta = "Preencha o CEP." // Mensagem de erro
                        } else if (uiState.cep == "123") {
                            // Se for "123", apenas marcar o erro sem chamar o serviço
                            dadosCompradorViewModel.isErrorCep(true) // Mostra erro
                        } else {
                            // Definir o erro como falso e chamar o serviço normalmente
                            dadosCompradorViewModel.isErrorCep(false) // Remove o erro
                            // The reply comes back through the obterCepCompradorResponse effect,
                            // which fills the address or flags the CEP.
                            dadosCompradorViewModel.getObterCepComprador(uiState.cep) // Chama o serviço
                        }
                    }
                )

                if (uiState.isCepError) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "CEP inválido",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))

                // Cidade, Bairro, Logradouro, Número and Complemento all pass
                // uiState.isCidadeError as isError, so they enter and leave the error state
                // together. Each one is editable only while its own isEnabled flag from the state
                // is set.
                InputSection(
                    title = "Cidade",
                    value = uiState.cidade,
                    onValueChange = uiState.onCidadeChange,
                    placeholder = "Digite a Cidade",
                    isError = uiState.isCidadeError,
                    errorMessage = "Cidade é obrigatória!",
                    isEnabled = uiState.isCidadeEnabled,
                    keyboardType = KeyboardType.Text
                )
                Spacer(modifier = Modifier.height(16.dp))

                InputSection(
                    title = "Bairro",
                    value = uiState.bairro,
                    onValueChange = uiState.onBairroChange,
                    placeholder = "Digite o Bairro",
                    isError = uiState.isCidadeError,
                    errorMessage = "Bairro é obrigatória!",
                    isEnabled = uiState.isBairroEnabled,
                    keyboardType = KeyboardType.Text
                )

                Spacer(modifier = Modifier.height(16.dp))

                InputSection(
                    title = "Logradouro",
                    value = uiState.logradouro,
                    onValueChange = uiState.onLogradouroChange,
                    placeholder = "Digite o Logradouro",
                    isError = uiState.isCidadeError,
                    errorMessage = "Logradouro é obrigatória!",
                    isEnabled = uiState.isLogradouroEnabled,
                    keyboardType = KeyboardType.Text
                )

                Spacer(modifier = Modifier.height(16.dp))

                InputSection(
                    title = "Número",
                    value = uiState.numero,
                    onValueChange = uiState.onNumeroChange,
                    placeholder = "Digite o Número",
                    isError = uiState.isCidadeError,
                    errorMessage = "Múmero é obrigatória!",
                    isEnabled = uiState.isNumeroEnabled,
                    keyboardType = KeyboardType.Text
                )

                Spacer(modifier = Modifier.height(16.dp))

                InputSection(
                    title = "Complemento",
                    value = uiState.complemento,
                    onValueChange = uiState.onComplementoChange,
                    placeholder = "Digite o Complemento",
                    isError = uiState.isCidadeError,
                    errorMessage = "Complemento é obrigatória!",
                    isEnabled = uiState.isComplementoEnabled,
                    keyboardType = KeyboardType.Text
                )

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {


                        // The submit runs only if validateFields accepts the form and the e-mail
                        // passes isValidEmail and is not empty. Otherwise nothing is sent, and
                        // only the e-mail case opens the alert.
                        CustomButton(
                            text = "Avançar",
                            iconResId = null,
                            onClick = {
                                if (dadosCompradorViewModel.validateFields()) {
                                    if (Utils.isValidEmail(uiState.email) && uiState.email.length > 0) {
                                        // The reply is handled by the
                                        // atualizarDadosCompradorResponse effect, which either
                                        // navigates forward or maps the error name to a field
                                        // flag, a navigation or the alert.
                                        dadosCompradorViewModel.getAtualizarDadosComprador(
                                            codigoTransferenciaVeiculo, atualizarDadosCompradorBody(
                                                Utils.unmask(Utils.preencherZeros(uiState.cpf, 11)),
                                                uiState.email,
                                                uiState.cep,
                                                uiState.bairro,
                                                uiState.logradouro,
                                                uiState.numero,
                                                uiState.complemento
                                            )
                                        )

                                    } else {
                                        showAlertService = true
                                        mensagemAlerta = "Preencha o email corretamente."
                                    }

                                }
                            },
                            modifier = modifier
                                .height(40.dp)
                                .fillMaxWidth()
                                .border(1.dp, brand600, RoundedCornerShape(34.dp))
                                .clip(RoundedCornerShape(34.dp)),
                            backgroundColor = brand600,
                            contentColor = neutral100
                        )
                    }
                }
            }
        }
    }
    // While a request is loading, a full-size layer of white at 70% opacity with a centered
    // progress indicator is emitted after the form.
    if (uiState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = .7f)),  // Cor branca com transparência
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            CircularProgressWithIconComponent()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DadosCompradorScreenPreview() {
}
