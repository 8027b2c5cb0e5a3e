/*
 * Draws the app's ic_arrow_back drawable as a 20 by 20 dp icon tinted brand600 and labelled "Back"
 * for accessibility.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600

@Composable
private fun CustomTopAppBarPainterBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "Back",
        modifier = Modifier
            .width(20.dp)
            .height(20.dp),
        tint = brand600
    )
}
