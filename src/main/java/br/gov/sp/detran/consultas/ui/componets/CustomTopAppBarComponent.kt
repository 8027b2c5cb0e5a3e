/*
 * Draws a white Material 3 top app bar whose title uses the theme's heading5 style in semibold,
 * and whose navigation icon depends on the current route. When shouldClose or the isExit flag says
 * so, a close icon calls onNavigationHome. Otherwise a back arrow calls onNavigateToRoute with a
 * fixed target route when one is mapped for the current route, and falls back to
 * onNavigationClick. Routes are compared as exact pattern strings, placeholders such as
 * "{numeroPeca}" included, so callers must pass the route pattern rather than a filled-in path.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTopAppBar(
    title: String,
    onNavigationClick: () -> Unit,
    onNavigationHome: () -> Unit,
    onNavigateToRoute: ((String) -> Unit)? = null,
    currentRoute: String? = null,
    isExit: Boolean? = false,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    // The bar state is remembered across recompositions, so the collapse progress survives
    // redraws; the bar collapses on scroll until fully collapsed.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Evaluated on each composition from currentRoute; a null route gives false, so the back arrow
    // is the default.
    val isButtonClose = shouldClose(currentRoute)

    // Routes whose back button navigates to a fixed route instead of the default back action
    val backRoutes = mapOf(
        "consultarPeca/qrCode/resultadoPesquisa/{numeroPeca}/{qrCodeScan}" to "consultarPeca"
    )

    // An exact-key lookup: the QR code result pattern yields "consultarPeca", while any other
    // route or null yields null, which leaves the default back action in place.
    val backToCurrentRoute = backRoutes[currentRoute]

    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
    )

    TopAppBar(
        title = {
            Text(
                text = title,
                style = typography.heading5.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
        },
        windowInsets = windowInsets,
        colors = topAppBarColors,
        scrollBehavior = scrollBehavior,
        actions = actions,
        navigationIcon = {
            when {
                // isExit is nullable, so comparing with true treats null the same as false; either
                // condition alone is enough to show the close icon.
                isButtonClose || isExit == true -> {
                    IconButton(onClick = { onNavigationHome() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.close_x),
                            contentDescription = "Limpar"
                        )
                    }
                }

                else -> {
                    IconButton(onClick = {
                        when {
                            // Both values must be present: if a route is mapped but no
                            // onNavigateToRoute was given, the click falls through to
                            // onNavigationClick.
                            backToCurrentRoute != null && onNavigateToRoute != null -> onNavigateToRoute(
                                backToCurrentRoute
                            )

                            else -> onNavigationClick()
                        }
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.seta_esquerda_aberta),
                            contentDescription = "Voltar"
                        )
                    }
                }
            }
        }
    )
}

/**
 * Matches whole route strings only, for example "tdv" gives true but "tdv/x" gives false; null or
 * any route not listed gives false.
 */
fun shouldClose(route: String?): Boolean {
    val isClose = when (route) {
        "licenciamento/tipoVeiculo",
        "licenciamento/semVeiculo",
        "consultarVeiculo/consultarVeiculos",
        "consultarVeiculo/semVeiculos",
        "tdv",
        "semVeiculo",
        "conclusaoPagamentoTdv/{QrCodePixCheck}/{ModoPagamento}/{codigoTransf}",
        "reconv/{reconvParams}/assinatura",
        "reconv/{reconvParams}/cancelamento",
        "plataformaEstadualVistoria"
            -> true

        else -> false
    }

    return isClose
}

@Preview(showBackground = true)
@Composable
fun CustomTopAppBarPreview() {
    // No currentRoute is passed, so shouldClose(null) is false and the preview shows the back
    // arrow.
    CustomTopAppBar(
        title = "My Screen",
        onNavigationClick = {},
        onNavigateToRoute = {},
        onNavigationHome = {},
        actions = {}
    )
}
