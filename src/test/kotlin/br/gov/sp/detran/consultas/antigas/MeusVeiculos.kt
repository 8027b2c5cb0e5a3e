package br.gov.sp.detran.consultas.antigas

import adapter.VeiculoAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.DetalhesMeusVeiculosActivity
import br.gov.sp.detran.consultas.activity.VeiculoProprioRestricaoResultado
import br.gov.sp.detran.consultas.activity.VeiculosUsuarioFracoActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.model.Veiculo
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/** What the vehicle list tests do as the device (vehicles stored for a CPF) and as the user. */
object MeusVeiculos {
    const val MARIA = "12345678909"

    fun usuario(cpf: String = MARIA) = User().apply { cpfCnpj = cpf; nome = "Maria Aparecida da Silva"; token = "sessao-do-portal" }

    /** A vehicle stored in VEICULOS for the CPF, as the vehicle form stores it. */
    fun guardar(cpf: String, placa: String, renavam: String) {
        val repositorio = UserRepository(ApplicationProvider.getApplicationContext<android.app.Application>(), 4)
        repositorio.saveVeiculo(Veiculo().apply { this.cpf = cpf; this.placa = placa; this.renavam = renavam })
        repositorio.close()
    }

    /** The list laid out, as on the screen. */
    fun disposta(lista: RecyclerView): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        lista.layout(0, 0, 1080, 1920)
        return lista
    }

    /** The plates the list shows, in order (each row as the adapter binds it). */
    fun placas(lista: RecyclerView): List<String> {
        val adapter = lista.adapter as VeiculoAdapter
        return (0 until adapter.itemCount).map { i ->
            val linha = adapter.createViewHolder(lista, 0)
            adapter.bindViewHolder(linha, i)
            linha.itemView.requireViewById<TextView>(R.id.txtplaca_veiculolista).text.toString()
        }
    }

    /** The list (weak login) with Maria's GOL; a tap on it; the detail screen it opens. */
    fun detalhe(): DetalhesMeusVeiculosActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        guardar(MARIA, "ABC1D23", "12345678901")
        val lista = Robolectric.buildActivity(VeiculosUsuarioFracoActivity::class.java,
            Intent(app, VeiculosUsuarioFracoActivity::class.java)
                .putExtra(app.getString(R.string.intent_user), usuario())).setup().get()
        val recycler = disposta(lista.requireViewById<RecyclerView>(R.id.list_veiculos))
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val paraDetalhe = shadowOf(lista).nextStartedActivity
        assertEquals(DetalhesMeusVeiculosActivity::class.java.name, paraDetalhe.component!!.className)
        return Robolectric.buildActivity(DetalhesMeusVeiculosActivity::class.java, paraDetalhe).setup().get()
    }

    /** The alert dialog showing now. */
    fun dialogo(): AlertDialog = Antigas.esperar { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    /**
     * Maria signed in with this vehicle stored: the weak list, a long press on the vehicle and "Consultar no
     * Detran" (its search through PesquisaTask); the result screen the search opens.
     */
    fun consultar(placa: String, renavam: String): VeiculoProprioRestricaoResultado {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        guardar(MARIA, placa, renavam)
        val lista = Robolectric.buildActivity(VeiculosUsuarioFracoActivity::class.java,
            Intent(app, VeiculosUsuarioFracoActivity::class.java)
                .putExtra(app.getString(R.string.intent_user), HomeLegada.mariaLogada())).setup().get()
        disposta(lista.requireViewById<RecyclerView>(R.id.list_veiculos)).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        return resultado(lista)
    }

    /** The own vehicle's restriction result that a vehicle screen opens once its search has answered. */
    fun resultado(tela: android.app.Activity): VeiculoProprioRestricaoResultado {
        val intent = Antigas.esperar { shadowOf(tela).nextStartedActivity }
        assertEquals(VeiculoProprioRestricaoResultado::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(VeiculoProprioRestricaoResultado::class.java, intent).setup().get()
    }

    /** The text of the result screen's row with this title. */
    fun linha(tela: VeiculoProprioRestricaoResultado, titulo: String): String {
        val lista = tela.requireViewById<ListView>(R.id.veiculo_proprio_result_list)
        val i = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as? br.gov.sp.detran.consultas.model.lista1)?.titulo == titulo }
        return lista.adapter.getView(i, null, lista).requireViewById<TextView>(R.id.text2).text.toString()
    }
}
