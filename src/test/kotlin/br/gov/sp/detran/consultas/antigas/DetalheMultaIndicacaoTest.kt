package br.gov.sp.detran.consultas.antigas

import android.content.Intent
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
import br.gov.sp.detran.standin.StandInServer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Driver indication, a fine's detail (DetalheMultaActivity, started as MultasActivity starts it: the fine
 * under "MULTA", the user under key_param_user). "Consultar" looks the requester's CNH up on the
 * stand-in (the fines list's test goes on from a CNH of São Paulo); the branches the stand-in does not
 * answer (a CNH of another state, a refusal) are driven through the screen's callback.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DetalheMultaIndicacaoTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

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

    private fun abrir(multa: Multa, quem: User = usuario): DetalheMultaActivity {
        val intent = Intent(app, DetalheMultaActivity::class.java)
            .putExtra("MULTA", multa)
            .putExtra(app.getString(R.string.key_param_user), quem)
        return Robolectric.buildActivity(DetalheMultaActivity::class.java, intent).setup().get()
    }

    private fun texto(tela: DetalheMultaActivity, id: Int) = tela.requireViewById<TextView>(id).text.toString()

    /** A requester with no CNH of São Paulo (409): the form for a CNH of another state, without a registro. */
    @Test
    fun solicitanteSemCnhPaulista() {
        val tela = abrir(multa(400).apply { statusSolicitacao = "Sem solicitação"; dataLimiteDefesa = 1712318400000L },
            User().apply { cpfCnpj = "11144477735"; nome = "ANA LIMA" })
        val botao = tela.requireViewById<View>(R.id.consultar_button)
        assertEquals(View.VISIBLE, botao.visibility)

        botao.performClick()
        val pedido = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals("br.gov.sp.detran.indicacao.activity.IndicacaoActivity", pedido.component!!.className)
        assertEquals("1A2345678", (pedido.getSerializableExtra("MULTA") as Multa).ait)
        // the user goes on under the key the indication reads it from (param_usuario)
        assertEquals("11144477735", (pedido.getSerializableExtra(app.getString(R.string.param_usuario)) as User).cpfCnpj)
        assertTrue(pedido.getBooleanExtra("PARAM_CNH_OUTRO_ESTADO", false))
        assertEquals(0L, pedido.getLongExtra("PARAM_NUM_CNH_SOLICITANTE", 0))
    }

    /** A CNH of another state, as the lookup may answer it: the form asks for the documents. */
    @Test
    fun cnhDeOutroEstado() {
        val tela = abrir(multa(400).apply { dataLimiteDefesa = 1712318400000L })
        tela.onNomeInfratorRetorno(NomeInfratorRetorno().apply { codigo = 200; ufCNH = "MG"; registroCNH = 1L })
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

    /** A fine with no request status code yet: the detail shows and offers the indication. */
    @Test
    fun semCodigoDeSolicitacao() {
        val tela = abrir(multa(0).apply { statusSolicitacaoCodigo = null })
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
