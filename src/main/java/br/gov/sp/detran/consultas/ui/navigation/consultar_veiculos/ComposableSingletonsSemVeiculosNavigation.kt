/*
 * Holds a navigation destination body that shows the no-vehicles screen and ignores the back stack
 * entry it receives.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.SemVeiculosScreen

internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SemVeiculosScreen()
}
