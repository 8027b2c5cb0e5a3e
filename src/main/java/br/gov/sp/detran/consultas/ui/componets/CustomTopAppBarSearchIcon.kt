/*
 * Draws the Material search glyph tinted white with the accessibility description "Search", styled
 * like the menu icon.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun CustomTopAppBarSearchIcon() {
    Icon(
        imageVector = Icons.Filled.Search, // Ícone de busca
        contentDescription = "Search",
        tint = Color.White // Ícone em branco
    )
}
