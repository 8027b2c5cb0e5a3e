/*
 * Runs the seller's signing step of a vehicle transfer: it shows the vehicle and buyer details,
 * starts an authorization flow, and sends the returned code to the signing service. Tapping
 * "Assinar" asks AssinaturaViewModel for an auth intent, which a LaunchedEffect hands to an
 * activity-result launcher. The launcher reads the AppAuth result, keeps the extracted code in
 * codigoAssinatura and calls getAssinador with body "7". The assinador response then takes one of
 * three paths: a success range updates the state to "8" and moves to the conclusion screen;
 * 401..403 sets the refresh flags so LoginViewModel renews the token and the call is repeated with
 * the stored code; any other code shows an alert whose dismissal goes home.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.app.Application
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.assinarAtpveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.estadoBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.OpenSansFontFamily
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AssinadorViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AssinaturaViewModel
import com.google.gson.Gson
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * The vehicle fields read from obterTransf fall back to empty strings when it is null, and
 * modoAssinatura is only used to pick the tracking event on the failure path.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AssinaturaVendedor(
    modifier: Modifier = Modifier,
    navController: NavController,
    modoAssinatura: ModoSelecionarSituacao,
    viewModel: AssinaturaViewModel = viewModel(),
    codigoTransferenciaVeiculo: String,
    obterTransf: obterTransf? = null
) {
    // Both alert values are set only by the error branch of the assinador effect and are read by
    // the AlertComponent further down.
    var showAlert by remember { mutableStateOf(false) }
    var mensagemAlert by remember { mutableStateOf("") }
    // Resolved here because stringResource is a composable call and cannot run inside the
    // LaunchedEffect coroutine that later needs the fallback text.
    val erroGenerico = stringResource(R.string.erro_generico)
    val context = LocalContext.current
    var counter by remember { mutableStateOf(0) }

    // Tag naming the call to repeat after a token refresh; the onSuccess handler only acts on
    // "assinadorResponse", so any other value renews the token without repeating a call.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }
    // Holds the last authorization code so the retry after a token refresh can resend it without a
    // new login round trip.
    var codigoAssinatura by remember { mutableStateOf("") }

    //ViewModel e estado do assinador
    val factory = AssinadorViewModelFactory(context)
    // viewModel() only uses the factory when no AssinadorViewModel exists yet in the current
    // store, so later recompositions get the same instance and its uiState.
    val viewModelAssinador: AssinadorViewModel = viewModel(factory = factory)

    // Keyed on Unit, so the event is sent once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        trackScreen("tdv_vendedor_3")
    }

    val uiStateAssinador by viewModelAssinador.uiState.collectAsState()

    //Controlar mensagem de loading
    if (uiStateAssinador.isLoading) {
        // The indicator is drawn in addition to the rest of the screen, because no else branch
        // skips the content below.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }

    // Keyed on the response object, so the block runs again only when a different response
    // arrives; a null response does nothing.
    LaunchedEffect(uiStateAssinador.assinadorResponse) {
        uiStateAssinador.assinadorResponse?.let { response ->
            //Caso o resultcode seja dentro da faixa de resultado esperada devemos atualizar no backend
            //o estado da transferencia para 8.
            if (response.resultCode in DesenvService.ResultCode.SUCESS.value .. DesenvService.ResultCode.END_SUCESS.value) {
                // Navigation follows in the same block right after this call, and no result of the
                // state update is read here.
                viewModelAssinador.getAtualizarEstado(estadoBody("8"), codigoTransferenciaVeiculo)

                trackScreen("tdv_vendedor_4")

                //Na mensagem do componente, os dados do veiculo devem ter formatação diferente
                val mensagemAguardandoRegistroVeiculoComprador = buildAnnotatedString {
                    // Example: with marca "M", cor "C" and placa "P" the semibold part reads ", M,
                    // cor C, placa P  " between the two plain sentences.
                    append("A partir de agora, a responsabilidade do veículo ")
                    withStyle(style = SpanStyle(fontFamily = OpenSansFontFamily, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)) {
                        // Each field falls back to an empty string, so a null obterTransf still
                        // builds the message with blank values.
                        val marcaVeiculo = obterTransf?.descricaoMarcaVeiculo ?: ""
                        val corVeiculo = obterTransf?.descricaoCorVeiculo ?: ""
                        val placa = obterTransf?.placaVeiculo ?: ""
                        append(", ${marcaVeiculo}, cor ${corVeiculo}, placa ${placa}  ")
                    }
                    append("é de quem fez a compra.\n\n")
                    append("Assim que o ")
                    withStyle(style = SpanStyle(fontFamily = OpenSansFontFamily, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)) {
                        append("pagamento for realizado")
                    }
                    append(", o veículo será registrado em nome do comprador.")
                }

                // Only the plain characters of the annotated string (.text) are passed on, so the
                // span styles set above do not travel with it.
                navController.navigateToConcluirTransferencia(
                    "Tudo certo, " + " você concluiu a venda do veículo",
                    mensagemAguardandoRegistroVeiculoComprador.text
                )
            }else{
                //Token expirado ou sem permissão: renovar o token e repetir a assinatura
                if(response.resultCode in 401..403){
                    //Atualizar flag para token e login agir
                    shouldRefreshToken = true
                    // This tag is matched in the refresh callback to decide which request to
                    // repeat.
                    refreshTokenSource = "assinadorResponse"
                }else{
                    // The failure event differs by mode even though this composable is the seller
                    // screen.
                    if (modoAssinatura == ModoSelecionarSituacao.COMPRADOR) {
                        trackScreen("tdv_comprador_ass")
                    } else {
                        trackScreen("tdv_vendedor_ass")
                    }
                    // response.message is parsed as an ErrorResponseTransf JSON; malformed JSON
                    // throws and lands in the outer catch, which shows the generic message.
                    try {
                        val retornoAssinadorDTO =
                            Gson().fromJson(response.message, ErrorResponseTransf::class.java)
                        showAlert = true

                        // The inner catch covers a parsed object whose error part is missing, so
                        // the alert still opens with the generic text instead of leaving
                        // mensagemAlert stale.
                        try {
                            mensagemAlert = retornoAssinadorDTO.error.detail
                        }
                        catch (e: Exception){
                            mensagemAlert = erroGenerico
                        }

                    } catch (e: Exception) {
                        showAlert = true
                        mensagemAlert = erroGenerico
                    }
                }
            }
        }
    }//End LaunchEffect de assinadorResponse

    // The cast requires the hosting context to be a ComponentActivity; any other context throws
    // here.
    val activity = context as ComponentActivity
    // Scoped to the activity rather than this destination, so the same LoginViewModel instance is
    // shared with other screens of that activity.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = activity)

    // The refresh is requested once each time the flag is set. Both callbacks clear the
    // flag, which stops it from being requested again after the outcome is known.
    if (shouldRefreshToken) LaunchedEffect(Unit) {
        // Because the effect sits inside the if, clearing the flag removes it from composition,
        // and setting the flag again creates a new effect that runs the refresh once more.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                context.apply {
                    // Chama a função de reprocessar baseada na origem
                    when (refreshTokenSource) {
                        "assinadorResponse" -> viewModelAssinador.getAssinador(
                            assinarAtpveBody("7"),
                            codigoTransferenciaVeiculo,
                            codigoAssinatura
                        )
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

    // A null intent means no authentication has been requested yet; the effect below only launches
    // non-null values.
    val authIntent by viewModel.authIntent.collectAsState()

    // Three outcomes give a toast each: no result data (cancelled), an AppAuth error or missing
    // response, or a response whose URI yields no code.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.data != null) {
            // AppAuth's fromIntent helpers return null when the intent lacks their extras, so both
            // are checked before the code is read.
            val authResponse = AuthorizationResponse.fromIntent(result.data!!)
            val authException = AuthorizationException.fromIntent(result.data!!)

            if (authException == null && authResponse != null) {
                val uri = result.data!!.data.toString()
                val code = viewModel.extractCodeFromIntent(uri)
                if (code != null) {
                    // Stored before the call so that a 401..403 answer can be retried after the
                    // token refresh with this same code.
                    codigoAssinatura = code

                    viewModelAssinador.getAssinador(
                        assinarAtpveBody("7"),
                        codigoTransferenciaVeiculo,
                        codigoAssinatura
                    )
                } else {
                    Toast.makeText(context, "Código não encontrado", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Erro ao autenticar", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Autenticação cancelada", Toast.LENGTH_SHORT).show()
        }
    }

    // Re-runs only when authIntent changes, so emitting an equal intent again does not relaunch
    // the flow.
    LaunchedEffect(authIntent) {
        authIntent?.let { launcher.launch(it) }
    }

    // Dismissing the alert both hides it and leaves the flow for home, so any non-auth failure
    // ends the signing attempt.
    if (showAlert) {
        AlertComponent(onDismissRequest = {
            showAlert = false
            navController.navigateToHome()
        }, textAviso = "Aviso", textMensage = mensagemAlert, textButton = "Fechar", textButton2 = "", isButtonToGoBack = false)
    }

    // The application context is cast to Application because LoginDao is built from it below.
    val app = activity.applicationContext as Application
    // The greeting reads LoginDao(app).user with !!, so composing this screen with no stored user
    // throws.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //Nome LoggedUser
        val nome = LoginDao(app).user!!.name
        Text(
            text = "Olá, $nome.\nO processo de transferência do seu veículo foi confirmado pelo comprador ${obterTransf?.nomeComprador ?: ""}",
            color = Neutral800,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }
    // This composable emits several sibling elements without its own wrapping layout, so their
    // placement depends on the caller's parent layout.
    Spacer(
        modifier = Modifier
            .size(16.dp)
    )

    // The caller's modifier is applied here and again to the button below, so anything it carries
    // affects both elements.
    Card(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp)
            .border(1.5.dp, Neutral400, RoundedCornerShape(16.dp)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null obterTransf shows an empty plate rather than hiding the component.
            PlacaComponent(placa = obterTransf?.placaVeiculo ?: "")
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Veículo",
                    color = Neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                // Same empty-string fallback as the other fields; the three label/value columns
                // share one layout and differ only in text.
                Text(
                    text = obterTransf?.descricaoMarcaVeiculo ?: "",
                    color = Neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Divisor()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Cor",
                    color = Neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                Text(
                    text = obterTransf?.descricaoCorVeiculo ?: "",
                    color = Neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Divisor()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Pessoa que assinou a compra",
                    color = Neutral600,
                    style = MaterialTheme.typography.labelSmall
                )
                Text(
                    text = obterTransf?.nomeComprador ?: "",
                    color = Neutral900,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
        }
    }

    // The box fills the remaining space and aligns the row to its bottom, which keeps the signing
    // button at the foot of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The click only asks the view model to start authentication; the outcome comes back
            // through authIntent and the launcher, not through this callback.
            CustomButton(
                text = "Assinar",
                iconResId = null,
                onClick = { viewModel.iniciarAutenticacao() },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, Brand600, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Brand600,
                contentColor = Neutral100
            )
        }
    } //Fim do Box encapsulando o footer da Tela
}//fim do vendedor
