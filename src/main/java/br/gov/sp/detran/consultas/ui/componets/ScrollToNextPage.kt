/*
 * Animates the pager one page forward, clamped so on the last of five photos it stays at index 4.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToNextPage(
    pagerState: PagerState,
    photos: List<CarrousselPhotoData>,
) {
    pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(photos.lastIndex))
}
