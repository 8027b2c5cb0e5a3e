package br.gov.sp.detran.consultas.plataforma_estadual_vistoria

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.chamadasA
import br.gov.sp.detran.consultas.consultar_pecas.PesquisaDePecas.existe
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** A vehicle the gateway refuses for an inspection (it has a restriction) stops DADOS_VEICULOS before any charge. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h914dp")
class VistoriaVeiculoRecusadoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule(order = 0)
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule(order = 1)
    val relatorio = PesquisaDePecas.relatorio(rule)

    @Test
    fun aVehicleWithARestrictionIsRefusedBeforeAnyCharge() {
        PagamentoDeVistoria.ateDadosDoVeiculo(rule, "JKL7890", "34567890123")

        rule.waitUntil(10_000) { existe(rule, "Erro interno do sistema") }
        // Exactly one validation call and no charge call mean the refusal ended the flow between
        // those two requests.
        assertEquals(1, chamadasA("validar-veiculo-vistoria"))
        assertEquals(0, chamadasA("gerar-cobranca"))
        // The values screen, which follows a successful check, never appeared.
        assertFalse(existe(rule, "Valor da vistoria"))
    }
}
