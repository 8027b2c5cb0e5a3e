/*
 * Holds one record with a type, an id, a single status attribute and its own links.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

import br.gov.sp.detran.consultas.ui.model.Links

data class PontuacaoCNHData(
    val type: String,
    val id: String,
    val attributes: PontuacaoCNHDataAttributes,
    val links: Links
)
