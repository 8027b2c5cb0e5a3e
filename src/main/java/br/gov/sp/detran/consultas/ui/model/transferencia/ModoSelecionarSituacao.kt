/*
 * Three situation choices: the two parties, plus RENAVE as a mode of its own.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoSelecionarSituacao { VENDEDOR, COMPRADOR, RENAVE }
