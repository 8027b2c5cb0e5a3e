package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.AtualizarDadosActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.CadastroCidadaoActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.MontarQuestoesActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the portal sign-up tests do as the user and as the screens that open the sign-up. */
object CadastroPortal {
    /** Ana (PortalCadastro): in DETRAN's records, no portal account yet. */
    const val ANA = "23456789173"

    /** The log of wrong answers, through the app's own constant. */
    val TENTATIVAS get() = chamada(Constantes.urlOperacoesRota3)

    private fun chamada(url: String) = "POST portal.example/PortalWeb/api/" + url.substringAfter("PortalWeb/api/")

    fun app() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The phone permission the forms ask for before going on, granted. */
    fun permissaoTelefone() = shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE)

    /** The sign-up as the portal login's "Cadastre-se" opens it, with the CPF typed there. */
    fun cadastro(cpf: String): CadastroCidadaoActivity =
        Robolectric.buildActivity(CadastroCidadaoActivity::class.java,
            Intent(app(), CadastroCidadaoActivity::class.java).putExtra("PARAM_CPF_CNPJ_LOGIN", cpf)).setup().get()

    fun clicar(tela: AppCompatActivity, id: Int) {
        tela.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the given one starts next, of the class expected, built from its intent. */
    fun <T : AppCompatActivity> proxima(tela: AppCompatActivity, classe: Class<T>): Pair<T, Intent> {
        val intent = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(classe.name, intent.component!!.className)
        return Robolectric.buildActivity(classe, intent).setup().get() to intent
    }

    /** Ana's sign-up searched: the portal has no account, the registration search has questions. */
    fun questoes(): MontarQuestoesActivity {
        Antigas.online()
        permissaoTelefone()
        val cadastro = cadastro(ANA)
        clicar(cadastro, R.id.button_pesquisar)
        return proxima(cadastro, MontarQuestoesActivity::class.java).first
    }

    /** Ana's account as the sign-up leaves it: not yet completed, with the password sent to her e-mail. */
    fun contaNova(): String {
        PortalOperacoes.contas[ANA] = PortalOperacoes.Conta(ANA, "provisoria7", "", false, mutableMapOf(
            "uid" to ANA, "tipoPessoa" to 1, "nome" to "Ana Beatriz Souza", "email" to "ana.souza@exemplo.com.br"))
        return "provisoria7"
    }

    fun chamou(chamada: String) = Antigas.esperar { StandInServer.chamadas.contains(chamada).takeIf { it } }

    /** The data update opened with Maria logged in, as the older home's "Atualizar dados" opens it, once the portal's record has filled it. */
    fun atualizarDados(): AtualizarDadosActivity {
        Antigas.online()
        permissaoTelefone()
        val usuario = User().apply { cpfCnpj = "12345678909"; token = "sessao-do-portal" }
        val tela = Robolectric.buildActivity(AtualizarDadosActivity::class.java,
            Intent(app(), AtualizarDadosActivity::class.java).putExtra(app().getString(R.string.user_key), usuario)).setup().get()
        Antigas.esperar { tela.usuarioVerificado }
        return tela
    }
}
