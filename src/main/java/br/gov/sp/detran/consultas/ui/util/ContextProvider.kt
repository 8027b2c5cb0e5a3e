/*
 * Holds the application context; reading appContext before init throws
 * UninitializedPropertyAccessException.
 */
package br.gov.sp.detran.consultas.ui.util

import android.content.Context

object ContextProvider {
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
