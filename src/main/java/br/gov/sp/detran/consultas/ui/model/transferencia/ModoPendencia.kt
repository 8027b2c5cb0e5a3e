/*
 * Five pending-issue kinds, one of which combines the administrative and judicial kinds.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoPendencia { VISTORIA, ADMINISTRATIVO, JUDICIAL, PAGAMENTO, ADMINISTRATIVO_JUDICIAL }
