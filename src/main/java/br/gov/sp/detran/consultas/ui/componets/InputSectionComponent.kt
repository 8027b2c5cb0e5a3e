/*
 * Two Compose form fields share one layout: a title label, a single-line outlined text field 56 dp
 * tall with a transparent background, an optional search icon button, and a message box below that
 * appears when isError is true. InputSection works on a plain String, passes each edit straight
 * up, and also reports the text to onCompleteInput when a numeric-keyboard field reaches 11
 * characters. InputSectionValue works on a TextFieldValue and rewrites every edit as a pt-BR
 * currency amount before passing it up. Both hold no state of their own: the caller owns the value
 * and the error flag, and must feed back what it receives.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.states.transferencia.DadosCompradorUiState
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral900

@Composable
fun InputSection(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    isError: Boolean = false,
    errorMessage: String = "",
    isEnabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    isCep: Boolean = false,
    onCepIconClick: () -> Unit = {},
    onCompleteInput: (String) -> Unit = {},
    uiState: DadosCompradorUiState = DadosCompradorUiState(),
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = Neutral900,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // The field always shows the value the caller passes in. An edit appears on screen only
        // after the caller stores what onValueChange hands it and the field recomposes.
        OutlinedTextField(
            value = value,
            onValueChange = {
                onValueChange(it)
                // Se o teclado for numérico e tiver 11 dígitos, chama onCompleteInput
                if (keyboardType == KeyboardType.Number && it.length == 11) {
                    // This runs after onValueChange, on every edit whose raw text is exactly 11
                    // characters long. Typing the 11th character triggers it, and so does deleting
                    // back from 12 to 11. The length is counted before visualTransformation, which
                    // only changes what is drawn.
                    onCompleteInput(it)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = isEnabled,
            placeholder = { Text(placeholder) },
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                unfocusedContainerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                unfocusedIndicatorColor = if (isError) Error600 else Color.Gray,
                focusedIndicatorColor = if (isError) Error600 else Brand600,
                errorIndicatorColor = Error600
            ),
            trailingIcon = {
                if (isCep) {
                    // The trailing slot stays empty unless isCep is true. The button only forwards
                    // the click to onCepIconClick and does no lookup itself.
                    IconButton(onClick = onCepIconClick) {
                        Icon(Icons.Default.Search, contentDescription = "Buscar CEP")
                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Both the indicator colors above and this message box depend on isError. errorMessage is
        // shown only here, so an empty message still draws a padded, empty box.
        if (isError) {
            Text(
                text = errorMessage,
                style = MaterialTheme.typography.bodyLarge,
                color = Color.White,
                modifier = Modifier
                    .background(Color(0xFFE52207))
                    .padding(8.dp)
            )
        }
    }
}

@Composable
fun InputSectionValue(
    title: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit, // precisa ser TextFieldValue
    placeholder: String,
    isError: Boolean = false,
    errorMessage: String = "",
    isEnabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    isCep: Boolean = false,
    onCepIconClick: () -> Unit = {},
    onCompleteInput: (String) -> Unit = {},
    uiState: DadosCompradorUiState = DadosCompradorUiState(),
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // The layout matches InputSection; only the value type and the edit handling differ.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = Neutral900,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // Each edit is rebuilt from its digits alone, so typed separators and letters are dropped.
        // The digits are read as cents. From R$ 1,23, typing 4 gives the text R$ 1,234, digits
        // 1234, value 12.34, shown as R$ 12,34. A backspace on R$ 1,23 leaves 12, shown as R$
        // 0,12. The cursor is then moved to the end, wherever the user edited.
        OutlinedTextField(
            value = value,
            onValueChange = { newValue: TextFieldValue ->
                // Pega só dígitos
                val digits = newValue.text.filter { it.isDigit() }
                if (digits.isEmpty()) {
                    // With no digits left, as after clearing the whole text, the field becomes
                    // empty instead of showing a zero amount.
                    onValueChange(TextFieldValue(""))
                    // Returning here skips the currency formatting, which would otherwise turn the
                    // empty case into a zero value.
                    return@OutlinedTextField
                }

                // Converte para número e formata como moeda, tratando os dígitos como centavos
                val number = digits.toDouble() / 100
                val formatted = java.text.NumberFormat.getCurrencyInstance(java.util.Locale("pt", "BR"))
                    .format(number)

                // Atualiza o campo com o texto formatado e cursor no final
                val newCursorPos = formatted.length
                onValueChange(TextFieldValue(formatted, TextRange(newCursorPos)))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = isEnabled,
            placeholder = { Text(placeholder) },
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                unfocusedContainerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                unfocusedIndicatorColor = if (isError) Error600 else Color.Gray,
                focusedIndicatorColor = if (isError) Error600 else Brand600,
                errorIndicatorColor = Error600
            ),
            trailingIcon = {
                if (isCep) {
                    // As in InputSection, the search button appears only when isCep is true and
                    // only calls onCepIconClick.
                    IconButton(onClick = onCepIconClick) {
                        Icon(Icons.Default.Search, contentDescription = "Buscar CEP")
                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(4.dp))

        // This is the same error box as in InputSection, shown only when isError is true.
        if (isError) {
            Text(
                text = errorMessage,
                style = MaterialTheme.typography.bodyLarge,
                color = Color.White,
                modifier = Modifier
                    .background(Color(0xFFE52207))
                    .padding(8.dp)
            )
        }
    }
}
