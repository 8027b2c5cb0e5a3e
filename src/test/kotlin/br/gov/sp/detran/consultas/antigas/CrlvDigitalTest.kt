package br.gov.sp.detran.consultas.antigas

import android.util.Base64
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.crlv.EnviaCodigoSMS
import br.gov.sp.detran.consultas.activity.crlv.ExibirPdfCrlvActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import br.gov.sp.detran.standin.VeiculosAntigos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * CRLV digital: the screen shows the document, the plate and the phone the portal has; "send"
 * (location granted) sends the SMS code with the device's location; the code typed on the next
 * screen is checked and the CRLV-e screen is opened with it, the user and the vehicle; that screen
 * fetches the vehicle's CRLV-e with the code (Constantes.urlMobileApiRota2) and shows it, a PDF made
 * from the vehicle's record. A phone on the portal that is not the one on record gets no code: the
 * server's message shows.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CrlvDigitalTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun pedirCrlvDigitalPorSms() {
        Antigas.online()
        Crlv.localizacaoLigada()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Crlv.abrir()

        assertEquals("123.456.789-09", tela.requireViewById<TextView>(R.id.cpf_cnpj_text).text.toString())
        assertEquals("ABC-1D23", tela.requireViewById<TextView>(R.id.placa_text).text.toString())
        Antigas.esperar { tela.requireViewById<TextView>(R.id.telefone_text).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("(11) 987654321", tela.requireViewById<TextView>(R.id.telefone_text).text.toString())

        tela.requireViewById<AppCompatButton>(R.id.botao).performClick()
        val enviado = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.okbutton) }
        val envio = VeiculosAntigos.envios.last()
        assertEquals("12345678909", envio.cpf)
        assertEquals(Crlv.LOCALIZACAO, envio.localizacao)
        enviado.performClick()

        val paraCodigo = shadowOf(tela).nextStartedActivity
        assertEquals(EnviaCodigoSMS::class.java.name, paraCodigo.component!!.className)
        val codigo = Robolectric.buildActivity(EnviaCodigoSMS::class.java, paraCodigo).setup().get()
        assertEquals(app.getString(R.string.texto_dialog_sucesso_envio_sms) + " (11) 987654321",
            codigo.requireViewById<TextView>(R.id.mensagem_text).text.toString())
        codigo.requireViewById<EditText>(R.id.token_input).setText(VeiculosAntigos.codigoSms("12345678909"))
        codigo.requireViewById<AppCompatButton>(R.id.botao).performClick()

        val paraPdf = Antigas.esperar { shadowOf(codigo).nextStartedActivity }
        assertEquals(ExibirPdfCrlvActivity::class.java.name, paraPdf.component!!.className)
        assertEquals(VeiculosAntigos.codigoSms("12345678909"), paraPdf.getStringExtra("PARAM_TOKEN"))
        // The PDF screen reads the user and the vehicle under its own names.
        val usuario = paraPdf.getSerializableExtra(app.getString(R.string.tag_extra_usuario_logado)) as User
        assertEquals("12345678909", usuario.cpfCnpj)
        assertEquals("ABC1D23", (paraPdf.getSerializableExtra(app.getString(R.string.tag_extra_vehicle_selected))
            as br.gov.sp.detran.consultas.model.Veiculo).placa)

        val crlv = Robolectric.buildActivity(ExibirPdfCrlvActivity::class.java, paraPdf).setup().get()
        val pdf = String(Base64.decode(Antigas.esperar { crlv.pdfBase64 }, Base64.DEFAULT), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains("Placa: ABC1D23") && pdf.contains("Renavam: 12345678901") && pdf.contains("Proprietario: Maria Aparecida da Silva"))

        synchronized(PortalOperacoes) { PortalOperacoes.conta("12345678909")!!.dados["telefoneCelular"] = "912345678" }
        val outroCelular = Crlv.abrir()
        Antigas.esperar { outroCelular.telefone }
        outroCelular.requireViewById<AppCompatButton>(R.id.botao).performClick()
        assertEquals("O celular informado não é o cadastrado no portal.", Crlv.mensagem())
    }
}
