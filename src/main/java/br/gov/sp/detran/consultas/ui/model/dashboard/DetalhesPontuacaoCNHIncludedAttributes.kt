/*
 * Attribute fields of an included entry; the two quantidade counts arrive as nullable strings,
 * while the point total is a non-null Int.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHIncludedAttributes(
    val totalDePontosAtivosUltimos12Meses: Int,
    val dataDeVencimento: String,
    val quantidadeProcessosPassiveisRecurso: String?,
    val quantidadeMultasPassiveisIndicacao: String?,
    val numeroRegistro: String,
    val categoria: String,
    val municipio: String
)
