package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.MeusPagamentosScreen
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.consulta.MeusPagamentosViewModel

internal const val plataformaEstadualVistoriaMeusPagamentosRoute = "plataformaEstadualVistoria/meusPagamentos"

fun NavGraphBuilder.plataformaEstadualVistoriaMeusPagamentosGraph(
    navController: NavController,
) {
    composable(route = plataformaEstadualVistoriaMeusPagamentosRoute) {
        // Scoped to this route's back stack entry, so it survives recomposition and configuration
        // changes and is cleared when the entry is popped.
        val viewModel = viewModel<MeusPagamentosViewModel>()

        // Collection runs only while the entry's lifecycle is at least STARTED.
        val pagamentos by viewModel.pagamentos.collectAsStateWithLifecycle()

        MeusPagamentosScreen(
            navController = navController,
        )
    }
}

fun NavController.navigateToPlataformaEstadualVistoriaMeusPagamentos() {
    // Each call pushes a new entry, so repeated calls stack duplicates.
    navigate(route = plataformaEstadualVistoriaMeusPagamentosRoute)
}
