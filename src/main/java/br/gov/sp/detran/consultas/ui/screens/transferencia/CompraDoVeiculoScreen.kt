/*
 * Renders one step of a vehicle-transfer flow for either the seller or the buyer. The message text
 * and action buttons are chosen from the numeric estado of the obterTransf passed in and from
 * modoSelecionarSituacao. Buttons pass that same obterTransf to navigation helpers for facial
 * recognition, signature, payment data or home, while cancelling goes through
 * AnaliseRequisitoViewModel.getCancelarTransf. The screen watches the view model's uiState, and a
 * cancel response leads to one of three outcomes: a return to vehicle selection, a token refresh
 * through the activity-scoped LoginViewModel followed by a retry, or a pair of bottom sheets
 * ending in a second cancel request. cardCompraDoVeiculo and nomeRecebido are shared pieces of the
 * message layout, and getMockObterTransf feeds the preview.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.BoxAlert
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAssinatura
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToDadosPagamento
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToReconhecimentoFacial
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToSelecionarVeiculo
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AnaliseRequisitoViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AnaliseRequisitoViewModelFactory
import br.gov.sp.detran.consultas.utils.SessionManager
import com.google.gson.Gson
import kotlinx.coroutines.delay

/**
 * Entry composable for the step. obterTransf must carry a non-null estado that parses as an Int,
 * because every when block below calls estado!!.toInt() and throws otherwise. The same obterTransf
 * is read for display and handed unchanged to the navigation helpers, so this screen never edits
 * it.
 */
