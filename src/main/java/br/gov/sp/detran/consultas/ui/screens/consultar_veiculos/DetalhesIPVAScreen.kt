/*
 * Shows a vehicle's IPVA debits grouped by tax year and lets the user pick one of them to pay by
 * Pix. DetalhesIPVAScreen reads the logged-in user's CPF and asks DetalhesIPVAViewModel once for
 * the debits of the given placa and renavam. It then renders the ui state it collects: a loading
 * screen while isLoadingScreen is set, otherwise one card per year, a total and a pay button. The
 * chosen option lives in local paymentSelected state, which is set first by an automatic
 * pre-selection when debits arrive and later by taps on option cards. The pay button turns that
 * selection into GenerateQrCodeIncludedAttributes for onNavigateToPagamentoPix.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.app.Application
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardPaymentOption
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DetalhesIPVAUiEvent
import br.gov.sp.detran.consultas.ui.model.pagamentos.CotaEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncludedAttributes
import br.gov.sp.detran.consultas.ui.model.pagamentos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.DetalhesIPVAViewModel

/**
 * placa and renavam are used both for the fetch and for the Pix request. onNavigateToBack is only
 * passed to LoadingScreen, so it is reachable only while the loading state is shown.
 */
@Composable
fun DetalhesIPVAScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: DetalhesIPVAViewModel = viewModel(),
    onNavigateToPagamentoPix: (GenerateQrCodeIncludedAttributes) -> Unit,
    onNavigateToBack: () -> Unit
) {
    // uiState is collected with lifecycle awareness, so updates stop while the screen is not at
    // least started, and every new state recomposes this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val debitos = uiState.debitos
    val loadingScreen = uiState.isLoadingScreen
    // paymentSelected holds only the attributes of the chosen debit, and CardPaymentOption is told
    // which option is selected through its cota alone. It is kept with remember, so it survives
    // recomposition but not leaving the composition.
    var paymentSelected by remember { mutableStateOf<DebitoIncludedAttributes?>(null) }

    val context = LocalContext.current
    val application = context.applicationContext as Application
    // The CPF is looked up on every recomposition. It is sent both to the fetch and to the Pix
    // request, where it may be null.
    val cpf: String? = LoginDao(application).user?.cpf

    // debitos de IPVA e os exercicios (anos) distintos entre eles
    val listDebitosIPVA = debitos?.included?.filter { resource -> resource.type == TypeEnum.DEBITOS_IPVA.type }
    // These are the distinct years in order of first appearance, so cards follow the order of the
    // response. For example, debits for 2023, 2024, 2023 give [2023, 2024].
    val listDebitosExercicios = listDebitosIPVA?.map { it.attributes.exercicio }?.distinct()

    // The constant key makes this run once when the screen enters composition, not on later
    // recompositions. If the CPF is null at that moment, no fetch is sent and it is not retried.
    LaunchedEffect(true) {
        if (cpf != null) {
            viewModel.onEvent(
                event = DetalhesIPVAUiEvent.OnFetchDebitos(
                    placa = placa,
                    renavam = renavam,
                    cpf = cpf
                )
            )
        }
    }

    // pre-seleciona uma opcao de pagamento com cota acima da PARCELA_6
    LaunchedEffect(debitos) {
        // This re-runs whenever a new debitos value arrives and overwrites any option the user
        // tapped. A null debitos leaves the selection untouched. Otherwise, options with cota at
        // or below PARCELA_6's value, or with a null cota counted as 0, are dropped, and the
        // largest remaining cota wins across all years. For example, with PARCELA_6 at 6, cotas 2,
        // 7 and 9 give 9. If nothing remains, the selection becomes null.
        debitos?.let { response ->
            paymentSelected = response.included
                .filter { resource -> resource.type == TypeEnum.DEBITOS_IPVA.type }
                .filter { resource ->
                    (resource.attributes.cota ?: 0) > CotaEnum.PARCELA_6.value
                }
                .maxWithOrNull(compareBy { it.attributes.cota })
                ?.attributes
        }
    }

    // While loading, the whole card list and footer are replaced. Any exceptionError from the view
    // model is shown through LoadingScreen.
    if (loadingScreen) {
        LoadingScreen(
            error = uiState.exceptionError,
            onNavigate = onNavigateToBack
        )
    } else {
        // The outer Box lets the footer button be drawn over the bottom of the scrolling column.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
        ) {
            // Padding comes before verticalScroll, so the 16dp inset stays fixed while the content
            // scrolls inside it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(neutral100)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Nothing is drawn here until debitos and its IPVA list exist.
                listDebitosExercicios?.forEach { ano ->
                    val listValueIndexed = listDebitosIPVA.orEmpty().filter { it.attributes.exercicio == ano }
                    // Because every year comes from this same list, paymentDefault always finds a
                    // match. It is the year's first debit and supplies the header value and due
                    // date of the card.
                    val paymentDefault = listDebitosIPVA.orEmpty().firstOrNull { it.attributes.exercicio == ano }

                    // A year with exactly one debit gets the "Parcela única" tag and no option
                    // list. Two or more debits show the tappable options instead.
                    val isParcelaUnica = listValueIndexed.size == 1
                    // The placeholder date is used only when the year's first debit has no due
                    // date. It is passed to both isDateOlderThanCurrent and formatDate.
                    val dataVencimento = paymentDefault?.attributes?.dataVencimento ?: "0000-00-00"
                    // The overdue tag depends only on the first debit's due date, even when the
                    // year has several options.
                    val isVencido = Utils.isDateOlderThanCurrent(dataVencimento)

                    Column(
                        modifier = modifier
                            .fillMaxWidth()
                            .clip(shape = RoundedCornerShape(16.dp))
                            .background(color = neutral100)
                            .border(
                                width = 1.dp,
                                color = neutral400,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // tags - principais informações
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // The tags sit side by side with 4dp spacing. Either tag, both or
                            // neither can show, depending on the option count and the due date.
                            if (isParcelaUnica) {
                                Box(
                                    modifier = Modifier
                                        .clip(shape = RoundedCornerShape(10.dp))
                                        .background(color = info400)
                                        .padding(horizontal = 8.dp, vertical = 4.dp)
                                ) {
                                    Text(
                                        text = "Parcela única".uppercase(),
                                        color = brand600,
                                        style = typography.tagXSmall
                                    )
                                }
                            }

                            // The overdue tag shows whenever Utils.isDateOlderThanCurrent reports
                            // the due date as past.
                            if (isVencido) {
                                Box(
                                    modifier = Modifier
                                        .clip(shape = RoundedCornerShape(10.dp))
                                        .background(color = error400)
                                        .padding(horizontal = 8.dp, vertical = 4.dp)
                                ) {
                                    Text(
                                        text = "Vencido".uppercase(),
                                        color = error600,
                                        style = typography.tagXSmall
                                    )
                                }
                            }
                        }

                        // descricao
                        Text(
                            text = "IPVA (em conformidade com a Lei n\u00ba 1.817/1978",
                            color = neutral600,
                            style = typography.captionSmall
                        )

                        // ano IPVA
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = "IPVA referente ao ano de ${paymentDefault?.attributes?.exercicio}",
                                color = neutral600,
                                style = typography.captionSmall
                            )

                            // The value is turned into text, parsed as a Double and formatted as
                            // BRL. A null valor shows an empty string.
                            Text(
                                text = paymentDefault?.attributes?.valor?.let { Utils.formatCurrencyBRL(it.toString().toDouble()) } ?: "",
                                modifier = Modifier
                                    .align(Alignment.Top),
                                color = neutral900,
                                style = typography.labelSmall
                            )
                        }

                        // data de vencimento
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = "Vencimento",
                                color = neutral600,
                                style = typography.captionSmall
                            )

                            // This shows the same date string that decided the overdue tag,
                            // including the placeholder when no due date exists.
                            Text(
                                text = Utils.formatDate(dataVencimento),
                                modifier = Modifier
                                    .align(Alignment.Top),
                                color = neutral900,
                                style = typography.labelSmall
                            )
                        }

                        // The option list is only rendered for years with more than one debit. A
                        // single-debit year can therefore only be selected through the automatic
                        // pre-selection.
                        if (isParcelaUnica.not()) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                Text(
                                    text = "Escolha a forma de pagamento",
                                    style = typography.labelSmall
                                )

                                val items = listValueIndexed
                                for (item in items) {
                                    // Tapping stores the item's attributes. Because selection is
                                    // matched by cota, options with the same cota in different
                                    // year cards are given the same isCotaSelected value.
                                    CardPaymentOption(
                                        debito = item,
                                        isCotaSelected = paymentSelected?.cota,
                                        onPress = { paymentSelected = item.attributes },
                                    )
                                }
                            }
                        }
                    }
                }

                // valor total
                paymentSelected?.valor?.let {
                    // This row appears only while a selection with a non-null valor exists. It
                    // shows the selected option's value, not a sum over all years.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Total de d\u00e9bitos",
                            style = typography.labelMedium
                        )

                        // The selected value is formatted the same way as the card header value:
                        // converted through its string form to a Double, then formatted as BRL.
                        Text(
                            text = Utils.formatCurrencyBRL(it.toString().toDouble()),
                            modifier = Modifier
                                .align(Alignment.Top),
                            color = brand600,
                            style = typography.labelMedium
                        )
                    }
                }

                // The 60dp bottom gap lets the last content scroll clear of the footer button,
                // which overlays the column. It also matches the Box's bottom alignment.
                Spacer(modifier = modifier.height(60.dp))
            }

            // rodape
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .padding(16.dp)
            ) {
                // Tapping does nothing without a selection or when the selected cota is null.
                // ipvaParcelado is true when cota is at most PARCELA_6's value, otherwise null rather
                // than false. So an option picked by the pre-selection above always sends null.
                Button(
                    text = "Pagar com Pix",
                    iconResId = R.drawable.icon_pix,
                    isDisabled = paymentSelected == null,
                    onClick = {
                        paymentSelected?.let { attributes ->
                            attributes.cota?.let { cota ->
                                onNavigateToPagamentoPix(
                                    GenerateQrCodeIncludedAttributes(
                                        codigoservico = CodigoServicoEnum.IPVA.value,
                                        ipvaParcelado = if (cota <= CotaEnum.PARCELA_6.value) true else null,
                                        cpf = cpf,
                                        placa = placa,
                                        renavam = renavam
                                    )
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}

@Composable
@Preview
private fun DetalhesIPVAScreenPreview() {
    // The preview uses the default viewModel() and LocalContext lookup with empty placa and
    // renavam, and no-op navigation callbacks.
    DetalhesIPVAScreen(
        placa = "",
        renavam = "",
        onNavigateToPagamentoPix = {},
        onNavigateToBack = {}
    )
}
