/*
 * Holds a lambda that accepts a GenerateQrCodeIncludedAttributes, ignores it and returns Unit.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes

private val DetalhesIPVAScreenPreviewAttributesAction =
    { _: GenerateQrCodeIncludedAttributes -> }
