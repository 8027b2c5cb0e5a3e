/*
 * Renders the vehicle lookup result: on first composition it asks DadosVeiculoViewModel to fetch
 * the vehicle for the given placa and renavam, then redraws from the view model's uiState. The
 * state's included list is split by type into licensing, IPVA, MILT and RENAINF groups, and any
 * non-empty group sets the debit flag, while validateRestricoes reads text fields of the vehicle
 * meta to set the restriction flag. Those two flags drive the info banner, the debit total row and
 * the bottom action bar. The bar's callbacks build GenerateQrCodeIncludedAttributes payloads for
 * the payment and certificate routes, and its check-all toggle goes back to the view model as an
 * event.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Information
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.Status
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.BottomAction
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleDebits
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleInfo
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleRestrictions
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DadosVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.VeiculoMeta
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoSubServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoTipoSubServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.DadosVeiculoViewModel

/**
 * All navigation is delegated to the caller through the callback parameters, and viewModel
 * defaults to the instance scoped to the current ViewModelStoreOwner.
 */
@Composable
fun DadosVeiculoScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: DadosVeiculoViewModel = viewModel(),
    onNavigateToDetalhesIPVA: () -> Unit,
    onNavigateToDetalhesMultas: () -> Unit,
    onNavigateToPagamentoPix: (GenerateQrCodeIncludedAttributes) -> Unit,
    onNavigateToEmitirCertidao: (GenerateQrCodeIncludedAttributes) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emission
    // recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val appContext = LocalContext.current.applicationContext
    // The application context is cast to Application for LoginDao; cpf stays null when getUser
    // returns no user, and that null is passed into both payloads below.
    val appUser = LoginDao(appContext as Application).getUser()
    val cpf = appUser?.cpf

    // Only the first licensing entry is used, and the result is null when none exists, so the
    // debit check tests it against null.
    val dadosLicenciamento = state
        .included
        .firstOrNull {
            it.type == TypeEnum.DEBITOS_LICENCIAMENTO.type
        }
    // Each debit group is a possibly empty list rather than null, so the check below uses
    // isNotEmpty.
    val dadosDebitosIpva = state
        .included
        .filter {
            it.type == TypeEnum.DEBITOS_IPVA.type
        }
    val dadosDebitosMilt = state
        .included
        .filter {
            it.type == TypeEnum.DEBITOS_MILT.type
        }
    val dadosDebitosRenainf = state
        .included
        .filter {
            it.type == TypeEnum.DEBITOS_RENAINF.type
        }
    // For example, no licensing entry and one IPVA entry with empty MILT and RENAINF lists still
    // gives true.
    val existeDebitos =
        dadosLicenciamento != null ||
                dadosDebitosIpva.isNotEmpty() ||
                dadosDebitosMilt.isNotEmpty() ||
                dadosDebitosRenainf.isNotEmpty()
    // False whenever the vehicle or its meta has not arrived yet.
    val existeRestricoes = validateRestricoes(state.vehicle?.meta)

    // The constant key makes the fetch run once per entry into composition; recompositions and
    // later changes to placa or renavam do not trigger it again.
    LaunchedEffect(true) {
        viewModel.onEvent(
            DadosVeiculoUiEvent.OnFetchVehicle(
                placa = placa,
                renavam = renavam,
            )
        )
    }

    // While loading, the whole screen is replaced, and any exceptionError is handed to
    // LoadingScreen together with back navigation.
    if (state.isLoadingScreen) {
        LoadingScreen(
            error = state.exceptionError,
            onNavigate = onNavigateToBack
        )
    } else {
        Box(
            modifier
                .fillMaxSize()
                .background(Neutral100)
        ) {
            // Scrolls independently of the bottom bar, which is drawn over it inside the same Box.
            Column(
                Modifier
                    .padding(all = 16.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = "Consulte pendências do veículo, como multas, impostos atrasados ou bloqueios judiciais",
                    textAlign = TextAlign.Center,
                    style = typography.paragraphMedium
                )

                // The vehicle card appears only once a vehicle is present in state.
                state.vehicle?.let {
                    CardVehicleInfo(
                        vehicle = it
                    )
                }

                if (existeDebitos) {
                    Information(
                        title = "Para o pagamento do licenciamento, não deixe débitos pendentes",
                        description = "Para liberar o pagamento do licenciamento, é preciso que todos os débitos do veículo tenham sido pagos.",
                        status = Status.Info,
                    )
                }

                // The debit card receives the full included list rather than the filtered groups,
                // plus the restriction flag computed above.
                state
                    .vehicle
                    ?.let {
                        CardVehicleDebits(
                            onNavigateIPVADetail = onNavigateToDetalhesIPVA,
                            onNavigateMultasDetail = onNavigateToDetalhesMultas,
                            onNavigatePayment = onNavigateToPagamentoPix,
                            vehicle = it,
                            temRestricoes = existeRestricoes,
                            included = state.included
                        )
                    }

                if (existeDebitos) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Total de débitos",
                            style = typography.labelMedium
                        )
                        // The total comes from meta.valorDebitos rather than from summing the
                        // included entries, and falls back to 0.0 when meta or the value is
                        // missing.
                        Text(
                            text = Utils.formatCurrencyBRL(state.vehicle?.meta?.valorDebitos ?: 0.0),
                            color = Brand600,
                            style = typography.labelMedium
                        )
                    }
                }

                // The restrictions card is shown whenever meta exists, even when existeRestricoes
                // is false.
                state
                    .vehicle
                    ?.meta
                    ?.let {
                        CardVehicleRestrictions(
                            veiculoMeta = it
                        )
                    }

                // Leaves 230 dp of empty space so the last card can scroll above the overlaid
                // bottom bar.
                Spacer(Modifier.size(230.dp))
            }

            // Declared after the Column, so Box stacks it on top, pinned to the bottom edge.
            Box(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter)
            ) {
                // Both payloads read placa and renavam from vehicle attributes rather than from
                // the screen parameters. Payment uses the LICENCIAMENTO_VEICULO service code, and
                // the certificate adds the TAXAS_DETRAN code, subservice and subservice type,
                // model description and both flags. The check-all toggle is not kept here but sent
                // to the view model, which feeds isCheckedAllPayments back through state.
                BottomAction(
                    temDebitos = existeDebitos,
                    temRestricoes = existeRestricoes,
                    isCheckedAllPayments = state.isCheckedAllPayments,
                    valorTotal = state.vehicle?.meta?.valorDebitos ?: 0.0,
                    onNavigateToPagamentoPix = {
                        onNavigateToPagamentoPix(
                            GenerateQrCodeIncludedAttributes(
                                codigoservico = CodigoServicoEnum.LICENCIAMENTO_VEICULO.value,
                                cpf = cpf,
                                placa = state.vehicle?.attributes?.placa,
                                renavam = state.vehicle?.attributes?.renavam,
                            )
                        )
                    },
                    onNavigateToEmitirCertidao = {
                        onNavigateToEmitirCertidao(
                            GenerateQrCodeIncludedAttributes(
                                codigoservico = CodigoServicoEnum.TAXAS_DETRAN.value,
                                subservico = CodigoSubServicoEnum.CERTIDAO_NEGATIVA_MULTAS_VEICULOS.value,
                                codigotiposubservico = CodigoTipoSubServicoEnum.CERTIDAO_NEGATIVA_MULTAS_VEICULOS.value,
                                cpf = cpf,
                                placa = state.vehicle?.attributes?.placa,
                                renavam = state.vehicle?.attributes?.renavam,
                                marcaModelo = state.vehicle?.attributes?.marcaModelo?.descricao,
                                temDebitos = existeDebitos,
                                temRestricoes = existeRestricoes
                            )
                        )
                    },
                    onNavigateToHome = onNavigateToHome,
                    onChangeCheckedAllPayments = { isChecked ->
                        viewModel.onEvent(
                            DadosVeiculoUiEvent.OnChangeCheckedAllPayments(
                                value = isChecked
                            )
                        )
                    },
                )
            }
        }
    }
}

/**
 * Returns true when at least one of the seven meta fields passes temRestricao, and false for null
 * meta. For example, restricaoJudicial "Nada Consta" and multas "Não possui" both pass as clear,
 * but any field reading "Bloqueado" makes the result true.
 */
private fun validateRestricoes(meta: VeiculoMeta?): Boolean {
    // A value counts as a restriction unless it says "nada consta" or contains "não"
    fun temRestricao(valor: String): Boolean {
        // Trimming only strips surrounding whitespace, since contains already matches anywhere.
        // Matching ignores case, so "NADA CONSTA" and "NÃO" are treated as clear too.
        return valor.trim().let { texto ->
            !texto.contains("nada consta", ignoreCase = true) &&
                    !texto.contains("não", ignoreCase = true)
        }
    }

    // The elvis operator at the end turns a null meta into false.
    return meta?.let {
    // any stops at the first field that counts as a restriction, so later fields are not tested.
    listOf(
        it.bloqueioFurtoRoubo,
        it.restricaoTributaria,
        it.restricaoAdministrativa,
        it.restricaoJudicial,
        it.restricaoVeiculoGuinchado,
        it.multas,
        it.nomeAgente,
    ).any { valor -> temRestricao(valor) }
    }?: false
}
