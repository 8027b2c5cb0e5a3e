package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.transferencia.Debts
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPendencia
import br.gov.sp.detran.consultas.ui.states.transferencia.StatusEnotariadoUiState

@Composable
private fun PendenciasScreenPreview() {
    val modoPendencia = ModoPendencia.PAGAMENTO
    PendenciaEnotariadoScreen(
        pendencia = modoPendencia,
        controller = NavController(context = LocalContext.current)
    )
}

// State readers and writers used by the screen
private var MutableState<ModoPendencia>.modoPendencia : ModoPendencia
    get() = value
    set(v) { value = v }

/**
 * Assigning through this setter replaces the list reference. Adding to or removing from the
 * existing ArrayList in place does not notify Compose.
 */
private var MutableState<ArrayList<Debts>>.listaDebts : ArrayList<Debts>
    get() = value
    set(v) { value = v }

private var MutableState<String>.hora : String
    get() = value
    set(v) { value = v }

/**
 * Read-only view; writes must go through the MutableState itself.
 */
private val MutableState<Boolean>.isMostrarTempoSessao : Boolean
    get() = value

private val MutableState<Boolean>.isVencido : Boolean
    get() = value

private var MutableState<String>.modoPagamento : String
    get() = value
    set(v) { value = v }

/**
 * Typed as State, so the screen can read the status but never write it.
 */
private val State<StatusEnotariadoUiState>.status : StatusEnotariadoUiState
    get() = value

private val MutableState<Double>.total : Double
    get() = value
