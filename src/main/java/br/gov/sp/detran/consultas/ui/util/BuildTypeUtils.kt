/*
 * Derives environment flags from a case-insensitive substring match on the build flavor. Debug and
 * release are fixed values, so isDevDebug and isProdDebug always read false.
 */
package br.gov.sp.detran.consultas.ui.util

import br.gov.sp.detran.consultas.BuildConfig

object BuildTypeUtils {
    val isDev: Boolean get() = BuildConfig.FLAVOR.contains("dev", true)
    val isProd: Boolean get() = BuildConfig.FLAVOR.contains("prod", true)

    val isDebug: Boolean get() = false
    val isRelease: Boolean get() = true

    val isDevDebug: Boolean get() = isDev && isDebug
    val isProdDebug: Boolean get() = isProd && isDebug
    val isDevRelease: Boolean get() = isDev && isRelease
    val isProdRelease: Boolean get() = isProd && isRelease
}
