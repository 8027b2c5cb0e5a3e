/*
 * Wraps DadosCondutorData with Boolean error and message flags and an integer statusCode.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DadosCondutorResponse(
    val data: DadosCondutorData,
    val error: Boolean,
    val message: Boolean,
    val statusCode: Int
)
