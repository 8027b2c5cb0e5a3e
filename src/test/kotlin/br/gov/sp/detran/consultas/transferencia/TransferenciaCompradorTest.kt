package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.reconv.Fluxo
import br.gov.sp.detran.standin.Registros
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
 * The buyer's side: a sale Maria started (her ATPV-e, estado 3) is confirmed by João with his face,
 * his address declaration and his signature at the ITI signer.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaCompradorTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun oCompradorConfirmaOEnderecoEAssinaACompra() {
        // The transfer service asks for more than gov.br's bronze level.
        Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
        val codigo = Transferencia.iniciada("ABC1D23", Entrada.JOAO)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        Entrada.entrar(rule, Entrada.JOAO)
        Entrada.ateHome(rule)
        comprarVeiculo(rule)

        rule.tocar("Continuar transferência")
        Fluxo.capturarRosto(rule)
        rule.esperarTexto("Está tudo certo, podemos continuar", substring = false)
        val t = Transferencia.transferencias.getValue(codigo)
        assertEquals("4", t["estado"])
        rule.tocar("Continuar")

        rule.esperarTexto("Confirme as informações para a compra do veículo")
        rule.tocar("Avançar")
        rule.esperarTexto("declaro residir em AVENIDA PAULISTA, 1000")
        rule.marcar()
        rule.tocar("Continuar")

        rule.esperarTexto("Precisamos que confirme a transferência do veículo com sua assinatura eletrônica.")
        assertEquals("5", t["estado"])
        rule.tocar("Assinar com o gov.br")
        rule.assinarNoIti(Entrada.JOAO)
        rule.esperarTexto("Sua intenção de compra do veículo foi concluída", limite = 20_000)
        assertEquals("6", t["estado"])
        assertNotNull(t["codigoAnexoAssinaturaComprador"])
    }
}

/** Home's card and the buyer's choice, as one who has seen the TDV onboarding before (TransferenciaVendedorTest goes through it). */
fun comprarVeiculo(rule: Regra) {
    onboardingVisto(rule)
    rule.tocar("Transferir Veículo")
    rule.tocar("Sou comprador")
    rule.tocar("Continuar")
}

/**
 * The TDV onboarding marked as seen. After its "Iniciar" the app writes the flag off the main thread
 * while the tdv screen reads it again; on a slow machine that read can come first.
 */
fun onboardingVisto(rule: Regra) {
    kotlinx.coroutines.runBlocking { br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesTdv.setOnboardingCompleted(rule.activity) }
}
