/*
 * Pairs a stored Double total with an ArrayList of Debts entries.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import java.util.ArrayList

data class DebtsSheet(val valorTotal : Double,
                      val debitos : ArrayList<Debts>)
