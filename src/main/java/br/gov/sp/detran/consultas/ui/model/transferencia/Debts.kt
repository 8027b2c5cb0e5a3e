/*
 * A described Double amount that can render itself for display.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import br.gov.sp.detran.consultas.ui.util.Utils

data class Debts(val descricao : String,
                 val valor : Double){
    fun showFormattedValue(): String {
        // Prefixes the Utils.currency output with "R$ "; any exception yields plain
        // valor.toString() instead.
        return try {
            String.format("R$ %s", Utils.currency(valor))
        } catch (e: Exception) {
            valor.toString()
        }
    }
}
