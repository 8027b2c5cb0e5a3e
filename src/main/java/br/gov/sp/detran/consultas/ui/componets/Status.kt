/*
 * A closed set of four singleton statuses: success, error, warning and info.
 */
package br.gov.sp.detran.consultas.ui.componets

sealed class Status {
  object Success : Status()
  object Error : Status()
  object Warning : Status()
  object Info : Status()
}
