/*
 * Shows the user's notification mailbox. It loads the messages through NotificacaoViewModel, turns
 * the response's result code into a display mode, and shows a spinner, an empty state or a card
 * list. A 403 sets a flag that starts a token refresh through the activity-scoped LoginViewModel.
 * A successful refresh reloads the messages, and a failed one sends the user to login. Other codes
 * show an alert that closes to the home screen. Tapping a card switches to a detail mode, where an
 * effect navigates according to the notification type and then puts the screen back in list mode.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.notificacoes.NotificationCardList
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.ModoSelecionarSituacaoNotificacao
import br.gov.sp.detran.consultas.ui.model.notifications.NotificationType
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToDetalhesNotificacao
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.reconv.navigateToReconv
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel

import com.google.gson.Gson

/**
 * Holds all screen state in remembered values, so the response handler, the refresh effect and the
 * mode switch all read and write the same variables.
 */
@Composable
fun NotificacoesScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
){
    val context = LocalContext.current

    // Estado para atualização de token
    var refreshTokenSource by remember {
        // Names the request that got the 403, so the refresh success callback knows which call to
        // replay; only "messagesResponse" is handled.
        mutableStateOf<String?>(null)
    }
    var shouldRefreshToken by remember {
        mutableStateOf(false)
    }

    // The alert flag and its text are always set together in the error branch of the response
    // handler.
    val showAlertService = remember { mutableStateOf(false) }
    val mensagemAlerta = remember { mutableStateOf("") }
    // Resolved here because stringResource is composable and cannot be called from the catch block
    // inside the LaunchedEffect coroutine.
    val erroGenerico = stringResource(R.string.erro_generico)


    // Holds the last successful list. The 403 and error branches leave it unchanged.
    var messages =  remember { mutableStateOf(emptyList<CaixaPostalMensagensResponse>()) }

    // Starts as SEM_NOTIFICACAO, so the empty state is what appears when loading ends without a
    // successful response.
    var modo by remember {
        mutableStateOf(
            ModoSelecionarSituacaoNotificacao.SEM_NOTIFICACAO
        )
    }

    // Set by a card click and cleared by the detail effect once it has navigated.
    var notificacaoSelecionada by remember {mutableStateOf<CaixaPostalMensagensResponse?>(null)}

    // A factory is built on every recomposition, but viewModel() returns the instance already
    // stored for this owner and uses the factory only when it first creates one.
    val factory = NotificacaoViewModelFactory(context)
    val notificacaoViewModel: NotificacaoViewModel = viewModel(factory = factory)
    val uiState by notificacaoViewModel.uiState.collectAsState()

    // The Unit key makes the first load run once on entering composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        notificacaoViewModel.getMessages()
    }

    // Trata a resposta da consulta de mensagens
    LaunchedEffect(uiState.messagesResponse){
        // Keyed on the response object, so each new response runs this once. A null response,
        // before the first reply arrives, does nothing.
        uiState.messagesResponse?.let { response ->
            when (response.resultCode) {
                // A success replaces the list and shows it, while NOCONTENT clears the list and
                // shows the empty state.
                DesenvService.ResultCode.SUCESS.value -> {
                    messages.value = response.data!!
                    modo = ModoSelecionarSituacaoNotificacao.COM_NOTIFICACAO
                }

                DesenvService.ResultCode.NOCONTENT.value -> {
                    messages.value = emptyList()
                    modo = ModoSelecionarSituacaoNotificacao.SEM_NOTIFICACAO
                }

                // Only raises the flag and records the source; the refresh effect further down
                // does the work and replays the call.
                403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "messagesResponse"
                }

                else -> {
                    showAlertService.value = true
                    // If the message is not JSON, Gson throws. A null result or a missing error
                    // field throws NullPointerException when read, and the same catch turns both
                    // into the generic text.
                    mensagemAlerta.value = try {
                        // Tenta interpretar a mensagem como JSON de erro
                        val gson = Gson()
                        val errorData = gson.fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )

                        errorData.error.detail
                    } catch (_: Exception) {
                        erroGenerico
                    }
                }
            }
        }
    }

    // Dismissing clears the flag and goes home, so the user leaves this screen instead of retrying
    // the load.
    if (showAlertService.value) {
        AlertComponent(
            onDismissRequest = {
                showAlertService.value = false
                navigateToHome(navController)
            },
            textAviso = "Aviso",
            textMensage = mensagemAlerta.value,
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // Scoped to the activity so the login state is shared beyond this screen. The cast throws
    // ClassCastException if the composition context is not a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(context as ComponentActivity)
    // The refresh runs once each time shouldRefreshToken turns true. Both callbacks clear it, so
    // the effect leaves composition. Failure drops the source and sends the user to login.
    if (shouldRefreshToken) LaunchedEffect(Unit) {
        // On success, getMessages produces a new messagesResponse, which runs the response handler
        // above again with the fresh token.
        loginViewModel.refreshAccessToken(
            onSuccess = {
                shouldRefreshToken = false
                // Recarrega a comunicação de acordo com a tela
                when (refreshTokenSource) {
                    "messagesResponse" -> notificacaoViewModel.getMessages()
                }
                refreshTokenSource = null
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navigateToLogin(navController)
            }
        )
    }

    // Renderização condicional com base no estado da tela
    if (uiState.isLoading) {
        // Loading takes priority over the mode, so a reload after a token refresh hides the list
        // until the new response arrives.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    } else {
        // Each mode renders exactly one branch; DETALHE_NOTIFICACAO draws nothing and only runs
        // its navigation effect.
        when (modo) {
            ModoSelecionarSituacaoNotificacao.SEM_NOTIFICACAO -> {
                SemNotificacao()
            }
            ModoSelecionarSituacaoNotificacao.COM_NOTIFICACAO -> {
                ListaNotificacao(
                    messagesResponse = messages.value,
                    onNotificationClick = { mensagemSelecionada ->
                        notificacaoSelecionada = mensagemSelecionada
                        modo = ModoSelecionarSituacaoNotificacao.DETALHE_NOTIFICACAO
                    }
                )
            }
            ModoSelecionarSituacaoNotificacao.DETALHE_NOTIFICACAO -> {
                // The let stops the detail branch from acting on a null selection, which is the
                // case right after the effect has cleared it.
                notificacaoSelecionada?.let { notificacao ->
                    LaunchedEffect(notificacaoSelecionada?.id) {
                        // Keyed on the id, so each selection navigates once. Every branch then
                        // clears the selection and returns to list mode, so the list shows again
                        // when the user comes back.
                        when (notificacaoSelecionada?.notificationType) {
                            NotificationType.TDV -> {
                                navigateToDetalhesNotificacao(
                                    navController = navController,
                                    notificacaoId = notificacaoSelecionada!!.id
                                )
                                notificacaoSelecionada = null
                                modo = ModoSelecionarSituacaoNotificacao.COM_NOTIFICACAO
                            }
                            NotificationType.RECONV -> {
                                // Supondo que extra seja List<Map<String, String>>
                                val extras = notificacaoSelecionada
                                    ?.extra
                                    ?.associate { it["chave"] to it["valor"] }
                                    ?: emptyMap()

                                // Each extra entry becomes a pair from its "chave" and "valor"
                                // values, and with duplicate keys the last one wins. For example,
                                // entries with chave "placa" and chave "renavam" fill only those
                                // two fields; registro and cnpj go through orEmpty because they
                                // are missing from the map.
                                val reconvParams = ReconvParams(
                                    registro = extras["registro"].orEmpty(),
                                    placa = extras["placa"].orEmpty(),
                                    renavam = extras["renavam"].orEmpty(),
                                    cnpj = extras["cnpj"].orEmpty()
                                )

                                navigateToReconv(navController, reconvParams)
                                notificacaoSelecionada = null
                                modo = ModoSelecionarSituacaoNotificacao.COM_NOTIFICACAO
                            }
                            else -> {
                                // Every other type, including a null type, navigates to the same
                                // details route as TDV.
                                navigateToDetalhesNotificacao(
                                    navController = navController,
                                    notificacaoId = notificacaoSelecionada!!.id
                                )
                                notificacaoSelecionada = null
                                modo = ModoSelecionarSituacaoNotificacao.COM_NOTIFICACAO
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Empty state: a full-screen column on neutral100 that centres a 240 dp image above a title and a
 * subtitle, with 16 dp spacers between them.
 */
@Composable
fun SemNotificacao() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(R.drawable.icone_sem_notificacao),
                    contentDescription = "Produto Detran",
                    modifier = Modifier
                        .width(240.dp)
                        .height(240.dp),
                    alignment = Alignment.Center
                )

                Spacer(Modifier.size(16.dp))

                Text(
                    text = "Nenhuma notificação",
                    color = neutral900,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.size(16.dp))

                Text(
                    text = "Você não tem possui notificações no momento.",
                    color = neutral700,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Passes the click callback straight to the card list, so the screen receives the tapped message
 * itself rather than an index.
 */
@Composable
fun ListaNotificacao(
    modifier: Modifier = Modifier,
    messagesResponse: List<CaixaPostalMensagensResponse>,
    onNotificationClick:  (CaixaPostalMensagensResponse) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize().background(neutral200)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With an empty list, only the padded neutral200 background is drawn.
        if (messagesResponse.isNotEmpty()) {
            NotificationCardList(
                notifications = messagesResponse,
                onClick = onNotificationClick
            )
        }
    }
}

/**
 * The body is empty, so the preview renders only the background.
 */
@Preview(showBackground = true)
@Composable
private fun NotificacoesScreenPreview() {
}
