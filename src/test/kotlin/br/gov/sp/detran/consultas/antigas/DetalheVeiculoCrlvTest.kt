package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalhesMeusVeiculosActivity
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity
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
import org.robolectric.shadows.ShadowDialog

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

    /** The list (weak login) with Maria's GOL; a tap on it; the detail screen it opens. */
    private fun detalhe(): DetalhesMeusVeiculosActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MeusVeiculos.guardar(MeusVeiculos.MARIA, "ABC1D23", "12345678901")
        val lista = Robolectric.buildActivity(VeiculosUsuarioFracoActivity::class.java,
            Intent(app, VeiculosUsuarioFracoActivity::class.java)
                .putExtra(app.getString(R.string.intent_user), MeusVeiculos.usuario())).setup().get()
        val recycler = MeusVeiculos.disposta(lista.requireViewById<RecyclerView>(R.id.list_veiculos))
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val paraDetalhe = shadowOf(lista).nextStartedActivity
        assertEquals(DetalhesMeusVeiculosActivity::class.java.name, paraDetalhe.component!!.className)
        return Robolectric.buildActivity(DetalhesMeusVeiculosActivity::class.java, paraDetalhe).setup().get()
    }

    private fun dialogo(): AlertDialog = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    @Test
    fun abrirCrlvDigitalDoVeiculo() {
        Antigas.online()
        val tela = detalhe()
        tela.requireViewById<CardView>(R.id.card_meus_veiculos_proprios_crlv).performClick()
        val aviso = dialogo()
        assertEquals("Para a segurança desta solicitação, é necessário ativar as permissões de localização.",
            aviso.findViewById<TextView>(android.R.id.message)!!.text.toString())
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pedido = shadowOf(tela).lastRequestedPermission
        assertEquals(1, pedido.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            pedido.requestedPermissions.toList())
        Crlv.localizacaoLigada()
        tela.onRequestPermissionsResult(1, pedido.requestedPermissions,
            IntArray(pedido.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        val paraCrlv = shadowOf(tela).nextStartedActivity
        assertEquals(CrlvDigitalActivity::class.java.name, paraCrlv.component!!.className)
        val crlv = Robolectric.buildActivity(CrlvDigitalActivity::class.java, paraCrlv).setup().get()
        assertEquals("123.456.789-09", crlv.requireViewById<TextView>(R.id.cpf_cnpj_text).text.toString())
        assertEquals("ABC-1D23", crlv.requireViewById<TextView>(R.id.placa_text).text.toString())
    }
}
