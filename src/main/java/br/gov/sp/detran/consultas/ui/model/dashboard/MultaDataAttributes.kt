/*
 * Holds one record's attributes as raw strings; only valor, status and
 * sistemadenotificacaoeletronica may be null, and they default to null when omitted.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MultaDataAttributes(
    val placa: String,
    val infracao: String,
    val pontuacaoAtribuida: String,
    val valor: String? = null,
    val status: String? = null,
    val autoinfracao: String,
    val data: String,
    val hora: String,
    val municipio: String,
    val sistemadenotificacaoeletronica: String? = null,
    val orgaoAutuador: String
)
