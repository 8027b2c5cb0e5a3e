/*
 * Defines a stored composable lambda that draws one icon from the icon_compartilhar drawable,
 * sized 20 by 20 dp and tinted with the theme's neutral800 color.
 */
package br.gov.sp.detran.consultas.ui.screens.baixar_crlve

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral800

/**
 * Being a top-level val, the lambda is created once and shared by every caller in the module.
 */
internal val lambda_1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_compartilhar),
        contentDescription = "download",
        modifier = Modifier
            .width(20.dp)
            .height(20.dp),
        tint = neutral800
    )
}
