/*
 * Exposes a read-only list of payment UI models. The list is filled once, at construction, from
 * pagamentosFake(); the screen observes it through the pagamentos flow.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.consulta

import androidx.lifecycle.ViewModel
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.PagamentoUiModel
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.pagamentosFake
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MeusPagamentosViewModel : ViewModel() {

    /**
     * Starts empty, so the flow has a value before init replaces it.
     */
    private val _pagamentos = MutableStateFlow<List<PagamentoUiModel>>(emptyList())
    val pagamentos: StateFlow<List<PagamentoUiModel>> = _pagamentos.asStateFlow()

    init {
        _pagamentos.value = pagamentosFake()
    }

    fun autorizar(pagamento: PagamentoUiModel) {
    }

    fun restituir(pagamento: PagamentoUiModel) {
    }
}
