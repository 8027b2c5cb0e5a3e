package br.gov.sp.detran.consultas.transferencia

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.login.Saida
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import java.text.SimpleDateFormat
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The whole transfer: João signed the purchase (estado 6); Maria signs the sale and leaves; João is
 * offered "Pagar com Pix", gets the QR code of the transfer's debts, and once the charge is paid (here
 * by the test, on the stand-in) the payment is confirmed with its date and the vehicle is his.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaPagamentoTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun oCompradorPagaComPixEATransferenciaSeConclui() {
        val codigo = ateOQrCode(rule)
        Transferencia.pagar(codigo)
        rule.esperarTexto("Pagamento realizado", limite = 20_000)
        val data = rule.textos().first { it.startsWith("Pagamento confirmado em ") }
        // The payment's moment, in the device's time.
        val pago = SimpleDateFormat("dd/MM/yyyy HH:mm").parse(data.removePrefix("Pagamento confirmado em ").removeSuffix("."))!!
        assertTrue(abs(pago.time - System.currentTimeMillis()) < 120_000)
        rule.tocar("Continuar")
        rule.esperarTexto("Tudo certo, você concluiu a compra do veículo")
        assertEquals("8", Transferencia.transferencias.getValue(codigo)["estado"])
        assertEquals(Entrada.JOAO, Registros.veiculo("ABC1D23")!!.cpfProprietario)
    }
}

/**
 * João signed the purchase of ABC1D23 (estado 6); Maria signs the sale at the ITI signer and leaves
 * ("Sair", her session ended at the sign-in as SairTest plays it); João signs in, is offered "Pagar
 * com Pix" and asks for the QR code of its debts. The transfer's code.
 */
fun ateOQrCode(rule: Regra): String {
    Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
    val codigo = Transferencia.iniciada("ABC1D23", Entrada.JOAO, estado = "6")
    Entrada.entrar(rule, Entrada.MARIA)
    Entrada.ateHome(rule)
    onboardingVisto(rule)
    venderVeiculo(rule, "ABC1D23", primeiroAcesso = false)
    rule.esperarTexto("Deseja continuar com o processo de transferência em andamento?")
    rule.tocar("Continuar")
    rule.tocar("Continuar transferência")
    rule.esperarTexto("O processo de transferência do seu veículo foi confirmado pelo comprador")
    val atualizacoes = { StandInServer.chamadas.count { it.startsWith("PATCH") && it.endsWith(codigo) } }
    val antes = atualizacoes()
    rule.tocar("Assinar")
    rule.assinarNoIti(Entrada.MARIA)
    rule.esperarTexto("você concluiu a venda do veículo", limite = 20_000)
    // The signature (7) and the app's 8 after it, which leaves the unpaid transfer awaiting João's payment.
    rule.esperar { atualizacoes() == antes + 2 }
    assertNotNull(Transferencia.transferencias.getValue(codigo)["codigoAnexoAssinaturaVendedor"])
    assertEquals("7", Transferencia.transferencias.getValue(codigo)["estado"])
    rule.tocar("Retornar para a tela inicial")
    val idToken = LoginDao(rule.activity.application).accessToken!!.id_token!!
    rule.onNodeWithContentDescription("Menu").performClick()
    rule.tocar("Sair")
    Saida.encerrada(rule, idToken)

    // Back at login, João signs in; the biometrics offer comes again, the onboarding does not.
    Entrada.entrar(rule, Entrada.JOAO)
    rule.tocar("Agora não")
    comprarVeiculo(rule)
    rule.tocar("Pagar com Pix")
    // IPVA, licensing fee, the two unpaid fines and the transfer fee of ABC1D23.
    rule.esperarTexto("R$ 1988")
    rule.tocar("Pagar com Pix")
    rule.esperar { Transferencia.cobrancas[codigo] != null }
    return codigo
}
