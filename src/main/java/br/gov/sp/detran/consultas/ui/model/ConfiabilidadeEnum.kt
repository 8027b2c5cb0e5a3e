/*
 * Three ranked levels, each paired with a capitalized text value in value.
 */
package br.gov.sp.detran.consultas.ui.model

enum class ConfiabilidadeEnum(val value: String) {
    BRONZE("Bronze"),
    PRATA("Prata"),
    OURO("Ouro")
}
