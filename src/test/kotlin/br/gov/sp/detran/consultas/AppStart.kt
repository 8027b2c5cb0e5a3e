package br.gov.sp.detran.consultas

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import br.gov.sp.detran.standin.StandInServer
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: Android's way in (the manifest's DetranApplication, then the launcher
 * MainActivity) under Robolectric. It lets the splash decide, then prints the texts on screen and
 * writes the screen to target/start.png. The stand-in server is up and the app's setting points at it;
 * the user logs in as the stand-in's first citizen (the browser played by Entrada), declines biometrics
 * and goes through the onboarding to home. Left out of the test run (pom.xml); the README starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")  // a phone's screen
class AppStart {

    companion object { @BeforeClass @JvmStatic fun standIn() { StandInServer.iniciar() } }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The splash holds for 3 s before it decides; then login, the sign-in, onboarding, home.
        Entrada.entrar(rule)
        Entrada.ateHome(rule)
        Entrada.esperar(rule) { Entrada.temTexto(rule, "CNH ATIVA") && Entrada.temTexto(rule, "R$") }

        println("---- texts on screen ----")
        val root = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        textsOf(root, root.boundsInRoot).forEach { println(it) }

        val png = File("target/start.png")
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("---- screenshot: ${png.absolutePath} ----")
    }

    /** Texts of the nodes inside the screen (a closed drawer lies outside it). */
    private fun textsOf(node: SemanticsNode, screen: Rect): List<String> =
        (if (node.boundsInRoot.overlaps(screen)) node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } else emptyList()) +
            node.children.flatMap { textsOf(it, screen) }
}
