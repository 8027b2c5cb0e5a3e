/*
 * Lays out a full-width horizontal row of step icons, one per drawable resource id in the list,
 * joined by thin grey connector lines. The icons have a fixed 30.dp size, and the connectors share
 * whatever width is left, which spreads the icons across the row.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R

@Composable
fun StepProgressIndicator(
    icons: List<Int>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A connector is added before every icon except the first, so n icons get n-1 lines; for
        // example, three icons give icon, line, icon, line, icon. An empty list leaves the row
        // empty.
        icons.forEachIndexed { index, iconRes ->
            // Connector line between consecutive step icons
            if (index > 0) {
                // Equal 1f weights split the leftover width evenly among all connectors. With a
                // single icon there is nothing weighted, so the icon stays at the start.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .height(1.dp)
                            .background(Color(0xFFCCCCCC))
                            .align(Alignment.CenterVertically),
                )
            }

            // Accessibility labels count steps from one, so index 0 is read as "Step 1".
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Step ${index + 1}",
                modifier = Modifier.size(30.dp),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun StepProgressIndicatorPreview() {
    // The preview repeats one drawable three times to show two connectors.
    StepProgressIndicator(
        listOf(
            R.drawable.icon_atencao,
            R.drawable.icon_atencao,
            R.drawable.icon_atencao,
        ),
    )
}
