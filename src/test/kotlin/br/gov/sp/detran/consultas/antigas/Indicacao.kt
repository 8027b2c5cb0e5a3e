package br.gov.sp.detran.consultas.antigas

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.model.User
import br.gov.sp.detran.indicacao.activity.AssinaturaActivity
import br.gov.sp.detran.indicacao.activity.CameraActivity
import br.gov.sp.detran.indicacao.activity.IndicacaoActivity
import br.gov.sp.detran.indicacao.activity.ResultadoAssinaturaActivity
import br.gov.sp.detran.indicacao.model.Multa
import com.github.gcacace.signaturepad.views.SignaturePad
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog

/** What the driver indication form's tests do as the user, the camera and the form's caller. */
object Indicacao {

    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The form, started as DetalheMultaActivity starts it: the fine under "MULTA" (the stand-in's fine
     * 1B8765432 of Maria's GOL), the user, the out-of-state flag and the requester's CNH number.
     */
    fun abrir(outroEstado: Boolean): IndicacaoActivity {
        val multa = Multa().apply { ait = "1B8765432"; placa = "ABC1D23"; codigoMunicipioInfracao = 7107L }
        val usuario = User().apply { cpfCnpj = "12345678909"; nome = "Maria Aparecida da Silva" }
        return abrir(Intent(app, IndicacaoActivity::class.java)
            .putExtra("MULTA", multa)
            .putExtra(app.getString(R.string.param_usuario), usuario)
            .putExtra("PARAM_CNH_OUTRO_ESTADO", outroEstado)
            .putExtra("PARAM_NUM_CNH_SOLICITANTE", 1234567890L))
    }

    /** The form from the intent its caller started, with the camera allowed. */
    fun abrir(intent: Intent): IndicacaoActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(IndicacaoActivity::class.java, intent).setup().get()
    }

    /** The device's cameras: a front one and a back one. */
    fun cameras() {
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = 1; orientation = 270 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = 0; orientation = 90 })
    }

    /**
     * Hands the answer of a screen the form started back to the form, under the form's own
     * request code (Robolectric's receiveResult looks the code up by the intent's class, which two
     * signature pads share).
     */
    fun devolver(form: IndicacaoActivity, requestCode: Int, tela: Activity) {
        check(tela.isFinishing) { "the screen did not close" }
        form.onActivityResult(requestCode, shadowOf(tela).resultCode, shadowOf(tela).resultIntent)
    }

    /** Taps a row of the form, takes the picture on the camera it opens; returns the camera's intent. */
    fun fotografar(form: IndicacaoActivity, linha: View): Intent {
        cameras()
        linha.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, pedido.intent.component!!.className)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, pedido.intent).setup().get()
        camera.requireViewById<View>(R.id.thum).performClick()
        devolver(form, pedido.requestCode, camera)
        shadowOf(Looper.getMainLooper()).idle()
        return pedido.intent
    }

    /** A stroke on the signature pad. */
    fun riscar(pad: SignaturePad) {
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 40f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 60f, 50f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 120f, 45f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 160f, 40f, 0))
    }

    /** Taps a signature row, signs in one piece, saves it as it is on the aligning screen. */
    fun assinar(form: IndicacaoActivity, linha: View) {
        linha.performClick()
        val pedido = shadowOf(form).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(AssinaturaActivity::class.java, pedido.intent).setup().get()
        riscar(pad.signaturePad)
        pad.saveButton.performClick()
        val alinhar = shadowOf(pad).nextStartedActivityForResult
        val resultado = Robolectric.buildActivity(ResultadoAssinaturaActivity::class.java, alinhar.intent).setup().get()
        shadowOf(resultado).clickMenuItem(R.id.action_save)
        Antigas.esperar { resultado.isFinishing.takeIf { it } }
        shadowOf(pad).receiveResult(alinhar.intent, shadowOf(resultado).resultCode, shadowOf(resultado).resultIntent)
        devolver(form, pedido.requestCode, pad)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The requester's steps in order: photo, signature and, on a form for a CNH of another state, the
     * two documents; returns the camera intent of the document's front (null without documents).
     */
    fun preencherSolicitante(form: IndicacaoActivity): Intent? {
        fotografar(form, form.rowFotoSolicitante)
        Antigas.esperar { form.fotoSolicitante.conteudoArquivo }
        assinar(form, form.rowAssinaturaSolicitante)
        Antigas.esperar { form.assinaturaSolicitante.conteudoArquivo }
        if (!form.cnhOutroEstado) return null
        val frente = fotografar(form, form.rowDocumentoFrente)
        Antigas.esperar { form.documentoFrente.conteudoArquivo }
        fotografar(form, form.rowDocumentoVerso)
        Antigas.esperar { form.documentoVerso.conteudoArquivo }
        return frente
    }

    /** Types the driver's CNH registro and CPF; returns the message the name lookup's answer shows. */
    fun informarCondutor(form: IndicacaoActivity, registro: String, cpf: String): String {
        form.campoPrimario.setText(registro)
        return novaMensagem { form.campoSecundario.setText(cpf) }
    }

    /** "Aceitar" on the term, the driver's photo and signature, "Confirmar"; returns the answer's message. */
    fun aceitarEConfirmar(form: IndicacaoActivity): String {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        fotografar(form, form.rowFotoIndicado)
        Antigas.esperar { form.fotoIndicado.conteudoArquivo }
        assinar(form, form.rowAssinaturaIndicado)
        Antigas.esperar { form.assinaturaIndicado.conteudoArquivo }
        return novaMensagem { form.botaoConfirmar.performClick() }
    }

    /** Does what shows a dialog; returns the message of the new dialog once it shows (a task's answer). */
    fun novaMensagem(acao: () -> Unit): String {
        val antes = ShadowDialog.getLatestDialog()
        acao()
        return Antigas.esperar { mensagem().takeIf { ShadowDialog.getLatestDialog() !== antes } }
    }

    /** The message of the AppCompat dialog now showing (DialogUtils' dialogs), if one shows. */
    fun mensagem(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}
