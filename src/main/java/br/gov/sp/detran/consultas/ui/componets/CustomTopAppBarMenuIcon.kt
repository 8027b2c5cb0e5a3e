/*
 * Draws the Material menu glyph tinted white, labelled "Menu" for accessibility, in the same white
 * style as the search and close icons.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun CustomTopAppBarMenuIcon() {
    Icon(
        imageVector = Icons.Filled.Menu, // Ícone de menu
        contentDescription = "Menu",
        tint = Color.White // Ícone em branco
    )
}
