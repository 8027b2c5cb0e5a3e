/*
 * Shows a screen where the user picks one of two consult options and then continues to the
 * matching destination. One nullable piece of Compose state records the choice. It decides which
 * card is highlighted and which colour the button uses. When Continuar is tapped, the button
 * clears the "vistoria" entry from shared preferences and then navigates by that state. The file
 * also builds a fixed list of four payment records and a preview that renders the screen with a
 * freshly built NavController.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.CardSelect
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.PagamentoStatus
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.PagamentoUiModel
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.ProcessType
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaMeusPagamentos
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaMeusVeiculos
import br.gov.sp.detran.consultas.ui.theme.Brand400
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Typography

@Composable
fun ConsultarPagamentoScreen(modifier: Modifier = Modifier, navController: NavController) {
    // Holds the selected option and stays null until a card is tapped; remember keeps it across
    // recompositions, and every highlight and colour decision below reads it.
    val tipoProcesso = remember { mutableStateOf<ProcessType?>(null) }
    val context = LocalContext.current
    // Private preferences file whose only use here is clearing the "vistoria" key inside the
    // button's click handler.
    val prefs = context.getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE)

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(Neutral100)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Verifique a situação de pagamentos e vistorias dos seus veículos.",
            style = Typography.paragraphMedium,
            textAlign = TextAlign.Center,
        )
        // Fixed vertical gaps separate the text and each card; only the weighted Spacer further
        // down stretches.
        Spacer(modifier = Modifier.height(16.dp))

        // The trailing lambda stores this card's type, and isActive compares the state against
        // that same type, so at most one card is active at a time.
        CardSelect(
            title = "Meus pagamentos",
            description = "",
            iconRes = R.drawable.ic_car_reconv,
            isActive = tipoProcesso.value == ProcessType.CONSULTAR_PAGAMENTO,
        ) {
            tipoProcesso.value = ProcessType.CONSULTAR_PAGAMENTO
        }
        Spacer(modifier = Modifier.height(16.dp))

        CardSelect(
            title = "Meus veículos",
            description = "",
            iconRes = R.drawable.ic_car_check,
            isActive = tipoProcesso.value == ProcessType.CONSULTAR_VEICULO,
        ) {
            // Choosing the other card overwrites the state, so the previous card's isActive turns
            // false on the next recomposition.
            tipoProcesso.value = ProcessType.CONSULTAR_VEICULO
        }

        // Spacer ocupa o espaço disponível, empurrando o botão para baixo
        Spacer(modifier = Modifier.weight(1f))

        // Inner column adds its own 16dp padding around the button on top of the outer column's
        // padding.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The removal of "vistoria" runs before the null check, so the stored entry is cleared
            // on every tap, even when no card is selected and no navigation follows.
            CustomButton(
                text = "Continuar",
                iconResId = null,
                onClick = {
                    prefs.edit().remove("vistoria").apply()

                    if (tipoProcesso.value == null) return@CustomButton
                    tipoProcesso.value?.let {
                        // Each selected type leads to its own navigation extension; any other
                        // ProcessType value matches else and does nothing.
                        when (it) {
                            ProcessType.CONSULTAR_VEICULO -> {
                                navController.navigateToPlataformaEstadualVistoriaMeusVeiculos()
                            }
                            ProcessType.CONSULTAR_PAGAMENTO -> {
                                navController.navigateToPlataformaEstadualVistoriaMeusPagamentos()
                            }
                            else -> {}
                        }
                    }
                },
                modifier =
                    Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                backgroundColor =
                    if (tipoProcesso.value != ProcessType.CONSULTAR_PAGAMENTO &&
                        tipoProcesso.value != ProcessType.CONSULTAR_VEICULO
                    ) {
                        // Brand400 is used while the state is neither consult type, including null
                        // before any tap, and Brand600 is used once either card is chosen. This
                        // lets the colour signal whether Continuar will navigate.
                        Brand400
                    } else {
                        Brand600
                    },
                contentColor = Neutral100,
            )
        }
    }
}

/**
 * Returns four fixed PagamentoUiModel records with the same model, inspection type, token and
 * payment date, each in a different PagamentoStatus; the last two share the plate BGA2K49. No code
 * in this file calls the function.
 */
fun pagamentosFake(): List<PagamentoUiModel> {
    return listOf(
        PagamentoUiModel(
            placa = "BGA2K47",
            marcaModelo = "VW T-CROSS",
            tipoVistoria = "Vistoria de Segurança Veicular",
            token = "4927-3184-9056-7241",
            dataPagamento = "13/12/2025",
            status = PagamentoStatus.EM_ABERTO,
        ),
        PagamentoUiModel(
            placa = "BGA2K48",
            marcaModelo = "VW T-CROSS",
            tipoVistoria = "Vistoria de Segurança Veicular",
            token = "4927-3184-9056-7241",
            dataPagamento = "13/12/2025",
            status = PagamentoStatus.EM_USO,
        ),
        PagamentoUiModel(
            placa = "BGA2K49",
            marcaModelo = "VW T-CROSS",
            tipoVistoria = "Vistoria de Segurança Veicular",
            token = "4927-3184-9056-7241",
            dataPagamento = "13/12/2025",
            status = PagamentoStatus.UTILIZADO,
        ),
        PagamentoUiModel(
            placa = "BGA2K49",
            marcaModelo = "VW T-CROSS",
            tipoVistoria = "Vistoria de Segurança Veicular",
            token = "4927-3184-9056-7241",
            dataPagamento = "13/12/2025",
            status = PagamentoStatus.RESTITUIDO,
        ),
    )
}

@Composable
@Preview
fun ConsultarPagamentoScreenPreview() {
    // Builds a NavController directly from the preview's context, so the screen can render without
    // a navigation host.
    val context = LocalContext.current
    ConsultarPagamentoScreen(
        modifier = Modifier.fillMaxSize(),
        navController = NavController(context = context)
    )
}
