/*
 * Names one subservice-type code, separate from the same-named subservice code.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

enum class CodigoTipoSubServicoEnum(val value: String) {
    CERTIDAO_NEGATIVA_MULTAS_VEICULOS("43"),
}
