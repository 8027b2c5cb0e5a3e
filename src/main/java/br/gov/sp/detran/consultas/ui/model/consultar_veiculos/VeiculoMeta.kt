/*
 * Carries a vehicle's blocking, restriction and multas flags as plain strings, plus nomeAgente and
 * nullable debt amounts per category and overall.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * valorDebitosLicenciamento has no default, so every caller must pass it, even if null; the other
 * amounts default to null.
 */
data class VeiculoMeta(
    val bloqueioFurtoRoubo: String,
    val restricaoTributaria: String,
    val restricaoAdministrativa: String,
    val restricaoJudicial: String,
    val restricaoVeiculoGuinchado: String,
    val multas: String,
    val nomeAgente: String,
    val valorDebitosLicenciamento: Double?,
    val valorDebitosIPVA: Double? = null,
    val valorDebitosMILT: Double? = null,
    val valorDebitosRenainf: Double? = null,
    val valorDebitos: Double? = null,
)
