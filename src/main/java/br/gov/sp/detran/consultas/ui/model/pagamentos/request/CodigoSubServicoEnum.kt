/*
 * Names the single subservice code as a string value.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

enum class CodigoSubServicoEnum(val value: String) {
    CERTIDAO_NEGATIVA_MULTAS_VEICULOS("8"),
}
