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

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun PendenciaEnotariadoScreen(
    modifier: Modifier = Modifier,
    modoPendencia: ModoPendencia,
    navController: NavController,
    codigoTransf: String? = ""
) {

    // Separate from the modoPendencia parameter. It stays null until a debts response succeeds,
    // and only then is set to PAGAMENTO.
    var modoPendencias by remember { mutableStateOf<ModoPendencia?>(null) }
    var debitos by remember { mutableStateOf<ArrayList<Debts>?>(null) }

    val context = LocalContext.current


    // caso token expirar salvar aqui qual chamada esta ativando
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }

    // alert e aviso sobre falha servico
    var shouldRefreshToken by remember { mutableStateOf(false) }
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }


    val erroGenerico = stringResource(id = R.string.erro_generico)

    val statusViewModel: StatusEnotariadoViewModel = viewModel(factory = StatusEnotariadoViewModelFactory(context))
    val uiState = statusViewModel.uiState.collectAsState()
    val debitsReponse = uiState.value.debitsReponse

    // Keyed on the response object, so this runs again whenever getDebts publishes a new response,
    // including the repeat request made after a token refresh.
    LaunchedEffect(debitsReponse) {

        uiState.value.debitsReponse?.let { response ->

            if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value) {
                response.data!!.let {
                    debitos = it.result.debitos



                    modoPendencias = ModoPendencia.PAGAMENTO
                }

            } else if (response.resultCode in 401..403) { // Processar token expirado
                shouldRefreshToken = true
                refreshTokenSource = "debitsReponse"
            }
            else {
                // The outer try covers a message that isn't valid JSON. The inner try covers a
                // parsed body without error or detail. Either case shows the generic text.
                try {
                    val gson = Gson()
                    val transf = gson.fromJson(response.message, ErrorResponseTransf::class.java)

                    showAlertService = true
                    try {
                        mensagemTitulo = transf.error.detail

                    } catch (e:Exception){
                        mensagemTitulo = erroGenerico
                    }
                } catch (e: Exception) {

                    showAlertService = true
                    mensagemTitulo = erroGenerico
                }
            }
        }
    }

    // Scoped to the activity so the login state is shared beyond this screen. The context must be
    // a ComponentActivity, or this cast throws.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = (context as ComponentActivity))

    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                when (refreshTokenSource) {
                    "debitsReponse" -> {
                        // Repeats the debts request. Its new response re-enters the LaunchedEffect
                        // above.
                        statusViewModel.getDebts(codigoTransf!!) // Rechamar a função novamente
                    }

                }
                refreshTokenSource = null // Resetar a fonte
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                navigateToLogin(navController)
            }
        )
    }

    // Closing the alert also pops the back stack, leaving this screen.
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

    when(modoPendencias){
        // debitos is assigned in the same step that sets PAGAMENTO.
        ModoPendencia.PAGAMENTO -> PendenciaPagamento(controller = navController, listaDebitos = debitos!!, codigoTransf = codigoTransf!!)
        null -> {}
        else -> {}
    }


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
            when (modoPendencia) {
                ModoPendencia.VISTORIA ->  {
                    PendenciaVistoria(
                        controller = navController
                    )
                }

                // For PAGAMENTO this branch only requests the debts, and codigoTransf must be
                // non-null. The list itself is shown through modoPendencias once the response
                // arrives.
                ModoPendencia.PAGAMENTO -> {
                    statusViewModel.getDebts(codigoTransf!!)
                }

                ModoPendencia.ADMINISTRATIVO -> {
                    PendenciaAdministrativa(
                        controller = navController
                    )
                }

                ModoPendencia.JUDICIAL -> {
                    PendenciaJuridica(
                        controller = navController
                    )
                }

                ModoPendencia.ADMINISTRATIVO_JUDICIAL -> {
                    PendenciaAdministrativoJuridica(
                        controller = navController
                    )
                }

                else -> {}
            }
        }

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
