package br.gov.sp.detran.consultas.antigas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** A QR code of another host (one that only begins like the dismantling system's) is refused: nothing opens. */
@RunWith(LegadoTestRunner::class)
class VerificarPecaOutroHostTest {

    @Test
    fun umCodigoDeOutroHostERecusado() {
        val tela = PecasUsadas.abrir()
        PecasUsadas.lerQrCode(tela, "https://desmonte.detran.sp.gov.br.exemplo.com/peca/SP00000000000001")

        assertNull(PecasUsadas.aberto(tela))
        assertEquals("O código não pertence a uma peça cadastrada no sistema do Detran.SP.",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
