package br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.MeusVeiculosScreen
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.consulta.MeusPagamentosViewModel

internal const val plataformaEstadualVistoriaMeusVeiculosRoute = "plataformaEstadualVistoria/meusVeiculos"

fun NavGraphBuilder.plataformaEstadualVistoriaMeusVeiculosGraph(
    navController: NavController,
) {
    composable(route = plataformaEstadualVistoriaMeusVeiculosRoute) {
        // Scoped to this back stack entry, so this instance is separate from the one held by the
        // meusPagamentos route.
        val viewModel = viewModel<MeusPagamentosViewModel>()

        // Collected only while this entry's lifecycle is at least STARTED.
        val pagamentos by viewModel.pagamentos.collectAsStateWithLifecycle()

        MeusVeiculosScreen(
            navController = navController,
        )
    }
}

fun NavController.navigateToPlataformaEstadualVistoriaMeusVeiculos() {
    // Each call pushes a new entry, even if this screen is already on top.
    navigate(route = plataformaEstadualVistoriaMeusVeiculosRoute)
}
