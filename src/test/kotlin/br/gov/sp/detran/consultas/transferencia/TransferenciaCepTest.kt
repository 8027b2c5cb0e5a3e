package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The buyer changes the address of an e-Notariado sale: a blank CEP is asked for, a known one fills
 * the address, one the address table does not know is told.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaCepTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun umCepDesconhecidoEAvisado() {
        Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
        Transferencia.comunicacaoEnotariado("ABC1D23", Entrada.JOAO)
        Entrada.entrar(rule, Entrada.JOAO)
        Entrada.ateHome(rule)
        comprarVeiculo(rule)

        rule.esperarTexto("Confirme as informações para a compra do veículo")
        rule.onNode(hasContentDescription("") and hasClickAction()).performClick()
        // A blank CEP is asked for, and closing that notice stays here.
        rule.onNodeWithContentDescription("Buscar CEP").performClick()
        rule.esperarTexto("Preencha o CEP.")
        rule.tocar("Fechar")
        // A known CEP without a complement fills the rest of the address.
        rule.digitar("Digite o CEP", "01310100")
        rule.onNodeWithContentDescription("Buscar CEP").performClick()
        rule.esperarTexto("BELA VISTA")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("99999999")
        rule.onNodeWithContentDescription("Buscar CEP").performClick()
        rule.esperarTexto("CEP não encontrado.")
    }
}
