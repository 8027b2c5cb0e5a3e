package br.gov.sp.detran.consultas.ui.componets.transferencia

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One shared instance: every caller reads the same lambda, and because it is a var, reassigning it
 * changes the icon everywhere.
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
