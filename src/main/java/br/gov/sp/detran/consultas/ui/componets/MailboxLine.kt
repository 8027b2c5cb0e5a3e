package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Mailbox outline icon (24 x 24): a box with an open slot. Placeholder art drawn as plain shapes.
 */
val MailboxLine: ImageVector = ImageVector.Builder(
    name = "MailboxLine",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f
).apply {
    path(fill = SolidColor(Color.Black)) {
        moveTo(3f, 5f)
        lineTo(21f, 5f)
        lineTo(21f, 19f)
        lineTo(3f, 19f)
        close()
        moveTo(5f, 9f)
        lineTo(5f, 17f)
        lineTo(19f, 17f)
        lineTo(19f, 9f)
        close()
    }
}.build()
