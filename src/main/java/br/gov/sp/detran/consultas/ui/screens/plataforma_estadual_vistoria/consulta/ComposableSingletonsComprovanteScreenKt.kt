/*
 * Keeps two fixed Compose fragments as values on one object, so each lambda is created once and
 * every caller shares that single instance. One is a standalone vertical three-dot icon. The other
 * needs a RowScope receiver and lays out an icon, a 12 dp gap and a share label.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R

object ComposableSingletonsComprovanteScreenKt {
    /**
     * Only an icon is shown, so the content description is the sole text that screen readers can
     * announce.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "Mais opções",
        )
    }

    /**
     * The icon has a null description, so the text beside it serves as the accessible label. Its
     * onPrimary tint is the Material colour meant for content on primary surfaces.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_compartilhar),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = "Compartilhar documento")


    }

}
