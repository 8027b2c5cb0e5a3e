/*
 * Shows why a vehicle transfer is blocked, choosing one of several views from the `modoPendencia`
 * argument. For `PAGAMENTO` it asks `StatusEnotariadoViewModel` for the debts and reacts to the
 * response collected from `uiState`. On success it stores the list and switches `modoPendencias`,
 * which composes `PendenciaPagamento`. On 401 to 403 it refreshes the token through the
 * activity-scoped `LoginViewModel` and repeats the request. Any other code shows an alert whose
 * dismissal pops the back stack. The remaining views only show fixed texts and a button back to
 * home, and a translucent overlay with a progress indicator covers the screen while the state
 * reports loading.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.Debts
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPendencia
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.StatusEnotariadoViewModel
import com.google.gson.Gson
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.componets.BoxAlert
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import java.util.ArrayList
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import br.gov.sp.detran.consultas.ui.states.transferencia.StatusEnotariadoUiState

/**
 * Entry composable of the screen. When `modoPendencia` is `PAGAMENTO`, `codigoTransf` must be
 * non-null, because the debts request and the payment view both force-unwrap it. The default of an
 * empty string satisfies that, but then the request is made with an empty code.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun PendenciaEnotariadoScreen(
    modifier: Modifier = Modifier,
    modoPendencia: ModoPendencia,
    navController: NavController,
    codigoTransf: String? = ""
) {

    // Kept apart from the `modoPendencia` argument. It is set only by a successful debts response,
    // and while it is null the `when` further down composes nothing from it.
    var modoPendencias by remember { mutableStateOf<ModoPendencia?>(null) }
    // Written together with `modoPendencias` in the effect below. While `modoPendencias` is
    // `PAGAMENTO` this must be non-null, because the payment view is called with `debitos!!`.
    var debitos by remember { mutableStateOf<ArrayList<Debts>?>(null) }

    val context = LocalContext.current


    // caso token expirar salvar aqui qual chamada esta ativando
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }

    // alert e aviso sobre falha servico
    var shouldRefreshToken by remember { mutableStateOf(false) }
    // Controls whether `AlertComponent` is in the composition. It is set only by the error branch
    // of the response effect and cleared by the alert's dismissal.
    var showAlertService by remember { mutableStateOf(false) }
    // Text for the alert body: the `detail` from the server's error JSON when it can be read,
    // otherwise the generic error string.
    var mensagemTitulo by remember { mutableStateOf("") }


    // Read here because `stringResource` is composable and cannot be called inside the
    // `LaunchedEffect` coroutine. The effect captures this already resolved value instead.
    val erroGenerico = stringResource(id = R.string.erro_generico)

    // Built through `StatusEnotariadoViewModelFactory` with the context. The instance is kept by
    // the current `ViewModelStoreOwner`, so recompositions reuse it and do not create a new one.
    val statusViewModel: StatusEnotariadoViewModel = viewModel(factory = StatusEnotariadoViewModelFactory(context))
    // `collectAsState` turns the view model's state stream into Compose state. Every emitted value
    // recomposes the readers of `uiState.value`.
    val uiState = statusViewModel.uiState.collectAsState()
    // Used as the key of the effect below. A new response that is not equal to the previous one
    // restarts the effect, while an equal response does not run it again.
    val debitsReponse = uiState.value.debitsReponse

    LaunchedEffect(debitsReponse) {

        // Null means no response has arrived yet, so nothing is done. Otherwise exactly one of the
        // three result-code branches runs.
        uiState.value.debitsReponse?.let { response ->

            if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value) {
                response.data?.let {
                    // Assigned before `modoPendencias` so that, once the mode reads `PAGAMENTO` on
                    // the next recomposition, the `debitos!!` at the payment call already finds
                    // the list.
                    debitos = it.result.debitos



                    modoPendencias = ModoPendencia.PAGAMENTO
                }

            } else if (response.resultCode in 401..403) { // Processar token expirado
                // Only flags the refresh; the refresh itself runs in the effect under `if
                // (shouldRefreshToken)`. The source tag is what lets the success callback know
                // which request to repeat.
                shouldRefreshToken = true
                refreshTokenSource = "debitsReponse"
            }
            else {
                // `message` is read as JSON for `ErrorResponseTransf`. Malformed JSON makes Gson
                // throw, and the outer catch shows the generic text. A null `message` makes Gson
                // return null, and the `transf.error` access then fails inside the inner try.
                try {
                    val gson = Gson()
                    val transf = gson.fromJson(response.message, ErrorResponseTransf::class.java)

                    showAlertService = true
                    try {
                        // Gson can leave `error` null even though Kotlin expects a value, so this
                        // access may throw. The inner catch still shows the alert, but with the
                        // generic message.
                        mensagemTitulo = transf.error.detail

                    } catch (e:Exception){
                        mensagemTitulo = erroGenerico
                    }
                } catch (e: Exception) {

                    // Reached when parsing itself fails; the alert then opens with the generic
                    // text.
                    showAlertService = true
                    mensagemTitulo = erroGenerico
                }
            }
        }
    }

    // Scoped to the activity instead of this destination, so the same `LoginViewModel` instance
    // serves every screen of the activity. The cast requires the composition's context to be a
    // `ComponentActivity` and throws otherwise.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = (context as ComponentActivity))

    // The effect is keyed on `Unit`, so it runs once each time this block enters the composition.
    // Both callbacks set the flag back to false, which removes the effect; a later 401 to 403
    // response sets the flag again and starts a fresh refresh.
    if (shouldRefreshToken) {
        LaunchedEffect(Unit) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "debitsReponse" -> {
                        // Repeats the debts request with the same code. Its result comes back
                        // through `uiState` and is handled again by the response effect above.
                        statusViewModel.getDebts(codigoTransf!!) // Rechamar a função novamente
                    }

                }
                refreshTokenSource = null // Resetar a fonte
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navController.navigateToLogin()
            }
        )
        }
    }

    // Composed in the same pass as the rest of the screen. Dismissing it both hides the alert and
    // leaves this destination through `popBackStack`.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo,
            textButton = "Fechar", isButtonToGoBack = false)
    }

    // Switches on the state set by the response, not on the navigation argument, so the payment
    // view appears only after a successful debts response. It is emitted before and outside the
    // main `Column` below.
    when(modoPendencias){
        // Both force-unwraps hold only under the rules above: `debitos` is set before the mode,
        // and `PAGAMENTO` requires a non-null `codigoTransf`.
        ModoPendencia.PAGAMENTO -> PendenciaPagamento(navController = navController, debitsReponse = debitos!!, codigoTransf = codigoTransf!!)
        null -> {}
        else -> {}
    }


    // Root layout: the per-mode content first, then the loading overlay whenever `isLoading` is
    // true.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

       Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Switches on the argument given by the caller. For every mode except `PAGAMENTO`, the
            // view is composed at once without any request.
            when (modoPendencia) {
                ModoPendencia.VISTORIA ->  {
                    PendenciaVistoria(
                        navController = navController
                    )
                }

                // For PAGAMENTO this branch only requests the debts, once per entry (a call made
                // straight from composition would repeat on every state change it causes), and
                // codigoTransf must be non-null. The list itself is shown through modoPendencias
                // once the response arrives.
                ModoPendencia.PAGAMENTO -> {
                    LaunchedEffect(codigoTransf) {
                        statusViewModel.getDebts(codigoTransf!!)
                    }
                }

                ModoPendencia.ADMINISTRATIVO -> {
                    PendenciaAdministrativa(
                        navController = navController
                    )
                }

                ModoPendencia.JUDICIAL -> {
                    PendenciaJuridica(
                        navController = navController
                    )
                }

                ModoPendencia.ADMINISTRATIVO_JUDICIAL -> {
                    PendenciaAdministrativoJuridica(
                        navController = navController
                    )
                }

                else -> {}
            }
        }

        // `isLoading` comes from the same `uiState` as the response. The overlay is white at 70%
        // opacity with the progress component centred in it.
        if (uiState.value.isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.7f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressWithIconComponent()
            }
        }
    }
}

// Shows the vehicle's unpaid debts and offers payment with Pix or a return to the start screen.
@Composable
fun PendenciaPagamento(
    modifier: Modifier = Modifier,
    navController: NavController,
    debitsReponse: ArrayList<Debts>,
    codigoTransf: String,
) {
    // Remembered across recompositions, but only the local total below feeds the displayed
    // amounts.
    val totalValue = remember { mutableStateOf(0.0) }
    // Summed again on each composition from `valor`, so it always matches the list passed in; an
    // empty list gives 0.0. For example, debts of 100.0 and 50.25 give 150.25, which `"%.2f"`
    // shows as "150,25" under a Brazilian default locale and "150.25" under an English one.
    var calculatedTotalDebits = 0.0
    debitsReponse.forEach {
        calculatedTotalDebits += it.valor
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Deadline warning shown above everything else in the payment view, built with the
        // informative icon and the `Info400` colour.
        BoxAlert(
            "Pague no Prazo e Evite Multas",
            "Saiba que, se o pagamento não for feito no prazo, você receberá uma multa de trânsito por infração média e possível remoção do veículo a um pátio, segundo Código Brasileiro de Trânsito.",
            R.drawable.icon_informativo,
            Info400,
            120,
        )
        Box(
            modifier =
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600,
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            "Veículo com restrição financeira",
            style = MaterialTheme.typography.labelLarge,
            color = Neutral800,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            "O veículo tem pendências judiciais.\n\nFaça o pagamento para regularizar a situação do veículo e continuar a transferência.\n\nA partir da data de assinatura do vendedor, você tem 30 dias para pagar a taxa de transferência.",
            style = MaterialTheme.typography.bodyMedium,
            color = Neutral800,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The card takes the caller's `modifier` as the base of its chain, and its minimum height
        // is 200 dp. Its `onClick` is empty, so a tap does nothing.
        Card(
            modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp)
                .border(
                    1.5.dp,
                    Neutral400,
                    RoundedCornerShape(16.dp),
                ),
            onClick = {},
            colors =
            CardDefaults.cardColors(
                containerColor = Color.White,
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "Débitos do veículo",
                    style = MaterialTheme.typography.labelLarge,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.size(16.dp))

                // Each debt gets a description, its formatted value and a divider, in list order.
                // The card is at least 200 dp tall and grows with the number of entries.
                for (i in debitsReponse.indices) {
                    Text(
                        debitsReponse[i].descricao,
                        color = Neutral800,
                        style = MaterialTheme.typography.labelLarge,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Uses the same `"%.2f"` formatting as the totals, so the separator follows
                    // the default locale here too.
                    Text(
                        "R$ ${String.format("%.2f", debitsReponse[i].valor)}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Neutral900,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Divisor()
                    Spacer(modifier = Modifier.height(6.dp))
                }
                // Shown after the last divider. It repeats the sum computed at the top of this
                // function.
                Text(
                    text = "Valor total",
                    color = Brand600,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = "R$ ${String.format("%.2f", calculatedTotalDebits)}",
                    color = Brand600,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
    // Emitted as a sibling of the column above, not inside it, so its final position depends on
    // the layout the caller provides. Inside the `Box`, the action column is aligned to the bottom
    // centre.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fixed 200 dp tall with only the top corners rounded, giving a bottom sheet look for
            // the total and the two buttons.
            Card(
                modifier =
                modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .border(
                        1.5.dp,
                        Neutral400,
                        RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
                    ),
                onClick = {},
                colors =
                CardDefaults.cardColors(
                    containerColor = Color.White,
                ),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.size(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            "Total de débitos",
                            style = MaterialTheme.typography.labelLarge,
                            color = Neutral900,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // Same value as "Valor total" in the debts card, repeated next to the
                        // payment action.
                        Text(
                            "R$ ${String.format("%.2f", calculatedTotalDebits)}",
                            style = MaterialTheme.typography.labelLarge,
                            color = Brand600,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    // PendenciaPagamentoPixAction is called here, during composition, on every recomposition.
                    // CustomButton receives whatever it returns, not a call deferred until the
                    // tap.
                    CustomButton(
                        text = "Pagar com Pix",
                        iconResId = R.drawable.icon_pix,
                        onClick = PendenciaPagamentoPixAction(navController, codigoTransf),
                        modifier =
                        modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(1.dp, Brand600, RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = Brand600,
                        contentColor = Neutral100)
                    Spacer(modifier = Modifier.size(16.dp))
                    // Like the Pix button, PendenciaPagamentoHomeAction runs while composing, and its result
                    // is what the button gets.
                    CustomButton(
                        text = "Voltar para o início",
                        iconResId = R.drawable.icon_voltar,
                        onClick = PendenciaPagamentoHomeAction(navController),
                        modifier =
                        modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = Color.White,
                        contentColor = Color.Black)
                }
            }
        }
    }
}

/**
 * View for the `ADMINISTRATIVO` mode. Only the icon and title are inside its own `Column`; the
 * following spacer, message and button box are emitted straight into the caller's layout, which in
 * this file is the top-aligned inner `Column` of the screen.
 */
