package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A Pix charge left by back before it is paid: its countdown ends with the screen, not later on the IPVA details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PixAbandonadoTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun leavingThePixScreenStopsItsCountdown() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Meus veículos")
        Passos.clicar(rule, "ABC1D23")
        Passos.clicar(rule, "Selecionar")
        Passos.esperarTexto(rule, "1.250,40")
        Passos.clicarAcimaDoRodape(rule, "Detalhes")
        Passos.clicar(rule, "Pagar com Pix")
        Passos.esperarTexto(rule, "Copiar código para pagar")

        rule.activity.onBackPressedDispatcher.onBackPressed()
        Passos.esperarTexto(rule, "IPVA referente ao ano de")
        // The charge's 15 minutes run out on the device's clock.
        Passos.passarTempo(rule, 16 * 60)
        assertTrue(Passos.tela(rule), Entrada.temTexto(rule, "IPVA referente ao ano de"))
    }
}
