/*
 * Registers the part lookup destination under a fixed route and connects its screen's callbacks to
 * the search result, QR scanner, onboarding, home and login destinations. The entered part number
 * is passed on to the result route, and navigateToConsultarPeca opens this screen.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_pecas

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.consultar_pecas.ConsultarPecaScreen

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin

const val consultarPecaRoute = "consultarPeca"

/**
 * Graph builders that call this must run on API 26 or higher.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun NavGraphBuilder.consultarPecaGraph(
    navController: NavController
) {
    composable(consultarPecaRoute) {
        // The home callback branches on its boolean: true navigates to home and false to login.
        ConsultarPecaScreen(
            onNavigateToNext = { numeroPeca ->
                navController.navigateToConsultarPecaResultadoPesquisa(numeroPeca)
            },
            onNavigateToQrCodeScanner = {
                navController.navigateToConsultarPecaQRCodeScanner()
            },
            onNavigateToHome = {
                if (it) navController.navigateToHome()
                else navController.navigateToLogin()
            },
            onNavigateToOnboarding = {
                navController.navigateToConsultarPecaOnboarding()
            }
        )
    }
}

fun NavController.navigateToConsultarPeca() = navigate(consultarPecaRoute)
