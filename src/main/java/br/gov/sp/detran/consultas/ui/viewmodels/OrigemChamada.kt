/*
 * Declares three fixed constants, NORMAL, TDV and LICENCIAMENTO, and nothing else.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

enum class OrigemChamada {
    NORMAL, TDV, LICENCIAMENTO
}
