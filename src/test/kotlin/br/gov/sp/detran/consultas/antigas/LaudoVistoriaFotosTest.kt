/*
 * Builds a report in memory, with a small PNG Base64-encoded into JSON and parsed by Gson, and
 * hands it to LaudoVistoriaActivity with the vehicle. The first row's button opens the photo
 * pager. Its fragment pages are found by title, and leaving is checked against the
 * SharedPreferences the pages read.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.laudovistoria.ImagensLaudoVistoriaActivity
import br.gov.sp.detran.consultas.activity.laudovistoria.LaudoVistoriaActivity
import br.gov.sp.detran.consultas.model.Veiculo
import br.gov.sp.detran.servicos.model.laudovistoria.RetornoLaudoVistoria
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.io.ByteArrayOutputStream

/**
 * An inspection report's photos: from the report list, "Ver fotos" opens the three pages (panoramic,
 * front, rear); the front photo the report carries is shown, the panoramic one it says not to show is
 * not; leaving clears the report kept for the pages.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LaudoVistoriaFotosTest {

    @Test
    fun verAsFotosDoLaudo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // An 8×6 red bitmap compressed to PNG at quality 100 gives real image bytes that decode
        // into a drawable.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // NO_WRAP keeps the Base64 on one line so it sits unbroken in the JSON string. Both photos
        // get the same image, but only the front one is flagged to be shown, and no rear image is
        // given.
        val laudos = Gson().fromJson("""{"codigo":0,"laudos":[{"nmrLaudo":"LV-2025-0002","dtVistoria":"03/06/2025",
            "razaoSocial":"ECV CENTRO LTDA","situacao":"REPROVADO","placa":"ABC1D23",
            "exibeImagemPanoramica":false,"imgPanoramica":"${Base64.encodeToString(png, Base64.NO_WRAP)}",
            "exibeImagemDianteira":true,"imgDianteira":"${Base64.encodeToString(png, Base64.NO_WRAP)}"}]}""",
            RetornoLaudoVistoria::class.java)
        val veiculo = Veiculo().apply { placa = "ABC1D23"; renavam = "12345678901" }
        val lista = Robolectric.buildActivity(LaudoVistoriaActivity::class.java,
            Intent(app, LaudoVistoriaActivity::class.java)
                .putExtra("PARAM_RETORNO_LAUDO_VISTORIA", laudos)
                .putExtra(app.getString(R.string.tag_extra_vehicle_selected), veiculo)).setup().get()
        val itens = lista.requireViewById<ListView>(R.id.items_list)
        // getView with no recycled view builds the first row on its own, outside any layout pass,
        // so its button can be clicked directly.
        itens.adapter.getView(0, null, itens).requireViewById<View>(R.id.button_laudo).performClick()

        val aberto = shadowOf(lista).nextStartedActivity
        assertEquals(ImagensLaudoVistoriaActivity::class.java.name, aberto.component!!.className)
        // visible() attaches the window and idling the main looper lets the pager create its
        // fragments before they are looked up.
        val fotos = Robolectric.buildActivity(ImagensLaudoVistoriaActivity::class.java, aberto).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = fotos.requireViewById<ViewPager>(R.id.pager)
        // The pager has three pages although the report carries only two images, so the page count
        // does not follow the images present.
        assertEquals(3, pager.adapter!!.count)

        // Only fragments that already have a view are kept, and pages are then found by title text
        // rather than position.
        val paginas = fotos.supportFragmentManager.fragments.mapNotNull { it.view }
        val panoramica = paginas.first { it.requireViewById<TextView>(R.id.titles).text == "Panorâmica" }
        // The panoramic page shows its empty text even though an image was sent, because
        // exibeImagemPanoramica is false.
        assertEquals(View.VISIBLE, panoramica.requireViewById<View>(R.id.text_empty).visibility)
        val dianteira = paginas.first { it.requireViewById<TextView>(R.id.titles).text == "Dianteira" }
        assertEquals(View.GONE, dianteira.requireViewById<View>(R.id.text_empty).visibility)
        assertNotNull(dianteira.requireViewById<ImageView>(R.id.image).drawable)

        fotos.onBackPressed()
        assertTrue(fotos.isFinishing)
        assertEquals(null, app.getSharedPreferences("PREFERENCES_LAUDO_VISTORIA", 0).getString("PARAM_LAUDO_VISTORIA", null))
    }
}
