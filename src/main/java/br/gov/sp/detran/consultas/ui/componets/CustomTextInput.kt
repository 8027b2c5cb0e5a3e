/*
 * Draws a single-line Material 3 outlined field that shows a placeholder hint and sets the
 * soft-keyboard type from the caller's argument. The caller can also pass an enabled flag.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun CustomTextInput(
    modifier: Modifier = Modifier,
    placeholder: String,
    inputType: KeyboardType,
    enabled: Boolean = true
) {
    // Keyboard options start from KeyboardOptions.Default and change only keyboardType. A fixed
    // 40dp height is chained onto whatever modifier the caller supplies.
    OutlinedTextField(
        value = "",
        onValueChange = {},
        placeholder = { Text(text = placeholder) },
        singleLine = true,
        enabled = enabled,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = inputType
        ),
        modifier = modifier
            .height(40.dp),
    )
}
