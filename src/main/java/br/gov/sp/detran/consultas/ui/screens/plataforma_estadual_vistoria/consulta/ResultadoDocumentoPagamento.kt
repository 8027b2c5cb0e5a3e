/*
 * Turns a DocumentoAction chosen for one payment into a ResultadoListaPagamento and passes it to
 * onResultado. BAIXAR becomes BaixarDocumento and COMPARTILHAR becomes CompartilharDocumento, each
 * carrying the payment's id and pevNumber. ItemListaPagamento remembers one instance per item, so
 * every action reported through it refers to the payment it was built with.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class ResultadoDocumentoPagamento(
    private val onResultado: (ResultadoListaPagamento) -> Unit,
    private val pagamento: PagamentoItem
) : (DocumentoAction) -> Unit {
    override fun invoke(acao: DocumentoAction) {
        when (acao) {
            DocumentoAction.BAIXAR ->
                onResultado(
                    ResultadoListaPagamento.BaixarDocumento(
                        pagamento.id,
                        pagamento.pevNumber
                    )
                )

            DocumentoAction.COMPARTILHAR ->
                onResultado(
                    ResultadoListaPagamento.CompartilharDocumento(
                        pagamento.id,
                        pagamento.pevNumber
                    )
                )
        }
    }
}
