/*
 * A plain data holder for three required, non-null string attributes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TipoTaxaAttributes(
    val name: String,
    val subservico: String,
    val tipo_subservico: String,
)
