/*
 * Runs the vehicle-selection step of a transfer for either a seller or a buyer.
 * SelecionarVeiculoScreen asks SelecionarVeiculoViewModel for the list that matches the given
 * ModoSelecionarSituacao, then reacts to each response in uiState by setting a local
 * ModoSelecionarVeiculo, which either renders a list or navigates onward. Seller lists go to
 * ListaVeiculos, which filters by search text and sends the chosen vehicle to requirement
 * analysis. A buyer list with several entries goes to ListaVeiculosComprador, while a single buyer
 * entry is routed straight from its origem and estado. Codes 401 to 403 set a flag that makes
 * LoginViewModel refresh the token and repeat the request named by a source tag; other failures
 * are parsed with Gson into ErrorResponseTransf and shown in an alert.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.TextFieldComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarVeiculo
import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.model.transferencia.listaTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.listaVeiculoResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAssinatura
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToCompraDoVeiculo
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoDados
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToErroRestricao
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToReconhecimentoFacial
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToSemVeiculo
import br.gov.sp.detran.consultas.ui.theme.getMainTextColor
import br.gov.sp.detran.consultas.ui.theme.getOpenSansFontFamily
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.SelecionarVeiculoViewModel
import com.google.gson.Gson
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAnaliseRequisito
import br.gov.sp.detran.consultas.ui.theme.brand400
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import br.gov.sp.detran.consultas.ui.componets.ListaVeiculosTdvComponent
import br.gov.sp.detran.consultas.ui.componets.transferencia.AlertBottomSheetComponent
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import androidx.compose.foundation.border
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import br.gov.sp.detran.consultas.ui.states.transferencia.SelecionarVeiculoUiState

/**
 * The response effects below are keyed on response objects that start as null, so they return
 * early until the fetch started by LaunchedEffect(modo) near the end produces a result. Each new
 * response object relaunches its effect, and the effect then decides the mode or starts
 * navigation.
 */
