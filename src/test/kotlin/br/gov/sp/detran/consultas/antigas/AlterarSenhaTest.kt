package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.pm.PackageManager
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.cadastroportal.AlterarSenhaActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.util.Constantes
import br.gov.sp.detran.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * Changing the password, as the older home's menu opens it with the logged user: the screen checks
 * the fields and asks for the phone permission; the change goes to a hidden address, which ends there.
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
        val maria = User().apply { cpfCnpj = "12345678909"; senha = "segredo1"; token = "sessao"; logado = 1 }
        val tela = Portal.abrir(AlterarSenhaActivity::class.java) { putExtra(Portal.app.getString(R.string.parameter_user), maria) }
        Portal.digitar(tela, R.id.senhaAntigaInput, "segredo1")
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
        assertEquals(Portal.FALHA, Crlv.mensagem())
        assertEquals(1, Portal.chamadasA(Constantes.urlOperacoesRota9))
    }
}
