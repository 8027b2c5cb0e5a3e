/*
 * Renders a labeled, single-line text input whose border, trailing icon and helper text take their
 * color from an optional status. It keeps no text state: the caller supplies value and gets each
 * edit through onValueChange, so it must pass the new string back for typing to appear. With a
 * null status, the border and icon tint fall back to neutral500 and the message to neutral700.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * A null value shows as an empty field; status defaults to Default, while passing null removes the
 * status icon and uses the neutral colors.
 */
@Composable
fun TextField(
    modifier : Modifier = Modifier,
    label : String,
    placeholder : String,
    icon : ImageVector? = null,
    value : String? = null,
    onValueChange : (String) -> Unit,
    status : CustomTextFieldStatusEnum? = CustomTextFieldStatusEnum.Default,
    message : String? = null,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = label,
            style = typography.labelSmall
        )
        Spacer(modifier = Modifier.height(12.dp))
        
        // Resolves to the imported Material 3 TextField rather than recursing, because an explicit
        // import outranks a same-package declaration. Container and indicator colors are
        // transparent, so the 4dp border, sharing the clip's corner shape, is the only visible
        // outline.
        TextField(
            value = value ?: "",
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = status?.color ?: neutral500,
                    shape = RoundedCornerShape(4.dp)
                       ),
            placeholder = {
                Text(text = placeholder, style = typography.paragraphSmall, color = neutral700)
            },
            leadingIcon = if (icon != null) {
                {
                    // Built only when icon is non-null; otherwise leadingIcon is passed as null.
                    Icon(
                        imageVector = icon,
                        contentDescription = "Pesquisar",
                        tint = neutral700
                    )
                }
            } else null,
            trailingIcon = { status?.icon?.let {
                // Emits nothing when status or its icon is null, although the slot lambda itself
                // is always passed.
                Icon(
                    it,
                    contentDescription =  "Icone de status",
                    tint = status?.color ?: neutral500
                )
            } },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                unfocusedTextColor = neutral900,
                focusedTextColor = neutral900,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = Color.Black,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent
            )
        )
        // This 4dp gap stays even when no message follows.
        Spacer(modifier = Modifier.height(4.dp))
        // Shown only when a message is given; a status alone recolors the field but adds no text.
        if (message != null) Text(
            text = message,
            style = typography.paragraphXSmall,
            color = status?.color ?: neutral700
        )
    }
}