@Composable
fun SelecionarVeiculoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    modo: ModoSelecionarSituacao
) {

    //==================================Exibição de lista de veículos do Vendedor===================================================
    var veiculos by remember { mutableStateOf<List<VeiculoVendedor>?>(null) }
    // Buyer entries, filled only when the buyer response holds two or more of them; a single entry
    // is routed directly and never stored here.
    var veiculosComprador by remember { mutableStateOf<List<obterTransf>?>(null) }
    // Null means no response has been handled yet; the when near the end then renders nothing
    // except the loading overlay.
    var modoVeiculo by remember { mutableStateOf<ModoSelecionarVeiculo?>(null) }
    // The single buyer entry kept for the POSSUI_PROCESSO branch, which reads it with !!, so it
    // must be assigned before modoVeiculo changes to that mode.
    var obter_transf_data by remember { mutableStateOf<obterTransf?>(null) }
    // Names which request must be repeated after a token refresh; the strings written here have to
    // match the when inside onSuccess exactly, or nothing is re-fetched.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    // Key of the refresh effect: each change of this value relaunches it, and only the change to
    // true starts a refresh.
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var showAlertService by remember { mutableStateOf(false) }
    // Text for the service alert, taken from the server error detail or the generic string.
    var mensagemTitulo by remember { mutableStateOf("") }
    // Read here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutines that need the text.
    val csg_generico = stringResource(R.string.erro_generico)


    val context = LocalContext.current
    // The application context is cast to Application so that LoginDao can be built from it.
    val application = context.applicationContext as Application
    // LoginDao supplies the logged-in user whose cpf identifies the buyer in both the first fetch
    // and the fetch repeated after a refresh.
    val loginDao = LoginDao(application)

    // Get the SelecionarVeiculoViewModel
    val viewModel: SelecionarVeiculoViewModel = viewModel(
        factory = SelecionarVeiculoViewModelFactory(context)
    )
    // Each emission of uiState recomposes this screen; the effects below are keyed on single
    // fields so they rerun only when their own response object changes.
    val uiState by viewModel.uiState.collectAsState()

    // Handle the API response in a LaunchedEffect to respond to uiState changes
    LaunchedEffect(uiState.listaVeiculoResponse) {
        // Nothing to handle before the first seller response arrives.
        val response = uiState.listaVeiculoResponse ?: return@LaunchedEffect
        when (response.resultCode) {
            DesenvService.ResultCode.SUCESS.value -> {
                trackScreen("tdv_vendedor_1")
                // The cast requires the view model to place a listaVeiculoResponse in data on
                // success; any other type throws here.
                val result = response.data as listaVeiculoResponse
                veiculos = result.result
                modoVeiculo = ModoSelecionarVeiculo.LISTA_VEICULOS
            }
            // No-content clears the list and selects SEM_VEICULO, whose branch below navigates to
            // the no-vehicle screen.
            DesenvService.ResultCode.NOCONTENT.value -> {
                veiculos = null
                modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
            }
            in 401..403 -> {
                shouldRefreshToken = true
                refreshTokenSource = "listaVeiculoResponse"
            }
            else -> {
                // Two nested tries: the outer one covers a message that Gson cannot parse, the
                // inner one covers a parsed object whose error or detail cannot be read. Any of
                // these outcomes shows the alert, and only a readable detail replaces the generic
                // text.
                try {
                    val erroResponse =
                        Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                    showAlertService = true
                    mensagemTitulo = try {
                        erroResponse.error.detail
                    } catch (e: Exception) {
                        csg_generico
                    }
                } catch (e: Exception) {
                    showAlertService = true
                    mensagemTitulo = csg_generico
                }
            }
        }
    }
    // Handles the buyer list; unlike the seller effect, a single entry here can navigate away at
    // once instead of only setting a mode.
    LaunchedEffect(uiState.listaVeiculoCompradorResponse) {
        val response_lista_Veiculo_Comprador =
            uiState.listaVeiculoCompradorResponse ?: return@LaunchedEffect
        when (response_lista_Veiculo_Comprador.resultCode) {
            in DesenvService.ResultCode.SUCESS.value .. DesenvService.ResultCode.CONSULTACEP.value -> {
                if (response_lista_Veiculo_Comprador.data == null){
                    modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
                }
                else{
                    // The cast requires a listaTransf in data; its result list may still be null
                    // or empty.
                    val result = response_lista_Veiculo_Comprador.data as listaTransf
                    val veiculosLista = result.result  // Lista de objetos obterTransf
                    trackScreen("tdv_comprador_1")
                    // VERIFICAÇÃO DA QUANTIDADE DE VEÍCULOS
                    if (veiculosLista.isNullOrEmpty()) {
                        modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
                    } else if (veiculosLista.size > 1) {
                        // MAIS DE 1 VEÍCULO: Ir para lista de veículos
                        veiculosComprador = veiculosLista
                        // Two or more entries are stored and shown so the buyer can choose; the
                        // choice is routed again inside ListaVeiculosComprador.
                        modoVeiculo = ModoSelecionarVeiculo.LISTA_VEICULOS_COMPRADOR
                    } else {
                        // APENAS 1 VEÍCULO: Verificar situação e redirecionar
                        val veiculo = veiculosLista.firstOrNull()!!
                        // Branch order matters: the two origem checks come first, so an entry with
                        // origem 2, 3 or 4 always goes to ConfirmacaoDados whatever its estado.
                        // Example: origem "3" with estado "5" goes to ConfirmacaoDados, not to
                        // Assinatura.
                        when {
                            // Verificar se é enotariado sem código
                            isEnotariadoSemCodigo(veiculo) -> {

                                // With no transfer code, the code argument falls back to an empty
                                // string, and a null proof-of-life code becomes empty as well.
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo ?: "",
                                    idProvaVida = veiculo.codigoProvaVidaComprador ?: "",
                                    obterTransf = veiculo,
                                    isEnotariado = true,
                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar se é enotariado com código
                            isEnotariadoComCodigo(veiculo) -> {
                                // Same destination as the branch above, but the existing transfer
                                // code is passed along.
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo ?: "",
                                    idProvaVida = veiculo.codigoProvaVidaComprador?: "",
                                    obterTransf = veiculo,
                                    isEnotariado = true,
                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // The estado text is parsed with toIntOrNull, so a null or non-numeric
                            // estado matches none of the estado branches and falls to else. The !=
                            // "" test lets a null proof-of-life code through. Example: estado "8"
                            // with a null code selects POSSUI_PROCESSO.
                            listOf(3,7,8,9).contains(veiculo.estado?.toIntOrNull()) && veiculo.codigoProvaVidaComprador != "" -> {
                                // Stored before the mode switch so that the POSSUI_PROCESSO branch
                                // finds it when the next composition runs.
                                obter_transf_data = veiculo
                                modoVeiculo = ModoSelecionarVeiculo.POSSUI_PROCESSO
                            }
                            // Verificar status 4 (Dados da transferência confirmados)
                            listOf(4).contains(veiculo.estado?.toIntOrNull()) &&
                                    veiculo.codigoProvaVidaComprador != null &&
                                    veiculo.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 4: Dados da transferência confirmados - integrar diretamente
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo!!,
                                    idProvaVida = veiculo.codigoProvaVidaComprador!!,
                                    obterTransf = veiculo,
                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar status 5 (Comprador validado - aguardando assinatura)
                            listOf(5).contains(veiculo.estado?.toIntOrNull()) &&
                                    veiculo.codigoProvaVidaComprador != null &&
                                    veiculo.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 5: Comprador validado - aguardando assinatura
                                navController.navigateToAssinatura(
                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo!!,
                                    obterTransferencia = veiculo
                                )

                            }
                            // Verificar status 6 (Assinatura Comprador Concluída)
                            listOf(6).contains(veiculo.estado?.toIntOrNull()) &&
                                    veiculo.codigoProvaVidaComprador != null &&
                                    veiculo.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 6: Assinatura Comprador Concluída
                                val mensagemTelaOnWayPointAlternativo = buildAnnotatedString {
                                    // Same message text that ListaVeiculosComprador builds for
                                    // estado 6.
                                    append(
                                        "Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só "
                                    )
                                    // The style covers only the middle phrase of the message.
                                    withStyle(
                                        style = SpanStyle(
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = getOpenSansFontFamily()
                                        )
                                    ) {
                                        append("aguardar que ela confirme a venda do veículo")
                                    }
                                    append(" para continuar o processo de transferência.")
                                }
                                // Title shown on the conclusion screen for an estado 6 entry.
                                val title : String  = "Sua intenção de compra do veículo foi concluída"
                                // AnnotatedString.toString passes only the plain text, so the
                                // SemiBold span built above is not carried to the next screen.
                                navController.navigateToConcluirTransferencia(title,mensagemTelaOnWayPointAlternativo.toString())
                            }
                            // Status padrão: Fluxo normal (status 0, 1, etc.)
                            else -> {
                                // Reached by estados outside 3 to 9, by estados 4, 5 or 6 whose
                                // proof-of-life code is null or blank, and by a null estado.
                                // Example: estado "4" with code "" lands here. It requires origem
                                // to be numeric text and the transfer code to be non-null, or the
                                // !! and toInt calls throw.
                                navController.navigateToReconhecimentoFacial(
                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo!!,
                                    origem = veiculo.origem!!.toInt(),
                                    obterTransf = veiculo
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when the NOCONTENT value lies outside the success range tested above.
            DesenvService.ResultCode.NOCONTENT.value -> {
                modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
            }
            in 401..403 -> {
                // Tag that makes onSuccess repeat the buyer fetch with the stored user's cpf.
                shouldRefreshToken = true
                refreshTokenSource = "listaVeiculoCompradorResponse"
            }
            else -> {
                try {
                    // Same two-level fallback as the seller effect: unparsable JSON, or an error
                    // without a readable detail, ends in the generic message.
                    val erroResponse =
                        Gson().fromJson(response_lista_Veiculo_Comprador.message, ErrorResponseTransf::class.java)
                    showAlertService = true
                    mensagemTitulo = try {
                        erroResponse.error.detail
                    } catch (e: Exception) {
                        csg_generico
                    }
                } catch (e: Exception) {
                    showAlertService = true
                    mensagemTitulo = csg_generico
                }
            }
        }
    }

    // Handle token refresh
    val loginViewModel: LoginViewModel = viewModel(context as ComponentActivity)
    // The refresh is started from an effect each time the flag becomes true. Both callbacks clear the
    // flag and the source tag so the request is not repeated.
    LaunchedEffect(shouldRefreshToken) {
    // The guard is needed because the effect also runs on first composition and again when a
    // callback resets the flag to false; those runs must not start a refresh.
    if (shouldRefreshToken) {
        // The LoginViewModel is scoped to the hosting ComponentActivity, so the refresh runs on
        // the instance shared across the activity and not on one owned by this screen.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "listaVeiculoResponse" -> {
                        // The new response comes back through the seller effect above; if it is
                        // again 401 to 403, another refresh cycle starts.
                        viewModel.getListaVeiculos()
                    }
                    "listaVeiculoCompradorResponse" -> {
                        // Re-reads the user because the refresh may run long after the first
                        // fetch; the !! requires a stored user.
                        val usuario = loginDao.user
                        val cpfUser = usuario!!.cpf
                        // Same arguments as the first buyer fetch, so the repeated request matches
                        // the one that failed.
                        viewModel.getListaVeiculosComprador(codigoComprador = cpfUser, ativa = true)
                    }
                }
                refreshTokenSource = null
            },
            onFailure = {
                // Token refresh failed, redirect to login
                shouldRefreshToken = false
                refreshTokenSource = null
                navController.navigateToLogin()
            }
        )
    }
    }
    // Closing the alert also pops this screen off the back stack, so an error always leaves the
    // selection step.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            },
            textAviso = "Aviso", // Title of the alert
            textMensage = mensagemTitulo, // Use the specific error message
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // Handle navigation and content for each mode
    when (modoVeiculo) {
        // A LaunchedEffect inside a when branch runs once when the branch enters composition and
        // stays idle while the mode is unchanged, so later recompositions do not navigate again.
        ModoSelecionarVeiculo.SEM_VEICULO -> {
            LaunchedEffect(Unit) {
                navController.navigateToSemVeiculo()
            }
        }
        // Reached only after the single buyer entry with estado 3, 7, 8 or 9 was saved in
        // obter_transf_data.
        ModoSelecionarVeiculo.POSSUI_PROCESSO -> {
            LaunchedEffect(Unit) {
                val situacao = ModoSelecionarSituacao.COMPRADOR
                // The entry stored by the buyer effect goes to the purchase screen as the buyer.
                navController.navigateToCompraDoVeiculo(obter_transf_data!!, situacao)
            }
        }
        // The seller list is drawn as long as this mode stays set; the search and selection state
        // live inside ListaVeiculos.
        ModoSelecionarVeiculo.LISTA_VEICULOS -> {
            ListaVeiculos(
                controller = navController,
                listVeiculo = veiculos!!
            )
        }
        // The same viewModel is passed on so that ListaVeiculosComprador can request the
        // verification and read its response from the shared uiState.
        ModoSelecionarVeiculo.LISTA_VEICULOS_COMPRADOR -> {
            ListaVeiculosComprador(
                controller = navController,
                listVeiculo = veiculosComprador!!,
                viewModel = viewModel)
        }
        // Shows the static message about a purchase already in progress.
        ModoSelecionarVeiculo.COMPRADOR_MENSAGEM_COMPRA -> {
            CompradorMensagemCompra()
        }
        // Navigates once to the restriction error screen when this mode is set.
        ModoSelecionarVeiculo.ERRO_RESTRICAO -> {
            LaunchedEffect(Unit) {
                navController.navigateToErroRestricao()
            }
        }
        else -> {
        }
    }

    // Starts the fetch and is keyed on modo, so passing a different mode relaunches it; any value
    // other than VENDEDOR or COMPRADOR fetches nothing.
    LaunchedEffect(modo) {
        when (modo) {
            ModoSelecionarSituacao.VENDEDOR -> {
                // The seller list request; its answer arrives as uiState.listaVeiculoResponse.
                viewModel.getListaVeiculos()
            }
            ModoSelecionarSituacao.COMPRADOR -> {
                // The buyer request needs the logged-in user's cpf; the !! requires a stored user.
                val usuario = loginDao.user
                val cpfUser = usuario!!.cpf
                // The answer arrives as uiState.listaVeiculoCompradorResponse and is handled by
                // the second effect above.
                viewModel.getListaVeiculosComprador(codigoComprador = cpfUser, ativa = true)
            }

            else -> {}

        }
    }

    // Show loading indicator if needed
    if (uiState.isLoading) {
        //use our default loading indicator here
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This translucent white column is emitted after the mode content, so it lies over
            // whatever is shown while isLoading is true.
            CircularProgressWithIconComponent()
        }
    } else {
        uiState.errorMessage
    }
}

/**
 * Static centered image and two texts; the modifier parameter applies only to the outer column.
 */
@Composable
private fun CompradorMensagemCompra(modifier: Modifier = Modifier) {

    Column (
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image fills the width and keeps its own height.
        Image(
            painter = painterResource(id = R.drawable.oxygen_undraw_mobile_thoughts),
            contentDescription = "Mobile Thoughts Logo",
            modifier = Modifier.fillMaxWidth()
        )
        // Both texts use the same fixed blue color value and not a theme color.
        Text(text = "Você já iniciou a compra de um veículo",
            color = Color(0xFF005BBB),
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Italic,
            fontSize = 16.sp,
            textAlign = TextAlign.Center)

        Text(text = "Agora, é só aguardar que a pessoa que está vendendo confirmar a venda do veículo para continuar o processo de transferência.",
            color = Color(0xFF005BBB),
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 20.dp, bottom = 30.dp),
            textAlign = TextAlign.Center)
    }
}

