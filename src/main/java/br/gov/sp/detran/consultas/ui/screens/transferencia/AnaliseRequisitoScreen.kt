/*
 * Runs the seller's requirement check for one vehicle as a chain of server calls on
 * AnaliseRequisitoViewModel: search for a transfer of the plate, create one, or cancel the one
 * found. Each response lands in uiState, and a LaunchedEffect keyed on that field reads its result
 * code, sets the view model's modo and may start the next call, so control passes from effect to
 * effect rather than through direct calls. A 401..403 on any of the three calls is parked in
 * refreshTokenSource, which a further effect turns into a token refresh. The text and buttons
 * drawn below depend only on modo.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.criarTransferenciaVeiculoBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToCompraDoVeiculo
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToErroRestricao
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToReconhecimentoFacial
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AnaliseRequisitoViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AnaliseRequisitoViewModelFactory

import com.google.gson.Gson

/**
 * Origem of a transfer the seller starts in this app (e-Notariado transfers carry other values).
 */
private const val ORIGEM_APP = 1

/**
 * Requirement check of the vehicle the seller picked. It first looks for an active transfer of the
 * plate: with one, the seller may follow it or cancel it; without one, a transfer is created and
 * the seller goes on to facial recognition. A restriction found on creation leads to erroRestricao.
 */
