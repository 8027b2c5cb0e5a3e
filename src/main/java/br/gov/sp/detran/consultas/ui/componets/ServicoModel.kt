/*
 * Holds one service's numeric category, its description and an optional ComponentActivity
 * subclass, null by default.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.activity.ComponentActivity

data class ServicoModel(
  val categoria: Long,
  val descricao: String,
  val target: Class<out ComponentActivity>? = null
)
