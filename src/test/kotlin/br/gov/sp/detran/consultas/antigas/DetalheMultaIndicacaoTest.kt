package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.indicacao.activity.DetalheMultaActivity
import br.gov.sp.detran.indicacao.activity.ResultadoRecursoActivity
import br.gov.sp.detran.indicacao.model.Multa
import br.gov.sp.detran.indicacao.model.NomeInfratorRetorno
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
 * Driver indication, a fine's detail (DetalheMultaActivity, started as MultasActivity starts it: the fine
 * under "MULTA", the user under key_param_user). The infractor-name lookup's address is lost with
 * BuscarNomeInfratorTask (README): the lookup ends there; the screen's own branches on an answer (go on
 * to the indication, a message) are driven through its callback.
 */
@RunWith(LegadoTestRunner::class)
class DetalheMultaIndicacaoTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    private val usuario = User().apply { cpfCnpj = "12345678909"; cnh = "01234567890"; nome = "MARIA DA SILVA" }

    private fun multa(codigo: Int) = Multa().apply {
        ait = "1A2345678"; placa = "ABC1D23"; descricaoEnquadramento = "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA"
        dataInfracao = 1709640000000L; valorInfracao = 130.16; pontos = 4; codigoEnquadramento = 74550L
        statusSolicitacaoCodigo = codigo; tipoOrgaoAutuador = "DETRAN-SP"; descricaoGravidade = "MEDIA"
        localInfracao = "AV PAULISTA 1000"
    }

    private fun abrir(multa: Multa): DetalheMultaActivity {
        val intent = Intent(app, DetalheMultaActivity::class.java)
            .putExtra("MULTA", multa)
            .putExtra(app.getString(R.string.key_param_user), usuario)
        return Robolectric.buildActivity(DetalheMultaActivity::class.java, intent).setup().get()
    }

    private fun texto(tela: DetalheMultaActivity, id: Int) = tela.requireViewById<TextView>(id).text.toString()

    @Test
    fun consultarONomeDoInfrator() {
        val tela = abrir(multa(400).apply { statusSolicitacao = "Sem solicitação"; dataLimiteDefesa = 1712318400000L })
        val botao = tela.requireViewById<View>(R.id.consultar_button)
        assertEquals(View.VISIBLE, botao.visibility)

        botao.performClick()
        val fim = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { fim.countDown() }
        assertTrue(fim.await(20, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()

        // the lookup gave no answer: no message, no indication screen
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(tela).nextStartedActivity)
    }

    @Test
    fun seguirParaAIndicacao() {
        val tela = abrir(multa(400).apply { dataLimiteDefesa = 1712318400000L })

        tela.onNomeInfratorRetorno(NomeInfratorRetorno().apply { codigo = 200; ufCNH = "sp"; registroCNH = 1234567890L })
        val pedido = shadowOf(tela).nextStartedActivity
        assertEquals("br.gov.sp.detran.indicacao.activity.IndicacaoActivity", pedido.component!!.className)
        assertEquals("1A2345678", (pedido.getSerializableExtra("MULTA") as Multa).ait)
        // the user goes on under the key the indication reads it from (param_usuario)
        assertEquals("12345678909", (pedido.getSerializableExtra(app.getString(R.string.param_usuario)) as User).cpfCnpj)
        assertFalse(pedido.getBooleanExtra("PARAM_CNH_OUTRO_ESTADO", true))
        assertEquals(1234567890L, pedido.getLongExtra("PARAM_NUM_CNH_SOLICITANTE", 0))

        // a CNH of another state, and a 409, go on as out of state
        tela.onNomeInfratorRetorno(NomeInfratorRetorno().apply { codigo = 200; ufCNH = "MG"; registroCNH = 1L })
        assertTrue(shadowOf(tela).nextStartedActivity.getBooleanExtra("PARAM_CNH_OUTRO_ESTADO", false))
        tela.onNomeInfratorRetorno(NomeInfratorRetorno().apply { codigo = 409; ufCNH = "SP"; registroCNH = 1L })
        assertTrue(shadowOf(tela).nextStartedActivity.getBooleanExtra("PARAM_CNH_OUTRO_ESTADO", false))
    }

    @Test
    fun falhaNaConsultaMostraAMensagem() {
        val tela = abrir(multa(400).apply { dataLimiteDefesa = 1712318400000L })
        tela.onNomeInfratorRetorno(NomeInfratorRetorno().apply { codigo = 400; mensagem = "CPF sem CNH ativa." })

        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("CPF sem CNH ativa.", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(tela).nextStartedActivity)
    }

    @Test
    fun solicitacaoDeferidaNaoOfereceAIndicacao() {
        val tela = abrir(multa(200).apply {
            statusSolicitacao = "Deferida"; dataJulgamento = 1710504000000L; nomeCondutorIndicado = "JOAO PEREIRA"
        })

        assertEquals("Situação: Deferida", texto(tela, R.id.status_view))
        assertEquals("Nome do condutor indicado: JOAO PEREIRA", texto(tela, R.id.condutor_indicado_view))
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.data_analise_view).visibility)
        assertEquals(View.GONE, tela.requireViewById<View>(R.id.data_limite_view).visibility)
        assertEquals(View.GONE, tela.requireViewById<View>(R.id.consultar_button).visibility)
    }

    /** A fine open to indication whose deadline is left empty: the deadline line is hidden, the conditions shown. */
    @Test
    fun semDataLimite() {
        val tela = abrir(multa(400).apply { mensagem = "O condutor indicado deve ter CNH válida." })

        assertEquals(View.GONE, tela.requireViewById<View>(R.id.data_limite_view).visibility)
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.condicoes_view).visibility)
        assertEquals(
            "Condições para indicação de condutor por aplicativo: O condutor indicado deve ter CNH válida.",
            texto(tela, R.id.condicoes_view)
        )
        assertEquals(View.VISIBLE, tela.requireViewById<View>(R.id.consultar_button).visibility)
    }

    /** The appeal result (nothing in the tree starts it): its page shows. */
    @Test
    fun resultadoDoRecurso() {
        val tela = Robolectric.buildActivity(ResultadoRecursoActivity::class.java).setup().get()
        val raiz = tela.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        assertEquals(app.getString(R.string.resultado_recurso_texto), (raiz.getChildAt(0) as TextView).text.toString())
    }
}
