/*
 * Adds two vehicles, then uses the vehicle list's long-press menu twice. Option 0 opens the plate
 * dialog filled with the masked plate, and the edited plate is saved. Option 1 removes the second
 * row. After each step the rows are read back through AgendaCarro.linhas.
 */
package br.gov.sp.detran.consultas.agendacarro

import android.content.DialogInterface
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A diary vehicle's long press: its context menu edits the plate or removes the vehicle. */
@RunWith(RobolectricTestRunner::class)
class AgendaVeiculosEditarExcluirTest {

    /** Long press on the row, then the menu's option (0 "Editar", 1 "Excluir"). */
    private fun opcao(lista: android.widget.ListView, posicao: Int, opcao: Int) {
        // Calls the list's long-click listener directly, with the position given both as position
        // and as id.
        lista.onItemLongClickListener.onItemLongClick(lista, lista.getChildAt(posicao), posicao, posicao.toLong())
        AgendaCarro.idle()
        val menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Checking the title confirms that the newest dialog is the options menu and not an
        // earlier plate dialog.
        assertEquals("Escolha a opção desejada:", menu.title.toString())
        menu.clickOnItem(opcao)
        AgendaCarro.idle()
    }

    @Test
    fun editarEExcluirVeiculo() {
        val agenda = AgendaCarro.abrirAgenda().get()
        AgendaCarro.novoVeiculo(agenda, "ABC1234")
        AgendaCarro.novoVeiculo(agenda, "XYZ9876")

        opcao(agenda.listaVeiculos, 0, 0)
        val dialogo = ShadowAlertDialog.getLatestAlertDialog()
        val placa = shadowOf(dialogo).view as EditText
        // The plate typed as ABC1234 comes back with its mask.
        assertEquals("ABC-1234", placa.text.toString())
        placa.setText("DEF5678")
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AgendaCarro.idle()
        // DEF-5678 still sorts before XYZ-9876, so the edited row stays at position 0.
        assertEquals(listOf("DEF-5678", "XYZ-9876"), AgendaCarro.linhas(agenda.listaVeiculos))

        // Position 1 is XYZ-9876; option 1 removes it.
        opcao(agenda.listaVeiculos, 1, 1)
        assertEquals(listOf("DEF-5678"), AgendaCarro.linhas(agenda.listaVeiculos))
    }
}