/**
 * A reusable step layout: the page title and main title are always shown, while the progress
 * image, subtitle and photo appear only when given. Typed text reaches the caller only through
 * onQueryChanged, and the caller supplies the buttons and controls the alert through showAlert and
 * onAlertDismiss.
 */
@Composable
fun ProximaEtapaScreen(
    titlePage: String,
    title: String,
    subTitle: String? = null,
    fotoResId: Int? = null,
    textFieldLabel: String,
    suggestions: List<String>? = null,
    bottomButtons: @Composable () -> Unit,
    onQueryChanged: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    showAlert: Boolean = false,
    alertTitle: String = "Aviso",
    alertText: String = "Mensagem padrão",
    alertConfirmButtonText: String = "Fechar",
    onAlertDismiss: () -> Unit = {},
    progressBarResId: Int? = null
) {
    // A white, padded column holds every part of the step except the alert.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp)
    ) {
        // The 22dp spacer sits inside the same branch, so no gap is left when no progress image is
        // given.
        if (progressBarResId != null) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the image to the 200dp width and the available height.
                Image(
                    painter = painterResource(id = progressBarResId),
                    contentDescription = "Barra de progresso",
                    modifier = Modifier
                        .width(200.dp)
                        .fillMaxHeight(),
                    contentScale = ContentScale.FillBounds
                )
            }
            Spacer(modifier = Modifier.height(22.dp))
        }

        // 🟦 Título da página
        Text(
            text = titlePage,
            fontFamily = getOpenSansFontFamily(),
            color = getMainTextColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        // Fixed gap between the page title and the main title.
        Spacer(modifier = Modifier.height(6.dp))

        // 📝 Título principal
        Text(
            text = title,
            fontFamily = getOpenSansFontFamily(),
            color = getMainTextColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Justify
        )

        // Subtítulo (se houver)
        if (!subTitle.isNullOrEmpty()) {
            // Inside the branch, so a null or empty subtitle leaves no extra gap.
            Spacer(modifier = Modifier.height(10.dp))
            // smart cast makes subTitle non-null here because of the isNullOrEmpty check.
            Text(
                text = subTitle,
                fontFamily = getOpenSansFontFamily(),
                color = getMainTextColor(),
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Justify
            )
        }

        // Foto (se fornecida)
        if (fotoResId != null) {
            // The photo gap, like the subtitle gap, exists only when a photo id is given.
            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Decorative photo: it has no content description and a fixed 152dp size.
                Image(
                    painter = painterResource(id = fotoResId),
                    contentDescription = null,
                    modifier = Modifier.size(152.dp)
                )
            }
        }

        // 🔍 Campo de busca/text field
        Spacer(modifier = Modifier.height(10.dp))
        // This layout keeps no text state of its own; each change is forwarded through
        // onQueryChanged.
        TextFieldComponent(label = textFieldLabel, suggestions = suggestions, onQueryChanged = onQueryChanged)

        // 📌 Espaço flexível antes dos botões
        Spacer(modifier = Modifier.height(4.dp))
        // The empty weighted column takes all height left over, which pushes the button box to the
        // bottom of the screen.
        Column(modifier = Modifier.weight(1f)) {
        }

        // 🔘 Linha de botões
        Box(modifier = Modifier.fillMaxWidth()) {
            // Slot for the caller's buttons, drawn full width.
            bottomButtons()
        }

        // Espaçamento inferior
        Spacer(modifier = Modifier.height(24.dp))
    }

    // ⚠️ Alerta (AlertComponent) para exibir mensagens
    if (showAlert) {
        // Shown while showAlert is true; closing it only calls onAlertDismiss, so the caller must
        // set showAlert back to false.
        AlertComponent(
            onDismissRequest = onAlertDismiss,
            textAviso = alertTitle,
            textMensage = alertText,
            textButton = alertConfirmButtonText
        , isButtonToGoBack = false)
    }
}

