package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400

/**
 * The app's on/off switch: the Material3 Switch in the brand colours. The caller keeps the state
 * and receives each change through onCheckedChange.
 */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    androidx.compose.material3.Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = neutral100,
            checkedTrackColor = brand600,
            uncheckedThumbColor = neutral100,
            uncheckedTrackColor = neutral400,
            uncheckedBorderColor = neutral400
        )
    )
}
