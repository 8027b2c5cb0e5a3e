/*
 * Shows a full-screen progress indicator on a neutral100 background and, when an error is passed
 * in, a dismissible bottom sheet titled as an internal system error. A remembered flag controls
 * the sheet: a LaunchedEffect keyed on the error sets it, and the render checks both the flag and
 * the error. Both ways of leaving the sheet, swiping it away or pressing its close button, call
 * onNavigate.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800

@Composable
fun LoadingScreen(
    error: ExceptionError? = null,
    onNavigate: () -> Unit = {}
) {
    // The flag starts false and only the effect below sets it to true; nothing in this function
    // sets it back to false.
    var showModalBottomSheet = remember { mutableStateOf(false) }

    // Keyed on error, so the effect runs again for each new error value; a null error leaves the
    // flag unchanged.
    LaunchedEffect(key1 = error) {
        if (error != null) showModalBottomSheet.value = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = neutral100),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressWithIconComponent()

        // Both checks are needed: the flag becomes true only after the effect runs, and an error
        // that goes back to null hides the sheet even though the flag stays true.
        if (showModalBottomSheet.value && error != null) {
            // The sheet's content slot is empty, so it shows only the title and the close button.
            BaseModalBottomSheet(
                title = "Erro interno do sistema",
                isDismissible = true,
                onDismiss = onNavigate,
                actionButtons = {
                    Button(
                        text = "Fechar",
                        onClick = onNavigate,
                        backgroundColor = neutral100,
                        contentColor = neutral500,
                        borderColor = neutral800,
                    )
                }) {

            }
        }
    }
}
