/*
 * Pairs each of the two constants with a display string held in value.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

enum class DebitoEnum(val value:String) {
    COM_DEBITOS("COM DÉBITOS")
        , SEM_DEBITOS("SEM DÉBITOS")
}
