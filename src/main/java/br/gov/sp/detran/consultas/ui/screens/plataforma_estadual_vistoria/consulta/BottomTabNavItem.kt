package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

/**
 * Destinations of the bottom bar; Initial is the start screen ("home").
 */
sealed class BottomTabNavItem(val route: String?) {
    object Initial : BottomTabNavItem("home")
}
