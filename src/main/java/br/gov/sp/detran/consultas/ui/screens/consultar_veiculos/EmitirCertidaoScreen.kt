/*
 * Shows the fee for issuing a vehicle debts-and-restrictions certificate and offers a Pix payment
 * button. On first composition it sends the received QR code attributes to EmitirCertidaoViewModel
 * as a fetch event, then renders from the view model's uiState. While uiState.isLoadingScreen is
 * true, a full LoadingScreen replaces everything. Otherwise a bottom sheet shows the total and the
 * payment button, and the body shows the vehicle card and a fee breakdown. Every amount on screen
 * reads the same taxaCertidao valor, so the total always equals the single fee.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.ButtonCardVehicle
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.EmitirCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral300
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.EmitirCertidaoViewModel

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

/**
 * Takes the vehicle data as qrCodeAttributes, which feeds both the fee request and the vehicle
 * card, and leaves navigation to the two callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmitirCertidaoScreen(
    modifier: Modifier = Modifier,
    qrCodeAttributes: GenerateQrCodeIncludedAttributes,
    viewModel: EmitirCertidaoViewModel = viewModel(),
    onNavigateToPagamentoPix: () -> Unit,
    onNavigateToHome: () -> Unit,
) {
    // This chain is applied to the scaffold, the sheet column and the fee card, so anything the
    // caller passes in modifier lands on all three.
    val screenModifier = modifier.then(DTFunctionNameModifier.of("EmitirCertidaoScreen"))

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates sent then show up only when the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // It is remembered before the loading branch, so the sheet state is kept when isLoadingScreen
    // toggles and the scaffold leaves and re-enters composition.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()

    // Because the key is the constant true, recomposition does not restart this effect. The fetch
    // is sent once each time the composable enters composition, and again only if it leaves and
    // comes back.
    LaunchedEffect(true) {
        // The view model is responsible for setting isLoadingScreen, exceptionError and
        // taxaCertidao in response to this event. This composable only reacts to those fields.
        viewModel.onEvent(
            EmitirCertidaoUiEvent.OnFetchTaxaCertidao(qrCodeAttributes)
        )
    }

    // When loading is on, LoadingScreen receives any exceptionError together with onNavigateToHome
    // as its navigation callback.
    if (uiState.isLoadingScreen) {
        LoadingScreen(
            error = uiState.exceptionError,
            onNavigate = onNavigateToHome,
        )
    } else {
        // The sheet peeks at 150.dp, which keeps the total and the Pix button visible over the
        // scrolling body.
        BottomSheetScaffold(
            modifier = screenModifier,
            scaffoldState = bottomSheetScaffoldState,
            sheetContent = {
                Column(
                    modifier = screenModifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        )
                        .border(
                            width = 2.dp,
                            Neutral300,
                            RoundedCornerShape(
                                topStart = 24.dp,
                                topEnd = 24.dp
                            )
                        )
                        .padding(
                            start = 16.dp,
                            top = 32.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                ) {
                    // The sheet's summary row shows the label on the left and the amount on the
                    // right (SpaceBetween).
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 8.dp,
                                bottom = 16.dp,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = "Total da certidão",
                            style = typography.labelMedium
                        )
                        // If taxaCertidao or its attributes or valor is null, for example before
                        // the fetch finishes, 0.0 is passed to formatCurrencyBRL, so a zero amount
                        // shows instead of nothing.
                        Text(
                            text = Utils.formatCurrencyBRL(
                                uiState.taxaCertidao?.attributes?.valor ?: 0.0,
                            ),
                            color = Brand600,
                            style = typography.labelMedium
                        )
                    }

                    // onClick calls onNavigateToPagamentoPix directly without telling the view
                    // model, so the button works even while the fee still shows zero.
                    Button(
                        text = "Pagar com Pix",
                        iconResId = R.drawable.icon_pix,
                        onClick = onNavigateToPagamentoPix,
                        backgroundColor = Brand600,
                        contentColor = Neutral100
                    )
                }
            },
            sheetPeekHeight = 150.dp,
            sheetShape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            sheetContainerColor = Neutral100
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Neutral100)
                    .padding(bottom = paddingValues.calculateBottomPadding() - 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The enclosing Box pads its bottom by the scaffold's bottom padding minus 8.dp,
                // and this column scrolls so the cards can still be reached above the peeking
                // sheet.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Null attributes become an empty string here, so ButtonCardVehicle always
                    // gets non-null text.
                    val placa = qrCodeAttributes.placa.orEmpty()
                    val marcaModelo = qrCodeAttributes.marcaModelo.orEmpty()
                    // A null flag is treated as false, meaning no debts or restrictions are shown.
                    val temDebitos = qrCodeAttributes.temDebitos ?: false
                    val temRestricoes = qrCodeAttributes.temRestricoes ?: false
                    // Dados do veículo
                    ButtonCardVehicle(
                        plate = placa,
                        model = marcaModelo,
                        isDebits = temDebitos,
                        isRestrictions = temRestricoes,
                        isActive = false,
                        onPress = {},
                    )

                    // Cartão com taxa para emissão de certidão
                    Column(
                        modifier = screenModifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(Neutral100)
                            .border(width = 1.dp, Neutral400, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Taxa de emissão",
                            style = typography.labelMedium,
                        )
                        Text(
                            text = "Certidão de débitos e restrições do veículo",
                            style = typography.labelMedium,
                        )
                        // Valor da taxa para certidão negativa de multas
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // It takes 60% of the row's width, which leaves the remaining 40% for
                            // the amount. Longer text wraps inside that share instead of pushing
                            // the amount off screen.
                            Text(
                                text = "Valor da taxa para certidão negativa de multas " +
                                        "de veículos (em conformidade com a Lei nº 15.266/2013).",
                                modifier = Modifier.fillMaxWidth(0.6f),
                                color = Neutral600,
                                style = typography.labelMedium.copy(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 18.sp
                                ),
                            )
                            // Aligned to the top so the amount sits level with the first line of
                            // the wrapping description, not its vertical center.
                            Text(
                                text = Utils.formatCurrencyBRL(
                                    uiState.taxaCertidao?.attributes?.valor ?: 0.0
                                ),
                                modifier = Modifier.align(Alignment.Top),
                                color = Neutral900,
                                style = typography.labelMedium,
                            )
                        }
                        // Total da certidão
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = "Total da certidão",
                                style = typography.labelMedium
                            )
                            // This reads the same valor as the fee row above and the sheet total,
                            // so all three figures always match. A zero fallback shows in all
                            // three at once.
                            Text(
                                text = Utils.formatCurrencyBRL(
                                    uiState.taxaCertidao?.attributes?.valor ?: 0.0
                                ),
                                modifier = Modifier.align(Alignment.Top),
                                color = Brand600,
                                style = typography.labelMedium
                            )
                        }
                    }
                }
            }
        }
    }
}
