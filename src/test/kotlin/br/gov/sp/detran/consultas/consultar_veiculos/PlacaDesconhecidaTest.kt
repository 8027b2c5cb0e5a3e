package br.gov.sp.detran.consultas.consultar_veiculos

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Another person's vehicle by plate and RENAVAM: a pair the register does not know ends in the error sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlacaDesconhecidaTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aTypedPlateTheRegisterDoesNotKnowShowsTheErrorAndGoesBack() {
        Passos.abrirConsulta(rule)
        Passos.iniciarServico(rule, "Veículos de outras pessoas")

        Passos.esperarTexto(rule, "Placa do veículo")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("XYZ9Z99")   // Placa do veículo
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("99999999999")   // RENAVAM
        // The plate's own check passes before submission, so the failure comes from the lookup and
        // not from field validation.
        rule.onNodeWithText("Placa verificada com sucesso.").assertExists()
        Passos.clicar(rule, "Continuar")

        Passos.esperarTexto(rule, "Erro interno do sistema")
        // The lookup path carries the RENAVAM before the plate, as
        // veiculos/{renavam}/placa/{placa}.
        assertTrue(StandInServer.chamadas.any { it.contains("veiculos/99999999999/placa/XYZ9Z99") })
        Passos.clicar(rule, "Fechar")
        Passos.esperarTexto(rule, "Placa do veículo")
        // The form's label can match while the sheet is still open above it, so the sheet's
        // absence is asserted separately.
        rule.onNodeWithText("Erro interno do sistema").assertDoesNotExist()
    }
}
