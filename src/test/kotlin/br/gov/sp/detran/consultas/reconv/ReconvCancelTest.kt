package br.gov.sp.detran.consultas.reconv

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.notificacoes.Caixa
import br.gov.sp.detran.standin.Reconv
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the RECONV message: the contract, then the cancellation of the consignment. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfSombra::class, PdfSombra.Pagina::class])
class ReconvCancelTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theSellerCancelsTheConsignment() {
        Fluxo.abrirContrato(rule)
        rule.onNodeWithText("Cancelar pedido de consignação").performClick()
        // The confirmation appears as a second step, so it is looked for before the tap.
        Caixa.ver(rule, "Sim, cancelar")
        rule.onNodeWithText("Sim, cancelar").performClick()

        Caixa.ver(rule, "O cancelamento da consignação foi concluído com sucesso.")
        assertEquals("7", Reconv.consignacoes[Fluxo.REGISTRO]!!.status)
    }
}
