package br.gov.sp.detran.consultas.antigas

import adapter.VeiculoAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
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
import br.gov.sp.detran.servicos.model.Multa
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.servicos.model.RestricaoVeiculo
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    /** The own vehicle's restriction result as the vehicle lists open it (restriction, user, search with these fines, vehicle). */
    fun restricao(multas: List<Multa>): VeiculoProprioRestricaoResultado {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val restricao = RestricaoVeiculo().apply {
            placa = "ABC1D23"; numRenavam = "12345678901"; marca = "VW/GOL 1.0"; cor = "PRATA"
            multasDETRAN = "R$ 1.325,39"; restricaoFinanceira = "ALIENACAO FIDUCIARIA"; anoLicenciamento = "2024"
        }
        val pesquisa = Pesquisa().apply { placa = "ABC1D23"; renavam = 12345678901L; this.multas = multas }
        return Robolectric.buildActivity(VeiculoProprioRestricaoResultado::class.java,
            Intent(app, VeiculoProprioRestricaoResultado::class.java)
                .putExtra(app.getString(R.string.intent_restricaoveiculo), restricao)
                .putExtra(app.getString(R.string.intent_user), usuario())
                .putExtra(app.getString(R.string.intent_pesquisa), pesquisa)
                .putExtra(app.getString(R.string.intent_veiculo), Veiculo().apply { placa = "ABC1D23"; renavam = "12345678901" }))
            .setup().get()
    }
}