@Composable
fun PendenciaAdministrativa(
    modifier: Modifier = Modifier,
    navController: NavController
) {
    // Centres only the icon badge and the title. The elements after this block are placed by the
    // caller's horizontal alignment.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(error400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = error600
            )
        }
        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Veículo com baixa permanente",
            color = neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }
    // Outside the `Column` above, so this 36 dp gap and the message are laid out by the caller.
    Spacer(modifier = Modifier.size(36.dp))
    Text(
        text = "O veículo tem pendências administrativas.\n\nRegularize a situação do veículo para continuar a transferência.",
        color = neutral800,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.size(16.dp))

    // Botao na parte inferior
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        contentAlignment = Alignment.TopStart) {

        // Aligned to the bottom of a `Box` that fills the remaining size, which keeps the button
        // at the bottom edge. The `Box` padding keeps it 16 dp from the edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The lambda defers `navigateToHome` until the user taps.
            CustomButton(text = "Voltar para o início", iconResId = R.drawable.icon_voltar, onClick = { navController.navigateToHome() },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}

// Vistoria-pending view of the e-notariado transfer: shows the warning icon, the
// message texts and the button that returns the user to the home screen.
@Composable
fun PendenciaVistoria(modifier: Modifier = Modifier, navController: NavController) {

    // As in the administrative view, only the badge and title are grouped and centred here; the
    // message and the button box below fall to the caller's layout.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Veículo sem laudo de vistoria",
            color = Neutral800,
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }

    Spacer(modifier = Modifier.size(36.dp))

    // Explains the missing inspection. It is emitted outside the column above, so the caller
    // positions it.
    Text(
        text = "A vistoria do veículo ainda não foi feita.\n\nAgende ou verifique a situação da vistoria para continuar a transferência.",
        color = Neutral800,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
    )

    Spacer(modifier = Modifier.size(16.dp))

    // Fills the space left by the caller and pins the single home button to its bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The caller's `modifier` is the base of this button's chain, so any size or padding
            // passed to `PendenciaVistoria` also applies to the button.
            CustomButton(
                text = "Voltar para o início",
                iconResId = R.drawable.icon_voltar,
                onClick = { navController.navigateToHome() },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}

// Legal-pendency screen for a vehicle: a warning icon, a restriction label,
// an explanatory message, and a button that returns to the home screen.
@Composable
fun PendenciaJuridica(modifier: Modifier = Modifier, navController: NavController) {


    // Groups only the badge and the title; the message and button below are placed directly in the
    // caller's layout.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Badge + Icon
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),

            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        // Title for the `JUDICIAL` mode. It is the only text that differs from the neighbouring
        // views together with the message below.
        Text(
            text = "Veículo com restrição Renajud",
            color = Neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }

    Spacer(modifier = Modifier.size(36.dp))

    Text(
        text = "O veículo tem pendências judiciais.\n\nRegularize a situação do veículo para continuar a transferência.",
        color = Neutral800,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(modifier = Modifier.size(16.dp))

    // Fills the remaining size and aligns the button column to the bottom, the same as the other
    // restriction views.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            CustomButton(
                text = "Voltar para o início",
                iconResId = R.drawable.icon_voltar,
                onClick = { navController.navigateToHome() },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        Color.Black,
                        RoundedCornerShape(34.dp)
                    )
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}

