/*
 * Draws a modal alert sheet for the transfer screens. It shows a bold title with a close icon, a
 * styled description, and two full-width rounded buttons: the first uses CustomButton's default
 * colors and the second is white with black text. The caller supplies every string and every
 * action, and also owns the SheetState, so opening, hiding and animating the sheet are all driven
 * from outside.
 */
package br.gov.sp.detran.consultas.ui.componets.transferencia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.componets.CustomButton

/**
 * Holds the close-icon content as one lambda created once, so each composition of
 * AlertBottomSheetComponent hands the same instance to IconButton instead of building a new one.
 */
internal object `ComposableSingletons$AlertBottomSheetComponentKt` {
    // Close icon of the alert bottom sheet
    var `lambda-1`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            "Fechar",
            Modifier.size(20.dp),
            Color.Black.copy(alpha = 0.5f)
        )
    }
}

/**
 * Bottom sheet with a title, a close icon, a description and two stacked buttons. The close icon
 * and a swipe down call onDismissRequest; each button only runs its own callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetComponent(
    bottomSheetState: SheetState,
    onDismissRequest: () -> Unit,
    title: String,
    description: AnnotatedString,
    btm1Voltar: String,
    onCcourBtm1Voltar: () -> Unit,
    btm2Voltar: String,
    onCcourBtm2Voltar: () -> Unit
) {
    // The component keeps no shown or hidden flag of its own: the sheet is on screen whenever this
    // function is composed, so the caller must stop calling it to make it go away.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = bottomSheetState,
        containerColor = Color.White
    ) {
        // Every child (title row, description and both buttons) gets 16dp of space between it and
        // the next, and there is no top padding because the sheet's own top area sits above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Top alignment keeps the close icon level with the first title line when the title
            // wraps onto several lines.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title all the width the icon leaves free, so a long title
                // wraps instead of pushing the close icon out of the row.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                IconButton(
                    onClick = onDismissRequest,
                    content = `ComposableSingletons$AlertBottomSheetComponentKt`.`lambda-1`
                )
            }
            // Because the description is an AnnotatedString, the caller can pass bold or colored
            // spans inside it.
            Text(text = description, style = MaterialTheme.typography.bodyMedium)
            // A 34dp corner radius is more than half of the 48dp height (24dp), so both ends come
            // out fully rounded as a pill.
            CustomButton(
                text = btm1Voltar,
                iconResId = null,
                onClick = onCcourBtm1Voltar,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(34.dp))
            )
            // Same size and shape as the first button, so the two differ only in colors, with
            // white background and black text here.
            CustomButton(
                text = btm2Voltar,
                iconResId = null,
                onClick = onCcourBtm2Voltar,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}