@Preview(showBackground = true)
@Composable
fun SelecionarVeiculoScreenPreview(){
    // Renders the seller mode with a NavController that belongs only to the preview.
    SelecionarVeiculoScreen(navController = rememberNavController(), modo = ModoSelecionarSituacao.VENDEDOR)
}

@Composable
fun EscolherVeiculo(currentStep: Int) {
    // Draws the stepper with the fixed count 5 and the given step, using the app blue and gray
    // colors.
    HorizontalStepper(5, currentStep, colorResource(R.color.app_blue), Color.Gray)
}

@Composable
fun ListaVeiculos(controller: NavController?, listVeiculo: List<VeiculoVendedor>) {
    // The selection survives filtering: a vehicle hidden by the search stays selected, and
    // Continuar still uses it.
    val selectedVeiculo = remember { mutableStateOf<VeiculoVendedor?>(null) }
    // An empty search keeps every vehicle because contains("") is true. Null placa or
    // descricaoMarca count as empty text, so they match only an empty search. Example: the search
    // "abc" keeps placa "ABC1234" because case is ignored.
    val searchText = remember { mutableStateOf("") }

    // Filtra a lista com base no texto da busca
    val filteredVeiculoList = listVeiculo.filter { item ->
        (item.placa ?: "").contains(searchText.value, ignoreCase = true) ||
                (item.descricaoMarca ?: "").contains(searchText.value, ignoreCase = true)
    }

    // The neutral background fills the whole screen behind the padded column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Both vehicle lists show the stepper at step 0.
            EscolherVeiculo(0)
            // Texto instrução
            Text(
                text = "Qual veículo será vendido?",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                textAlign = TextAlign.Center, style = typography.paragraphMedium,
            )

            // Campo de busca
            OutlinedTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                placeholder = { Text("Digite a placa do veículo") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Buscar") },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = brand600,
                    unfocusedIndicatorColor = neutral400,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            // weight(1f) gives the list only the space left, which keeps the Continuar button
            // visible below it.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Indices run over the filtered list, and VeiculoListItem receives that same list
                // with the shared selection holder so that a tap can set it.
                items(filteredVeiculoList.size) { index ->
                    VeiculoListItem(
                        filteredVeiculoList,
                        selectedVeiculo,
                        index
                    )
                }
            }
            // A click without a selection does nothing; the color only signals whether a vehicle
            // is chosen.
            CustomButton(
                text = "Continuar",
                iconResId = null,
                onClick = {
                    val selected = selectedVeiculo.value
                    if (selected != null) {
                        // The safe call makes the click a no-op when no controller is given, as
                        // when the composable is previewed with null.
                        controller?.navigateToAnaliseRequisito(ModoAnalise.ANALISE, selected)
                    }
                },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(34.dp)
                    ),
                backgroundColor = if (selectedVeiculo.value != null)
                    brand600 else brand400,
                contentColor = neutral100)
        }
    }
}

