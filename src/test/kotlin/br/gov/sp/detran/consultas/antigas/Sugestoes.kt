package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** What the user does in an autocomplete field of the older screens. */
object Sugestoes {

    /** Types [texto] in the field, waits for the one suggestion left and taps it in the drop-down. */
    fun escolher(campo: AutoCompleteTextView, texto: String, sugestao: String) {
        campo.requestFocus()
        campo.setText(texto)
        Antigas.esperar { campo.adapter?.takeIf { it.count == 1 } }
        campo.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        val lista = ReflectionHelpers.getField<ListPopupWindow>(campo, "mPopup").listView!!
        lista.performItemClick(lista.getChildAt(0) ?: View(campo.context), 0, lista.getItemIdAtPosition(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sugestao, campo.text.toString())
    }
}
