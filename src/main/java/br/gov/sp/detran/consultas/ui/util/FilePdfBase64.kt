/*
 * Decodes Base64 content into files in app-specific external storage. Each call reports its
 * outcome through an instance that carries status and filePath. getFilePathAndStatus writes a
 * fixed-name file in a "ppt" folder under downloads, which cleanFolder deletes as a whole.
 * createFilePathAndStatus writes a uniquely named temp file under pictures instead. Decode and
 * write failures are caught and reported as status false.
 */
package br.gov.sp.detran.consultas.ui.util

import android.app.Application
import android.os.Environment.DIRECTORY_DOWNLOADS
import android.os.Environment.DIRECTORY_PICTURES
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FilePdfBase64(private val application: Application) {

    /**
     * status becomes true only after all bytes are written. filePath is set on failure as well, so
     * callers must check status before opening the file.
     */
    var status: Boolean = false
    var filePath: String = ""

    companion object {
        /**
         * A second call with the same name overwrites the first file. For example, fileName "doc"
         * with extension "pdf" gives <downloads>/ppt/doc.pdf.
         */
        fun getFilePathAndStatus(base64: String, fileName: String, extension: String, application: Application): FilePdfBase64 {
            val result = FilePdfBase64(application)
            try {
                // Flag 0 is Base64.DEFAULT. Decoding runs before the stream opens, so malformed
                // input throws before any existing file is touched.
                val pdfAsBytes: ByteArray = Base64.decode(base64, 0)
                val os = FileOutputStream(getReportPath(fileName, extension, application))
                // use closes the stream even when write throws.
                os.use {
                    it.write(pdfAsBytes)
                    it.flush()
                }
                result.status = true
                // The path is rebuilt here rather than kept from the line above, so mkdirs is
                // checked again.
                result.filePath = getReportPath(fileName, extension, application)
            } catch (e: Exception) {
                e.printStackTrace()
                result.status = false
                result.filePath = getReportPath(fileName, extension, application)
            }
            return result
        }

        private fun getReportPath(fileName: String, extension: String, application: Application): String {
            val directory = File(application.getExternalFilesDir(DIRECTORY_DOWNLOADS), "ppt")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return String.format("%s/%s.%s", directory.absolutePath, fileName, extension)
        }

        /**
         * This removes only the files from getFilePathAndStatus; temp files from
         * createFilePathAndStatus live in the pictures folder and stay. Errors are only logged.
         */
        fun cleanFolder(application: Application) {
            try {
                val directory = File(application.getExternalFilesDir(DIRECTORY_DOWNLOADS), "ppt")
                if (directory.exists()) {
                    directory.deleteRecursively()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Temp-file creation sits outside the try, so its IOException reaches the caller.
         * createTempFile also rejects a fileName shorter than three characters with
         * IllegalArgumentException.
         */
        @Throws(IOException::class)
        fun createFilePathAndStatus(pdfBase64: String, fileName: String, extension: String, application: Application): FilePdfBase64 {
            val externalStoreDirectory = application.getExternalFilesDir(DIRECTORY_PICTURES)
            // createTempFile adds generated characters to the name, so calls do not overwrite each
            // other. The empty file already exists here, so a decode failure leaves it in place at
            // filePath.
            val pdfAsTempFile = File.createTempFile(fileName, ".$extension", externalStoreDirectory)
            val result = FilePdfBase64(application)
            try {
                val pdfAsBytes: ByteArray = Base64.decode(pdfBase64, 0)
                val os = FileOutputStream(pdfAsTempFile)
                os.use {
                    it.write(pdfAsBytes)
                    it.flush()
                }
                result.status = true
                result.filePath = pdfAsTempFile.absolutePath
            } catch (e: Throwable) {
                e.printStackTrace()
                result.status = false
                result.filePath = pdfAsTempFile.absolutePath
            }
            return result
        }
    }
}
