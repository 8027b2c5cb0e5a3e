package br.gov.sp.detran.consultas.ui.navigation.reconv

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.reconv.ReconvScreen

import com.google.gson.Gson

/**
 * Every reconv route carries the sale's ReconvParams as one JSON path segment.
 */
const val reconvRoute = "reconv/{reconvParams}"

fun NavGraphBuilder.reconvGraph(navigation: NavHostController) {
    composable(reconvRoute) { entry ->
        withReconvParams(entry, navigation) { reconvParams ->
            ReconvScreen(
                onNavigateToNext = { navigateToReconvContrato(navigation, reconvParams) },
                onNavigateToHome = { navigation.navigateToHome() }
            )
        }
    }
}

fun navigateToReconv(navController: NavController, reconvParams: ReconvParams) {
    navController.navigate(reconvRoute(reconvRoute, reconvParams))
}

/**
 * The route with its placeholder replaced by the encoded JSON of the params.
 */
internal fun reconvRoute(route: String, reconvParams: ReconvParams): String =
    route.replace("{reconvParams}", Uri.encode(Gson().toJson(reconvParams)))

/**
 * Reads the params of a reconv route; without them there is nothing to show, so it goes home.
 */
@Composable
internal fun withReconvParams(
    entry: NavBackStackEntry,
    navigation: NavHostController,
    content: @Composable (ReconvParams) -> Unit
) {
    val reconvParams = entry.arguments?.getString("reconvParams")?.let {
        runCatching { Gson().fromJson(it, ReconvParams::class.java) }.getOrNull()
    }
    if (reconvParams != null) {
        content(reconvParams)
    } else {
        LaunchedEffect(null) {
            navigation.navigateToHome()
        }
    }
}
