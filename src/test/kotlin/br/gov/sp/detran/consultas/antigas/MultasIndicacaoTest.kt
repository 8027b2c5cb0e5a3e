package br.gov.sp.detran.consultas.antigas

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.indicacao.activity.DetalheMultaActivity
import br.gov.sp.detran.indicacao.activity.InformativoSemMultasActivity
import br.gov.sp.detran.indicacao.activity.MultasActivity
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Driver indication, the fines open to it (MultasActivity, started with the user under key_param_user),
 * looked up on the stand-in by the user's document: the list, a fine's detail and the indication sent
 * from its form; no fines (409, code 9) opens the page that says so; a refusal shows its message.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MultasIndicacaoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /**
     * The application context supplies both the intent targets and the string-resource keys used
     * for extras and expected messages.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    /**
     * The cnh parameter defaults to a filled CNH. The CNPJ tests pass null to see the screen
     * without one.
     */
    private fun abrir(cpfCnpj: String, cnh: String? = "01234567890"): MultasActivity {
        val usuario = User().apply { this.cpfCnpj = cpfCnpj; this.cnh = cnh; nome = "Maria Aparecida da Silva" }
        val intent = Intent(app, MultasActivity::class.java).putExtra(app.getString(R.string.key_param_user), usuario)
        return Robolectric.buildActivity(MultasActivity::class.java, intent).setup().get()
    }

    /** Lets the lookups started so far (ConsultaCpfTask, serial) end and their answers reach the screen. */
    private fun esperarConsultas() {
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time and in order. The latch's
        // countdown therefore runs only after every lookup queued before it has finished.
        val fim = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { fim.countDown() }
        // If the queued lookups take more than 20 seconds, await returns false and the test fails
        // here rather than hanging.
        assertTrue(fim.await(20, TimeUnit.SECONDS))
        // Finishing in the background is not enough: idling the main looper delivers the results
        // to the screen, where the list and dialogs are updated.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A null latest dialog stays null. A latest dialog of any other type throws ClassCastException
     * here.
     */
    private fun dialogo() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun mensagem(d: AlertDialog) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null if the
     * tree has none.
     */
    private fun campo(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { campo(v.getChildAt(it)) }
        else -> null
    }

    /** Taps the list's first row; returns the fine's detail it starts. */
    private fun abrirPrimeira(tela: MultasActivity): DetalheMultaActivity {
        val lista = tela.requireViewById<ListView>(R.id.multasList)
        // The list is measured and laid out at a fixed 1080×1920 so it has real child views before
        // the row click is dispatched.
        lista.measure(0, 0); lista.layout(0, 0, 1080, 1920)
        lista.performItemClick(lista.adapter.getView(0, null, lista), 0, 0)
        val pedido = shadowOf(tela).nextStartedActivity
        // The started intent is checked to point at the detail screen. It is then reused to build
        // that screen, so the detail gets exactly the extras MultasActivity put.
        assertEquals(DetalheMultaActivity::class.java.name, pedido.component!!.className)
        return Robolectric.buildActivity(DetalheMultaActivity::class.java, pedido).setup().get()
    }

    private fun texto(tela: DetalheMultaActivity, id: Int) = tela.requireViewById<TextView>(id).text.toString()

    @Test
    fun indicarOCondutorDeUmaMulta() {
        val tela = abrir("12345678909")
        esperarConsultas()
        // The raw document 12345678909 is shown masked as 123.456.789-09.
        assertEquals("123.456.789-09", tela.requireViewById<TextView>(R.id.cpf).text.toString())
        val lista = tela.requireViewById<ListView>(R.id.multasList)
        // the two fines of Maria's GOL
        assertEquals(2, lista.adapter.count)
        val linha = lista.adapter.getView(0, null, lista)
        assertEquals("ABC1D23 - AIT 1A2345678", linha.requireViewById<TextView>(R.id.multa_placa_ait).text.toString())

        val detalhe = abrirPrimeira(tela)
        assertEquals("R$ 130,16", texto(detalhe, R.id.valor_view))
        assertEquals("Situação: Sem solicitação", texto(detalhe, R.id.status_view))
        detalhe.requireViewById<View>(R.id.consultar_button).performClick()
        // the requester's own CNH, of São Paulo: the form without documents
        val paraForm = Antigas.esperar { shadowOf(detalhe).nextStartedActivity }
        // The default of true makes the assert fail if the extra is missing, not only if it is set
        // to true.
        assertFalse(paraForm.getBooleanExtra("PARAM_CNH_OUTRO_ESTADO", true))
        // The CNH "01234567890" crosses over as a Long, so its leading zero is lost: 1234567890.
        assertEquals(1234567890L, paraForm.getLongExtra("PARAM_NUM_CNH_SOLICITANTE", 0))

        val form = Indicacao.abrir(paraForm)
        assertNull(Indicacao.preencherSolicitante(form))
        assertTrue(Indicacao.informarCondutor(form, "09876543210", "98765432100").startsWith("Eu, João Carlos Pereira,"))
        assertEquals("Indicação de condutor enviada para o auto 1A2345678. Acompanhe a análise na lista de multas.",
            Indicacao.aceitarEConfirmar(form))
        // Confirming the result dialog and idling the main looper lets its click handler run,
        // which must finish the form.
        dialogo()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isFinishing)

        // the list again: the fine is in analysis, the driver named, the indication no longer offered
        val denovo = abrir("12345678909")
        esperarConsultas()
        val depois = abrirPrimeira(denovo)
        assertEquals("Situação: Em análise", texto(depois, R.id.status_view))
        assertTrue(texto(depois, R.id.mensagem_view).startsWith("Mensagem: Indicação de João Carlos Pereira enviada em "))
        assertEquals(View.GONE, depois.requireViewById<View>(R.id.consultar_button).visibility)
    }

    @Test
    fun cpfInvalidoMostraAMensagemEFecha() {
        // The first nine digits match the valid 12345678909, but the check digits differ, so the
        // lookup answers with "CPF inválido."
        val tela = abrir("12345678900")
        esperarConsultas()

        val d = dialogo()!!
        assertEquals("CPF inválido.", mensagem(d))
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tela.isFinishing)
    }

    @Test
    fun cnpjNaoEhConsultado() {
        // No esperarConsultas here: the refusal dialog is already up once setup() returns, because
        // a CNPJ is never looked up.
        val tela = abrir("12345678000190", cnh = null)

        assertEquals("Não cadastrada", tela.requireViewById<TextView>(R.id.cnh).text.toString())
        val d = dialogo()!!
        assertEquals(app.getString(R.string.empresa_cpf_invalido), mensagem(d))
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tela.isFinishing)
    }

    @Test
    fun buscarPelaPlaca() {
        val tela = abrir("12345678000190", cnh = null)
        // The CNPJ refusal dialog is dismissed first, so the latest dialog below is the one
        // startSearch opens.
        dialogo()!!.dismiss()
        tela.startSearch()

        val d = dialogo()!!
        val placa = campo(d.window!!.decorView)!!
        placa.setText("abc12345")
        // Eight characters typed, seven kept: the plate field stops at "abc1234".
        assertEquals("abc1234", placa.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the records hold no vehicle of the company: no fines (409, code 9), the page that says so
        val pedido = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertFalse(d.isShowing)
        assertEquals(InformativoSemMultasActivity::class.java.name, pedido.component!!.className)
        // The no-fines page receives the same User under key_param_user, so it knows which CNPJ
        // had nothing.
        assertEquals("12345678000190", (pedido.getSerializableExtra(app.getString(R.string.key_param_user)) as User).cpfCnpj)
        assertTrue(tela.isFinishing)
    }
}
