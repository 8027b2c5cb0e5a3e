/*
 * Compares dotted version strings numerically, part by part. Missing or non-numeric parts count as
 * 0, so versions with different numbers of parts can still be compared.
 */
package br.gov.sp.detran.consultas.ui.util

object VersionUtils {
    /**
     * Verifica se a versão atual é menor que a versão mínima exigida.
     */
    fun isVersionLower(current: String, minimum: String): Boolean {
        val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }
        val minParts = minimum.split(".").map { it.toIntOrNull() ?: 0 }

        val max = maxOf(currentParts.size, minParts.size)

        // Example: for "1.2" against "1.10.0", index 0 gives 1 = 1 and index 1 gives 2 < 10, so
        // the result is true. Equal versions fall through and return false.
        for (i in 0 until max) {
            val c = currentParts.getOrElse(i) { 0 }
            val m = minParts.getOrElse(i) { 0 }

            if (c < m) return true
            if (c > m) return false
        }
        return false
    }
}
