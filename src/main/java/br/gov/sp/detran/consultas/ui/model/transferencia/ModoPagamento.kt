/*
 * Two payment outcomes, SUCESSO and ERRRO, referenced by those exact names.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoPagamento { SUCESSO, ERRRO }
