package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The seller's error exit of the vehicle transfer: a vehicle with a restriction.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaRestricaoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun umVeiculoComRestricaoLevaAoErroDeRestricao() {
        Registros.veiculo("FGH4I56")!!.restricoes += "ALIENACAO FIDUCIARIA"
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        venderVeiculo(rule, "FGH4I56")
        // The stand-in refuses to open a transfer of a vehicle with a restriction.
        rule.esperarTexto("Não há indicação de compra de veículo em seu nome")
        assertEquals("erroRestricao", rule.activity.navController.currentDestination?.route)
        assertTrue(Transferencia.transferencias.isEmpty())
    }
}
