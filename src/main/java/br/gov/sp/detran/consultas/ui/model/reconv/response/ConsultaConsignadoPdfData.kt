/*
 * Payload of ConsultaConsignadoPdfResult: registro, contrato_consignacao and status, all non-null
 * strings.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ConsultaConsignadoPdfData(val registro: String,
                            val contrato_consignacao: String,
                            val status: String) {
}
