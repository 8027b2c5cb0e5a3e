/*
 * Holds a category's background resource id, text Color and cor string.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.ui.graphics.Color

data class CategoriaInfo(
    val backgroundRes: Int,
    val textColor: Color,
    val cor: String
)
