package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.RetornoMultas
import br.gov.sp.detran.consultas.model.Multa
import br.gov.sp.detran.consultas.model.Pesquisa
import br.gov.sp.detran.consultas.model.Usuario
import br.gov.sp.detran.consultas.util.Util
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode

/**
 * A vehicle's fines as the oldest search hands them on: PesquisaActivity puts BuscarMultas' answer
 * (consultas.model.Pesquisa) under "pesquisado", in the model RetornoMultas reads.
 */
@RunWith(LegadoTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MultasDoVeiculoAntigoTest {

    private fun multa(auto: String, data: String, hora: String, valor: Double, local: String, infracao: String) = Multa().apply {
        numAutoInfracao = auto; placa = "ABC1D23"; dataInfra = data; horaInfra = hora; valorInfra = valor
        localInfra = local; this.infracao = infracao; pontos = 4
    }

    @Test
    fun verAsMultasDoVeiculo() {
        // BuscarMultas' answer: the Renavam, no plate of its own, one fine the server sent empty.
        val resposta = Pesquisa().apply {
            renavam = 12345678901L; placa = ""
            multas = listOf(
                multa("1A2345678", "14/03/2025", "08:42:00", 130.16, "AV PAULISTA, 1000 - SAO PAULO",
                    "TRANSITAR EM VELOCIDADE SUPERIOR A MAXIMA PERMITIDA EM ATE 20%"),
                null,
                multa("1B8765432", "02/06/2025", "17:05", 1195.23, "R AUGUSTA, 500 - SAO PAULO", "ESTACIONAR EM LOCAL PROIBIDO"),
            )
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, RetornoMultas::class.java)
            .putExtra("usuarioLogado", Usuario().apply { cpf = "12345678909" })
            .putExtra("pesquisado", Util.paraPesquisaServicos(resposta))
        val tela = Robolectric.buildActivity(RetornoMultas::class.java, intent).setup().get()

        // The plate comes from the first fine; the Renavam is the search's.
        assertEquals("ABC1D23", tela.requireViewById<TextView>(R.id.textPlaca).text.toString())
        assertEquals("12345678901", tela.requireViewById<TextView>(R.id.textRenavam).text.toString())
        val lista = tela.requireViewById<ListView>(R.id.listMultas)
        // The header and the two fines; the empty one is left out.
        assertEquals(3, lista.adapter.count)
        val linha = lista.adapter.getView(2, null, lista)
        assertEquals("02/06/2025-17:05", linha.requireViewById<TextView>(R.id.v_datahora).text.toString())
        assertEquals("R$ 1.195,23", linha.requireViewById<TextView>(R.id.valor_multa).text.toString())
        assertEquals("ESTACIONAR EM LOCAL PROIBIDO", linha.requireViewById<TextView>(R.id.v_descinfra_multa).text.toString())
        assertEquals("08:42", lista.adapter.getView(1, null, lista).requireViewById<TextView>(R.id.v_datahora).text.toString().substringAfter('-'))
    }
}
