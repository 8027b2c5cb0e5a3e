/*
 * Holds a status chip's label and colours; borderColor defaults to null.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.ui.graphics.Color

data class StatusChipStyle(
    val text: String,
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color? = null,
)
