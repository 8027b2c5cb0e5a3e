package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.pm.PackageManager
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HomeActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity
import br.gov.sp.detran.consultas.activity.cadastroportal.LoginPortalActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.PortalOperacoes
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * Changing the password, as the older home's menu opens it with the user signed in on the portal: the
 * screen checks the fields and asks for the phone permission; a wrong current password gets the portal's
 * message and the screen stays; with the right one the portal changes the password and says so, the
 * device is logged out to the portal login, where the old password is refused and the new one signs in.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AlterarSenhaTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() }
    }

    @Test
    fun alterarSenha() {
        Antigas.online()
        val maria = User().apply { cpfCnpj = "12345678909"; senha = "Maria@2025"; token = PortalOperacoes.entrar("12345678909"); logado = 1 }
        UserRepository(Portal.app, 3).apply { save(maria); close() }
        val tela = Portal.abrir(AlterarSenhaActivity::class.java) { putExtra(Portal.app.getString(R.string.parameter_user), maria) }
        Portal.digitar(tela, R.id.senhaAntigaInput, "Maria@2024")
        Portal.digitar(tela, R.id.senhaNovaInput, "novasenha")
        Portal.digitar(tela, R.id.confirmacaoInput, "outrasenha")
        Portal.digitar(tela, R.id.dicaInput, "a nova")
        Portal.tocar(tela, R.id.submitButton)
        assertEquals("Favor preencher os campos corretamente.", Crlv.mensagem())
        assertEquals("Senhas diferentes.", tela.findViewById<TextInputLayout>(R.id.confirmacaoLayout)!!.error?.toString())
        Portal.responder()

        Portal.digitar(tela, R.id.confirmacaoInput, "novasenha")
        Portal.tocar(tela, R.id.submitButton)
        val pedido = shadowOf(tela).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), pedido.requestedPermissions.toList())
        assertEquals(0, Portal.chamadasA(Constantes.urlOperacoesRota9))

        shadowOf(Portal.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("A senha atual não confere.", Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota9))
        assertEquals("Maria@2025", tela.user.senha)
        Portal.responder()
        assertFalse(tela.isFinishing)

        Portal.digitar(tela, R.id.senhaAntigaInput, "Maria@2025")
        Portal.tocar(tela, R.id.submitButton)
        assertEquals("Senha alterada com sucesso.", Crlv.mensagem())
        assertEquals(2, Portal.chamadasA(Constantes.urlOperacoesRota9))
        assertEquals("novasenha", tela.user.senha)
        Portal.responder()

        val login = Robolectric.buildActivity(LoginPortalActivity::class.java, Portal.proxima(tela, LoginPortalActivity::class.java)).setup().get()
        Portal.entrar("12345678909", "Maria@2025", login)
        assertEquals("CPF e/ou senha incorretos", Crlv.mensagem())
        Portal.responder()
        Portal.entrar("12345678909", "novasenha", login)
        Portal.proxima(login, HomeActivity::class.java)
    }
}
