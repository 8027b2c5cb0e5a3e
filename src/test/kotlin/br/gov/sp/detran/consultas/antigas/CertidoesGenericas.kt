/*
 * Gives the certificate viewer tests one way to open a viewer as validation does, with the
 * certificate under the generic extra key. It also lets them read what the viewer shows, from
 * plain TextViews and from the rows of its lists.
 */
package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoCursoActivity
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoPontosCnhActivity
import br.gov.sp.detran.consultas.activity.validarprontuariocnh.CertidaoVeiculoPositivaActivity
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Ait
import br.gov.sp.detran.servicos.model.validarprontuariocnh.Curso
import br.gov.sp.detran.servicos.model.validarprontuariocnh.ListaVeiculo
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCnhPontos
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoCurso
import br.gov.sp.detran.servicos.model.validarprontuariocnh.RetornoCertidaoVeiculo
import org.robolectric.Robolectric
import java.io.Serializable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** What the generic certificate viewers' tests do as the validation that hands them a certificate. */
object CertidoesGenericas {
    /**
     * Works for any Activity subclass. The certificate must be Serializable because it travels as
     * an Intent extra. A viewer that reads a different key cannot be opened through this.
     */
    fun <T : android.app.Activity> abrir(tela: Class<T>, certidao: Serializable): T {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() runs the lifecycle up to visible, so the activity has bound the extra by the
        // time it is returned.
        return Robolectric.buildActivity(tela, Intent(app, tela).putExtra("PARAM_RETORNO_VALIDAR_CERTIDAO_GENERICA", certidao)).setup().get()
    }

    /**
     * requireViewById throws when the id is not in the layout, so a wrong id fails the test at
     * once instead of giving null.
     */
    fun texto(tela: android.app.Activity, id: Int) = tela.requireViewById<TextView>(id).text.toString()

    /**
     * Calls getView with a null convertView, which asks the adapter for a new row view for
     * position i. The !! fails the test if that row has no view with the given id.
     */
    fun linha(lista: ListView, i: Int, id: Int) =
        lista.adapter.getView(i, null, lista).findViewById<TextView>(id)!!.text.toString()
}
