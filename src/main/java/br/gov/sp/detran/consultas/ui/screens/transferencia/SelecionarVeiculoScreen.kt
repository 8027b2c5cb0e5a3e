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
import br.gov.sp.detran.consultas.ui.componets.BottomButtons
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

@Composable
fun SelecionarVeiculoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    modo: ModoSelecionarSituacao
) {

    //==================================Exibição de lista de veículos do Vendedor===================================================
    var veiculos by remember { mutableStateOf<List<VeiculoVendedor>?>(null) }
    var veiculosComprador by remember { mutableStateOf<List<obterTransf>?>(null) }
    // While this is null the when below renders nothing, so until a response arrives only the
    // loading overlay can appear.
    var modoVeiculo by remember { mutableStateOf<ModoSelecionarVeiculo?>(null) }
    var obter_transf_data by remember { mutableStateOf<obterTransf?>(null) }
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }
    // Read here during composition, because the LaunchedEffect bodies cannot call stringResource.
    val csg_generico = stringResource(R.string.erro_generico)


    val context = LocalContext.current
    val application = context.applicationContext as Application
    // Used only to read the stored user's cpf for buyer requests.
    val loginDao = LoginDao(application)

    // Get the SelecionarVeiculoViewModel
    val viewModel: SelecionarVeiculoViewModel = viewModel(
        factory = SelecionarVeiculoViewModelFactory(context)
    )
    // Each response field below has its own LaunchedEffect, so a change in one does not re-run the
    // handling of the other.
    val uiState by viewModel.uiState.collectAsState()

    // Handle the API response in a LaunchedEffect to respond to uiState changes
    LaunchedEffect(uiState.listaVeiculoResponse) {
        // The effect is keyed on the response object, so it runs again for each new response and
        // does nothing while none has arrived. The buyer response has its own effect, so a vendor
        // result never re-runs buyer handling.
        val response = uiState.listaVeiculoResponse ?: return@LaunchedEffect
        when (response.resultCode) {
            DesenvService.ResultCode.SUCESS.value -> {
                trackScreen("tdv_vendedor_1")
                val result = response.data as listaVeiculoResponse
                veiculos = result.result
                modoVeiculo = ModoSelecionarVeiculo.LISTA_VEICULOS
            }
            DesenvService.ResultCode.NOCONTENT.value -> {
                veiculos = null
                modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
            }
            in 401..403 -> {
                // The source tag must match one of the strings in the refresh onSuccess block, or
                // no request is repeated after a successful refresh.
                shouldRefreshToken = true
                refreshTokenSource = "listaVeiculoResponse"
            }
            else -> {
                // The outer catch handles a message that is not valid JSON. The inner catch
                // handles JSON without error or detail: Gson can leave fields null even when they
                // are typed non-null. Both fall back to the generic message.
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
    LaunchedEffect(uiState.listaVeiculoCompradorResponse) {
        val response_lista_Veiculo_Comprador =
            uiState.listaVeiculoCompradorResponse ?: return@LaunchedEffect
        when (response_lista_Veiculo_Comprador.resultCode) {
            in DesenvService.ResultCode.SUCESS.value .. DesenvService.ResultCode.CONSULTACEP.value -> {
                if (response_lista_Veiculo_Comprador.data == null){
                    modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
                }
                else{
                    val result = response_lista_Veiculo_Comprador.data as listaTransf
                    val veiculosLista = result.result  // Lista de objetos obterTransf
                    trackScreen("tdv_comprador_1")
                    // VERIFICAÇÃO DA QUANTIDADE DE VEÍCULOS
                    if (veiculosLista!!.size > 1) {
                        // MAIS DE 1 VEÍCULO: Ir para lista de veículos
                        veiculosComprador = veiculosLista
                        modoVeiculo = ModoSelecionarVeiculo.LISTA_VEICULOS_COMPRADOR
                    } else {
                        // APENAS 1 VEÍCULO: Verificar situação e redirecionar
                        val veiculo = veiculosLista.firstOrNull()!!
                        // The first matching branch wins. The enotariado checks come before any
                        // state check, so an enotariado vehicle never reaches the state branches
                        // whatever its estado is.
                        when {
                            // Verificar se é enotariado sem código
                            isEnotariadoSemCodigo(veiculo) -> {

                                // Missing codes are passed as empty strings rather than null.
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo ?: "",
                                    codigoProvaVidaComprador = veiculo.codigoProvaVidaComprador ?: "",
                                    obterTransf = veiculo,
                                    isEnotariadoSemCodigo = true,
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar se é enotariado com código
                            isEnotariadoComCodigo(veiculo) -> {
                                // Passes isEnotariadoSemCodigo = true just like the branch above,
                                // so both enotariado cases navigate with identical flags.
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo ?: "",
                                    codigoProvaVidaComprador = veiculo.codigoProvaVidaComprador?: "",
                                    obterTransf = veiculo,
                                    isEnotariadoSemCodigo = true,
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Matches states 3, 7, 8 and 9 with a proof code that is not empty.
                            // Instead of navigating directly, it stores the vehicle and switches
                            // mode, and the POSSUI_PROCESSO branch below navigates.
                            listOf(3,7,8,9).contains(veiculo.estado?.toIntOrNull()) && veiculo.codigoProvaVidaComprador != "" -> {
                                // This must be assigned before the mode changes, because the
                                // POSSUI_PROCESSO branch reads obter_transf_data with !!.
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
                                    codigoProvaVidaComprador = veiculo.codigoProvaVidaComprador!!,
                                    obterTransf = veiculo,
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar status 5 (Comprador validado - aguardando assinatura)
                            listOf(5).contains(veiculo.estado?.toIntOrNull()) &&
                                    veiculo.codigoProvaVidaComprador != null &&
                                    veiculo.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 5: Comprador validado - aguardando assinatura
                                navigateToAssinatura(
                                    navController = navController,
                                    situacao = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo!!,
                                    veiculoVendedor = veiculo
                                )

                            }
                            // Verificar status 6 (Assinatura Comprador Concluída)
                            listOf(6).contains(veiculo.estado?.toIntOrNull()) &&
                                    veiculo.codigoProvaVidaComprador != null &&
                                    veiculo.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 6: Assinatura Comprador Concluída
                                val mensagemTelaOnWayPointAlternativo = buildAnnotatedString {
                                    // The first two sentences are plain text; only the middle
                                    // phrase gets the SemiBold span.
                                    append(
                                        "Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só "
                                    )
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
                                val title : String  = "Sua intenção de compra do veículo foi concluída"
                                // AnnotatedString.toString() returns only the text, so the
                                // SemiBold span is dropped and the destination receives plain
                                // text.
                                navigateToConcluirTransferencia(navController, title,mensagemTelaOnWayPointAlternativo.toString())
                            }
                            // Status padrão: Fluxo normal (status 0, 1, etc.)
                            else -> {
                                // Needs non-null codigoTransferenciaVeiculo and origem. origem
                                // must parse as an Int; for example "1" works, while "" throws
                                // NumberFormatException.
                                navigateToReconhecimentoFacial(
                                    navController = navController,
                                    situacao = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculo.codigoTransferenciaVeiculo!!,
                                    origem = veiculo.origem!!.toInt(),
                                    obterTransf = veiculo
                                )
                            }
                        }
                    }
                }
            }
            // Only reached for a NOCONTENT code outside the success range above.
            DesenvService.ResultCode.NOCONTENT.value -> {
                modoVeiculo = ModoSelecionarVeiculo.SEM_VEICULO
            }
            in 401..403 -> {
                shouldRefreshToken = true
                refreshTokenSource = "listaVeiculoCompradorResponse"
            }
            else -> {
                try {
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
    // The refresh is started from composition while the flag is true. Both callbacks clear the
    // flag and the source tag so the request is not repeated.
    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "listaVeiculoResponse" -> {
                        // Repeats only the request that returned 401..403, chosen by
                        // refreshTokenSource.
                        viewModel.getListaVeiculos()
                    }
                    "listaVeiculoCompradorResponse" -> {
                        // The buyer request is rebuilt from the stored user's cpf; a missing
                        // stored user makes the !! throw.
                        val usuario = loginDao.user
                        val cpfUser = usuario!!.cpf
                        viewModel.getListaVeiculosComprador(cpf = cpfUser, isAlteracaoProprietario = true)
                    }
                }
                refreshTokenSource = null
            },
            onError = {
                // Token refresh failed, redirect to login
                shouldRefreshToken = false
                refreshTokenSource = null
                navController.navigateToLogin()
            }
        )
    }
    // Closing the alert also pops the back stack, so any service error leaves this screen.
    if (showAlertService) {
        AlertComponent(
            onDismiss = {
                showAlertService = false
                navController.popBackStack()
            },
            title = "Aviso", // Title of the alert
            text = mensagemTitulo, // Use the specific error message
            confirmButtonText = "Fechar",
            showDismissButton = false
        )
    }

    // Handle navigation and content for each mode
    when (modoVeiculo) {
        // Navigation runs inside LaunchedEffect(Unit) so it happens once when this branch enters
        // composition, not on every recomposition.
        ModoSelecionarVeiculo.SEM_VEICULO -> {
            LaunchedEffect(Unit) {
                navigateToSemVeiculo(navController)
            }
        }
        ModoSelecionarVeiculo.POSSUI_PROCESSO -> {
            LaunchedEffect(Unit) {
                val situacao = ModoSelecionarSituacao.COMPRADOR
                // obter_transf_data was set together with this mode in the buyer response handler.
                navigateToCompraDoVeiculo(navController, obter_transf_data!!, situacao)
            }
        }
        // LISTA_VEICULOS is only set right after veiculos is assigned, which the !! relies on.
        ModoSelecionarVeiculo.LISTA_VEICULOS -> {
            ListaVeiculos(
                navController = navController,
                veiculos = veiculos!!
            )
        }
        // LISTA_VEICULOS_COMPRADOR is only set right after veiculosComprador is assigned with the
        // list.
        ModoSelecionarVeiculo.LISTA_VEICULOS_COMPRADOR -> {
            ListaVeiculosComprador(
                navController = navController,
                veiculos = veiculosComprador!!,
                viewModel = viewModel)
        }
        ModoSelecionarVeiculo.MENSAGEM_COMPRA -> {
            CompradorMensagemCompra()
        }
        ModoSelecionarVeiculo.ERRO_RESRICAO -> {
            LaunchedEffect(Unit) {
                navigateToErroRestricao(navController)
            }
        }
        else -> {
        }
    }

    // The initial request is keyed on modo, so a different modo starts a new request. Any other
    // modo value loads nothing.
    LaunchedEffect(modo) {
        when (modo) {
            ModoSelecionarSituacao.VENDEDOR -> {
                viewModel.getListaVeiculos()
            }
            ModoSelecionarSituacao.COMPRADOR -> {
                // The buyer list needs a stored logged-in user; a null user makes the !! throw.
                val usuario = loginDao.user
                val cpfUser = usuario!!.cpf
                viewModel.getListaVeiculosComprador(cpf = cpfUser, isAlteracaoProprietario = true)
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
            // Drawn after the content with 70% white behind it, so it covers whatever the current
            // mode shows.
            CircularProgressWithIconComponent()
        }
    } else {
        uiState.errorMessage
    }
}

@Composable
fun ListaVeiculos(navController: NavController, veiculos: List<VeiculoVendedor>) {
    ProximaEtapaScreen(
        titlePage = "Selecionar veículo",
        title = "Para qual veículo você quer transferir?",
        subTitle = null,
        textFieldLabel = "Veículo",
        fotoResId = null,
        suggestions = null,
        bottomButtons = {
            BottomButtons(
                onPrimaryClick = { },
                onSecondaryClick = { navController.popBackStack() },
                isFirstButtonActive = false,
                primaryButtonText = "Continuar",
                secondaryButtonText = "Voltar"
            )
        }
    ) { query ->
        val filteredVeiculos = veiculos.filter { it.placa?.contains(query, ignoreCase = true) == true }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // renavam is forced non-null, so a listed vehicle with a null renavam throws while the
            // list is composed.
            items(filteredVeiculos) { veiculo ->
                SelecionarVeiculoOption(
                    placa = veiculo.placa ?: "",
                    renavam = veiculo.renavam!!,
                    onClick = {
                        val situacao = ModoSelecionarSituacao.VENDEDOR
                        val placa = veiculo.placa
                        val marca = veiculo.marca
                        val modelo = veiculo.modelo
                        val renavam = veiculo.renavam

                        navigateToCompraDoVeiculo(navController,placa,modelo,marca,renavam,null, situacao)
                    }
                )
            }
        }
    }
}

@Composable
fun ListaVeiculosComprador(navController: NavController,veiculos: List<obterTransf>,viewModel: SelecionarVeiculoViewModel ) {
    ProximaEtapaScreen(
        titlePage = "Selecionar veículo",
        title = "Para qual veículo você quer transferir?",
        subTitle = null,
        textFieldLabel = "Veículo",
        fotoResId = null,
        suggestions = null,
        bottomButtons = {
            BottomButtons(
                onPrimaryClick = { },
                onSecondaryClick = { navController.popBackStack() },
                isFirstButtonActive = false,
                primaryButtonText = "Continuar",
                secondaryButtonText = "Voltar"
            )
        }
    ) { query ->
        val filteredVeiculos = veiculos.filter { it.placa?.contains(query, ignoreCase = true) == true }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // renavam is forced non-null here as well.
            items(filteredVeiculos) { veiculoComprador ->
                SelecionarVeiculoOption(
                    placa = veiculoComprador.placa ?: "" ,
                    renavam = veiculoComprador.renavam!!,
                    onClick = {
                        val origem = veiculoComprador.origem!!.toInt()
                        when {
                            // Verificar se é enotariado sem código
                            isEnotariadoSemCodigo(veiculoComprador) -> {

                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculoComprador.codigoTransferenciaVeiculo ?: "",
                                    codigoProvaVidaComprador = veiculoComprador.codigoProvaVidaComprador ?: "",
                                    obterTransf = veiculoComprador,
                                    isEnotariadoSemCodigo = true,
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar se é enotariado com código
                            isEnotariadoComCodigo(veiculoComprador) -> {
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculoComprador.codigoTransferenciaVeiculo ?: "",
                                    codigoProvaVidaComprador = veiculoComprador.codigoProvaVidaComprador?: "",
                                    obterTransf = veiculoComprador,
                                    isEnotariadoSemCodigo = true,
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar status 4 (Dados da transferência confirmados)
                            listOf(4).contains(veiculoComprador.estado?.toIntOrNull()) &&
                                    veiculoComprador.codigoProvaVidaComprador != null &&
                                    veiculoComprador.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 4: Dados da transferência confirmados - integrar diretamente
                                navController.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo = veiculoComprador.codigoTransferenciaVeiculo!!,
                                    codigoProvaVidaComprador = veiculoComprador.codigoProvaVidaComprador!!,
                                    obterTransf = veiculoComprador,
                                    isEnotariadoSemCodigo = false, // Status 4 já tem código
                                    situacao = ModoSelecionarSituacao.COMPRADOR
                                )
                            }
                            // Verificar status 5 (Comprador validado - aguardando assinatura)
                            listOf(5).contains(veiculoComprador.estado?.toIntOrNull()) &&
                                    veiculoComprador.codigoProvaVidaComprador != null &&
                                    veiculoComprador.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 5: Comprador validado - aguardando assinatura
                                navigateToAssinatura(
                                    navController = navController,
                                    situacao = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculoComprador.codigoTransferenciaVeiculo!!,
                                    veiculoVendedor = veiculoComprador
                                )

                            }
                            // Verificar status 6 (Assinatura Comprador Concluída)
                            listOf(6).contains(veiculoComprador.estado?.toIntOrNull()) &&
                                    veiculoComprador.codigoProvaVidaComprador != null &&
                                    veiculoComprador.codigoProvaVidaComprador!!.isNotBlank() -> {
                                // Status 6: Assinatura Comprador Concluída
                                val mensagemTelaOnWayPointAlternativo = buildAnnotatedString {
                                    append(
                                        "Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só "
                                    )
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
                                val title : String  = "Sua intenção de compra do veículo foi concluída"
                                navigateToConcluirTransferencia(navController, title,mensagemTelaOnWayPointAlternativo.toString())
                            }
                            // Status padrão: Fluxo normal (status 0, 1, etc.)
                            else -> {
                                navigateToReconhecimentoFacial(
                                    navController = navController,
                                    situacao = ModoSelecionarSituacao.COMPRADOR,
                                    codigoTransferenciaVeiculo = veiculoComprador.codigoTransferenciaVeiculo!!,
                                    origem = origem,
                                    obterTransf = veiculoComprador
                                )
                            }
                        }

                    }
                )
            }
        }
    }
}

@Composable
private fun CompradorMensagemCompra(modifier: Modifier = Modifier) {

    // Static content shown for the MENSAGEM_COMPRA mode; nothing on it can be tapped.
    Column (
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.oxygen_undraw_mobile_thoughts),
            contentDescription = "Mobile Thoughts Logo",
            modifier = Modifier.fillMaxWidth()
        )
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
    // The outer Column fills the screen so the weighted spacer below can push the buttons to the
    // bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp)
    ) {
        // The progress image and its 22dp gap appear only when a resource id is given.
        if (progressBarResId != null) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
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
            Spacer(modifier = Modifier.height(10.dp))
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
            // The photo and its spacer are skipped entirely when no resource id is given.
            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = fotoResId),
                    contentDescription = null,
                    modifier = Modifier.size(152.dp)
                )
            }
        }

        // 🔍 Campo de busca/text field
        Spacer(modifier = Modifier.height(10.dp))
        // Every change to the query is passed to onQueryChanged.
        TextFieldComponent(label = textFieldLabel, suggestions = suggestions, onQueryChanged = onQueryChanged)

        // 📌 Espaço flexível antes dos botões
        Spacer(modifier = Modifier.height(4.dp))
        // This empty weighted Column takes all remaining height, which keeps the buttons at the
        // bottom.
        Column(modifier = Modifier.weight(1f)) {
        }

        // 🔘 Linha de botões
        Box(modifier = Modifier.fillMaxWidth()) {
            // Placed in a full-width Box so the caller's buttons can use the whole row.
            bottomButtons()
        }

        // Espaçamento inferior
        Spacer(modifier = Modifier.height(24.dp))
    }

    // ⚠️ Alerta (AlertComponent) para exibir mensagens
    if (showAlert) {
        // Composed outside the Column so the dialog is not limited by the Column's layout or
        // padding.
        AlertComponent(
            onDismiss = onAlertDismiss,
            title = alertTitle,
            text = alertText,
            confirmButtonText = alertConfirmButtonText
        )
    }
}

/**
 * Builds the full screen in VENDEDOR mode, including its view models.
 */
@Preview(showBackground = true)
@Composable
fun SelecionarVeiculoScreenPreview(){
    SelecionarVeiculoScreen(navController = rememberNavController(), modo = ModoSelecionarSituacao.VENDEDOR)
}
