package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.theme.neutral100

// Main signature screen: lays out the page background and columns, shows the vehicle
// selection and picks the signature section for the current situation.
@Composable
fun AssinaturaScreen(
    modifier: Modifier = Modifier,
    situacao: ModoSelecionarSituacao,
    controller: NavController,
    codigoTransferenciaVeiculo: String,
    transf: obterTransf? = null,

)
{
    // The outer column fills the screen so the neutral100 background covers it even when the
    // content is short.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
    ) {
        Column(
            modifier = Modifier
        ) {
            // The 16dp padding applies to the vehicle picker and every signature section alike.
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {

                EscolherVeiculo(
                    duzentosEcinquentapixel = 5
                )

                // Any situation other than seller or buyer falls through to the else branch, so a
                // new enum value would render the Renave section unless given its own branch.
                when (situacao) {

                    // Only the seller branch receives transf; its null default reaches that
                    // section unchanged.
                    ModoSelecionarSituacao.VENDEDOR -> AssinaturaVendedor(
                        controller = controller, situacao = situacao , s = codigoTransferenciaVeiculo ,
                        transf = transf
                    )
                    ModoSelecionarSituacao.COMPRADOR -> AssinaturaComprador(
                        controller = controller, s = codigoTransferenciaVeiculo , situacao = situacao
                    )
                    else -> {
                        AssinaturaRenave(
                            controller = controller, s = codigoTransferenciaVeiculo , situacao = situacao
                        )
                    }

                }

            }
        }
    }
}