/**
 * View for the `ADMINISTRATIVO_JUDICIAL` mode. Unlike the administrative, inspection and judicial
 * views, every element here, including the button box, lives inside a single centred `Column`.
 */
@Composable
fun PendenciaAdministrativoJuridica(modifier: Modifier = Modifier, navController: NavController) {
    // Has no vertical arrangement argument, so children stack from the top by `Column`'s default.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(error400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = error600
            )
        }
        Spacer(Modifier.size(16.dp))
        Text(
            "Veículo com baixa permanente e restrição Renajud",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
            color = neutral800,
            overflow = TextOverflow.Ellipsis,
        )
        // Inside the `Column` here, so this 36 dp gap separates the title and the message within
        // the centred group.
        Spacer(Modifier.size(36.dp))
        Text(
            "O veículo tem pendências administrativas e judiciais.\n\nRegularize a situação do veículo para continuar a transferência.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
            color = neutral800,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.size(16.dp))

        // `fillMaxSize` inside the `Column` takes the height left after the texts, and the button
        // is aligned to the bottom of that space.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomButton(
                    text = "Voltar para o início",
                    iconResId = R.drawable.icon_voltar,
                    onClick = { navController.navigateToHome() },
                    modifier = modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black)
            }
        }
    }
}

/**
 * Calls the screen with `PAGAMENTO` and the default `codigoTransf`, so the debts request is made
 * with an empty string. The `NavController` is built from the current context.
 */
