package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The seller's side of the vehicle transfer (ATPV-e), from home's "Transferir Veículo" card.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaVendedorTest {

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

    @Test
    fun oVendedorChegaAVendaAssinada() {
        entrar("12345678909")
        rule.tocar("Transferir Veículo")
        // First access: the transfer's onboarding, then back to the choice.
        repeat(5) { rule.tocar("Continuar") }
        rule.tocar("Iniciar")
        rule.tocar("Sou vendedor")
        rule.tocar("Continuar")
        rule.tocar("ABC1D23")
        rule.tocar("Continuar")
        rule.esperarTexto("Está tudo certo, podemos continuar a venda do veículo ABC1D23.")
        rule.tocar("Continuar")
        println(rule.textos())
    }
}