@Composable
fun AnaliseRequisitoScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    modo: ModoAnalise,
    veiculo: VeiculoVendedor
) {
    val context = LocalContext.current
    val application = context.applicationContext as Application
    val erroGenerico = stringResource(R.string.erro_generico)
    // Text shown in ERRO mode; mostrarErro fills it before switching modo, so the message is
    // already in place when the ERRO text renders.
    var mensagemErro by remember { mutableStateOf("") }
    // Names the call whose response got 401..403, as one of the three strings matched in the
    // refresh effect; null means no refresh is pending. Resetting it to null after each refresh
    // lets a later failure of the same call change the key again and relaunch the effect.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }

    // The factory hands the Context to the view model's constructor; viewModel() only builds a new
    // instance when none exists for this owner, so the same view model survives recomposition.
    val viewModel: AnaliseRequisitoViewModel = viewModel(factory = AnaliseRequisitoViewModelFactory(context))
    val uiState by viewModel.uiState.collectAsState()
    // Scoped to the activity rather than to this destination, so other destinations of the
    // activity get the same LoginViewModel; the cast requires the composition's Context to be a
    // ComponentActivity.
    val loginViewModel: LoginViewModel = viewModel(context as ComponentActivity)

    // The new transfer is built from the logged-in seller and the chosen vehicle.
    val criarTransferencia = {
        val usuario = LoginDao(application).user!!
        viewModel.getCriarTransferencia(
            criarTransferenciaVeiculoBody(
                placaVeiculo = veiculo.placa,
                nomeVendedor = usuario.name,
                emailVendedor = usuario.email,
                codigoVendedor = usuario.cpf,
                origem = ORIGEM_APP,
                codigoRenavamVeiculo = veiculo.codigoRenavam?.toString()
            )
        )
    }
    // Reads the server message as ErrorResponseTransf JSON and shows its error.detail; a null
    // message, text that is not that JSON, or any other exception while reading it falls back to
    // the generic error string.
    val mostrarErro = { mensagem: String? ->
        mensagemErro = try {
            Gson().fromJson(mensagem, ErrorResponseTransf::class.java).error.detail
        } catch (e: Exception) {
            erroGenerico
        }
        viewModel.updateModo(ModoAnalise.ERRO)
    }

    // Runs once when the screen enters composition: modo comes from the caller, and origem is set
    // here because the SUCESSO button later passes viewModel.origem on to facial recognition. A
    // missing plate is searched as an empty string.
    LaunchedEffect(Unit) {
        viewModel.updateModo(modo)
        viewModel.setOrigem(ORIGEM_APP)
        viewModel.getEncontrarTransf(veiculo.placa ?: "", true)
    }

    // An active transfer of this plate is offered to the seller; none (an empty list or no
    // content) lets a new one be created.
    LaunchedEffect(uiState.listaTransfResponse) {
        // A null field means no response yet. The effect also runs on entry with whatever response
        // the view model already holds.
        val response = uiState.listaTransfResponse ?: return@LaunchedEffect
        // Any code from SUCESS to NOCONTENT, both inclusive, counts as success; 401..403 asks for
        // a token refresh and every other code is shown as an error.
        when (response.resultCode) {
            in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                // Only the first result counts as the active transfer; later entries are ignored.
                val ativa = response.data?.result?.firstOrNull()
                if (ativa != null) {
                    viewModel.setOlistaTransf(ativa)
                    // Stored for the cancel button and for the repeat of a cancel after a refresh;
                    // a missing code is kept as an empty string.
                    viewModel.setCodigoTransferencia(ativa.codigoTransferenciaVeiculo ?: "")
                    // estado arrives as text: "3" is stored as 3, while a value that does not
                    // parse as Int leaves the view model's estado unchanged.
                    ativa.estado?.toIntOrNull()?.let { viewModel.setEstado(it) }
                    viewModel.updateModo(ModoAnalise.POSSUI)
                } else {
                    // modo is left as it is until the creation response arrives.
                    criarTransferencia()
                }
            }
            in 401..403 -> refreshTokenSource = "listaTransfResponse"
            else -> mostrarErro(response.message)
        }
    }

    LaunchedEffect(uiState.criarTransferenciaResponse) {
        val response = uiState.criarTransferenciaResponse ?: return@LaunchedEffect
        when (response.resultCode) {
            in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                // The SUCESSO button sends this code to facial recognition with !!, so it relies
                // on this line having run first; a response without a code stores an empty string.
                viewModel.setCodigoTransferencia(response.data?.result?.codigoTransferenciaVeiculo ?: "")
                viewModel.updateModo(ModoAnalise.SUCESSO)
            }
            in 401..403 -> refreshTokenSource = "criarTransferenciaResponse"
            else -> {
                // The error name is read from error.message, not from the error.detail that
                // mostrarErro shows. A parse failure gives null, which never equals the
                // restriction name, so it falls through to mostrarErro.
                val erro = try {
                    Gson().fromJson(response.message, ErrorResponseTransf::class.java).error.message
                } catch (e: Exception) {
                    null
                }
                // Only this exact name leads to the restriction screen; any other failure ends in
                // ERRO mode with the server's detail.
                if (erro == "RestricoesEncontradasError") {
                    navController.navigateToErroRestricao()
                } else {
                    mostrarErro(response.message)
                }
            }
        }
    }

    // Once the active transfer is cancelled, a new one is created in its place.
    LaunchedEffect(uiState.cancelarTransfResponse) {
        val response = uiState.cancelarTransfResponse ?: return@LaunchedEffect
        when (response.resultCode) {
            in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                // Back to ANALISE so the spinner and the analysing text show while the replacement
                // transfer is created.
                viewModel.updateModo(ModoAnalise.ANALISE)
                criarTransferencia()
            }
            in 401..403 -> refreshTokenSource = "cancelarTransfResponse"
            else -> mostrarErro(response.message)
        }
    }

    // Same token handling as the other transfer screens: the request that got 401..403 is
    // repeated after a refresh, and a failed refresh goes to the login.
    LaunchedEffect(refreshTokenSource) {
        // Null means nothing to refresh; this also covers the reset done in both callbacks, which
        // changes the key and relaunches the effect only to return here.
        val source = refreshTokenSource ?: return@LaunchedEffect
        // source is read before refreshTokenSource is cleared, so the success callback still knows
        // which of the three calls to repeat.
        loginViewModel.refreshAccessToken(
            OrigemChamada.TDV,
            onSuccess = {
                refreshTokenSource = null
                when (source) {
                    "listaTransfResponse" -> viewModel.getEncontrarTransf(veiculo.placa ?: "", true)
                    "criarTransferenciaResponse" -> criarTransferencia()
                    "cancelarTransfResponse" -> viewModel.getCancelarTransf(
                        viewModel.codigoTransferencia!!, cancelarTransfVendaBody("10", false)
                    )
                }
            },
            onFailure = {
                refreshTokenSource = null
                navController.navigateToLogin()
            }
        )
    }

    // SpaceBetween keeps the message block at the top and the buttons at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EscolherVeiculo(1)
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = when (uiState.modo) {
                    ModoAnalise.ANALISE -> "Estamos analisando os requisitos do veículo ${veiculo.placa ?: ""}."
                    ModoAnalise.SUCESSO -> "Está tudo certo, podemos continuar a venda do veículo ${veiculo.placa ?: ""}."
                    ModoAnalise.POSSUI -> "Veículo já possui processo de transferência em andamento"
                    // Shows whatever mostrarErro stored, either the server's detail or the generic
                    // error.
                    ModoAnalise.ERRO -> mensagemErro
                },
                color = Neutral800,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            if (uiState.modo == ModoAnalise.POSSUI) {
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Deseja continuar com o processo de transferência em andamento?",
                    color = Neutral800,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            // The spinner shows during any request and for the whole of ANALISE, so it stays up
            // between one response and the next call.
            if (uiState.isLoading || uiState.modo == ModoAnalise.ANALISE) {
                Spacer(modifier = Modifier.size(32.dp))
                CircularProgressWithIconComponent()
            }
        }
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            when (uiState.modo) {
                // codigoTransferencia was set by the creation effect before modo became SUCESSO;
                // the !! relies on that order.
                ModoAnalise.SUCESSO -> BotaoAnalise("Continuar", Brand600, Neutral100) {
                    navController.navigateToReconhecimentoFacial(
                        ModoSelecionarSituacao.VENDEDOR,
                        viewModel.codigoTransferencia!!,
                        viewModel.origem.value
                    )
                }
                ModoAnalise.POSSUI -> {
                    BotaoAnalise("Continuar", Brand600, Neutral100) {
                        // olistaTransf was set with the active transfer before modo became POSSUI.
                        navController.navigateToCompraDoVeiculo(viewModel.olistaTransf!!, ModoSelecionarSituacao.VENDEDOR)
                    }
                    BotaoAnalise("Cancelar processo", Color.White, Color.Black) {
                        // Same request the refresh effect repeats after a 401..403; its success
                        // leads the cancel effect to create a new transfer.
                        viewModel.getCancelarTransf(viewModel.codigoTransferencia!!, cancelarTransfVendaBody("10", false))
                    }
                }
                ModoAnalise.ERRO -> BotaoAnalise("Voltar para o início", Color.White, Color.Black) {
                    navController.navigateToHome()
                }
                // No buttons while analysing.
                ModoAnalise.ANALISE -> {}
            }
        }
    }
}

/**
 * Full-width 40 dp button with a 1 dp black outline; border and clip use the same rounded shape,
 * so the outline follows the clipped corners.
 */
@Composable
private fun BotaoAnalise(texto: String, fundo: Color, cor: Color, onClick: () -> Unit) {
    CustomButton(
        text = texto,
        iconResId = null,
        onClick = onClick,
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
            .clip(RoundedCornerShape(34.dp)),
        backgroundColor = fundo,
        contentColor = cor
    )
}
