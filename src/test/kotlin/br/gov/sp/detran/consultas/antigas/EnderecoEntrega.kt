package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCnhEnderecoActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.servicos.model.Pesquisa
import org.robolectric.Robolectric

/** What the 2nd copy's delivery address tests do as the user and as the screens' callers. */
object EnderecoEntrega {
    val app: android.app.Application get() = ApplicationProvider.getApplicationContext()

    /**
     * SegundaViaCnhEnderecoActivity started as SegundaViaCNH1Activity starts it: the user under useractivity
     * and the search under searchresult (the keys the address screen reads as param_usuario and
     * param_pesquisa_atual: the same keys).
     */
    fun abrir(user: User, pesquisa: Pesquisa): SegundaViaCnhEnderecoActivity =
        Robolectric.buildActivity(SegundaViaCnhEnderecoActivity::class.java,
            Intent(app, SegundaViaCnhEnderecoActivity::class.java)
                .putExtra(app.getString(R.string.useractivity), user)
                .putExtra(app.getString(R.string.param_pesquisa_atual), pesquisa)).setup().get()

    /** The rows a list shows (street line, district line). */
    fun linhas(lista: ListView): List<String> = (0 until (lista.adapter?.count ?: 0)).map {
        val linha = lista.adapter.getView(it, null, lista)
        linha.requireViewById<TextView>(R.id.item_endereco_logradouro).text.toString() + " | " +
            linha.requireViewById<TextView>(R.id.item_endereco_detalhe).text.toString()
    }
}
