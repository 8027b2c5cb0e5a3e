/*
 * Shows the inspection and payment status of a vehicle transfer and reacts to the buyer vehicle
 * list request made through StatusEnotariadoViewModel. The screen collects the view model's
 * uiState, and one LaunchedEffect sorts each new listaVeiculoCompradorResponse by resultCode. A
 * success code opens the pendencia screen and clears the response. A 401 to 403 code sets
 * shouldRefreshToken and tokenType, which a second effect uses to refresh the token through the
 * activity-scoped LoginViewModel and then repeat the request, or to go to login if the refresh
 * fails. Any other code shows an alert, and closing the alert pops the back stack.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.componets.StatusIndicatorComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPendencia
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToPendenciaEnotariado
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.StatusEnotariadoViewModel
import com.google.gson.Gson

@Composable
fun StatusEnotariadoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    modoPendencia: ModoPendencia
){

    val context = LocalContext.current as Context
    // Records which request to repeat after a token refresh; the success callback only handles the
    // value "listaVeiculoCompradorResponse" and ignores anything else.
    var tokenType by remember { mutableStateOf<String?>(null) }
    // Key of the refresh LaunchedEffect. Both callbacks reset it to false so that a later 401 to
    // 403 can flip it to true again and restart the effect; setting true while it is already true
    // would not restart it.
    var shouldRefreshToken by remember { mutableStateOf(false) }
    // Supplies the logged-in user's cpf for the request; dao.user is dereferenced with !!, so a
    // null user throws at the call site.
    val dao = LoginDao(context.applicationContext as Application)
    //alert
    var showAlertService by remember { mutableStateOf(false)}
    var mensagemErroService by remember { mutableStateOf("")}
    // Resolved here because stringResource is composable and cannot be called inside
    // LaunchedEffect; the effect's catch branches use this captured value.
    val mensagemErroGeneric = stringResource(R.string.erro_generico)

    // viewModel() keeps the same instance across recompositions, so uiState and the pending
    // response survive redraws instead of being refetched.
    val viewModel: StatusEnotariadoViewModel = viewModel(
        factory = StatusEnotariadoViewModelFactory(context)
    )

    // Observar estado da UI
    val uiState by viewModel.uiState.collectAsState()

    // Restarts whenever a different response object is stored. A null response does nothing, which
    // is why clearing it after navigation stops a repeated jump.
    LaunchedEffect(uiState.listaVeiculoCompradorResponse) {
        uiState.listaVeiculoCompradorResponse?.let { listaErrorsResponse ->                        // mensagem vinda da API

            when (listaErrorsResponse.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                    // Reached for any resultCode in the inclusive range from SUCESS to NOCONTENT.
                    // The request itself is started only by the payment row's arrow, so arriving
                    // here means that check passed.
                    navController.navigateToPendenciaEnotariado(
                        modoPendencia = modoPendencia,
                        codigoTransferenciaVeiculo = codigoTransferenciaVeiculo
                    )
                    // Back to this screen then shows it again instead of moving on once more.
                    viewModel.clearListaVeiculoCompradorResponse()
                }
                in 401..403 -> {
                    // Codes 401, 402 and 403 are all treated as an expired token; for example a
                    // 403 sets both flags and the second effect refreshes the token, then calls
                    // getListaVeiculoComprador again.
                    shouldRefreshToken = true
                    tokenType = "listaVeiculoCompradorResponse"
                }
                else ->{
                    try {
                        // Expects message to hold a JSON error body; malformed JSON makes fromJson
                        // throw, and the outer catch shows the generic text.
                        val msg = Gson().fromJson(listaErrorsResponse.message, ErrorResponseTransf::class.java)
                        showAlertService = true
                        // If the body parses but the result or its error object is null, reading
                        // detail throws and the inner catch uses the generic message instead.
                        mensagemErroService = try{
                            msg.error.detail
                        }
                        catch (_: Exception){
                            mensagemErroGeneric
                        }
                    } catch (e : Exception){
                        showAlertService = true
                        mensagemErroService = mensagemErroGeneric
                    }
                }
            }
        }
    }

    // Shown while the flag is set. Dismissing clears the flag and pops the back stack, so any
    // error response also leaves this screen.
    if(showAlertService){
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemErroService,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }

    // Scoped to the activity rather than this destination so the token state is shared with other
    // screens; the cast requires that the host context be a ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = context as ComponentActivity)

    LaunchedEffect(shouldRefreshToken) {
    if (shouldRefreshToken) {
        // Refreshes with origin TDV. On success it repeats the request named by tokenType and then
        // clears the name; on failure it clears both flags and sends the user to the login screen.
        loginViewModel.refreshAccessToken(origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (tokenType) {
                    "listaVeiculoCompradorResponse" -> {
                        // Repeats the same call the payment arrow makes, with the same cpf and
                        // true argument, so its result passes through the response effect above
                        // again.
                        viewModel.getListaVeiculoComprador(
                            codigoComprador = dao.user!!.cpf,
                            true
                        )
                    }
                }
                tokenType = null
            },
            onFailure = {
                shouldRefreshToken = false
                tokenType = null
                navController.navigateToLogin()
            }
        )
    }
    }


    // Full-size neutral background holding the cards and, after them, the loading indicator.
    Column (
        modifier = modifier
            .fillMaxSize()
            .background(
                color = neutral100
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Fixed 104dp bordered card with an empty content block; its onClick does nothing.
            Card(
                onClick = {},
                modifier = modifier
                    .fillMaxWidth()
                    .height(104.dp)
                    .border(
                        width = 1.5.dp,
                        color = neutral400,
                        shape = RoundedCornerShape(16.dp)
                    ),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                content = {

                }
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Status card with two rows, inspection and payment. Only the row matching
            // modoPendencia shows Pendente and an arrow; for example PAGAMENTO gives Vistoria
            // Regular and Pagamento Pendente with an arrow on the payment row.
            Card(
                onClick = {},
                modifier = modifier
                    .fillMaxWidth()
                    .height(166.dp)
                    .border(
                        width = 1.5.dp,
                        color = neutral400,
                        shape = RoundedCornerShape(16.dp)
                    ),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                content = {
                    //conteudo do card
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Column(
                            ){
                                Text(
                                    text = "Vistoria",
                                    color = neutral600,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                // isCnhAtiva is used here as an "is regular" flag: true when this
                                // step is not the pending one.
                                StatusIndicatorComponent(
                                    isCnhAtiva = modoPendencia !=ModoPendencia.VISTORIA,
                                    statusText = if(modoPendencia ==ModoPendencia.VISTORIA) "Pendente" else "Regular"
                                )
                            }

                            // The arrow appears only when inspection is the pending step.
                            if(modoPendencia == ModoPendencia.VISTORIA){
                                Box (
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clip(CircleShape)
                                        .border(width = 1.dp,
                                            neutral500,
                                            shape = CircleShape
                                        )
                                        .background(neutral100),
                                    contentAlignment = Alignment.Center,
                                    content = {
                                        Icon(
                                            painter = painterResource(R.drawable.icon_proximo),
                                            contentDescription = "Ofício expirado",
                                            modifier = Modifier
                                                .clickable {
                                                    // Navigates straight to the pendencia screen with no
                                                    // request first, and passes only modoPendencia, not
                                                    // codigoTransferenciaVeiculo.
                                                    navController.navigateToPendenciaEnotariado(
                                                        modoPendencia = ModoPendencia.VISTORIA
                                                    )
                                                }
                                                .size(24.dp),
                                            tint = neutral800
                                        )
                                    }

                                )
                            }

                        }
                        Spacer(modifier =Modifier.size(8.dp))
                        // Separates the inspection row from the payment row.
                        Divisor()
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Column(
                            ){
                                Text(
                                    text = "Pagamento",
                                    color = neutral600,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                // Same rule as the inspection row: regular unless modoPendencia is
                                // PAGAMENTO.
                                StatusIndicatorComponent(
                                    isCnhAtiva = modoPendencia !=ModoPendencia.PAGAMENTO,
                                    statusText = if(modoPendencia ==ModoPendencia.PAGAMENTO) "Pendente" else "Regular"
                                )
                            }

                            // The arrow appears only when payment is the pending step.
                            if(modoPendencia ==ModoPendencia.PAGAMENTO){
                                Box (
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clip(CircleShape)
                                        .border(width = 1.dp,
                                            neutral500,
                                            shape = CircleShape
                                        )
                                        .background(neutral100),
                                    contentAlignment = Alignment.Center,
                                    content = {
                                        Icon(
                                            painter = painterResource(R.drawable.icon_proximo),
                                            contentDescription = "Ofício expirado",
                                            modifier = Modifier
                                                .clickable {
                                                    // Does not navigate by itself. It starts the buyer
                                                    // vehicle list request, and navigation, token
                                                    // refresh or the error alert follows from the
                                                    // response effect once the result arrives.
                                                    viewModel.getListaVeiculoComprador(
                                                        codigoComprador = dao.user!!.cpf,
                                                        true
                                                    )
                                                }
                                                .size(24.dp),
                                            tint = neutral800
                                        )
                                    }

                                )
                            }

                        }

                    }
                }
            )
        }

        // loading
        if (uiState.isLoading) {
            // Drawn only while uiState.isLoading is true, with a 70 percent opaque white
            // background behind the progress indicator.
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(Color.White.copy(alpha = 0.7f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressWithIconComponent()
            }
        }
    }


}

/**
 * Renders the screen in the IDE preview with a NavController built from the preview context.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun StatusScreenPreview(){
    val context = LocalContext.current as Context
    // PAGAMENTO mode makes the preview show the payment row as pending, with its arrow.
    StatusEnotariadoScreen(
        navController = NavController(context = context),
        codigoTransferenciaVeiculo = "123456",
        modoPendencia = ModoPendencia.PAGAMENTO
    )
}
