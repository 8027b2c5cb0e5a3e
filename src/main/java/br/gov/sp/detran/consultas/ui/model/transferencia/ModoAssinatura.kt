/*
 * A two-valued choice between VENDEDOR and COMPRADOR for signature handling.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoAssinatura { VENDEDOR, COMPRADOR }
