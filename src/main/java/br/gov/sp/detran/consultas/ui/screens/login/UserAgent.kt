/*
 * Builds User-Agent strings, each ending in a numeric code made from a dotted version.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.Context

fun userAgent(context: Context): String {
    return "Android/appdt/${getVersion()}"

}

fun userAgentGateway(context: Context): String {
    return "Android/ppt/${getVersion()}"
}

fun getVersion(): String {
    // Each part is padded to two digits and leading zeros are stripped, so 5.0.0 gives 050000 and
    // then 50000; the lookahead keeps at least one digit.
    val code = "5.0.0"
        .split(".")
        .fold(StringBuilder()) { version, number ->
            version.append(java.lang.String.format("%02d", Integer.parseInt(number)))
        }.toString()
        .replace("^0+(?=\\d)".toRegex(), "")
    return code
}
