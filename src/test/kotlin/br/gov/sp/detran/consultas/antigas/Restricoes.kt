package br.gov.sp.detran.consultas.antigas

import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.HistoricoConsultasActivity
import br.gov.sp.detran.consultas.activity.RestricaoPesquisa
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The restriction search of the oldest menu, as its tests open it. */
object Restricoes {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * RestricaoPesquisa as MenuActivity starts it. The screen hides the keyboard of the focused field
     * while it is created; Robolectric's activity reports no focus of its own (ShadowActivity keeps
     * it apart), so a view stands for the field the layout focuses.
     */
    fun pesquisa(): RestricaoPesquisa {
        val controle = Robolectric.buildActivity(RestricaoPesquisa::class.java,
            Intent(app, RestricaoPesquisa::class.java).putExtra("usuarioLogado", Antigas.usuario("98765432100")))
        shadowOf(controle.get()).setCurrentFocus(View(app))
        return controle.setup().get()
    }

    /** The history as its screen lists it. */
    fun historico(): ListView =
        Robolectric.buildActivity(HistoricoConsultasActivity::class.java).setup().get().requireViewById(R.id.listMeusHistoricos)
}
