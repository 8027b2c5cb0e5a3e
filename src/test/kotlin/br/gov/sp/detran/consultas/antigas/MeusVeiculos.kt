package br.gov.sp.detran.consultas.antigas

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.VeiculoAdapter
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.model.Veiculo
import org.robolectric.Shadows.shadowOf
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
}