@Composable
fun CompraDoVeiculoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    obterTransf: obterTransf,
    modoSelecionarSituacao: ModoSelecionarSituacao
) {
    // Kept so the view model factory below can be built with it.
    val context = LocalContext.current

    // Controls the first bottom sheet. A failed cancel response or too many token refreshes raise
    // it, and dismissing the sheet or pressing its button clears it.
    var showAlertService by remember { mutableStateOf(false) }
    // Controls the confirmation sheet, which only opens from the first sheet's button. That
    // callback clears the first flag before setting this one, so the sheets follow one another.
    var showConfAlertService by remember { mutableStateOf(false) }
    // Remembers which request failed with 401 to 403, so that a successful refresh knows what to
    // retry. Only the value "cancelarTransfResponse" is set and checked here, and it goes back to
    // null after every refresh attempt, whether it succeeds or fails.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    // Trigger for the refresh effect further down. The effect is keyed on it, so flipping it to
    // true starts exactly one refresh.
    var shouldRefreshToken by remember { mutableStateOf(false) }
    // Receives the server's error detail, or the generic text, whenever a request fails or the
    // refresh limit is reached.
    var mensagemAlert by remember { mutableStateOf("") }
    // Resolved here in composition because stringResource is a composable call and cannot run
    // inside the effect coroutines and callbacks that need the generic message.
    val erroGenerico = stringResource(R.string.erro_generico)
    // Counts successful token refreshes while this screen stays composed. It is never reset here,
    // so the limit below covers the whole visit rather than a single request. Example: starting
    // from 0, the fifth successful refresh makes it 5, which is above 4, so the alert opens
    // instead of a retry.
    var refreshKey by remember { mutableStateOf(0) }

    //Login ViewModel
    val owner = LocalContext.current as ComponentActivity
    // Scoped to the hosting activity rather than the default owner, so it is the same
    // LoginViewModel instance that other composables get when they pass that activity as owner.
    // The cast throws if the context is not a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = owner)

    //AnaliseRequisitoViewModel
    val analiseRequisitoViewModelFactory = AnaliseRequisitoViewModelFactory(context)
    // A new factory is built on every recomposition, but viewModel() only uses it when its owner
    // holds no AnaliseRequisitoViewModel yet. After that the stored instance is returned and keeps
    // its state.
    val analiseRequisitoViewModel: AnaliseRequisitoViewModel = viewModel(factory = analiseRequisitoViewModelFactory)
    // Collected as Compose state, so new values of cancelarTransfResponse and isLoading recompose
    // the screen and restart the effect keyed on the response.
    val uiState by analiseRequisitoViewModel.uiState.collectAsState()

    // Keyed on Unit, so the screen event is sent once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        trackScreen("tdv_comprador_5")
    }

    // Restarts whenever the view model publishes a different cancel response. Keys are compared by
    // equality, so a response equal to the previous one does not run the block again.
    LaunchedEffect(uiState.cancelarTransfResponse) {
        // A null response means no cancel has come back yet, and nothing happens.
        uiState.cancelarTransfResponse?.let { response ->
            if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value) {
                // The success range is inclusive, from the SUCESS value to the NOCONTENT value. On
                // success the user goes back to vehicle selection in COMPRADOR mode, whichever
                // mode this screen was opened in.
                navigateToSelecionarVeiculo(navController, ModoSelecionarSituacao.COMPRADOR)
            } else if (response.resultCode in 401..403) {
                // Authorisation failures (401, 402 or 403, since the range is inclusive) show no
                // error here. They hand over to the refresh effect and record the source, so the
                // cancel can be repeated once a new token exists.
                shouldRefreshToken = true
                refreshTokenSource = "cancelarTransfResponse"
            } else {
                // Every other code is treated as a failure whose message holds JSON in the
                // ErrorResponseTransf shape. The alert opens in every outcome of this branch; only
                // its text differs.
                try {
                    // Gson maps the message onto ErrorResponseTransf. A message that is not valid
                    // JSON for that type throws and lands in the outer catch.
                    val erro = Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                    showAlertService = true
                    try {
                        // The inner catch covers a parsed result whose error or detail cannot be
                        // read, for example when the message parses to null. The generic text is
                        // used then.
                        mensagemAlert = erro.error.detail
                    } catch (ex: Exception) {
                        mensagemAlert = erroGenerico
                    }
                } catch (ex: Exception) {
                    // The outer catch covers a message Gson cannot parse. It still opens the
                    // alert, with the generic text.
                    showAlertService = true
                    mensagemAlert = erroGenerico
                }
            }
        }
    }

    // The first sheet works as a gate. Its button replaces it with the confirmation sheet instead
    // of cancelling at once.
    if(showAlertService)
    {
        // Dismissing only hides the sheet and sends no request.
        CancelarVeiculoBottomSheet(
            onDismissRequest = { showAlertService = false },
            onClickButton = {
                showAlertService = false
                showConfAlertService = true
            }
        )
    }

    if(showConfAlertService){
        // Confirming sends a second cancel request with the transfer code held by the view model,
        // using the same body values as the cancel button. The response returns through the effect
        // near the top. The code is force-unwrapped, so the view model must already hold it.
        ConfirmacaoCancelamentoBottomSheet(
            onClickButton = {
                analiseRequisitoViewModel.getCancelarTransf(analiseRequisitoViewModel.codigoTransferencia!!, cancelarTransfVendaBody("10", false))
                showConfAlertService = false
            }
        )
    }

    // Keyed on shouldRefreshToken, so refreshAccessToken is called once each time it becomes
    // true, not on every recomposition. Both callbacks set it back to false.
    LaunchedEffect(shouldRefreshToken) {
        // This guard is needed because the effect also restarts when the key returns to false, and
        // that run must not refresh again.
        if (shouldRefreshToken) {
        // Refresh runs with origin TDV. Both callbacks clear the trigger, so a later 401 to 403
        // response can start a new refresh.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                refreshKey += 1
                if (refreshKey > 4) {
                    // After more than four successful refreshes the retry stops and the generic
                    // alert opens. A cancel endpoint that keeps answering 401 to 403 therefore
                    // cannot loop between refresh and retry without end.
                    showAlertService = true
                    mensagemAlert = erroGenerico
                } else {
                    // A retry happens only when the failure came from the cancel response. With
                    // any other source the refresh simply completes.
                    if (refreshTokenSource == "cancelarTransfResponse") {
                        // Retries the cancel with the code from obterTransf, the same source the
                        // cancel button uses. Its response re-enters the response effect above,
                        // which may trigger another refresh and increment the counter again.
                        analiseRequisitoViewModel.getCancelarTransf(obterTransf.codigoTransferenciaVeiculo!!, cancelarTransfVendaBody("10", false))
                    }
                }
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

    // Conteúdo principal
    Box(modifier = Modifier.fillMaxSize()) {
    // SpaceBetween puts the message column at the top and the button box below it, and
    // verticalScroll lets long messages scroll. The caller's modifier is applied here and is also
    // reused on several buttons further down.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
            .background(neutral100),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        // The message block tests for VENDEDOR and treats every other mode as the buyer. The
        // button block below tests for COMPRADOR and treats every other mode as the seller.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(modoSelecionarSituacao == ModoSelecionarSituacao.VENDEDOR) {
                // estado selects the seller's step. Any value other than 6, 7, 8 or 9 renders no
                // message at all.
                when (obterTransf.estado!!.toInt()) {

                    // Seller state 6 greets by nomeVendedor, asks for confirmation and shows the
                    // vehicle card. The matching button below continues to signature.
                    6 -> {
                        nomeRecebido(obterTransf.nomeVendedor)

                        Text(
                            text = buildAnnotatedString {
                                append("Recebemos uma ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("transferência de veículo para o seu nome")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = buildAnnotatedString {
                                append("Se você estiver comprando esse veículo, confirme para ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("continuarmos seu processo.")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Centred, unlike the bold-span paragraphs above it, and styled as a
                        // label.
                        Text(
                            text = "Caso não reconheça a intenção de venda, recuse a solicitação para finalizarmos o processo.",
                            color = neutral900,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelLarge,
                        )

                        // The card's last row shows nomeComprador, so that field must be non-null
                        // even on the seller's screen.
                        cardCompraDoVeiculo(obterTransf = obterTransf)
                    }
                    // States 7, 8 and 9 share one finished-transfer message for the seller.
                    7, 8, 9 -> {


                        // Runs once when one of these states first composes. If the branch leaves
                        // composition within the five seconds, the coroutine is cancelled and no
                        // review request is emitted.
                        LaunchedEffect(Unit) {
                            // Solicita a avaliação do app após 5 segundos
                            delay(5_000)
                            // Only emits the request through SessionManager; nothing on this
                            // screen reacts to that event.
                            SessionManager.emitRequestInAppReview()
                        }

                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        )
                        {
                            // A 64 dp circle filled with success400 holds a 40 dp icon tinted
                            // success600. The same block appears in buyer states 8 and 9.
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(success400),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_copiado),
                                    contentDescription = "Ofício expirado",
                                    modifier = Modifier.size(40.dp),
                                    tint = success600
                                )
                            }

                            Spacer(modifier = Modifier.size(16.dp))

                            Text(
                                text = "Transferência realizada com sucesso",
                                color = neutral800,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }

                        Spacer(modifier = Modifier.size(16.dp))

                        nomeRecebido(obterTransf.nomeVendedor)

                        Text(
                            text = buildAnnotatedString {
                                append("A transferência do veículo  ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    // Brand, colour and plate are joined with +, so a null field
                                    // appears in the sentence as the text null.
                                    append(
                                        obterTransf.descricaoMarcaVeiculo + ", cor " + obterTransf.descricaoCorVeiculo + ", palca " +
                                                obterTransf.placaVeiculo +
                                                " "
                                    )
                                }

                                append("foi realizada com sucesso e o veículo encontra-se em seu nome.")
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        Text(
                            text = buildAnnotatedString {
                                append("Acesse o aplicativo da ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("Carteira Digital de Trânsito - CDT para baixar o documento ")
                                }
                                append("do veículo.")
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )
                    }
                }

            } else {
                // Buyer steps: 3 asks for the buyer's confirmation, 6 only greets, 7 asks for the
                // fee, 8 confirms payment and 9 reports completion. Any other value shows nothing.
                when(obterTransf.estado!!.toInt()) {
                    // Same wording as seller state 6, but the greeting uses nomeComprador. The
                    // card below pairs with the continue and cancel buttons.
                    3 -> {

                        nomeRecebido(obterTransf.nomeComprador)

                        Text(
                            text = buildAnnotatedString {
                                append("Recebemos uma ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("transferência de veículo para o seu nome")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = buildAnnotatedString {
                                append("Se você estiver comprando esse veículo, confirme para ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("continuarmos seu processo.")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = "Caso não reconheça a intenção de venda, recuse a solicitação para finalizarmos o processo.",
                            color = neutral900,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelLarge,
                        )

                        cardCompraDoVeiculo(obterTransf = obterTransf)

                    }
                    // State 6 shows only the greeting, and its button below returns home.
                    6 -> {
                        nomeRecebido(obterTransf.nomeComprador)
                    }

                    // State 7 explains that the fee must be paid, then shows a deadline warning,
                    // the vehicle card and a note on the penalty for paying late.
                    7 -> {
                        nomeRecebido(obterTransf.nomeComprador)

                        Text(
                            text = buildAnnotatedString {
                                append("A transferência do veículo será finalizada ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("após o pagamento da taxa.")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        // Positional arguments: title, text, icon, background colour and a last
                        // numeric value handled by BoxAlert.
                        BoxAlert(
                            "Importante",
                            "Você tem 30 dias para pagar a taxa de transferência à contar da data de assinatura do vendedor.",
                            R.drawable.icon_alerta,
                            warning400,
                            100
                        )

                        cardCompraDoVeiculo(obterTransf = obterTransf)

                        BoxAlert(
                            "Informação",
                            "Saiba que, se o pagamento não for feito no prazo, você receberá uma multa de trânsito por infração média e possível remoção do veículo a um pátio, segundo Código Brasileiro de Trânsito.",
                            R.drawable.icon_informativo,
                            neutral100,
                            130
                        )
                    }

                    // State 8 reports the confirmed fee payment and that registration is still
                    // being validated.
                    8 -> {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        )
                        {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(success400),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_copiado),
                                    contentDescription = "Ofício expirado",
                                    modifier = Modifier.size(40.dp),
                                    tint = success600
                                )
                            }

                            Spacer(modifier = Modifier.size(16.dp))

                            Text(
                                text = "Pagamento confirmado",
                                color = neutral800,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }

                        Spacer(modifier = Modifier.size(16.dp))

                        nomeRecebido(obterTransf.nomeComprador)

                        Text(
                            text = buildAnnotatedString {
                                append("Foi confirmado o pagamento da taxa de transferência do ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    // Uses the same + joining as above, so a missing brand, colour
                                    // or plate is written as null.
                                    append("veículo " + obterTransf.descricaoMarcaVeiculo + ", cor " + obterTransf.descricaoCorVeiculo + ", placa " + obterTransf.placaVeiculo + ".")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        Text(
                            text = buildAnnotatedString {
                                append("Aguarde enquanto validamos o processo e ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("registramos o veículo em seu nome.")
                                }
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        // Closing line, centred and styled as a label like the refusal note in
                        // state 3.
                        Text(
                            text = "Acesse o aplicativo da Carteira Digital de Trânsito - CDT para consultar os veículos em seu nome.",
                            color = neutral900,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }

                    // State 9 repeats the seller's finished message, greeting by nomeComprador.
                    9 -> {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        )
                        {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(success400),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_copiado),
                                    contentDescription = "Ofício expirado",
                                    modifier = Modifier.size(40.dp),
                                    tint = success600
                                )
                            }

                            Spacer(modifier = Modifier.size(16.dp))

                            Text(
                                text = "Transferência realizada com sucesso",
                                color = neutral800,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }

                        Spacer(modifier = Modifier.size(16.dp))

                        nomeRecebido(obterTransf.nomeComprador)

                        Text(
                            text = buildAnnotatedString {
                                append("A transferência do veículo  ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append(
                                        obterTransf.descricaoMarcaVeiculo + ", cor " + obterTransf.descricaoCorVeiculo + ", placa " +
                                                obterTransf.placaVeiculo +
                                                " "
                                    )
                                }

                                append("foi realizada com sucesso e o veículo encontra-se em seu nome.")
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        Text(
                            text = buildAnnotatedString {
                                append("Acesse o aplicativo da ")
                                withStyle(
                                    style = SpanStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = openSansFontFamily
                                    )
                                ) {
                                    append("Carteira Digital de Trânsito - CDT para baixar o documento ")
                                }
                                append("do veículo.")
                            },
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 24.sp),
                            color = neutral800
                        )
                    }
                }
            }
        }

        // Conteúdo inferior (botões)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        )
        {

            // Pinned to the bottom of its box, with 16 dp between buttons.
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                // Button block. estado values without a branch leave this area empty.
                if(modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR) {
                    when(obterTransf.estado!!.toInt()) {
                        // Continue passes the transfer code, the origin parsed to Int and the
                        // whole obterTransf to facial recognition. codigoTransferenciaVeiculo and
                        // origem are force-unwrapped, so a null or non-numeric origem throws when
                        // tapped.
                        3 -> {

                            // Segue para o reconhecimento facial
                            Button(
                                onClick = {
                                    navController.navigateToReconhecimentoFacial(
                                        ModoSelecionarSituacao.COMPRADOR,
                                        obterTransf.codigoTransferenciaVeiculo!!, obterTransf.origem!!.toInt(), obterTransf)
                                },
                                modifier = Modifier
                                    .height(48.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(34.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = brand600,
                                    contentColor = neutral100
                                ),
                            ) {
                                Text("Continuar transferência")
                            }
                            // Cancela a transferência
                            Button(
                                onClick = {

                                    analiseRequisitoViewModel.getCancelarTransf(obterTransf.codigoTransferenciaVeiculo!!, cancelarTransfVendaBody("10", false))
                                },
                                modifier = modifier
                                    .height(48.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        neutral500,
                                        RoundedCornerShape(34.dp)
                                    )
                                    .clip(RoundedCornerShape(34.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = neutral100,
                                    contentColor = Color.Black
                                ),

                                ) {
                                // The button around this label sends the cancel request at once,
                                // with no confirmation step. The response effect at the top
                                // handles the result, and the loading overlay blocks taps whenever
                                // the view model reports isLoading.
                                Text("Cancelar compra")
                            }
                        }
                        // States 6, 8 and 9 only offer a way back to home.
                        6 -> {
                            CustomButton(
                                text = "Retornar para a tela inicial",
                                iconResId = R.drawable.icon_voltar,
                                onClick = {
                                    navController.navigateToHome()
                                },
                                modifier = modifier
                                    .height(40.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        brand600,
                                        RoundedCornerShape(34.dp)
                                    )
                                    .clip(RoundedCornerShape(34.dp)),
                                contentColor = brand600,
                                backgroundColor = neutral100
                            )
                        }

                        //Pagar
                        7 -> {
                            // State 7 opens the payment-data screen and hands over the whole
                            // obterTransf.
                            CustomButton(
                                text = "Pagar com Pix",
                                iconResId = R.drawable.icon_pix,
                                onClick = {
                                    navigateToDadosPagamento(navController, obterTransf)
                                },
                                modifier = modifier
                                    .height(40.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        brand600,
                                        RoundedCornerShape(34.dp)
                                    )
                                    .clip(RoundedCornerShape(34.dp)),
                                contentColor = brand600,
                                backgroundColor = neutral100
                            )
                        }

                        8, 9 -> {
                            CustomButton(
                                text = "Retornar para a tela inicial",
                                iconResId = R.drawable.icon_voltar,
                                onClick = {
                                    navController.navigateToHome()
                                },
                                modifier = modifier
                                    .height(40.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        brand600,
                                        RoundedCornerShape(34.dp)
                                    )
                                    .clip(RoundedCornerShape(34.dp)),
                                contentColor = brand600,
                                backgroundColor = neutral100
                            )
                        }
                    }
                } else {
                    // Seller buttons, for any mode other than COMPRADOR: 6 continues to signature,
                    // and 7 to 9 return home.
                    when(obterTransf.estado!!.toInt()) {
                        6 -> {


                            // Signature receives VENDEDOR, the force-unwrapped transfer code and
                            // the same obterTransf.
                            Button(
                                onClick = {
                                    navController.navigateToAssinatura(
                                        ModoSelecionarSituacao.VENDEDOR,
                                        obterTransf.codigoTransferenciaVeiculo!!,
                                        obterTransf
                                    )
                                },
                                modifier = Modifier
                                    .height(48.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(34.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = brand600,
                                    contentColor = neutral100
                                ),
                            ) {
                                Text("Continuar transferência")
                            }
                        }

                        7, 8, 9 -> {
                            CustomButton(
                                text = "Retornar para a tela inicial",
                                iconResId = R.drawable.icon_voltar,
                                onClick = {
                                    navController.navigateToHome()
                                },
                                modifier = modifier
                                    .height(40.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        brand600,
                                        RoundedCornerShape(34.dp)
                                    )
                                    .clip(RoundedCornerShape(34.dp)),
                                contentColor = brand600,
                                backgroundColor = neutral100
                            )
                        }
                    }
                }
            }
        }

    }

        // Drawn last inside the outer Box so it sits above all content.
        if (uiState.isLoading)
        {
            // The semi-transparent white layer fills the screen. The clickable with no indication
            // consumes taps, so nothing underneath can be pressed while isLoading is true.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.7f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                CircularProgressWithIconComponent()
            }
        }
    }
}

/**
 * Vehicle summary card showing plate, brand, colour and the buyer's name in a fixed 300 dp card.
 * Plate and colour fall back to an empty string when null, but brand and nomeComprador are
 * force-unwrapped and throw when null.
 */
@Composable
fun cardCompraDoVeiculo(modifier: Modifier = Modifier, obterTransf: obterTransf)
{
    // This spacer is emitted into the caller's column ahead of the card, so callers add no gap of
    // their own.
    Spacer(modifier = Modifier.size(16.dp))

    // The empty onClick selects the clickable Card overload, so the card reacts to taps without
    // doing anything.
    Card(
        onClick = { },
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp)
            .border(1.5.dp, neutral400, RoundedCornerShape(16.dp)),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {

            // A null plate is passed as an empty string rather than failing.
            PlacaComponent(obterTransf.placaVeiculo ?: "")

            Spacer(modifier = Modifier.size(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Text(
                    text = "Veículo",
                    color = neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                // Force-unwrapped, so a null brand throws while the card is composed.
                Text(
                    text = obterTransf.descricaoMarcaVeiculo!!,
                    color = neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

            Spacer(modifier = Modifier.size(8.dp))

            Divisor()

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Text(
                    text = "Cor",
                    color = neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                Text(
                    text = obterTransf.descricaoCorVeiculo ?: "",
                    color = neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

            Spacer(modifier = Modifier.size(8.dp))

            Divisor()

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Text(
                    text = "Pessoa que assinou a compra",
                    color = neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                // Force-unwrapped, so a null nomeComprador throws while the card is composed.
                Text(
                    text = obterTransf.nomeComprador!!,
                    color = neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
        }
    }
}

/**
 * Greeting line followed by a 16 dp gap.
 */
@Composable
fun nomeRecebido(
    name: String? = ""
)
{
    // The name goes through a string template, so a null argument prints as null, and the default
    // empty string leaves no name before the final dot.
    Text(
        text = "Olá, $name.",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge,
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Builds a fixed sample obterTransf by passing every constructor argument by position. Within this
 * file the preview is its only caller.
 */
fun getMockObterTransf():obterTransf
{
    return obterTransf("12345", "ABC1234", "6789", "987654321", "50000", "Apto 101", "123456789",
        "Automóvel", "3", "10", "54321", "true", "Preto", true, "Passeio", "Fulano Exemplo", "112233",
        "20", "comprador@mail.example", "SP", "998877", "1234567890", "Gasolina", "São Paulo", "12000",
        "789456123", "2018", "SP", "2019", "3550308", "654321987", "PV12345", "Centro", "1",
        "2025-01-01T12:00:00", "100", "Campinas", "Sim", "Automóvel", "Fiat", "CRLV6789", "Ciclana Exemplo",
        "2025", "9BWZZZ377VT004251", "TRANS123456", "01001000", "+5511999999999", "1", "PV67890", "Hatch", "2",
        "vendedor@mail.example", "123789456", "DESP123", "Rua das Flores, 100", "3548500", "ASSIN123", 1, "Portal",
        "2025-01-01", "Sim", true)
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CompraDoVeiculoScreenPreview()
{
    val context = LocalContext.current
    // Renders the screen in buyer mode with the sample data and a NavController built directly
    // from the preview context.
    CompraDoVeiculoScreen(
        navController = NavController(context),
        modoSelecionarSituacao = ModoSelecionarSituacao.COMPRADOR,
        obterTransf = getMockObterTransf()
    )
}
