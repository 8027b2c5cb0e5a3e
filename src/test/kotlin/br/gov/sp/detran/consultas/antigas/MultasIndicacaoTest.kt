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
import br.gov.sp.detran.indicacao.model.Multa
import br.gov.sp.detran.indicacao.model.MultaRetorno
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Driver indication, the fines open to it (MultasActivity, started with the user under key_param_user).
 * The lookup's address is lost with ListarMultasTask (README): the list job ends there; the screen's own
 * branches on an answer (a list, 409/9, a failure) are driven through its callback.
 */
@RunWith(LegadoTestRunner::class)
class MultasIndicacaoTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    private fun abrir(cpfCnpj: String, cnh: String? = "01234567890"): MultasActivity {
        val usuario = User().apply { this.cpfCnpj = cpfCnpj; this.cnh = cnh; nome = "MARIA DA SILVA" }
        val intent = Intent(app, MultasActivity::class.java).putExtra(app.getString(R.string.key_param_user), usuario)
        return Robolectric.buildActivity(MultasActivity::class.java, intent).setup().get()
    }

    /** Lets the lookups started so far (ConsultaCpfTask, serial) end and their answers reach the screen. */
    private fun esperarConsultas() {
        val fim = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { fim.countDown() }
        assertTrue(fim.await(20, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogo() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun mensagem(d: AlertDialog) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun campo(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { campo(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun listarMultasAteOEnderecoPerdido() {
        val tela = abrir("12345678909")
        esperarConsultas()

        assertEquals("123.456.789-09", tela.requireViewById<TextView>(R.id.cpf).text.toString())
        assertEquals("01234567890", tela.requireViewById<TextView>(R.id.cnh).text.toString())
        // the lookup gave no answer: no list, no message, the screen stays
        assertNull(tela.requireViewById<ListView>(R.id.multasList).adapter)
        assertNull(dialogo())
        assertFalse(tela.isFinishing)
    }

    @Test
    fun abrirUmaMultaDaLista() {
        val tela = abrir("12345678909")
        esperarConsultas()
        val multa = Multa().apply {
            ait = "1A2345678"; placa = "ABC1D23"; descricaoEnquadramento = "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA"
            dataInfracao = 1709640000000L; valorInfracao = 1234.5; pontos = 4; codigoEnquadramento = 74550L
            statusSolicitacaoCodigo = 400; statusSolicitacao = "Sem solicitação"; dataLimiteDefesa = 1712318400000L
            mensagem = "O condutor indicado deve ter CNH válida."; tipoOrgaoAutuador = "DETRAN-SP"
            descricaoGravidade = "MEDIA"; localInfracao = "AV PAULISTA 1000"
        }
        tela.handleResult(MultaRetorno().apply { statusCode = 200; listMulta = listOf(multa) })
        val lista = tela.requireViewById<ListView>(R.id.multasList)
        lista.measure(0, 0); lista.layout(0, 0, 1080, 1920)
        val linha = lista.adapter.getView(0, null, lista)
        assertEquals("ABC1D23 - AIT 1A2345678", linha.requireViewById<TextView>(R.id.multa_placa_ait).text.toString())

        lista.performItemClick(linha, 0, 0)
        val pedido = shadowOf(tela).nextStartedActivity
        assertEquals(DetalheMultaActivity::class.java.name, pedido.component!!.className)

        // the detail, started as the list starts it
        val detalhe = Robolectric.buildActivity(DetalheMultaActivity::class.java, pedido).setup().get()
        assertEquals("123.456.789-09", detalhe.requireViewById<TextView>(R.id.cpf_view).text.toString())
        assertEquals("ABC1D23", detalhe.requireViewById<TextView>(R.id.placa_view).text.toString())
        assertEquals("R$ 1.234,50", detalhe.requireViewById<TextView>(R.id.valor_view).text.toString())
        assertEquals("Situação: Sem solicitação", detalhe.requireViewById<TextView>(R.id.status_view).text.toString())
        assertTrue(detalhe.requireViewById<TextView>(R.id.data_limite_view).text.startsWith("Data limite para indicação: "))
        assertEquals(View.VISIBLE, detalhe.requireViewById<View>(R.id.consultar_button).visibility)
    }

    @Test
    fun semMultasAbreOInformativo() {
        val tela = abrir("12345678909")
        esperarConsultas()
        tela.handleResult(MultaRetorno().apply { statusCode = 409; codigo = 9 })

        val pedido = shadowOf(tela).nextStartedActivity
        assertEquals(InformativoSemMultasActivity::class.java.name, pedido.component!!.className)
        assertEquals("12345678909", (pedido.getSerializableExtra(app.getString(R.string.key_param_user)) as User).cpfCnpj)
        assertTrue(tela.isFinishing)
    }

    @Test
    fun falhaMostraAMensagemEFecha() {
        val tela = abrir("12345678909")
        esperarConsultas()
        tela.handleResult(MultaRetorno().apply { statusCode = 400; mensagem = "Serviço indisponível no momento." })

        val d = dialogo()!!
        assertEquals("Serviço indisponível no momento.", mensagem(d))
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tela.isFinishing)
    }

    @Test
    fun cnpjNaoEhConsultado() {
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
        dialogo()!!.dismiss()
        tela.startSearch()

        val d = dialogo()!!
        val placa = campo(d.window!!.decorView)!!
        placa.setText("abc12345")
        assertEquals("abc1234", placa.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperarConsultas()

        // the lookup by document and plate ends at the same lost address: the screen stays, empty
        assertFalse(d.isShowing)
        assertFalse(tela.isFinishing)
        assertNull(tela.requireViewById<ListView>(R.id.multasList).adapter)
    }
}
