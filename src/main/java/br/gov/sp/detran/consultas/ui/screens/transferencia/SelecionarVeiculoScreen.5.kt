package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarVeiculo
import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.states.transferencia.SelecionarVeiculoUiState

// Helpers that read and write the Compose state holders used by the vehicle selection screens.

private var MutableState<List<VeiculoVendedor>>.listaVeiculosVendedor: List<VeiculoVendedor>
    get() = value
    set(novo) {
        // Writing through MutableState.value makes composables that read this state recompose.
        // Reading any of these helpers during composition registers that dependency.
        value = novo
    }

private var MutableState<List<obterTransf>>.listaObterTransf: List<obterTransf>
    get() = value
    set(novo) {
        value = novo
    }

private var MutableState<ModoSelecionarVeiculo>.modo: ModoSelecionarVeiculo
    get() = value
    set(novo) {
        value = novo
    }

private var MutableState<obterTransf>.transferenciaTela: obterTransf
    get() = value
    set(novo) {
        value = novo
    }

private var MutableState<String>.textoTela: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * The helper only reads, but the flag can still be changed through value directly.
 */
private val MutableState<Boolean>.flagTela: Boolean
    get() = value

private val MutableState<Boolean>.flagTelaSecundaria: Boolean
    get() = value

private var MutableState<String>.textoTelaSecundario: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * The receiver is a read-only State, so no setter is possible here.
 */
private val State<SelecionarVeiculoUiState>.uiStateTela: SelecionarVeiculoUiState
    get() = value

/**
 * This one is internal, not private, so other files in the module can use it. Assigning null
 * clears the seller.
 */
internal var MutableState<VeiculoVendedor?>.vendedor: VeiculoVendedor?
    get() = value
    set(novo) {
        value = novo
    }

private var MutableState<String>.textoListaVeiculos: String
    get() = value
    set(novo) {
        value = novo
    }

/**
 * A null value is accepted and stored as is.
 */
private var MutableState<obterTransf?>.transf: obterTransf?
    get() = value
    set(novo) {
        value = novo
    }

private val MutableState<Boolean>.flagComprador: Boolean
    get() = value

private var MutableState<String>.textoComprador: String
    get() = value
    set(novo) {
        value = novo
    }

private var MutableState<AnnotatedString>.anotado: AnnotatedString
    get() = value
    set(novo) {
        value = novo
    }

private val State<SelecionarVeiculoUiState>.uiStateComprador: SelecionarVeiculoUiState
    get() = value

private val MutableState<Boolean>.flagCompradorSecundaria: Boolean
    get() = value

private var MutableState<String>.textoCompradorSecundario: String
    get() = value
    set(novo) {
        value = novo
    }
