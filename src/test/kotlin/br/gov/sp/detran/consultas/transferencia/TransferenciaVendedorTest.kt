package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.reconv.Fluxo
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    @Test
    fun oVendedorConfirmaOReconhecimentoEInformaAVenda() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        Entrada.entrar(rule, Entrada.MARIA)
        Entrada.ateHome(rule)
        venderVeiculo(rule, "ABC1D23")
        rule.esperarTexto("Está tudo certo, podemos continuar a venda do veículo ABC1D23.")
        val transferencia = Transferencia.transferencias.values.single()
        assertEquals("12345678909", transferencia["codigoVendedor"])

        // The seller's face check: a liveness proof for the seller's CPF, BCCFace's camera, the match.
        rule.tocar("Continuar")
        Fluxo.capturarRosto(rule)
        rule.esperarTexto("Está tudo certo, podemos continuar", substring = false)
        rule.tocar("Continuar")

        // The buyer: João by CPF (his name comes back, masked), his e-mail and address by CEP.
        rule.digitar("Digite o CPF", Entrada.JOAO)
        rule.esperar { rule.onAllNodes(hasText("Digite o Nome")).fetchSemanticsNodes().isEmpty() }
        rule.digitar("Digite o Email", "joao@exemplo.com.br")
        rule.digitar("Digite o CEP", "01310100")
        rule.onNodeWithContentDescription("Buscar CEP").performClick()
        rule.esperarTexto("BELA VISTA")
        rule.digitar("Digite o Número", "1000")
        rule.tocar("Avançar")
        assertEquals(Entrada.JOAO, transferencia["codigoComprador"])

        // The sale: value and odometer, the review, then the intention that creates the ATPV-e.
        rule.digitar("Digite o Valor da venda do veículo", "3500000")
        rule.digitar("Digite a Quilometragem", "42000")
        rule.tocar("Avançar")
        rule.esperarTexto("Confirme os dados informados para a venda do veículo")
        rule.tocar("Avançar")
        rule.esperarTexto("Ao confirmar, será criada a autorização")
        rule.tocar("Avançar")
        rule.esperarTexto("Sua intenção de venda foi concluída")
        assertEquals("3", transferencia["estado"])
        assertNotNull(transferencia["numeroAtpveVeiculo"])
    }
}

/** Home's card, the first access's onboarding (unless seen before), then the seller's choice and its vehicle. */
fun venderVeiculo(rule: Regra, placa: String, primeiroAcesso: Boolean = true) {
    rule.tocar("Transferir Veículo")
    if (primeiroAcesso) {
        repeat(5) { rule.tocar("Continuar") }
        rule.tocar("Iniciar")
    }
    rule.tocar("Sou vendedor")
    rule.tocar("Continuar")
    rule.tocar(placa)
    rule.tocar("Continuar")
}
