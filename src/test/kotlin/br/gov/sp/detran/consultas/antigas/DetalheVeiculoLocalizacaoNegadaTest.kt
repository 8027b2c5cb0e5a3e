/*
 * Taps the CRLV digital card on a vehicle's detail and declines the location notice. It then
 * checks that no permission was requested and no activity was started. Unlike the granted case, it
 * makes no Antigas.online call.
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
 * A vehicle's detail, CRLV digital card, location permissions missing: "Negar" on the notice asks
 * Android for nothing and opens nothing.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DetalheVeiculoLocalizacaoNegadaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun localizacaoNegadaNaoAbreOCrlv() {
        val tela = MeusVeiculos.detalhe()
        tela.requireViewById<CardView>(R.id.card_meus_veiculos_proprios_crlv).performClick()
        MeusVeiculos.dialogo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles the main looper so anything the negative button posts runs before the two null
        // checks; otherwise they could pass only because that work had not run yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(tela).lastRequestedPermission)
        assertNull(shadowOf(tela).nextStartedActivity)
    }
}
