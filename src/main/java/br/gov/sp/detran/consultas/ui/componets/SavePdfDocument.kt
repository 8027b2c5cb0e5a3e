package br.gov.sp.detran.consultas.ui.componets

import android.content.Context

import java.io.File

fun savePdfDocument(
    bytes: ByteArray,
    context: Context,
): File {
    // Every call uses the same cache file name, document.pdf.
    return savePdfToCache(context, bytes, "document.pdf")
}
