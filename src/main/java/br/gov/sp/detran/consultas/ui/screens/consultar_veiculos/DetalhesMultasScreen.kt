/*
 * Shows one vehicle's traffic fines from the state system (debts of type DEBITOS_MILT) and lets
 * the user pay them by Pix. The composable reads the logged-in user's CPF from LoginDao and sends
 * one fetch event to the view model. It then draws whatever the view model's uiState holds: a
 * loading screen while loading, otherwise a card per fine, a total row and a pay button. Payment
 * is not started here: the button passes placa, renavam, CPF and a service code to the caller's
 * navigation callback.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardFineDetail
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.DetalhesMultasUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.DetalhesMultasViewModel

/**
 * Draws fines for the given placa and renavam. The view model defaults to the one scoped to the
 * current ViewModelStoreOwner, and both callbacks are supplied by the navigation host.
 */
@Composable
fun DetalhesMultasScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: DetalhesMultasViewModel = viewModel(),
    onNavigateToPagamentoPix: (attributes: GenerateQrCodeIncludedAttributes) -> Unit,
    onNavigateToBack: () -> Unit,
) {
    val detalhesMultasModifier = modifier

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The user is read through the application context, not the activity context. cpf is null when
    // getUser returns no user.
    val loginDao = LoginDao(context.applicationContext as Application)
    val user = loginDao.getUser()
    val cpf = user?.cpf

    // Keeps only the included debt entries whose type is the MILT fine type. This is null while
    // debitos has not been loaded.
    val multas = uiState.debitos?.included?.filter { it.type == TypeEnum.DEBITOS_MILT.type }

    // Keyed on a constant, so this runs once while the screen stays in composition, not on every
    // recomposition. With no CPF, no fetch event is sent and the screen shows the uiState as it
    // already is.
    LaunchedEffect(true) {
        cpf?.let {
            viewModel.onEvent(
                DetalhesMultasUiEvent.OnFetchDebitos(
                    placa,
                    renavam,
                    it
                )
            )
        }
    }

    // Comparing with true treats a null isLoadingScreen as not loading. LoadingScreen also gets
    // the error and the back callback, so it can show a failure and leave.
    if (uiState.isLoadingScreen == true) {
        LoadingScreen(uiState.exceptionError, onNavigateToBack)
    } else {
        Column(
            modifier = detalhesMultasModifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading, the cards, the total and the pay button are all inside this check. With
            // no MILT fines the column is drawn empty.
            if (!multas.isNullOrEmpty()) {
                Text(
                    text = "Multas dentro do sistema estadual",
                    color = neutral800,
                    textAlign = TextAlign.Center,
                    style = typography.paragraphMedium
                )
                multas
                    .forEach { multa ->
                        val aitNumber = "Nº AIT ${multa.attributes.autoInfracao}"
                        val amount = Utils.formatCurrencyBRL(multa.attributes.valor.toString().toDouble())
                        // A fine without a date gives null here, which the card receives as an
                        // empty string.
                        val formattedDate = multa.attributes.data?.let { Utils.formatDate(it) }
                        val municipality = multa.attributes.municipio.orEmpty()
                        val nomeOrgaoAutuador = multa.attributes.orgaoAutuador?.nome.orEmpty()

                        CardFineDetail(
                            description = aitNumber,
                            value = amount,
                            enforcementAgency = nomeOrgaoAutuador,
                            municipality = municipality,
                            date = formattedDate.orEmpty()
                        )
                    }
                // The total comes from the response's meta field, not from adding up the cards.
                // The row is skipped when meta has no valorDebitosMILT.
                uiState.debitos?.meta?.valorDebitosMILT?.let { valorDebitosMILT ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Total dentro do sistema estadual",
                            modifier = Modifier.fillMaxWidth(.7f),
                            style = typography.labelMedium
                        )
                        // Aligned to the top of the row, so the amount stays level with the first
                        // line when the label wraps.
                        Text(
                            text = Utils.formatCurrencyBRL(valorDebitosMILT),
                            modifier = Modifier
                                .align(Alignment.Top)
                                .fillMaxWidth(.8f),
                            color = brand600,
                            style = typography.labelMedium
                        )
                    }
                }

                // The attributes are built when the button is clicked, from the screen parameters
                // and the CPF read above. The CPF passed on may be null.
                Button(
                    text = "Pagar com Pix",
                    iconResId = R.drawable.icon_pix,
                    onClick = {
                        onNavigateToPagamentoPix(
                            GenerateQrCodeIncludedAttributes(
                                codigoservico = CodigoServicoEnum.MULTAS_TRANSITO_MILT.value,
                                cpf = cpf,
                                renavam = renavam,
                                placa = placa
                            )
                        )
                    },
                )
            }
        }
    }
}
