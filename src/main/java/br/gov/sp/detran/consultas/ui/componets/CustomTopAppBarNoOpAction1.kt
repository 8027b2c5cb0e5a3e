/*
 * Holds a private no-argument function that does nothing and returns Unit.
 */
package br.gov.sp.detran.consultas.ui.componets

private fun CustomTopAppBarNoOpAction1() = Unit
