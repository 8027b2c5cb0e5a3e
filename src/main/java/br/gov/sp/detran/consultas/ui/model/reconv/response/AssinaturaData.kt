/*
 * Carries the six non-null String fields nested as data inside AssinaturaResult, with names kept
 * as they stand.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class AssinaturaData(val registro: String,
                          val id: String, val id_documento: String,
                          val tipo: String,
                          val id_prova_de_vida: String,
                          val authorization_code: String) {
}
