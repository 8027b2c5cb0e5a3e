/*
 * Holds debt attributes that are all nullable and default to null, so any subset can be set.
 * Installment fields sit beside infraction fields, dates are kept as strings, and valor is
 * untyped.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class DebitoIncludedAttributes(
    val exercicio: Int? = null,
    val dataVencimento: String? = null,
    val valor: Any? = null,
    val qtdParcelas: Int? = null,
    val cota: Int? = null,
    val nomeCota: String? = null,
    val desconto: String? = null,
    val autoInfracao: String? = null,
    val dataInfracao: String? = null,
    val orgaoAutuador: OrgaoAutuador? = null,
    val descricao: String? = null,
    val dataHora: String? = null,
    val local: String? = null,
    val municipio: String? = null,
    val data: String? = null
)
