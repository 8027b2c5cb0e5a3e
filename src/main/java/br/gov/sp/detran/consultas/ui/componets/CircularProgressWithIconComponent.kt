/*
 * Shows a loading indicator: a brand-coloured spinning ring in a 100dp box, with a 32dp drawable
 * icon centred over it.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600

@Composable
fun CircularProgressWithIconComponent() {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.size(100.dp)
    ) {
        // No progress value is passed, so the ring is indeterminate and keeps spinning for as long
        // as the composable stays on screen.
        CircularProgressIndicator(
            modifier = Modifier.size(120.dp),
            color = brand600,
            strokeWidth = 2.dp,
        )

        // Color.Unspecified turns tinting off, so the drawable keeps its own colours, and since it
        // is drawn after the ring it sits on top of it.
        Icon(
            painter = painterResource(id = R.drawable.icon_detran_loading),
            contentDescription = "Centered Icon",
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
    }
}
