package com.welvifen.bccfacelib.navigation

import com.welvifen.bccfacelib.analytics.BCCFaceAnalytics
import com.welvifen.bccfacelib.analytics.BCCFaceReturnAnalytics
import java.util.Locale

/**
 * Entry values of the library: the languages it speaks and the analytics of the last capture.
 */
object BCCFaceAPI {

    enum class BCCLanguages(val locale: Locale) {
        ptBR(Locale("pt", "BR")),
        enUS(Locale("en", "US")),
        esMX(Locale("es", "MX"))
    }

    val returnAnalytics: BCCFaceReturnAnalytics
        get() = BCCFaceReturnAnalytics(BCCFaceAnalytics.analytics)
}
