/*
 * Pairs a name with an amount that defaults to 0.00 and formats that amount as BRL currency text.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import br.gov.sp.detran.consultas.ui.util.Utils

data class DebitsParcel(
    val parcelName: String,
    val parcelValue: Double = 0.00
){

    fun parcelValueFormatted() : String {
        return Utils.formatCurrencyBRL(parcelValue).toString()
    }
}