// Lists the vehicles a buyer can pick, shows the sheet and alert for verification errors,
// and routes to the next step of the transfer.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListaVeiculosComprador(
    controller: NavController?,
    listVeiculo: List<obterTransf>,
    viewModel: SelecionarVeiculoViewModel
) {


    // Despite its name, this holds the selected obterTransf itself; a tap compares it with == to
    // toggle the selection off.
    var selectedItemIndex by remember { mutableStateOf<obterTransf?>(null) }
    // Skipping the partial state opens the bottom sheet fully expanded at once.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var openBottomSheet by remember { mutableStateOf(false) }
    var titleAlert by remember { mutableStateOf("") }
    // Styled body of the bottom sheet, rebuilt for each of the two error identifiers.
    var descricaoSheet   by remember { mutableStateOf(AnnotatedString("")) }
    val context = LocalContext.current
    // Same view model instance as the parent screen, so the verification started by Continuar
    // reports back here.
    val uiState by viewModel.uiState.collectAsState()
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemRetorno by remember { mutableStateOf("") }
    // Read outside the effect because stringResource is composable.
    val mensagemErro = stringResource(R.string.erro_generico)



    // Runs for each new verification response, which getVerificaErro requests only for an origem 6
    // entry with estado 7.
    LaunchedEffect(uiState.verificarErroResponse) {
        uiState.verificarErroResponse?.let {

            // Success spans the codes from SUCESS through CREATED.
            if (it.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.CREATED.value) {

                // On a fresh entry into this composable the selection starts as null, so a
                // response left in the view model from an earlier visit only triggers
                // resetVerificarErro.
                if (selectedItemIndex != null) {
                    val verificarObtemTransf = selectedItemIndex

                    // After a successful verification, an origem 6 entry always goes to
                    // ConfirmacaoDados with an empty code. Example: origem "6" with estado "7" is
                    // verified and lands here. An origem 2 to 4 entry without a code goes here as
                    // well.
                    if ((verificarObtemTransf!!.codigoTransferenciaVeiculo.isNullOrEmpty() &&
                            (verificarObtemTransf.origem!!.toInt() == 2 || verificarObtemTransf.origem!!.toInt() == 3 || verificarObtemTransf.origem!!.toInt() == 4)) ||
                        verificarObtemTransf.origem!!.toInt() == 6
                    ) {
                        controller!!.navigateToConfirmacaoDados(
                            codigoTransferenciaVeiculo =
                                "",
                            idProvaVida =
                                verificarObtemTransf.codigoProvaVidaComprador ?: "",
                            obterTransf = verificarObtemTransf,
                            isEnotariado = true,
                            modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                        )

                    } else {
                        // The remaining chain matches Continuar. Since && binds tighter than ||,
                        // the proof-of-life test only gates estado 9, unlike the single-entry path
                        // of the parent screen, which applies it to 3, 7, 8 and 9.
                        if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                            controller!!.navigateToCompraDoVeiculo(
                                obterTransf = verificarObtemTransf,
                                modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                            )
                        } else {
                            // Estado 4 needs a non-empty proof-of-life code, and the !! calls also
                            // require both codes to be non-null.
                            if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                controller!!.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo =
                                        verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                    idProvaVida =
                                        verificarObtemTransf.codigoProvaVidaComprador!!,
                                    obterTransf = verificarObtemTransf,
                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            } else {
                                // Estado 5 goes to signing with the transfer code as text.
                                if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                    controller!!.navigateToAssinatura(
                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                        obterTransferencia = verificarObtemTransf
                                    )
                                } else {
                                    // Estado 6 builds the same message as the single-entry path
                                    // before going to the conclusion screen.
                                    if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                        val descricaoCompra = buildAnnotatedString {
                                            append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                            withStyle(
                                                style = SpanStyle(
                                                    fontSize = 16.sp,
                                                    fontFamily = openSansFontFamily,
                                                    fontWeight = FontWeight.SemiBold
                                                )
                                            ) {
                                                append("aguardar que ela confirme a venda do veículo")
                                            }
                                            append(" para continuar o processo de transferência.")
                                        }

                                        // Only the plain text of descricaoCompra is passed on, as
                                        // in the parent screen.
                                        controller!!.navigateToConcluirTransferencia(
                                            titulo = "Sua intenção de compra do veículo foi concluída",
                                            descricao = descricaoCompra.toString()
                                        )

                                    } else {
                                        // Unlike the single-entry path, no obterTransf is passed
                                        // to facial recognition here.
                                        controller!!.navigateToReconhecimentoFacial(
                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                            codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                            origem = verificarObtemTransf.origem!!.toInt()
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With nothing selected, the stored verification response is cleared through
                    // the view model.
                    viewModel.resetVerificarErro()
                }


            } else {

                // Error path: the message is parsed as ErrorResponseTransf, and any exception
                // while parsing or reading it ends in the generic alert.
                try {
                    val erroResponse = Gson().fromJson(
                        it.message, ErrorResponseTransf::class.java
                    )

                    // The error message identifier picks the bottom sheet text; only these two
                    // values open the sheet instead of the alert.
                    if (erroResponse.error.message == "DuasAssinaturasError") {
                        openBottomSheet = true
                        // The sheet title and body are written together so that they always
                        // describe the same error.
                        titleAlert = "Transferência digital indisponível: falta de assinatura"
                        descricaoSheet = buildAnnotatedString {
                            append("Para este serviço, é obrigatório que o cartório tenha comunicado a assinatura tanto do comprador quanto do vendedor.\n\n")
                            append("Não foi localizada uma assinatura. Portanto, para realizar sua transferência o comprador precisa solicitar transferência pelo serviço ")
                            withStyle(
                                style =  SpanStyle(fontWeight = FontWeight.Bold,)){
                                append("Transferir Propriedade de Veículo Registrado em São Paulo.")
                            }
                        }
                    } else {
                        // Second known identifier, with its own title and body.
                        if (erroResponse.error.message == "DuasPessoasFisicasError") {
                            openBottomSheet = true
                            titleAlert = "Transferência digital indisponível: requisito de pessoas físicas não atendido"
                            descricaoSheet = buildAnnotatedString {
                                append("Este serviço é destinado ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("exclusivamente ")
                                }
                                append("quando o comprador e vendedor são ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("pessoas físicas.")
                                }
                                // This segment follows "pessoas físicas." with no space between
                                // them.
                                append("Caso uma das partes for uma empresa(pessoa jurídica), solicite a transferência pelo serviço ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("Transferir Propriedade de Veículo Registrado em São Paulo.")
                                }

                            }

                        } else {

                            // Any other identifier shows the plain alert, which pops the screen
                            // when closed.
                            showAlertService = true

                            try {
                                // detail may be missing even when the JSON parses; reading it is
                                // guarded so that the generic text is used instead.
                                mensagemRetorno = erroResponse.error.detail

                            } catch (e: Exception) {
                                mensagemRetorno = mensagemErro

                            }
                        }
                    }


                } catch (_: Exception) {
                    // Reached when Gson cannot parse the message.
                    showAlertService = true
                    mensagemRetorno = mensagemErro

                }

            }
        }
    }


    // Both sheet buttons close the sheet first; the first opens the service page in a browser and
    // the second returns to home.
    if (openBottomSheet) {
        AlertBottomSheetComponent(
            bottomSheetState = sheetState,
            onDismissRequest = { openBottomSheet = false },
            title = titleAlert,
            description = descricaoSheet,
            btm1Voltar = "Solicitar serviço",
            onCcourBtm1Voltar = {
                openBottomSheet = false
                val url =
                    "https://operacoes.sp.gov.br/DetranWeb/login?redirect=/DetranWeb/transferenciaPropriedadeVeiculo&auth=false"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    // When no app can handle ACTION_VIEW, the exception is caught and the click
                    // only closes the sheet.
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            },
            btm2Voltar = "Retornar para a tela inicial",
            onCcourBtm2Voltar = {
                openBottomSheet = false
                controller!!.navigateToHome()

            }
        )

    }


    // Closing pops the screen, as the parent alert does.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                controller!!.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemRetorno,
            textButton = "Fechar", isButtonToGoBack = false)

    }

    // The outer Box lets the button row be drawn over the bottom of the scrollable content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)


    ) {

        // The 80dp bottom padding keeps room under the content for the button row placed on top of
        // it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Step 0 of the stepper, as in the seller list.
            EscolherVeiculo(0)
            Text(
                text = "Qual veículo está sendo comprado?",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                ),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp)
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Tapping the selected entry again clears the selection; tapping another replaces it.
            // The trailing lambda is empty.
            ListaVeiculosTdvComponent(
                listaveiculo = listVeiculo,
                onSelecionado = { verificaItemobterTransf ->
                    selectedItemIndex =
                        if (selectedItemIndex == verificaItemobterTransf) {
                            null
                        } else {
                            verificaItemobterTransf
                        }

                },
            ) {}

            // The fixed 330dp spacer adds room after the list inside the column.
            Spacer(modifier = Modifier.size(330.dp))

        }


        // Aligned to BottomCenter of the outer Box, so the row stays at the screen bottom over the
        // column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a selection the click does nothing. Routing checks origem before estado,
                // and every branch that uses the !! calls requires non-null origem and estado text
                // that parses as an integer.
                CustomButton(
                    text = "Continuar",
                    iconResId = null,
                    onClick = {
                        if (selectedItemIndex != null) {
                            val verificarObtemTransf = selectedItemIndex

                            // Origem 2 to 4 without a transfer code goes straight to
                            // ConfirmacaoDados, with no verification call.
                            if (verificarObtemTransf!!.codigoTransferenciaVeiculo.isNullOrEmpty() &&
                                (verificarObtemTransf.origem!!.toInt() == 2 || verificarObtemTransf.origem!!.toInt() == 3 || verificarObtemTransf.origem!!.toInt() == 4)
                            ) {
                                controller!!.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo =
                                        "",
                                    idProvaVida =
                                        verificarObtemTransf.codigoProvaVidaComprador ?: "",
                                    obterTransf = verificarObtemTransf,
                                    isEnotariado = true,
                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                )

                            } else {
                                // Origem 6 adds a server verification step for estado 7; other
                                // estados follow the usual chain.
                                if (verificarObtemTransf.origem!!.toInt() == 6) {

                                    // Navigation does not happen here: the result comes back
                                    // through verificarErroResponse and is routed by the effect
                                    // above.
                                    if (verificarObtemTransf.estado!!.toInt() == 7) {
                                        viewModel.getVerificaErro(verificarObtemTransf)
                                    } else {
                                        // For origem 6 this chain runs with estado 7 already
                                        // handled above.
                                        if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                                            controller!!.navigateToCompraDoVeiculo(
                                                obterTransf = verificarObtemTransf,
                                                modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                            )
                                        } else {
                                            // Estado 4 with a non-empty proof-of-life code
                                            // confirms the data using both codes.
                                            if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                controller!!.navigateToConfirmacaoDados(
                                                    codigoTransferenciaVeiculo =
                                                        verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                    idProvaVida =
                                                        verificarObtemTransf.codigoProvaVidaComprador!!,
                                                    obterTransf = verificarObtemTransf,
                                                    modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                                )
                                            } else {
                                                // Estado 5 goes to signing.
                                                if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                    controller!!.navigateToAssinatura(
                                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                                        obterTransferencia = verificarObtemTransf
                                                    )
                                                } else {
                                                    // Estado 6 shows the conclusion screen with the
                                                    // plain-text message.
                                                    if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                        val descricaoCompra = buildAnnotatedString {
                                                            append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                                            withStyle(
                                                                style = SpanStyle(
                                                                    fontSize = 16.sp,
                                                                    fontFamily = openSansFontFamily,
                                                                    fontWeight = FontWeight.SemiBold
                                                                )
                                                            ) {
                                                                append("aguardar que ela confirme a venda do veículo")
                                                            }
                                                            append(" para continuar o processo de transferência.")
                                                        }

                                                        controller!!.navigateToConcluirTransferencia(
                                                            titulo = "Sua intenção de compra do veículo foi concluída",
                                                            descricao = descricaoCompra.toString()
                                                        )

                                                    } else {
                                                        // Fallback for other estados, or for estados 4 to 6
                                                        // whose proof-of-life code is empty.
                                                        controller!!.navigateToReconhecimentoFacial(
                                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                            codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                            origem = verificarObtemTransf.origem!!.toInt()
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other origem, including 2 to 4 entries that already have
                                    // a transfer code, goes through the estado chain without
                                    // verification. Example: origem "2", a present code and estado
                                    // "3" go to the purchase screen.
                                    if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                                        controller!!.navigateToCompraDoVeiculo(
                                            obterTransf = verificarObtemTransf,
                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                        )
                                    } else {
                                        if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                            controller!!.navigateToConfirmacaoDados(
                                                codigoTransferenciaVeiculo =
                                                    verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                idProvaVida =
                                                    verificarObtemTransf.codigoProvaVidaComprador!!,
                                                obterTransf = verificarObtemTransf,
                                                modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR
                                            )
                                        } else {
                                            if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                controller!!.navigateToAssinatura(
                                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                    codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                                    obterTransferencia = verificarObtemTransf
                                                )
                                            } else {
                                                if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                    val descricaoCompra = buildAnnotatedString {
                                                        append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                                        withStyle(
                                                            style = SpanStyle(
                                                                fontSize = 16.sp,
                                                                fontFamily = openSansFontFamily,
                                                                fontWeight = FontWeight.SemiBold
                                                            )
                                                        ) {
                                                            append("aguardar que ela confirme a venda do veículo")
                                                        }
                                                        append(" para continuar o processo de transferência.")
                                                    }

                                                    controller!!.navigateToConcluirTransferencia(
                                                        titulo = "Sua intenção de compra do veículo foi concluída",
                                                        descricao = descricaoCompra.toString()
                                                    )

                                                } else {
                                                    controller!!.navigateToReconhecimentoFacial(
                                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                        origem = verificarObtemTransf.origem!!.toInt()
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = if (selectedItemIndex != null) {
                        // The darker brand color marks that a vehicle is selected.
                        brand600
                    } else {
                        // The lighter color marks that no vehicle is selected.
                        brand400
                    },
                    contentColor = neutral100
                )
            }

        }


    }


}


/**
 * True when there is no transfer code and origem is 2, 3 or 4. Origem must be non-null numeric
 * text, or the !! or toInt call throws.
 */
private fun isEnotariadoSemCodigo(veiculo: obterTransf): Boolean {
    return veiculo.codigoTransferenciaVeiculo.isNullOrEmpty() &&
            (veiculo.origem!!.toInt() == 2 || veiculo.origem!!.toInt() == 3 || veiculo.origem!!.toInt() == 4)
}

/**
 * The complement of the code test above for the same origem values; together the two cover every
 * origem 2 to 4 entry.
 */
private fun isEnotariadoComCodigo(veiculo: obterTransf): Boolean {
    return !veiculo.codigoTransferenciaVeiculo.isNullOrEmpty() &&
            (veiculo.origem!!.toInt() == 2 || veiculo.origem!!.toInt() == 3 || veiculo.origem!!.toInt() == 4)
}

// Helpers that read and write the Compose state holders used by the vehicle selection screens.

private var MutableState<List<VeiculoVendedor>>.listaVeiculosVendedor: List<VeiculoVendedor>
    get() = value
    set(novo) {
        // Writing value on a Compose MutableState notifies its readers, so assigning through this
        // property recomposes them just as assigning value directly would.
        value = novo
    }

/**
 * Wraps a non-null list holder; since MutableState is invariant in its type, it does not apply to
 * a holder typed with a nullable list.
 */
private var MutableState<List<obterTransf>>.listaObterTransf: List<obterTransf>
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Applies only to a holder typed exactly MutableState<ModoSelecionarVeiculo>, not to a nullable
 * ModoSelecionarVeiculo holder.
 */
private var MutableState<ModoSelecionarVeiculo>.modo: ModoSelecionarVeiculo
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Wraps a holder of a non-null obterTransf; the nullable case has its own property, transf.
 */
private var MutableState<obterTransf>.transferenciaTela: obterTransf
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Gives plain read and write access to a String holder.
 */
private var MutableState<String>.textoTela: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Read-only view: only a getter is declared, so the flag cannot be set through this name.
 */
private val MutableState<Boolean>.flagTela: Boolean
    get() = value

/**
 * Another read-only Boolean view that returns the same holder value.
 */
private val MutableState<Boolean>.flagTelaSecundaria: Boolean
    get() = value

/**
 * Read and write access to a String holder under a second name.
 */
private var MutableState<String>.textoTelaSecundario: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * State is read-only, so this only returns the current snapshot of the collected ui state.
 */
private val State<SelecionarVeiculoUiState>.uiStateTela: SelecionarVeiculoUiState
    get() = value

/**
 * Internal instead of private, so it is visible across the module; reading and writing keep the
 * nullable type.
 */
internal var MutableState<VeiculoVendedor?>.vendedor: VeiculoVendedor?
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Read and write access to a String holder under another name.
 */
private var MutableState<String>.textoListaVeiculos: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * The nullable counterpart of transferenciaTela; null can be written through it.
 */
private var MutableState<obterTransf?>.transf: obterTransf?
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Read-only Boolean view with no setter.
 */
private val MutableState<Boolean>.flagComprador: Boolean
    get() = value

/**
 * Read and write access to a String holder.
 */
private var MutableState<String>.textoComprador: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Reads and writes a styled text holder of the same type as descricaoSheet.
 */
private var MutableState<AnnotatedString>.anotado: AnnotatedString
    get() = value
    set(novo) {
        value = novo
    }

/**
 * Returns the same snapshot as uiStateTela under another name.
 */
private val State<SelecionarVeiculoUiState>.uiStateComprador: SelecionarVeiculoUiState
    get() = value

/**
 * Read-only Boolean view with no setter.
 */
private val MutableState<Boolean>.flagCompradorSecundaria: Boolean
    get() = value

/**
 * Read and write access to a String holder.
 */
private var MutableState<String>.textoCompradorSecundario: String
    get() = value
    set(novo) {
        value = novo
    }
