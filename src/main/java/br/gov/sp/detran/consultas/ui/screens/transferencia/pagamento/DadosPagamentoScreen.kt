/*
 * Shows the debts that must be paid for a vehicle transfer, with their total, and offers payment
 * by Pix. On first composition it reads the logged-in user's CPF from LoginDao and asks
 * DadosPagamentoViewModel for the debts of the transfer code. The ViewModel's uiState feeds an
 * effect that branches on the response. Success fills the local list and total, 401 or 403 starts
 * a token refresh through the activity-scoped LoginViewModel and then repeats the request, and any
 * other code opens an alert. The layout appears only once a list has arrived: a scrolling card of
 * debts with a fixed footer above it holding the total and the Pix button.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.model.transferencia.Debts
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.screens.transferencia.mock
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.DadosPagamentoViewModel

import com.google.gson.Gson
import java.net.HttpURLConnection

/**
 * Holds all request, retry and alert state as remembered locals, so it is lost when the screen
 * leaves composition. The obterTransf argument provides both the transfer code used as the request
 * key and the buyer name printed on the card.
 */
@Composable
fun DadosPagamentoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    obterTransf: obterTransf
) {

    // These two are written only by the success branch of the response effect. While listDebits is
    // null the whole content block below is skipped, so the screen stays empty until a successful
    // response.
    var totalDebits by remember { mutableStateOf(0.0) }
    var listDebits by remember { mutableStateOf<List<Debts>?>(null) }

    // Records which request failed with 401 or 403, so the refresh callback knows what to repeat.
    // Only "debitsSheetResponse" is set and handled in this screen.
    var refreshTokenSource: String? by remember { mutableStateOf(value = null) }
    // The flag gates the conditional LaunchedEffect further down; flipping it to true brings that
    // effect into composition.
    var shouldRefreshToken by remember { mutableStateOf(value = false) }
    var showGenericoService by remember { mutableStateOf(value = false) }
    var showAlertService by remember { mutableStateOf(value = false) }
    var mensagemTitulo by remember { mutableStateOf(value = "") }
    // Resolved here because stringResource may only be called during composition, while the value
    // is needed inside the coroutine of the response effect.
    val erroGenerico = stringResource(R.string.erro_generico)

    val context = LocalContext.current
    // Scoped to the activity's ViewModelStore rather than to this navigation entry, so the token
    // refresh runs on the same LoginViewModel instance that other screens in the activity get.
    val loginViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel<LoginViewModel>(viewModelStoreOwner = context as androidx.activity.ComponentActivity)

    val factory = DadosPagamentoViewModelFactory(context)
    // viewModel() returns the instance already stored for this owner, so the factory built on each
    // recomposition is used only when the ViewModel is first created.
    val dadosPagamentoViewModel: DadosPagamentoViewModel = viewModel(factory = factory)
    // Every new uiState emission recomposes the screen, which is how a new debitsSheetResponse
    // reaches the keyed effect below.
    val uiState by dadosPagamentoViewModel.uiState.collectAsState()

    // usado para o obter transferencia e necessita de user id
    val application = context.applicationContext as Application
    val dao = LoginDao(application)

    // Fetch debts quando a tela é carregada usado CodigoTranferencia veiculo
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the screen enters composition. A null or
        // blank code, a missing user or a missing CPF skips the request silently, leaving
        // listDebits null and the screen empty.
        val codigo = obterTransf.codigoTransferenciaVeiculo
        if (!codigo.isNullOrBlank()) {
            val user = dao.user ?: return@LaunchedEffect
            val cpf = user.cpf ?: return@LaunchedEffect
            dadosPagamentoViewModel.getDebts(cpf, codigo)
        }
    }

    // Handle debitsSheetResponse state

    LaunchedEffect(uiState.debitsSheetResponse) {
        // Keyed on the response object, so each distinct response is handled once; the initial
        // null does nothing. For example, a resultCode of 401 takes the middle branch and never
        // touches listDebits.
        uiState.debitsSheetResponse?.let { response ->
            if (response.resultCode?.equals(DesenvService.ResultCode.SUCESS.value) == true) {
                // sucesso
                totalDebits = response.data!!.result.valorTotal
                listDebits = response.data!!.result.debitos
            } else if (response.resultCode == HttpURLConnection.HTTP_FORBIDDEN ||
                response.resultCode == HttpURLConnection.HTTP_UNAUTHORIZED
            ) {
                // Token expired: request a token refresh and retry afterwards
                refreshTokenSource = "debitsSheetResponse"
                // The failed request is not repeated here; the refresh effect does that once a new
                // token has been obtained.
                shouldRefreshToken = true
            } else {
                // Any other code is treated as a failure whose message should be JSON in the
                // ErrorResponseTransf shape. If Gson throws while parsing, the outer catch shows
                // the generic text.
                try {
                    val errorResponse =
                        Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )
                    showAlertService = true
                    mensagemTitulo =
                        try {
                            // A null parse result or an absent error object makes this access
                            // throw, and the inner catch swaps in the generic message. Either way
                            // the alert opens.
                            errorResponse.error.detail
                        } catch (_: Exception) {
                            erroGenerico
                        }
                } catch (_: Exception) {
                    showAlertService = true
                    mensagemTitulo = erroGenerico
                }
            }
        }
    }


    // Mostra AlertComponent quando showAlertService for verdadeiro
    if (showAlertService) {
        // Dismissing clears the flag and pops this screen, so the user returns to the previous
        // entry rather than staying on an empty page.
        AlertComponent(
            onDismissRequest = {
                showAlertService = false

                // Remove a tela atual da pilha de navegação
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo,
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // Mostra AlertComponent quando showGenericoService for verdadeiro
    if (showGenericoService) {
        // Dismissing this alert clears its flag and navigates to home rather than back.
        AlertComponent(
            onDismissRequest = {
                showGenericoService = false
                navController.navigateToHome()
            },
            textAviso = "Aviso",
            textMensage = stringResource(R.string.erro_generico),
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // Triggers token refresh
    if (shouldRefreshToken) LaunchedEffect(Unit) {
        // The effect is keyed on Unit and exists only while shouldRefreshToken is true. Both
        // callbacks reset the flag, which removes the effect, so a later 401 or 403 brings a fresh
        // one into composition instead of being ignored.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                // After successful token refresh, retry the appropriate endpoint
                when (refreshTokenSource) {
                    "debitsSheetResponse" -> {
                        // Repeats the same request with the stored user's CPF and the same
                        // transfer code. Its new response goes back through the
                        // debitsSheetResponse effect above.
                        dadosPagamentoViewModel.getDebts(
                            dao.user!!.cpf,
                            obterTransf.codigoTransferenciaVeiculo!!
                        )
                    }
                }
                refreshTokenSource = null
                shouldRefreshToken = false
            },
            onFailure = {
                // If refresh fails, navigate to login
                refreshTokenSource = null
                shouldRefreshToken = false
                navController.navigateToLogin()
            }
        )
    }


    // Mostra o conteúdo somente após carregar a lista de débitos
    listDebits?.let {
        // The alerts above are outside this block, so they can still show while no list has
        // loaded.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
        ) {

            // The bottom padding of 180dp is larger than the 150dp footer overlaid at the bottom.
            // That leaves 30dp of space, so the end of the card can scroll clear of the footer.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 180.dp)
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .border(
                            width = 1.5.dp,
                            color = neutral400,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    onClick = {}
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                    ) {
                        Text(
                            text = "Transferência de veículo",
                            color = neutral900,
                            style = MaterialTheme.typography.labelLarge
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = "Pessoa que assinou a compra",
                            color = neutral600,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = obterTransf.nomeComprador!!,
                            color = neutral900,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(modifier = Modifier.height(6.dp))
                        Divisor()
                        Spacer(modifier = Modifier.height(6.dp))

                        Text(
                            text = "Transferência do veículo",
                            color = neutral600,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = "Dados do Pagamento",
                            color = neutral900,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        Spacer(modifier = Modifier.height(6.dp))
                        Divisor()
                        Spacer(modifier = Modifier.height(6.dp))
                        // A divider goes only between items. With three debts, lastIndex is 2, so
                        // dividers follow indices 0 and 1. The fixed Divisor below closes the
                        // list.
                        listDebits!!.forEachIndexed { index, debt ->
                            DebtItem(debt = debt)
                            if (index < listDebits!!.lastIndex) {
                                Divisor()
                            }
                        }

                        Spacer(modifier = Modifier.height(6.dp))
                        Divisor()
                        Spacer(modifier = Modifier.height(6.dp))

                        Text(
                            text = "Valor total",
                            color = brand600,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // String.format uses the default locale and no grouping. A total of 1234.5
                        // prints as "1234.50" or "1234,50" depending on the device locale.
                        Text(
                            text = "R$ ${String.format("%.2f", totalDebits)}",
                            color = brand600,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

            }


            // Declared after the scrolling Column inside the same Box, so it is drawn on top of
            // the content and stays pinned to the bottom while the card scrolls.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Only the top corners are rounded, so the footer reads as a sheet attached to
                    // the bottom edge.
                    Card(
                        modifier = Modifier
                            .fillMaxSize()
                            .border(
                                width = 1.5.dp,
                                color = neutral400,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            ),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        onClick = {}
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(modifier = Modifier.size(16.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = "Total de débitos",
                                    color = neutral900,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.labelLarge
                                )
                                // Shows the same totalDebits as the card above, formatted the same
                                // way, so both figures always match.
                                Text(
                                    text = "R$ ${String.format("%.2f", totalDebits)}",
                                    color = brand600,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                            Spacer(modifier = Modifier.size(16.dp))


                            // DadosPagamentoPixAction is called during composition, and whatever
                            // it returns is passed as the click handler, built from the current
                            // navController and obterTransf.
                            CustomButton(
                                text = "Pagar com Pix",
                                iconResId = R.drawable.icon_pix,
                                onClick = DadosPagamentoPixAction(navController, obterTransf),
                                modifier = Modifier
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

            // Declared last inside the Box, so the translucent 70% white layer covers both the
            // card and the footer while uiState.isLoading is true. It sits inside the listDebits
            // block, so it appears only once a list exists, for example during a repeated request
            // after a token refresh.
            if (uiState.isLoading) {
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
}

/**
 * Displays one debt as its description label above the value. The value's formatting comes from
 * Debts.showFormattedValue, not from this screen.
 */
@Composable
fun DebtItem(debt: Debts) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = debt.descricao,
            color = neutral600,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = debt.showFormattedValue(),
            color = neutral900,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}


@Preview
@Composable
private fun DadosPagamentoScreenPreview() {
    // The preview builds a plain NavController from the preview context and passes mock() as the
    // transfer data.
    val context = LocalContext.current

    // Create a mock NavController for preview purposes
    val navController = NavController(context)

    DadosPagamentoScreen(
        navController = navController,
        obterTransf = mock()
    )
}
