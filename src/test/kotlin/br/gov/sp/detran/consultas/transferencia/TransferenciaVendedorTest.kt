package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import com.welvifen.bccfacelib.camera.MainCameraActivity
import org.junit.Assert.assertEquals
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
    fun oVendedorEscolheOVeiculoEChegaAoReconhecimentoFacial() {
        entrar("12345678909")
        venderVeiculo("ABC1D23")
        rule.esperarTexto("Está tudo certo, podemos continuar a venda do veículo ABC1D23.")
        val transferencia = Transferencia.transferencias.values.single()
        assertEquals("ABC1D23", transferencia["placaVeiculo"])
        assertEquals("12345678909", transferencia["codigoVendedor"])
        assertEquals("1", transferencia["estado"])

        // The seller's face check: a liveness proof for the seller's CPF, then BCCFace's camera.
        rule.tocar("Continuar")
        val captura = rule.esperarCaptura()
        assertEquals(MainCameraActivity::class.java.name, captura.component?.className)
        assertTrue(StandInServer.chamadas.contains("POST vida.api.rota.sp.gov.br/prova/v3"))
        rule.esperarTexto("Estamos analisando o resultado para continuar sua solicitação.")
    }
}
