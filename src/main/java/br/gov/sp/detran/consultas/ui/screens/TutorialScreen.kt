/*
 * Shows a paged tutorial inside a modal dialog, where each page pairs a title, a three-part
 * description and an image, and the user steps through with back and next buttons or by swiping.
 * The images list sets the page count, and the pager's current page drives three things: which
 * entries the page content reads, whether the back button is shown, and which indicator dot is
 * highlighted. Button clicks start scroll animations in a coroutine scope tied to the composition.
 * The next button dismisses the dialog once the last page is reached, and the preview calls the
 * screen with five matching entries in each list.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.TutorialVehicle
import br.gov.sp.detran.consultas.ui.model.licenciamento.Descriptions
import kotlinx.coroutines.launch

/**
 * The three lists are read in parallel by page index, so dialogTitle and dialogText need at least
 * as many entries as images, or composing a later page throws an index error. Extra title or text
 * entries are never shown. An empty images list gives a pager with no pages and no dots.
 */
@Suppress("LongMethod", "MagicNumber")
@Composable
fun TutorialScreen(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: List<String>,
    dialogText: List<Descriptions>,
    images: List<Int>
) {
    // The page count comes from a lambda, so the pager reads images.size each time it needs the
    // count rather than fixing it at creation.
    val pagerState =
        rememberPagerState(
            pageCount = { images.size }
        )

    // animateScrollToPage is a suspend function, so the button handlers need this scope to launch
    // it from a click. Pending animations are cancelled when the scope leaves the composition.
    val scope = rememberCoroutineScope()

    // onDismissRequest is called when the dialog is dismissed from outside its content, for
    // example by the back gesture or a tap outside. The next button calls the same callback on the
    // last page.
    Dialog(
        onDismissRequest = { onDismissRequest() }
    ) {
        // The padding comes after the fixed height in the chain, so the 16dp on each side is taken
        // from inside the 415dp rather than added to it.
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(415.dp)
                    .padding(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each page reads the same index from all three lists, and the Descriptions entry
                // supplies the plain, red and ending texts separately.
                HorizontalPager(state = pagerState) { page: Int ->
                    TutorialVehicle(
                        title = dialogTitle[page],
                        description = dialogText[page].text,
                        redText = dialogText[page].red,
                        endingText = dialogText[page].ending,
                        image = painterResource(images[page])
                    )
                }

                // SpaceBetween pins the back slot to the left and the next button to the right.
                // The weighted dot row in the middle absorbs the remaining width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back button is only composed after the first page, and on page 0 the
                    // spacer takes its place.
                    if (pagerState.currentPage > 0) {
                        IconButton(
                            onClick = {
                                scope.launch {
                                    // The page is checked again inside the coroutine because
                                    // currentPage can change between the click and the launch.
                                    // Without this check the target page could become -1.
                                    if (pagerState.currentPage > 0) {
                                        pagerState.animateScrollToPage(
                                            page = pagerState.currentPage - 1
                                        )
                                    }
                                }
                            },
                            modifier =
                                Modifier
                                    .padding(8.dp)
                                    .border(
                                        width = 1.dp,
                                        color = Color.Black,
                                        shape = RoundedCornerShape(size = 34.dp)
                                    ).size(size = 40.dp)
                                    .clip(shape = CircleShape),
                            colors =
                                IconButtonDefaults.iconButtonColors(
                                    containerColor = Color.Transparent
                                ),
                            content = {
                                Icon(
                                    modifier = Modifier.size(24.dp),
                                    painter =
                                        painterResource(
                                            R.drawable.sharp_chevron_right_24
                                        ),
                                    contentDescription = "Back",
                                    tint = Color.Black
                                )
                            }
                        )
                    } else {
                        // This spacer fills the missing back button's slot so the dot row and the
                        // next button do not shift left on the first page.
                        Spacer(modifier = Modifier.size(60.dp))
                    }
                    // weight(1f) gives this row all the width the two side slots leave free, and
                    // Center keeps the dots in the middle of that span.
                    Row(
                        modifier = Modifier.wrapContentHeight().weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // One dot is drawn per page, and only the dot whose index equals
                        // currentPage is red. For example, with five pages on page 2, the third
                        // dot is red and the other four are light gray.
                        repeat(pagerState.pageCount) { index: Int ->
                            val color =
                                if (pagerState.currentPage ==
                                    index
                                ) {
                                    Color.Red
                                } else {
                                    Color.LightGray
                                }
                            Box(
                                modifier =
                                    Modifier
                                        .padding(2.dp)
                                        .clip(shape = CircleShape)
                                        .background(color)
                                        .size(12.dp)
                            )
                        }
                    }
                    // The next button is always shown and does double duty, advancing through the
                    // pages or closing the dialog.
                    IconButton(
                        onClick = {
                            scope.launch {
                                // With five images the pages are 0 to 4. From page 3 the test 3 <
                                // 4 holds, so the pager scrolls to page 4. On page 4 the test 4 <
                                // 4 fails, so onDismissRequest is called instead of scrolling.
                                if (pagerState.currentPage < images.size - 1) {
                                    pagerState.animateScrollToPage(page = pagerState.currentPage + 1)
                                } else {
                                    onDismissRequest()
                                }
                            }
                        },
                        modifier =
                            Modifier
                                .padding(8.dp)
                                .size(size = 40.dp)
                                .clip(shape = CircleShape),
                        colors =
                            IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Black
                            ),
                        content = {
                            Icon(
                                modifier = Modifier.size(24.dp),
                                painter = painterResource(R.drawable.sharp_chevron_right_24),
                                contentDescription = "Proximo",
                                tint = Color.Cyan
                            )
                        }
                    )
                }
            }
        }
    }
}

@Suppress("SpreadOperator")
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun TutorialScreenPreview() {
    // All three lists hold five entries, so every page index from 0 to 4 is valid for the titles,
    // texts and images alike. The two preview annotations render this in both the day and the
    // night UI mode.
    TutorialScreen(
        onDismissRequest = {},
        onConfirmation = {},
        dialogTitle = List(5) { "CNH própria para o veículo" },
        dialogText =
            listOf(
                Descriptions(
                    text = "Texto da primeira descrição.",
                    red = "Texto vermelho da primeira descrição.",
                    ending = "Texto final da primeira descrição."
                ),
                Descriptions(
                    text = "Texto da segunda descrição.",
                    red = "Texto vermelho da segunda descrição.",
                    ending = "Texto final da segunda descrição."
                ),
                Descriptions(
                    text = "Texto da terceira descrição.",
                    red = "Texto vermelho da terceira descrição.",
                    ending = "Texto final da terceira descrição."
                ),
                Descriptions(
                    text = "Texto da segunda descrição.",
                    red = "Texto vermelho da segunda descrição.",
                    ending = "Texto final da segunda descrição."
                ),
                Descriptions(
                    text = "Texto da terceira descrição.",
                    red = "Texto vermelho da terceira descrição.",
                    ending = "Texto final da terceira descrição."
                )
            ),
        images =
            listOf(
                R.drawable.image_step_1_liberacao,
                R.drawable.image_step_2_liberacao,
                R.drawable.image_step_3_liberacao,
                R.drawable.image_step_4_liberacao,
                R.drawable.image_step_5
            )
    )
}
