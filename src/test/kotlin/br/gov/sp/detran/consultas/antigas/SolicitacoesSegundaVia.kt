package br.gov.sp.detran.consultas.antigas

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.SegundaViaCNH1Activity
import br.gov.sp.detran.consultas.model.Endereco
import br.gov.sp.detran.consultas.model.Taxa
import br.gov.sp.detran.servicos.model.Pesquisa
import br.gov.sp.detran.standin.Registros
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests of the newer 2nd-copy request (SegundaViaCNH1Activity to 4) do as the user and as the screens' callers. */
object SolicitacoesSegundaVia {

    /** SegundaViaCNH1Activity opened with the signed-in user under useractivity, once the portal's record has filled the form. */
    fun abrir(cpf: String): SegundaViaCNH1Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tela = Robolectric.buildActivity(SegundaViaCNH1Activity::class.java,
            Intent(app, SegundaViaCNH1Activity::class.java)
                .putExtra(app.getString(R.string.useractivity), SegundaVias.usuario(cpf))).setup().get()
        Antigas.esperar { tela.emailField.text.toString().takeIf { it.isNotEmpty() } }
        return tela
    }

    /** Fills what the portal does not: birth date (month from zero), the CNH's issue date, CPF and number; then "Solicitar". */
    fun solicitar(tela: SegundaViaCNH1Activity, cpf: String, ano: Int, mes: Int, dia: Int) {
        Antigas.escolherData(tela, tela.dateField, ano, mes, dia)
        tela.issueDateField.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = (tela.supportFragmentManager.findFragmentByTag("datePickerEmissao") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(2020, 4, 10)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tela.documentField.setText(cpf)
        tela.numberField.setText("1000")
        tela.submitButton.performClick()
    }

    /** The search as the first step's answer and the address screen hand it on: the CNH's data, fee and the address chosen. */
    fun pesquisa(cpf: String) = Pesquisa().apply {
        val c = Registros.cidadao(cpf)!!
        codigo = 0; nome = c.nome; this.cpf = c.cpf; categoriaCnh = c.categoriaCnh; setRegistro(c.cnh)
        strDataValidadeCnh = "10/05/2030"; ddd = "11"; numeroCelular = "987654321"; email = c.email
        taxa = Taxa().apply { taxaEmissaoDocumento = "48,32"; taxaCorreio = "12,50"; taxaValorTotal = "60,82" }
        endereco = Endereco().apply { logradouro = "AV PAULISTA"; numero = 1000; bairro = "BELA VISTA"; cep = 1310100L; codMunicipio = "7107" }
    }
}
