/*
 * Registers the part search result destination, whose route carries the part number and a scan
 * flag as path segments, and builds that route for callers. The destination reads both segments
 * back as strings, shows the result screen when a part number is present, and otherwise sends the
 * user home.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_pecas

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.screens.consultar_pecas.ResultadoPesquisaScreen

const val consultarPecaResultadoPesquisaRoute =
    "consultarPeca/qrCode/resultadoPesquisa/{numeroPeca}/{qrCodeScan}"

fun NavGraphBuilder.consultarPecaResultadoPesquisaGraph(
    navController: NavController
) {
    composable(consultarPecaResultadoPesquisaRoute) { entry ->
        val numeroPeca = entry.arguments?.getString("numeroPeca")
        // The flag arrives as text, and the toBoolean call below gives true only for "true" in any
        // letter case, so null or "null" become false.
        val qrCodeScan = entry.arguments?.getString("qrCodeScan")

        if (numeroPeca != null) {
            ResultadoPesquisaScreen(
                numeroPeca = numeroPeca,
                qrCodeScan = qrCodeScan.toBoolean(),
                onNavigateToConsultarPeca = {
                    navController.navigateToConsultarPeca()
                },
                onNavigateToHome = {
                    if (it)
                        navController.navigateToHome()
                    else
                        navController.navigateToLogin()
                }
            )
        }else {
            // Without a part number there is nothing to show, so go back home
            LaunchedEffect(null) {
                navController.navigateToHome()
            }
        }
    }
}

fun NavController.navigateToConsultarPecaResultadoPesquisa(
    numeroPeca: String,
    qrCodeScan: Boolean? = false,
) {
    // For example, "123" with true gives "consultarPeca/qrCode/resultadoPesquisa/123/true", and a
    // null flag is written as "null", which is read back as false.
    val link = consultarPecaResultadoPesquisaRoute
        .replace("{numeroPeca}", numeroPeca)
        .replace("{qrCodeScan}", qrCodeScan.toString())
    this.navigate(
        route = link
    )
}
