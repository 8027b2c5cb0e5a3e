/*
 * Draws a Material 3 modal bottom sheet with rounded top corners and a neutral200 background:
 * close icon, title and content on top, action buttons 32 dp below. isDismissible drives the
 * state's confirmation, the dismiss request and the close icon together.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Sheet with a close icon, a title, the caller's content and its action buttons below, shown only
 * while `isShow` is true. Closing (icon, swipe or scrim) calls `onDismiss`; the caller hides it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseModalBottomSheet(
    modifier: Modifier = Modifier,
    isShow: Boolean = true,
    title: String,
    isShowDragHandle: Boolean = false,
    isDismissible: Boolean = true,
    onDismiss: () -> Unit,
    actionButtons: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Returning isDismissible for every target makes the state refuse the changes it asks to
    // confirm, such as a swipe down to hide, when the sheet is not dismissible.
    val sheetState = rememberModalBottomSheetState(
        confirmValueChange = { isDismissible }
    )

    // When isShow turns false the sheet leaves composition at once, without a hide animation;
    // sheetState is remembered outside this block, so it survives.
    if (isShow) {
        // A scrim tap or back press reaches onDismissRequest, so the guard keeps those from
        // calling onDismiss on a non-dismissible sheet.
        ModalBottomSheet(
            onDismissRequest = { if (isDismissible) onDismiss() },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = neutral200,
            dragHandle = if (isShowDragHandle) ({ BottomSheetDefaults.DragHandle() }) else null
        ) {
            Column(
                modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Without the icon, a non-dismissible sheet has no close control of its own.
                    if (isDismissible) {
                        Column(
                            Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "Fechar",
                                modifier = Modifier.clickable { onDismiss() },
                                tint = neutral700
                            )
                        }
                    }

                    Text(title, style = typography.heading6)

                    content()
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // With the empty default this column still counts as a child, so the 32 dp gap
                    // below the content remains.
                    actionButtons()
                }
            }
        }
    }
}
