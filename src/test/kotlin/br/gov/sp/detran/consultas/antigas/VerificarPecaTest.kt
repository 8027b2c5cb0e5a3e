package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A used part's QR code of the Detran's dismantling system: the scanner reads it and the part's page opens. */
@RunWith(LegadoTestRunner::class)
class VerificarPecaTest {

    @Test
    fun umaPecaDoDesmonteAbreSuaPagina() {
        val tela = PecasUsadas.abrir()
        PecasUsadas.lerQrCode(tela, "https://loja12.desmonte.detran.sp.gov.br/peca/SP00000000000001")

        val escolha = PecasUsadas.aberto(tela)!!
        assertEquals(Intent.ACTION_CHOOSER, escolha.action)
        val abrir = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, abrir.action)
        assertEquals(Uri.parse("https://loja12.desmonte.detran.sp.gov.br/peca/SP00000000000001"), abrir.data)
    }
}
