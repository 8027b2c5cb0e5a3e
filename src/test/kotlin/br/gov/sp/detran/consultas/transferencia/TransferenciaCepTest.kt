package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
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

/** The buyer changes the address of an e-Notariado sale to a CEP the address table does not know. */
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
        rule.digitar("Digite o CEP", "99999999")
        rule.onNodeWithContentDescription("Buscar CEP").performClick()
        rule.esperarTexto("CEP não encontrado.")
    }
}
