/*
 * Defines a second private do-nothing function whose body is the same as the first.
 */
package br.gov.sp.detran.consultas.ui.componets

private fun CustomTopAppBarNoOpAction2() = Unit
