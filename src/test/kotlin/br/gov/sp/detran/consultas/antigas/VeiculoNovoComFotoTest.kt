/*
 * Exercises adding a vehicle in DetVeiculosActivity, opened with only a user extra. The first test
 * fills in the plate and RENAVAM, goes through the photo dialog to the camera, feeds back a bitmap
 * as the camera's data extra, saves, and reads VEICULOS through DatabaseHelper. The second test
 * cancels the camera and checks that the typed form is kept. Both rely on stopKoin after each test
 * so that the next one can start the app again.
 */
package br.gov.sp.detran.consultas.antigas

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity
import br.gov.sp.detran.consultas.model.User
import database.DatabaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * My vehicles, adding one: the list opens DetVeiculosActivity with the user; plate, RENAVAM and a
 * photo from the camera are saved in VEICULOS for the user's CPF and the list is told RESULT_OK.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VeiculoNovoComFotoTest {

    /** Each test starts the app anew (its Application starts Koin). */
    @After fun fim() { org.koin.core.context.stopKoin() }

    @Test
    fun incluirVeiculoComFoto() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val usuario = User().apply { cpfCnpj = "12345678909"; nome = "Maria Aparecida da Silva" }
        val tela = Robolectric.buildActivity(DetVeiculosActivity::class.java,
            Intent(app, DetVeiculosActivity::class.java).putExtra(app.getString(R.string.parametro_modelo), usuario)).setup().get()

        // Typed in lower case; the row checked below must hold ABC1D23, so the save joins the two
        // fields and upper-cases them.
        tela.requireViewById<EditText>(R.id.placaInicio).setText("abc")
        tela.requireViewById<EditText>(R.id.placaFim).setText("1d23")
        tela.requireViewById<EditText>(R.id.renavam).setText("12345678901")

        // The photo: the dialog offers gallery or camera; the camera hands back its thumbnail.
        tela.requireViewById<android.view.View>(R.id.foto_layout).performClick()
        // The negative button of the latest alert dialog is the camera choice here; the looper is
        // then drained so the capture intent has been started before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(tela).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // A 40 by 30 solid blue bitmap is enough to give the save a non-null photo blob.
        val foto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Delivered as the result of the very intent the activity started, under the data extra,
        // which is where the camera returns its thumbnail.
        shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", foto))

        tela.requireViewById<Button>(R.id.salvar).performClick()

        assertTrue(tela.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(tela).resultCode)
        val db = DatabaseHelper(app).readableDatabase
        db.query("VEICULOS", arrayOf("cpf", "placa", "renavan", "foto"), null, null, null, null, null).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("12345678909", c.getString(0))
            assertEquals("ABC1D23", c.getString(1))
            assertEquals("12345678901", c.getString(2))
            // Only the presence of the photo is checked, not its bytes.
            assertNotNull(c.getBlob(3))
        }
        db.close()
    }

    /** The camera closed without a photo: the form stays as it was typed. */
    @Test
    fun cameraSemFotoMantemOFormulario() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val usuario = User().apply { cpfCnpj = "12345678909"; nome = "Maria Aparecida da Silva" }
        val tela = Robolectric.buildActivity(DetVeiculosActivity::class.java,
            Intent(app, DetVeiculosActivity::class.java).putExtra(app.getString(R.string.parametro_modelo), usuario)).setup().get()
        tela.requireViewById<EditText>(R.id.renavam).setText("12345678901")

        tela.requireViewById<android.view.View>(R.id.foto_layout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(tela).nextStartedActivityForResult
        // RESULT_CANCELED with an empty intent, so no data extra reaches the activity.
        shadowOf(tela).receiveResult(camera.intent, Activity.RESULT_CANCELED, Intent())

        // Only the RENAVAM was typed in this test, so it alone is checked to survive the cancelled
        // result.
        assertEquals("12345678901", tela.requireViewById<EditText>(R.id.renavam).text.toString())
    }
}
