/*
 * A two-valued choice between VENDEDOR and COMPRADOR for cancellation handling.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoCancelamento { VENDEDOR, COMPRADOR }
