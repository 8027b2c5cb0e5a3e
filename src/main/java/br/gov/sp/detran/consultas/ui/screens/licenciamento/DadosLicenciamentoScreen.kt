/*
 * Shows a vehicle's licensing data, requesting it once through the view model and then rendering
 * whatever arrives in its UI state. The state fields used are isLoadingScreen, exceptionError,
 * checkVehicle, vehicle, debits and totalDebitsAmount. The check status message and the licensing
 * situation together pick one of two layouts: a loading screen with a pending-issue sheet, or the
 * main content. Within the main content they also pick the notices, the debit card, the bottom
 * payment action and the buttons. All navigation goes through the callback parameters, which
 * receive either the vehicle's plate and renavam or a debit list filtered by service type.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.Information
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.Status
import br.gov.sp.detran.consultas.ui.componets.licenciamento.BottomAction
import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardVehicleDebits
import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardVehicleItem
import br.gov.sp.detran.consultas.ui.events.licenciamento.DadosLicenciamentoUiEvent
import br.gov.sp.detran.consultas.ui.model.licenciamento.CheckVeiculoStatusEnum
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitType
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoStatus
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.DadosLicenciamentoViewModel

/**
 * DadosLicenciamentoScreen
 *
 * A composable screen function that displays the vehicle licensing data.
 *
 * @param placa License plate of the vehicle.
 * @param renavam Vehicle Renavam.
 * @param isExternalVehicle Indicates if the vehicle is external.
 * @param viewModel ViewModel for managing the state and business logic of the vehicle licensing data.
 * @param onNavigateDetalhesIPVA Lambda to navigate to the IPVA details screen.
 * @param onNavigateDetalhesMultas Lambda to navigate to the multas details screen.
 * @param onNavigateDetalhesMultasRenainf Lambda to navigate to the multas RENAINF details screen.
 * @param onNavigateToPagamentoPix Lambda to navigate to the Pix payment screen.
 * @param onNavigateToDocumentoCRVLe Lambda to navigate to the CRVLe document screen.
 * @param onNavigateToHome Lambda to navigate to the home screen.
 * @param onNavigateToBack Lambda function to navigate back to the previous screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DadosLicenciamentoScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    isExternalVehicle: Boolean,
    viewModel: DadosLicenciamentoViewModel = viewModel(),
    onNavigateDetalhesIPVA: (DebitsReponse) -> Unit,
    onNavigateDetalhesMultas: (DebitsReponse) -> Unit,
    onNavigateDetalhesMultasRenainf: (String, String) -> Unit,
    onNavigateToPagamentoPix: (String, String) -> Unit,
    onNavigateToDocumentoCRVLe: (String, String) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToBack: () -> Unit,
) {

    // Every later read of state.value sees the latest emitted UI state, and collection pauses
    // while the lifecycle is below the started state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // This flag is local to the screen and survives recomposition. The effect on checkVeiculo sets
    // it to true, and dismissing the sheet sets it back to false.
    var showModalBottomSheet by remember { mutableStateOf(false) }

    // Remembered so the sheet keeps its expand and collapse state across recompositions. It is
    // handed to the ModalBottomSheet below.
    val sheetState = rememberModalBottomSheetState()

    // The constant key means this runs once when the screen enters composition. Because placa and
    // renavam are not keys, a change in those parameters while the screen stays composed does not
    // start a new fetch.
    LaunchedEffect(true) {
        // Only the incoming plate and renavam are sent. The results come back asynchronously
        // through uiState, which triggers recomposition.
        viewModel.onEvent(
            DadosLicenciamentoUiEvent.OnFetchVehicleData(
                placa = placa,
                renavam = renavam
            )
        )
    }

    val checkVeiculo = state.value.checkVehicle
    // Null whenever checkVehicle or its error is null. Every status branch below compares this
    // string with the enum .value strings, so a null status matches none of them.
    val status = state.value.checkVehicle?.error?.message
    val dados = state.value.vehicle
    val situacao = state.value.vehicle?.situacaoLicenciamento
    val itens = state.value.debits

    // This reruns whenever checkVehicle changes to an unequal value, and it only ever opens the
    // sheet. Once the user dismisses the sheet, it stays closed until a new checkVehicle value
    // again reports COM_PENDENCIA.
    LaunchedEffect(checkVeiculo) {
        // Reads the state directly instead of the captured status. At launch time both hold the
        // same message.
        if (state.value.checkVehicle?.error?.message == CheckVeiculoStatusEnum.COM_PENDENCIA.value) {
            showModalBottomSheet = true
        }
    }

    // Show loading screen while fetching data or when the vehicle has pending issues
    if (state.value.isLoadingScreen == true || status == CheckVeiculoStatusEnum.COM_PENDENCIA.value) {
        // A vehicle with a pending issue never reaches the main content. It stays on the loading
        // screen, which also receives any exception error and the back callback, and it stays
        // there even after the sheet is dismissed.
        LoadingScreen(state.value.exceptionError, onNavigateToBack)

        // The sheet is drawn on top of the loading screen only while the flag is true.
        if (showModalBottomSheet == true) {
            ModalBottomSheet(
                onDismissRequest = { showModalBottomSheet = false },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Neutral100)
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp)
                    ) {
                        Text(
                            text = "Veículo com pendência",
                            style = Typography.heading6
                        )

                        Text(
                            text = "Para fazer o licenciamento, é preciso que o veículo esteja regularizado.",
                            color = Neutral700,
                            style = Typography.paragraphSmall,
                        )

                        // Besides dismissing the sheet, this button is its only action, and it
                        // leaves for the home screen.
                        Button(
                            text = "Voltar para o início",
                            iconResId = R.drawable.ic_keyboard_arrow_left,
                            onClick = onNavigateToHome,
                            backgroundColor = Neutral100,
                            borderColor = Neutral500,
                            contentColor = Neutral900,
                        )
                    }
                },
                sheetState = sheetState
            )
        }
    } else {
        // Main screen content
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Neutral100),
        ) {
            // The inner column scrolls independently of the outer box. The bottom box is drawn
            // over the column because both share the same parent Box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                Text(
                    text = "Consulte informações e pague débitos, mas apenas o proprietário do veículo pode acessar o CRLV-e.",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Neutral800,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = Typography.paragraphMedium
                )

                // Only the GNV and out-of-system fine statuses add an error notice here. Any other
                // non-null message adds nothing in this block.
                if (status != null) {
                    if (status == CheckVeiculoStatusEnum.SEM_CERTIFICADO_GNV.value) {
                        Information(
                            title = "A inspeção do GNV do veículo está vencida",
                            description = "Para ser feito o licenciamento, os veículos movidos a GNV precisam ter laudo de inspeção realizado no ano atual.\nRealize a inspeção e retorne para licenciar seu veículo.",
                            status = Status.Error
                        )
                    } else if (status == CheckVeiculoStatusEnum.COM_MULTA_FORA_DO_SISTEMA.value) {
                        Information(
                            title = "O veículo está com restrição por multa",
                            description = "Encontramos multas aplicadas por órgãos que não fazem parte do sistema estadual de multas do estado de São Paulo e que impedem o licenciamento. Para continuar, procure o órgão que aplicou a multa para pagar os débitos e aguarde a baixa deles.",
                            status = Status.Error
                        )
                    }
                }

                // When the licensing is up to date, the wording depends on who is looking. This
                // branch is for the owner's own vehicle, and the next one is for an external
                // vehicle, whose notice says that only the owner can download the document.
                if (situacao == VeiculoStatus.EMDIA.status && !isExternalVehicle) {
                    Information(
                        title = "Seu CRLV-e está pronto",
                        description = "Baixe ou imprima o documento do seu veículo por aqui ou acesse ele pela Carteira Digital de Trânsito.",
                        status = Status.Success
                    )
                }

                if (situacao == VeiculoStatus.EMDIA.status && isExternalVehicle) {
                    Information(
                        title = "O CRLV-e está pronto",
                        description = "A pessoa proprietária do veículo já pode baixar o documento e acessá-lo a qualquer momento pela Carteira Digital de Trânsito.",
                        status = Status.Success
                    )
                }

                // This warning ignores isExternalVehicle, so it appears for any vehicle whose
                // situation matches VENCER.
                if (situacao == VeiculoStatus.VENCER.status) {
                    Information(
                        title = "Você tem um documento pronto para baixar",
                        description = "Baixe ou imprima seu CRLV-e do ano passado por aqui ou acesse ele pela Carteira Digital de Trânsito. Se desejar, você já pode pagar o licenciamento do ano atual, que está próximo do vencimento.",
                        status = Status.Warning
                    )
                }

                // Card showing vehicle details
                if (dados != null) {
                    // The card is display-only here, because its press handler does nothing.
                    CardVehicleItem(
                        title = "Informações do veículo",
                        vehicle = dados,
                        onPress = {},
                    )
                }

                // Show debits list if no errors are present and licensing is not up to date
                if (status != CheckVeiculoStatusEnum.SEM_CERTIFICADO_GNV.value &&
                    status != CheckVeiculoStatusEnum.COM_MULTA_FORA_DO_SISTEMA.value &&
                    situacao != VeiculoStatus.EMDIA.status
                ) {

                    // The card is shown only when the debit list is non-null. Each detail callback
                    // builds a fresh ArrayList filtered by tipoServico. For example, a list with
                    // two IPVA entries and one fine entry sends two items to the IPVA details
                    // screen and one to the fines screen.
                    itens?.let {
                        CardVehicleDebits(
                            debits = it,
                            onNavigateIPVADetail = {
                                onNavigateDetalhesIPVA(
                                    DebitsReponse(
                                        result = ArrayList(itens.filter { it.tipoServico == DebitType.IPVA.type }
                            ))) },
                            onNavigateMultasDetail = {
                                onNavigateDetalhesMultas(
                                    DebitsReponse(
                                        result = ArrayList(itens.filter { it.tipoServico == DebitType.MULTAS.type }
                            ))) },
                        )
                    }
                }

                // Leaves blank space at the end of the scroll, so the last card can be scrolled
                // clear of the bottom-aligned box drawn over it.
                Spacer(modifier = Modifier.size(218.dp))
            }

            // Show bottom action if no errors are present
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter),
            ) {
                // This is the same condition that guards the debit card, so the payment action and
                // the debit list always appear together. For example, a null status with situation
                // VENCER shows both, while situation EMDIA shows neither.
                if (status != CheckVeiculoStatusEnum.SEM_CERTIFICADO_GNV.value &&
                    status != CheckVeiculoStatusEnum.COM_MULTA_FORA_DO_SISTEMA.value &&
                    situacao != VeiculoStatus.EMDIA.status
                ) {
                    // Both click handlers read the vehicle from state at the moment of the click.
                    // If the vehicle is null at that point, the click does nothing.
                    BottomAction(
                        vehicleStatus = situacao,
                        totalPrice = state.value.totalDebitsAmount,
                        isExternalVehicle = isExternalVehicle,
                        onPagarComPixClick = {
                            state.value.vehicle?.let {
                                onNavigateToPagamentoPix(
                                    it.placaVeiculo,
                                    it.codigoRenavamVeiculo
                                )
                            }
                        },
                        onBaixarCRLVClick = {
                            state.value.vehicle?.let {
                                onNavigateToDocumentoCRVLe(
                                    it.placaVeiculo,
                                    it.codigoRenavamVeiculo
                                )
                            }
                        },
                    )
                }

                // Buttons shown based on the current status
                Column(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Only the owner of an up-to-date vehicle gets a direct document button. An
                    // external up-to-date vehicle gets only the home button.
                    if (situacao == VeiculoStatus.EMDIA.status && !isExternalVehicle) {
                        Button(
                            text = "Acessar CRLV-e do veículo",
                            iconResId = R.drawable.icon_emitir_crlv,
                            onClick = {
                                state.value.vehicle?.let {
                                    onNavigateToDocumentoCRVLe(
                                        it.placaVeiculo,
                                        it.codigoRenavamVeiculo
                                    )
                                }
                            },
                        )
                    }

                    // The fine notice above is the only case that offers the details of fines
                    // outside the state system. It passes the vehicle's plate and renavam, or does
                    // nothing if the vehicle is null.
                    if (status == CheckVeiculoStatusEnum.COM_MULTA_FORA_DO_SISTEMA.value) {
                        Button(
                            text = "Detalhes",
                            onClick = {
                                state.value.vehicle?.let {
                                    onNavigateDetalhesMultasRenainf(
                                        it.placaVeiculo,
                                        it.codigoRenavamVeiculo
                                    )
                                }
                            },
                        )
                    }

                    // This condition is the exact negation of the one guarding BottomAction, so
                    // exactly one of the payment action or this home button is rendered. For
                    // example, a GNV status hides the payment action and shows this button.
                    if (status == CheckVeiculoStatusEnum.SEM_CERTIFICADO_GNV.value ||
                        status == CheckVeiculoStatusEnum.COM_MULTA_FORA_DO_SISTEMA.value ||
                        situacao == VeiculoStatus.EMDIA.status
                    ) {
                        Button(
                            text = "Voltar para o início",
                            iconResId = R.drawable.ic_arrow_back,
                            backgroundColor = Neutral100,
                            borderColor = Neutral400,
                            contentColor = Neutral900,
                            onClick = onNavigateToHome
                        )
                    }
                }
            }
        }
    }
}
