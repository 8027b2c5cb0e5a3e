/*
 * Shows image banners in a horizontally paged carousel that moves itself to the next banner on a
 * timer and opens each banner's web address when tapped. The pager state is shared by the timed
 * loop and the pager, so automatic and manual swipes move the same current page. Taps go to a
 * helper that builds a view intent, and a preview renders two sample banners.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import kotlinx.coroutines.delay

/**
 * Each pair holds a drawable resource id (first) and the address opened on tap (second);
 * rotationDelay is in milliseconds.
 */
@Composable
fun RotatingBannerCompose(
    bannerItems: List<Pair<Int, String>>,
    rotationDelay: Long = 3000L
) {
    val context = LocalContext.current
    // The page count is read through a lambda from bannerItems.size, so an empty list gives a
    // pager with zero pages.
    val pagerState = rememberPagerState(
        pageCount = { bannerItems.size }
    )

    // Advances to the next banner after each delay, wrapping around at the end
    LaunchedEffect(bannerItems, rotationDelay) {
        // Keyed on the items and the delay, so this loop restarts when either changes and runs
        // until the banner leaves composition.
        while (true) {
            delay(rotationDelay)
            // This guard keeps the modulo below from dividing by zero on an empty list, while the
            // loop keeps waiting.
            if (bannerItems.isNotEmpty()) {
                // With 3 banners and page 2 showing, (2 + 1) % 3 = 0, so it wraps back to the
                // first banner.
                val nextPage = (pagerState.currentPage + 1) % bannerItems.size
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSpacing = 16.dp
    ) { page ->
        Image(
            painter = painterResource(id = bannerItems[page].first),
            contentDescription = "Banner",
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // The page index from the pager lambda is used, so each image opens its own
                    // pair's address.
                    handleRedirectBanner(
                        context = context,
                        url = bannerItems[page].second
                    )
                },
            contentScale = ContentScale.Fit
        )
    }
}

private fun handleRedirectBanner(context: Context, url: String) {
    Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
        // If no installed activity can handle the address, the exception is caught and the tap has
        // no effect.
        try {
            context.startActivity(this)
        } catch (e: ActivityNotFoundException) {
        }
    }

}

@Preview
@Composable
private fun BannerPrevview() {
    val bannerList = listOf(
        R.drawable.banner_1 to "https://novo.detran.sp.gov.br/sac",
        R.drawable.banner_2 to "https://www.infosiga.sp.gov.br/"
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = neutral100)
            .padding(16.dp)
    ) {
        // The preview passes 2000 ms, which is shorter than the 3000 ms default.
        RotatingBannerCompose(bannerList, 2000)
    }
}
