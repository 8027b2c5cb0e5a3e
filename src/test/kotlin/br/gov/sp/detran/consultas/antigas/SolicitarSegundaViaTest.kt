package br.gov.sp.detran.consultas.antigas

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCNH1Activity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.WsMultas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The first step of a 2nd-copy request on SegundaViaCNH1Activity, opened with the signed-in user: the
 * portal's record fills and locks phone, e-mail and CNH number; the data typed, checked by the server,
 * go on to the address screen with the CNH's data and fee.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SolicitarSegundaViaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun conferirOsDadosEEscolherOEndereco() {
        Antigas.online()
        WsMultas.pedidos.remove("12345678909")
        val tela = SolicitacoesSegundaVia.abrir("12345678909")
        assertEquals("CPF: 123.456.789-09", tela.headerText.text.toString())
        assertEquals("11", tela.phoneAreaCodeField.text.toString())
        assertEquals("98765-4321", tela.phoneNumberField.text.toString())
        assertEquals("maria.silva@exemplo.com.br", tela.emailField.text.toString())
        assertEquals("01234567890", tela.cnhNumberField.text.toString())
        assertFalse(tela.cnhNumberField.isEnabled || tela.emailField.isEnabled || tela.phoneNumberField.isEnabled)

        SolicitacoesSegundaVia.solicitar(tela, "12345678909", 1985, 4, 10)
        assertEquals("123.456.789-09", tela.documentField.text.toString())

        val aberta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals("br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity", aberta.component!!.className)
        assertEquals("12345678909", (aberta.getSerializableExtra(tela.getString(R.string.param_usuario)) as User).cpfCnpj)
        val pesquisa = aberta.getSerializableExtra(tela.getString(R.string.param_pesquisa_atual)) as Pesquisa
        assertEquals("Maria Aparecida da Silva", pesquisa.nome)
        assertEquals("AB", pesquisa.categoriaCnh)
        assertEquals("10/05/2030", pesquisa.strDataValidadeCnh)
        assertEquals("60,82", pesquisa.taxa.taxaValorTotal)
        assertEquals("11", pesquisa.ddd)
        assertEquals("987654321", pesquisa.numeroCelular)
        assertEquals("maria.silva@exemplo.com.br", pesquisa.email)
        assertTrue(tela.isFinishing)
    }

    /** With the session expired the check answers 6: the screen signs in again on the portal, keeps the new session and goes on. */
    @Test
    fun sessaoExpiradaEntraDeNovo() {
        Antigas.online()
        WsMultas.pedidos.remove("12345678909")
        val tela = SolicitacoesSegundaVia.abrir("12345678909")
        tela.user.token = "sessao-expirada"
        SolicitacoesSegundaVia.solicitar(tela, "12345678909", 1985, 4, 10)

        val aberta = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals("br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity", aberta.component!!.className)
        assertEquals(1, Portal.chamadasA(Portal.autenticar))
        val user = aberta.getSerializableExtra(tela.getString(R.string.param_usuario)) as User
        assertNotEquals("sessao-expirada", user.token)
    }

    /** The birth date's picker open when the screen turns: the date chosen goes to the recreated screen. */
    @Test
    fun dataDeNascimentoAposGirarATela() {
        Antigas.online()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controle = Robolectric.buildActivity(SegundaViaCNH1Activity::class.java, Intent(app, SegundaViaCNH1Activity::class.java)
            .putExtra(app.getString(R.string.useractivity), SegundaVias.usuario("12345678909"))).setup()
        controle.get().dateField.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tela = controle.recreate().get()
        val picker = (tela.supportFragmentManager.findFragmentByTag("datePickerNascimento") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1985, 4, 10)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("10/05/1985", tela.dateField.text.toString())
    }

    /** Opened without a signed-in user: the screen sends the person to the portal's sign-in. */
    @Test
    fun semUsuarioVaiAoLogin() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(SegundaViaCNH1Activity::class.java, Intent(app, SegundaViaCNH1Activity::class.java)).setup().get()
        assertEquals("br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity",
            shadowOf(tela).nextStartedActivity.component!!.className)
    }
}
