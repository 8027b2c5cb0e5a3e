/*
 * Seeds VEICULOS with one vehicle through UserRepository, then opens DetVeiculosActivity with a
 * verified user and that vehicle as extras. It checks that the plate is split across two fields
 * and that the plate and RENAVAM fields are disabled, then clicks the button. The table is read
 * back to prove the save updated the existing row by its id instead of adding a second one.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetVeiculosActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.model.Veiculo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode
import repository.UserRepository

/**
 * My vehicles, editing one of a verified user: the form opens with the stored plate and RENAVAM,
 * which a verified user may not change, and "Atualizar" rewrites the same row (no new one).
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VeiculoEditarVerificadoTest {

    @Test
    fun usuarioVerificadoNaoMudaPlacaNemRenavam() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val usuario = User().apply { cpfCnpj = "12345678909"; usuarioVerificado = "S" }
        // Closed once the vehicle is saved; a new repository is opened after the click to read the
        // result.
        val repositorio = UserRepository(app, 4)
        val veiculo = Veiculo().apply { cpf = "12345678909"; placa = "ABC1D23"; renavam = "12345678901" }
        // The returned id is set on the same object passed as an extra, which is how the saved
        // form can point at the existing row.
        veiculo.id = repositorio.saveVeiculo(veiculo)
        repositorio.close()

        val tela = Robolectric.buildActivity(DetVeiculosActivity::class.java,
            Intent(app, DetVeiculosActivity::class.java)
                .putExtra(app.getString(R.string.parametro_modelo), usuario)
                .putExtra(app.getString(R.string.parametro_veiculo), veiculo)).setup().get()

        val placaInicio = tela.requireViewById<EditText>(R.id.placaInicio)
        // ABC1D23 is split after its third character: ABC in the first field and 1D23 in the
        // second.
        assertEquals("ABC", placaInicio.text.toString())
        assertEquals("1D23", tela.requireViewById<EditText>(R.id.placaFim).text.toString())
        assertEquals("12345678901", tela.requireViewById<EditText>(R.id.renavam).text.toString())
        assertFalse(placaInicio.isEnabled)
        assertFalse(tela.requireViewById<EditText>(R.id.renavam).isEnabled)
        val salvar = tela.requireViewById<Button>(R.id.salvar)
        // With a vehicle passed in, the button's label must be Atualizar.
        assertEquals("Atualizar", salvar.text.toString())

        salvar.performClick()

        assertTrue(tela.isFinishing)
        val db = UserRepository(app, 4)
        db.database.query("VEICULOS", arrayOf("id", "placa"), null, null, null, null, null).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(veiculo.id, c.getLong(0))
            assertEquals("ABC1D23", c.getString(1))
        }
        db.close()
    }
}
