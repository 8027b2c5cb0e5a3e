/*
 * Draws one inbox message as a rounded, clickable row. On the left is a weighted text column with
 * the send date, the title reduced from HTML to plain text, and the short message. On the right is
 * a small brand-coloured dot, shown only while the message's status equals the not-read value. The
 * whole card is the click target, so onClick fires for a tap anywhere on it.
 */
package br.gov.sp.detran.consultas.ui.componets.notificacoes

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalStatus
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * One inbox message: send date, title and short text; an unread message carries a dot.
 */
@Composable
fun NotificationCard(
    notification: CaixaPostalMensagensResponse,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip before background keeps the fill inside the rounded
    // corners, and clickable before padding makes the touch area and ripple cover the padding too.
    // Padding comes last, so it insets only the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(neutral100)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width the dot leaves free, so long titles and
        // texts wrap instead of pushing the dot off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(text = notification.dataEnvio, color = neutral600, style = typography.captionXSmall)
            // Titles may carry HTML; the list shows their plain text.
            Text(
                text = Html.fromHtml(notification.titulo, Html.FROM_HTML_MODE_COMPACT).toString(),
                color = neutral900,
                style = typography.labelXSmall
            )
            Text(text = notification.mensagemCurta, color = neutral700, style = typography.paragraphSmall)
        }
        // The status is compared by its raw value against the enum's value; any other status,
        // including an unexpected one, shows no dot.
        if (notification.status == CaixaPostalStatus.MESSAGE_NOT_READ.value) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(brand600)
            )
        }
    }
}
