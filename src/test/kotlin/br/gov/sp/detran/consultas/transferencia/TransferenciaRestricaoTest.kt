package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun entrar(cpf: String) {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        Sessao.guardar(cpf)
        rule.mainClock.advanceTimeBy(4_000)
        rule.esperarTexto("Transferir Veículo")
    }

    /** Home's card, the first access's onboarding, then the seller's choice and its vehicle. */
    private fun venderVeiculo(placa: String) {
        rule.tocar("Transferir Veículo")
        repeat(5) { rule.tocar("Continuar") }
        rule.tocar("Iniciar")
        rule.tocar("Sou vendedor")
        rule.tocar("Continuar")
        rule.tocar(placa)
        rule.tocar("Continuar")
    }

    @Test
    fun umVeiculoComRestricaoLevaAoErroDeRestricao() {
        Registros.veiculo("FGH4I56")!!.restricoes += "ALIENACAO FIDUCIARIA"
        entrar("12345678909")
        venderVeiculo("FGH4I56")
        // The stand-in refuses to open a transfer of a vehicle with a restriction.
        rule.esperarTexto("Não há indicação de compra de veículo em seu nome")
        assertTrue(Transferencia.transferencias.isEmpty())
    }
}
