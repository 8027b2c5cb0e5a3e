package br.gov.sp.detran.consultas.consultar_pecas

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import br.gov.sp.detran.standin.StandInServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.rules.TestWatcher
import org.junit.runner.Description

typealias Regra = AndroidComposeTestRule<*, *>

/** The way to the parts search without a login, and what the tests read on screen and on the stand-in. */
object PesquisaDePecas {

    /** From the login screen's card, through the first-time onboarding, to the search screen. */
    fun abrir(rule: Regra) {
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        rule.onNodeWithText("Pesquisar Peças \n de Veículos").performScrollTo().performClick()
        rule.waitUntil(10_000) { existe(rule, "Compre com segurança") }
        // Finishing the onboarding pops it before its "completed" flag is written (the write runs on
        // the IO dispatcher), so the search screen, reading the flag first, may open it once more.
        while (existe(rule, "Compre com segurança")) {
            repeat(3) { rule.onNodeWithText("Continuar").performClick() }
            rule.onNodeWithText("Iniciar").performClick()
            // Back on the search screen, which reads the flag.
            rule.waitUntil(10_000) { existe(rule, "Consultar etiqueta") || existe(rule, "Compre com segurança") }
            Thread.sleep(500)
            rule.mainClock.advanceTimeBy(1_000)
            rule.waitForIdle()
        }
        rule.waitUntil(10_000) { existe(rule, "Consultar etiqueta") }
        rule.waitUntil(10_000) { chamadasA("x_mdpdd_idpsp_spok/attestation") >= 1 }
    }

    fun existe(rule: Regra, texto: String) =
        rule.onAllNodes(hasText(texto, substring = true)).fetchSemanticsNodes().isNotEmpty()

    fun chamadasA(trecho: String) = StandInServer.chamadas.count { trecho in it }

    /** What the stand-in camera sees: a QR code holding [texto]. */
    fun qrCode(texto: String): Bitmap {
        val m = QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 320, 320)
        val bitmap = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until m.width) for (y in 0 until m.height) bitmap.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /** Prints the screen's semantics tree and the stand-in's calls when a test fails. */
    fun relatorio(rule: Regra) = object : TestWatcher() {
        override fun failed(e: Throwable, description: Description) {
            println("Chamadas: ${StandInServer.chamadas}")
            runCatching {
                val raizes = rule.onAllNodes(isRoot())
                raizes.fetchSemanticsNodes().indices.forEach { println(raizes[it].printToString()) }
            }.onFailure { println("Sem árvore: $it") }
        }
    }
}
