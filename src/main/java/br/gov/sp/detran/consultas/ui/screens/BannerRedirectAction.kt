/*
 * Turns a banner tap into a plain callback that hands the selected page's optional string and the
 * context to handleRedirectBanner.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.content.Context

internal class BannerRedirectAction(
    private val bannerImages: List<Pair<Int, String?>>,
    private val page: Int,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = handleRedirectBanner(bannerImages[page].second, context)
}
