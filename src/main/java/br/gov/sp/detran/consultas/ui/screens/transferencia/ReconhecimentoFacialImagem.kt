package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.ByteArrayOutputStream

/**
 * Foto capturada em JPEG de qualidade máxima, codificada em Base64 (com quebras de linha).
 */
fun bitmapToBase64(bitmap: Bitmap): String {
    val outputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
    return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
}

/**
 * Reduz a foto em Base64 para no máximo 300 px no maior lado, em JPEG de qualidade 70, para
 * guardá-la localmente.
 */
fun reduzirImagemBase64(base64: String): String {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    val original = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return base64

    val maiorLado = maxOf(original.width, original.height)
    val escala = if (maiorLado > 300) 300f / maiorLado else 1f
    val reduzida = Bitmap.createScaledBitmap(
        original,
        maxOf(1, (original.width * escala).toInt()),
        maxOf(1, (original.height * escala).toInt()),
        true
    )

    val outputStream = ByteArrayOutputStream()
    reduzida.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
    return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
}

/**
 * Corpo JPEG da foto para envio: a qualidade desce de 5 em 5 até caber em maxBytes (ou chegar a
 * 10).
 */
fun bitmapToRequestBody(bitmap: Bitmap, maxBytes: Int): RequestBody {
    var qualidade = 100
    var bytes: ByteArray
    do {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualidade, outputStream)
        bytes = outputStream.toByteArray()
        qualidade -= 5
    } while (bytes.size > maxBytes && qualidade >= 10)

    return bytes.toRequestBody("image/jpeg".toMediaType())
}
