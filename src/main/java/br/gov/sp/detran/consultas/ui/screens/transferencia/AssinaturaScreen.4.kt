package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao

@Composable
private fun AssinaturaScreenPreview() {
    // Built with no navigation graph set, so this controller cannot reach any destination.
    AssinaturaScreen(
        situacao = ModoSelecionarSituacao.COMPRADOR,
        controller = NavController(LocalContext.current),
        idToken = ""
    )
}
