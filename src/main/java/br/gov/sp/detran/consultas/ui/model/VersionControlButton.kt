/*
 * Pairs a button label with an href string, and VersionControl embeds exactly one of these.
 */
package br.gov.sp.detran.consultas.ui.model

data class VersionControlButton(
    val label: String,
    val href: String
)
