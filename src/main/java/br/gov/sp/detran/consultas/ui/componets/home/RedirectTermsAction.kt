/*
 * Records the inicio_10 screen event, then calls handleRedirectTerms on the stored context.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import android.content.Context
import br.gov.sp.detran.consultas.ui.util.trackScreen

internal class RedirectTermsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        trackScreen("inicio_10")
        context.handleRedirectTerms()
    }
}
