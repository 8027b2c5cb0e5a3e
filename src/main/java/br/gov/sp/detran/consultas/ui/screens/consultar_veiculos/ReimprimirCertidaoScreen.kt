/*
 * Shows the logged-in user's certidões one card per vehicle, filters the cards by a plate search,
 * and passes the chosen certidão to a navigation callback. The view model's uiState picks one of
 * three views: loading or error, an empty list, or the card list with a submit button. Remembered
 * local state holds the search text, the filtered vehicles and the certidões for a plate with
 * several matches. A fetch event goes out once a CPF is known, each card click sends a selection
 * event, and the submit button reads that selection back from uiState.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardReimprimirCertidao
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.ListEmptyCertidoes
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.ModalBottomSheetCertidaoRecentes
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ReimprimirCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoIncluded
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoMeta
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.ReimprimirCertidaoViewModel

/**
 * The back callback is passed only to the loading screen, and the other callback receives the
 * included item to reprint.
 */
@Composable
fun ReimprimirCertidaoScreen(
    modifier: Modifier = Modifier,
    viewModel: ReimprimirCertidaoViewModel = viewModel(),
    onNavigateToReimprimirCertidaoDocumento: (reimprimirCertidao: ReimprimirCertidaoIncluded) -> Unit,
    onNavigateToBack: () -> Unit
) {
    // Reading state.value anywhere below subscribes this composable, so each new uiState
    // recomposes the screen.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current.applicationContext as Application
    val loginDao = LoginDao(context)
    // When no user or CPF is stored, no fetch event is ever sent.
    val cpf = loginDao.getUser()?.cpf
    val showModal = remember { mutableStateOf(false) }
    val placa = remember { mutableStateOf<String?>(null) }
    // Nullable because the filter chain in handleChangePlate yields null when certidoes or meta is
    // missing.
    val veiculos = remember { mutableStateOf<List<ReimprimirCertidaoMeta>?>(emptyList()) }
    val certidoesSelecionadas = remember { mutableStateOf(emptyList<ReimprimirCertidaoIncluded>()) }
    // The constant key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        cpf?.let { viewModel.onEvent(ReimprimirCertidaoUiEvent.OnFetchCertidoes(it)) }
    }
    // Keyed on the certidoes result, so each new result resets the list to every vehicle in the
    // meta map and drops any plate filter typed before it.
    LaunchedEffect(state.value.certidoes) {
        state.value.certidoes?.meta?.let {
            veiculos.value = it.values.toList()
        }
    }

    if (state.value.isLoadingScreen) {
        LoadingScreen(error = state.value.exceptionError, onNavigate = onNavigateToBack)
    } else if (state.value.emptyCertidaoList) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ListEmptyCertidoes()
        }
    } else {
        // With more than one certidão for the selected vehicle, the user picks one in the bottom sheet
        fun handleSubmit() {
            // Does nothing while no vehicle is selected in uiState, which the disabled button also
            // prevents.
            state.value.veiculo?.let { veiculo ->
                val certidoesDoVeiculo = state.value.certidoes?.included?.filter {
                    it.attributes.placa == veiculo.placa
                }
                certidoesDoVeiculo?.let {
                    // Two or more certidões with the selected plate open the sheet; with one, that
                    // item is sent straight to navigation.
                    if (it.size > 1) {
                        certidoesSelecionadas.value = it
                        showModal.value = true
                    } else onNavigateToReimprimirCertidaoDocumento(it[0])
                }
            }
        }

        // Always filters the full meta values, not the current list, so deleting characters widens
        // the results again.
        fun handleChangePlate(value: String) {
            // Uppercased for display, e.g. "abc1" becomes "ABC1".
            placa.value = value.uppercase()
            veiculos.value =
                state.value.certidoes?.meta?.values?.toList()?.filter {
                    // Case-insensitive substring match, so "d2" matches a plate "ABC1D23".
                    it.placa.contains(placa.value.toString(), true)
                }
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the list the remaining height, keeping the button below it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The heading and search field are the first lazy item, so they scroll away with
                // the cards.
                item {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                           text="Selecione o veículo para reimprimir a certidão dos últimos 90 dias sem custos",
                           textAlign = TextAlign.Center,
                            style=typography.paragraphMedium
                        )
                        TextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = placa.value,
                            label = "Placa do veículo",
                            placeholder = "XXX0X00",
                            icon = Icons.Outlined.Search,
                            onValueChange = { handleChangePlate(it) }
                        )
                    }
                }
                // Items are keyed by plate, so each plate must occur only once in the list.
                veiculos.value?.let {
                    items(
                        it,
                        key = { veiculos -> veiculos.placa }) {
                        // Strips only a trailing ".0": "3.0" becomes "3", while "3.5" stays as it
                        // is.
                        val qtd = it.qtd.replace("""\.0$""".toRegex(), "")
                        // Every hyphen becomes a slash, e.g. "a-b-c" becomes "a/b/c".
                        val ultimaEmissao = it.ultimaEmissao.replace("-", "/")
                        CardReimprimirCertidao(
                            plate = it.placa,
                            ultimaEmissao = ultimaEmissao,
                            qtdEmissoes = qtd,
                            isActive = state.value.veiculo?.placa == it.placa
                        ) {
                            // The selection lives in the view model, and the resulting uiState
                            // both highlights this card and enables the button.
                            viewModel.onEvent(
                                ReimprimirCertidaoUiEvent.OnChangeCertidaoSelected(it)
                            )
                        }
                    }
                }
            }
            // Disabled until the view model holds a selected vehicle.
            Button(
                text = "Selecionar",
                onClick = {
                    handleSubmit()
                },
                backgroundColor = brand600,
                borderColor = brand600,
                contentColor = Color.White,
                isDisabled = state.value.veiculo == null
            )

            // Dismissing clears only the flag and keeps the list, which the next multi-match
            // submit replaces.
            if (showModal.value && certidoesSelecionadas.value.isNotEmpty()) {
                // Choosing an item navigates but leaves showModal unchanged.
                ModalBottomSheetCertidaoRecentes(
                    showBottomSheet = showModal.value,
                    onDismissRequest = { showModal.value = false },
                    listCertidao = certidoesSelecionadas.value,
                    onSelectedItem = { certidaoSelecionada ->
                        onNavigateToReimprimirCertidaoDocumento(certidaoSelecionada)
                    }
                )
            }
        }
    }
}
