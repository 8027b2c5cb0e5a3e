/*
 * Runs the CNH points query from PesquisaActivity with a logged-in user passed as the
 * usuarioLogado extra. The query runs first with no registro, then with one, and the result is
 * followed into RetornoPontos. The second test points the detran.standin system property at a port
 * where nothing listens. Both the renavam search and the points search must then end in an error
 * dialog. The property is restored in finally so that later tests reach the StandInServer again.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.PesquisaActivity
import br.gov.sp.detran.consultas.activity.RetornoPontos
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * CNH points from the oldest search screen: PesquisaActivity, "Pontos", the newer CNH's registro;
 * BuscarPontos asks the older server (obterPontos) and RetornoPontos shows the holder, the points
 * and the fines, then asks for the app's rating.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PontosCnhAntigoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun verOsPontosDaCnh() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(PesquisaActivity::class.java,
            Intent(app, PesquisaActivity::class.java).putExtra("usuarioLogado", Antigas.usuario("12345678909"))).setup().get()
        // These two radio choices select the points query for the newer CNH, whose registro field
        // and button are used below.
        tela.requireViewById<RadioButton>(R.id.rdPontos).performClick()
        tela.requireViewById<RadioButton>(R.id.rdNova).performClick()

        // No registro typed: the screen asks for it and calls nothing.
        tela.requireViewById<Button>(R.id.consultar_registro).performClick()
        assertEquals("Obrigatório informar o número do Registro",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // A null here shows that the empty registro stopped the query before any screen opened.
        assertNull(shadowOf(tela).nextStartedActivity)
        // Dismissing it keeps this dialog from being taken for the rating prompt later.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        tela.requireViewById<EditText>(R.id.txregistro).setText("01234567890")
        tela.requireViewById<Button>(R.id.consultar_registro).performClick()

        val paraResultado = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(RetornoPontos::class.java.name, paraResultado.component!!.className)
        val pontos = Robolectric.buildActivity(RetornoPontos::class.java, paraResultado).setup().get()
        assertEquals("Maria Aparecida da Silva", pontos.requireViewById<TextView>(R.id.nome).text.toString())
        // The orgao view shows the registro that was typed.
        assertEquals("01234567890", pontos.requireViewById<TextView>(R.id.orgao).text.toString())
        // Her two fines: 4 + 3 points.
        assertEquals("7", pontos.requireViewById<TextView>(R.id.pontos).text.toString())
        val lista = pontos.requireViewById<ListView>(R.id.listPesquisaMulta)
        // Three rows are expected, and row 2 must hold the parking fine.
        assertEquals(3, lista.adapter.count)
        // getView builds row 2 straight from the adapter, without the list having to lay it out on
        // screen.
        assertEquals("ESTACIONAR EM LOCAL PROIBIDO",
            lista.adapter.getView(2, null, lista).requireViewById<TextView>(R.id.v_descinfra_multa).text.toString())

        // 3 s later the screen asks for the app's rating; "Avaliar" opens its page in the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After the three-second idle, the latest dialog must be the rating prompt.
        val avaliar = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Gostou do aplicativo? Avalie-o na loja.", avaliar.findViewById<TextView>(android.R.id.message)!!.text.toString())
        avaliar.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The store intent's data names this app's own package, read from the Application.
        assertEquals("market://details?id=${app.packageName}", shadowOf(pontos).nextStartedActivity.dataString)
    }

    /** The older server out of reach (nothing listens at its address): each search says so and opens nothing. */
    @Test
    fun servidorForaDoAr() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(PesquisaActivity::class.java,
            Intent(app, PesquisaActivity::class.java).putExtra("usuarioLogado", Antigas.usuario("12345678909"))).setup().get()
        // Being a lambda, aviso looks the dialog up anew on each call. It passes over
        // ProgressDialog, which is also an AlertDialog, and over dialogs no longer showing, so
        // only the message dialog is returned.
        val aviso = { Antigas.esperar { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is android.app.ProgressDialog } } }
        // The current address is saved so that finally can put it back.
        val standIn = System.getProperty("detran.standin")
        // Nothing listens on port 1 of the loopback address, so every connection is refused.
        System.setProperty("detran.standin", "https://127.0.0.1:1")
        try {
            tela.requireViewById<EditText>(R.id.txrenavam).setText("12345678901")
            tela.requireViewById<Button>(R.id.consultar_renavam).performClick()
            assertEquals("Problemas de conexão com o servidor, tente novamente.", shadowOf(aviso()).message.toString())
            // Dismissing the renavam error keeps it from being found again by the points search's
            // lookup.
            aviso().dismiss()

            tela.requireViewById<RadioButton>(R.id.rdPontos).performClick()
            tela.requireViewById<RadioButton>(R.id.rdNova).performClick()
            tela.requireViewById<EditText>(R.id.txregistro).setText("01234567890")
            tela.requireViewById<Button>(R.id.consultar_registro).performClick()
            // The points search fails with its own message, not the renavam one.
            assertEquals("Não foi possível consultar os pontos. Tente novamente.", shadowOf(aviso()).message.toString())
            assertNull(shadowOf(tela).nextStartedActivity)
        } finally {
            // This runs even when an assertion above fails, so the other tests in this run still
            // see the original address.
            System.setProperty("detran.standin", standIn)
        }
    }
}
