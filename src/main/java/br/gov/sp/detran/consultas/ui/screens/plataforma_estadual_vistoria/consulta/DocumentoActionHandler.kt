/*
 * Turns a document action chosen for one payment into a result event sent to the caller's
 * callback. Both results carry the payment's id and pevNumber, so the receiver knows which
 * document to download or share.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class DocumentoActionHandler(
    private val onResultado: (ResultadoListaPagamento) -> Unit,
    private val pagamento: PagamentoItem,
) : (DocumentoAction) -> Unit {
    override fun invoke(action: DocumentoAction) {
        when (action) {
            // The when covers both enum values with no else branch, so adding a DocumentoAction
            // value stops compilation here until it is handled.
            DocumentoAction.BAIXAR ->
                onResultado(
                    ResultadoListaPagamento.BaixarDocumento(
                        pagamento.id,
                        pagamento.pevNumber,
                    ),
                )

            DocumentoAction.COMPARTILHAR ->
                onResultado(
                    ResultadoListaPagamento.CompartilharDocumento(
                        pagamento.id,
                        pagamento.pevNumber,
                    ),
                )
        }
    }
}
