/*
 * Draws a 24 dp inbox icon button whose tint follows the surrounding LocalContentColor.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MailboxIconButton(
    ctx: Context
) {
    // The click handler is an empty lambda, so a tap produces no action.
    IconButton(
        onClick = {}
    ) {
        // The content description gives screen readers a label, since the button has no visible
        // text.
        Icon(
            imageVector = MailboxLine,
            contentDescription = "Caixa de entrada",
            tint = LocalContentColor.current,
            modifier = Modifier.size(24.dp)
        )
    }
}
