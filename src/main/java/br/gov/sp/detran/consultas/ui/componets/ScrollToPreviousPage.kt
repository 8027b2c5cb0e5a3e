/*
 * Animates the pager one page back, clamped so page 0 stays at 0.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage((pagerState.currentPage - 1).coerceAtLeast(0))
}
