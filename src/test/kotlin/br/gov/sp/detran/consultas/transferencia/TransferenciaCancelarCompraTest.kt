package br.gov.sp.detran.consultas.transferencia

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import br.gov.sp.detran.consultas.Entrada
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.reconv.Fluxo
import br.gov.sp.detran.standin.Registros
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.Transferencia
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The buyer, at the signature, prefers the notary's office, but the sale is no longer active:
 * the server's refusal is shown, not the cancel question again.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
class TransferenciaCancelarCompraTest {

    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun oCancelamentoRecusadoMostraOMotivo() {
        Registros.cidadao(Entrada.JOAO)!!.confiabilidades += "PRATA"
        val codigo = Transferencia.iniciada("ABC1D23", Entrada.JOAO)
        // Granted before the flow so the face capture can open the camera.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        Entrada.entrar(rule, Entrada.JOAO)
        Entrada.ateHome(rule)
        comprarVeiculo(rule)
        rule.tocar("Continuar transferência")
        Fluxo.capturarRosto(rule)
        rule.esperarTexto("Está tudo certo, podemos continuar", substring = false)
        rule.tocar("Continuar")
        rule.esperarTexto("Confirme as informações para a compra do veículo")
        rule.tocar("Avançar")
        rule.esperarTexto("declaro residir em AVENIDA PAULISTA, 1000")
        // Ticks the address declaration checkbox, which must be ticked before Continuar moves on.
        rule.marcar()
        rule.tocar("Continuar")
        rule.esperarTexto("Precisamos que confirme a transferência do veículo com sua assinatura eletrônica.")

        // The seller gave up meanwhile.
        synchronized(Transferencia) { Transferencia.transferencias.getValue(codigo)["ativa"] = "false" }
        rule.tocar("Prefiro assinar no cartório")
        rule.tocar("Confirmar")
        // The server's reason is expected instead of the cancel question being asked again.
        rule.esperarTexto("A transferência não está ativa.")
    }
}
