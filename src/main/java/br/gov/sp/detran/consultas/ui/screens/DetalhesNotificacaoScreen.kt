/*
 * Shows one mailbox notification in full. The screen asks NotificacaoViewModel for the message by
 * id, watches its uiState, and copies a successful result into local state that the content column
 * is drawn from. A 403 result sets flags that start LoginViewModel.refreshAccessToken, which
 * fetches again on success or sends the user to login on failure. Any other code opens an alert,
 * and dismissing it returns home. HtmlText wraps a classic TextView so the HTML title and long
 * message can appear inside Compose.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.app.Application
import android.text.Html
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.ModoSelecionarSituacaoNotificacao
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.theme.Neutral200
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel
import com.google.gson.Gson

/**
 * id is passed as is to getMessageDetail. navController is used only to leave the screen, either
 * home after an error alert or to login after a failed token refresh.
 */
@Composable
fun DetalhesNotificacaoScreen(
    modifier: Modifier = Modifier,
    id: String,
    navController: NavController,
) {
    // The cast throws if the local context is not a ComponentActivity. The activity feeds the view
    // model factory and is the store owner that scopes LoginViewModel to the whole activity.
    val context = LocalContext.current as ComponentActivity
    // Records which request caused the token refresh, so that onSuccess fetches again only for
    // that one. The only value ever set here is "messagesResponse".
    var refreshTokenSource by remember { mutableStateOf<String?>(null) } // Estado para a fonte
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemAlerta by remember { mutableStateOf("") }
    // Holds the last successful payload. The content column below checks this and not uiState, so
    // nothing is drawn until the success branch has run.
    var messagesResponse by remember { mutableStateOf<CaixaPostalMensagensResponse?>(null) }
    val erroGenerico = stringResource(R.string.erro_generico)
    var modoSelecionar by remember { mutableStateOf(ModoSelecionarSituacaoNotificacao.SEM_NOTIFICACAO) }

    val notificacaoViewModel: NotificacaoViewModel = viewModel(
        factory = NotificacaoViewModelFactory(context)
    )

    val uiState by notificacaoViewModel.uiState.collectAsState()
    val messageDetailResponse = uiState.messageDetailResponse

    // Keyed on id, so recomposition alone does not fetch again; only a different id starts a new
    // request.
    LaunchedEffect(id) {
        notificacaoViewModel.getMessageDetail(id)
    }

    // Runs again whenever the response changes by equality, and a null response does nothing. The
    // success branch expects data to be present.
    LaunchedEffect(messageDetailResponse) {
        messageDetailResponse?.let { response ->
            when (response.resultCode) {
                DesenvService.ResultCode.SUCESS.value -> {
                    messagesResponse = response.data!!
                }
                403 -> {
                    shouldRefreshToken = true
                    refreshTokenSource = "messagesResponse" // Define a fonte
                }
                else -> {
                    showAlertService = true
                    // The error message is parsed as ErrorResponseTransf JSON. Any exception, such
                    // as malformed JSON or a missing error object, falls back to erroGenerico,
                    // which is read outside the effect because stringResource can only be called
                    // from composable code.
                    try {
                        mensagemAlerta = Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                            .error.detail
                    } catch (e: Exception) {
                        mensagemAlerta = erroGenerico
                    }
                }
            }
        }
    }

    if (showAlertService) {
        // One dismiss callback both hides the alert and navigates home, so closing the alert
        // always leaves this screen.
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navigateToHome(navController)
            },
            "Aviso",
            mensagemAlerta,
            "Fechar",
            isButtonToGoBack = false
        )
    }

    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = context)
    // The effect enters composition when the flag turns true and runs once. Each callback resets
    // the flag, which removes the effect, so a later 403 adds it again and starts a fresh refresh.
    if (shouldRefreshToken) LaunchedEffect(Unit) {
        loginViewModel.refreshAccessToken(
            onSuccess = {
                shouldRefreshToken = false
                if (refreshTokenSource == "messagesResponse") {
                    notificacaoViewModel.getMessageDetail(id) // Executa apenas para messagesResponse
                }
                refreshTokenSource = null // Limpa a fonte
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null // Limpa a fonte
                navigateToLogin(navController)
            }
        )
    }

    // This check does not exclude the content below, so the spinner and the message can both be
    // drawn in the same pass.
    if (uiState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressWithIconComponent()
        }
    }

    messagesResponse?.let {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Neutral200)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = it.dataEnvio,
                color = Neutral700,
                style = typography.labelMedium.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 13.62.sp
                )
            )

            Spacer(Modifier.size(16.dp))

            HtmlText(
                html = it.titulo,
                color = Neutral900,
                style = typography.linkMedium
            )

            Spacer(Modifier.size(16.dp))

            // A new LoginDao is built and queried on every recomposition of this column. With no
            // stored user the greeting reads "Olá " with an empty name.
            val nome =
                (context.applicationContext as Application).run {
                    LoginDao(
                        this
                    )
                }.getUser()?.name ?: ""

            Text(
                text = "Olá $nome",
                color = Neutral600,
                style = typography.labelXSmall
            )

            Spacer(Modifier.size(16.dp))

            HtmlText(
                html = it.mensagemLonga,
                color = Neutral600,
                style = typography.paragraphSmall
            )
        }
    }
}

@Composable
fun HtmlText(
    html: String,
    style: TextStyle = typography.labelMedium,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier
) {
    // Color, size and weight are applied only in factory, when the TextView is first created.
    // Update only sets the parsed HTML again, so later changes to style or color do not reach the
    // view.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextColor(color.toArgb())
                // The raw number is handed to TextView's size setter, which reads it as sp. For
                // example, 14.sp becomes 14f, which is 14sp again.
                textSize = style.fontSize.value
                // Only FontWeight.Bold exactly turns on fake bold. SemiBold or heavier weights
                // still draw with normal weight.
                paint.isFakeBoldText = style.fontWeight == FontWeight.Bold
                // Line spacing multiplied by 1.2
                setLineSpacing(0f, 1.2f)
            }
        },
        modifier = modifier,
        update = {
            it.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        }
    )
}
