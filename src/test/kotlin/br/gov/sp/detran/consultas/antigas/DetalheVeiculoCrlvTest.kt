/*
 * From a vehicle's detail, taps the CRLV digital card, accepts the location notice and checks that
 * the screen asks Android for both location permissions with request code 1. The grant is then set
 * up on the device with Crlv.localizacaoLigada and handed back by calling
 * onRequestPermissionsResult directly, since the test has to deliver the result itself. Finally
 * the intent the detail started is built into CrlvDigitalActivity to check the CPF and plate it
 * shows.
 */
package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.cardview.widget.CardView
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.crlv.CrlvDigitalActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A vehicle's detail: tapping a vehicle of my list opens DetalhesMeusVeiculosActivity with the user
 * and the vehicle; the CRLV digital card asks for the location permissions first ("Permitir" asks
 * Android; once granted the CRLV digital screen opens and shows the vehicle); "Negar" opens nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DetalheVeiculoCrlvTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun abrirCrlvDigitalDoVeiculo() {
        Antigas.online()
        val tela = MeusVeiculos.detalhe()
        tela.requireViewById<CardView>(R.id.card_meus_veiculos_proprios_crlv).performClick()
        val aviso = MeusVeiculos.dialogo()
        assertEquals("Para a segurança desta solicitação, é necessário ativar as permissões de localização.",
            aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the positive button's work, the permission request, has run
        // before lastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle()

        val pedido = shadowOf(tela).lastRequestedPermission
        // The same code 1 is passed back with the result below.
        assertEquals(1, pedido.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            pedido.requestedPermissions.toList())
        // Grants the permissions and sets a last known GPS position before the result is
        // delivered, so the CRLV screen started next finds location available.
        Crlv.localizacaoLigada()
        tela.onRequestPermissionsResult(1, pedido.requestedPermissions,
            IntArray(pedido.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        val paraCrlv = shadowOf(tela).nextStartedActivity
        assertEquals(CrlvDigitalActivity::class.java.name, paraCrlv.component!!.className)
        val crlv = Robolectric.buildActivity(CrlvDigitalActivity::class.java, paraCrlv).setup().get()
        // The CPF's digits are shown formatted as 123.456.789-09, and the plate gets a hyphen
        // after its three letters.
        assertEquals("123.456.789-09", crlv.requireViewById<TextView>(R.id.cpf_cnpj_text).text.toString())
        assertEquals("ABC-1D23", crlv.requireViewById<TextView>(R.id.placa_text).text.toString())
    }
}