@Composable
private fun PendenciasScreenPreview() {
    val modoPendencia = ModoPendencia.PAGAMENTO
    PendenciaEnotariadoScreen(
        modoPendencia = modoPendencia,
        navController = NavController(context = LocalContext.current)
    )
}

// State readers and writers used by the screen
private var MutableState<ModoPendencia>.modoPendencia : ModoPendencia
    get() = value
    set(v) { value = v }

/**
 * Same pass-through to `value` as the mode property above, here for a debt list.
 */
private var MutableState<ArrayList<Debts>>.listaDebts : ArrayList<Debts>
    get() = value
    set(v) { value = v }

private var MutableState<String>.hora : String
    get() = value
    set(v) { value = v }

/**
 * Read-only: it exposes `value` without a setter, so writes must go through `value` directly.
 */
private val MutableState<Boolean>.isMostrarTempoSessao : Boolean
    get() = value

private val MutableState<Boolean>.isVencido : Boolean
    get() = value

private var MutableState<String>.modoPagamento : String
    get() = value
    set(v) { value = v }

/**
 * Reads the current UI state snapshot. Reading it during composition subscribes the reader to
 * later changes.
 */
private val State<StatusEnotariadoUiState>.status : StatusEnotariadoUiState
    get() = value

/**
 * Read-only view of a `Double` state's `value`.
 */
private val MutableState<Double>.total : Double
    get() = value
