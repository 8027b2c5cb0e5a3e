package br.gov.sp.detran.consultas.ui.componets

import android.content.Context

import java.io.File
import java.io.FileOutputStream

fun savePdfDocument(
    bytes: ByteArray,
    context: Context,
): File {
    // Every call uses the same cache file name, document.pdf. FileOutputStream truncates an
    // existing file before writing.
    val file = File(context.cacheDir, "document.pdf")
    FileOutputStream(file).use { it.write(bytes) }
    return file
}
