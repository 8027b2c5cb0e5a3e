package br.gov.sp.detran.consultas.reconv

import br.gov.sp.detran.consultas.Entrada
import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.notificacoes.Caixa
import br.gov.sp.detran.standin.Reconv
import br.gov.sp.detran.standin.StandInServer
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** From the RECONV message: the contract, the face check, then the signature at the ITI signer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfSombra::class, PdfSombra.Pagina::class])
class ReconvSignTest {
    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theSellerChecksHisFaceAndSignsTheContract() {
        // Camera permission is granted up front so the face capture can open the camera.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        Fluxo.abrirContrato(rule)
        rule.onNodeWithText("De acordo, continuar").performClick()

        Fluxo.capturarRosto(rule)
        Caixa.ver(rule, "Está tudo certo, podemos continuar")
        assertEquals("1", Reconv.consignacoes[Fluxo.REGISTRO]!!.status)
        rule.onNodeWithText("Continuar").performClick()

        // The ITI signer in the browser, as Maria; its answer goes back to the signature screen.
        var pedido: Intent? = null
        // Each nextStartedActivityForResult call consumes one entry, so intents for other
        // activities are skipped until AppAuth's management activity shows up and is kept in
        // pedido.
        Entrada.esperar(rule) {
            shadowOf(rule.activity).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.also { pedido = it } != null
        }
        // Entrada.navegar plays the browser for that request and returns the result code and
        // optional data.
        val (codigo, dados) = Entrada.navegar(pedido!!, Caixa.MARIA)
        // The result is delivered for the same intent the app started, and missing data becomes an
        // empty Intent.
        shadowOf(rule.activity).receiveResult(pedido, codigo, dados ?: Intent())

        Caixa.ver(rule, "Assinatura digital realizada com sucesso")
        assertEquals("2", Reconv.consignacoes[Fluxo.REGISTRO]!!.status)
    }
}
