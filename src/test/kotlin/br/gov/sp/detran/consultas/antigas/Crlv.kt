package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.activity.crlv.CrlvDigitalActivity
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.consultas.model.Veiculo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the CRLV digital tests do as the device and as the vehicle detail that opens the screen. */
object Crlv {
    const val LOCALIZACAO = "-23.5505,-46.6333"

    /** The location permissions granted and the GPS knowing where the device is. */
    fun localizacaoLigada() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.5505; longitude = -46.6333; time = System.currentTimeMillis()
        })
    }

    /** Maria's GOL (Registros) and Maria, as the vehicle detail hands them on. */
    fun abrir(cpf: String = "12345678909"): CrlvDigitalActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val veiculo = Veiculo().apply { this.cpf = cpf; placa = "ABC1D23"; renavam = "12345678901" }
        val usuario = User().apply { cpfCnpj = cpf; token = "sessao-do-portal" }
        return Robolectric.buildActivity(CrlvDigitalActivity::class.java,
            Intent(app, CrlvDigitalActivity::class.java)
                .putExtra(app.getString(R.string.PARAM_VEICULO), veiculo)
                .putExtra(app.getString(R.string.PARAM_USUARIO), usuario)).setup().get()
    }

    /** The message of the AppCompat dialog now showing (DialogUtils' dialogs), once it shows. */
    fun mensagem(): String = Antigas.esperar {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}
