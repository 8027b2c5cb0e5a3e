/*
 * Keeps the typed text as its own internal state, so the caller cannot preset or clear the field.
 * The caller only learns of changes through onQueryChanged, which runs both on typing and on
 * picking a suggestion.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Search field with a label. Every change goes to onQueryChanged; when suggestions are given, the
 * ones containing the typed text are listed below it and a tap fills the field with one.
 */
@Composable
fun TextFieldComponent(
    label: String,
    suggestions: List<String>? = null,
    onQueryChanged: (String) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Starts empty, so no suggestions show until the first character is typed.
    var query by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                onQueryChanged(it)
            },
            label = { Text(label) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        if (query.isNotEmpty()) {
            // Matching ignores case, but hiding the current text does not. With the suggestions
            // "Campinas" and "Campinas Norte", typing "campinas" lists both, while picking
            // "Campinas" leaves only "Campinas Norte". A null list shows nothing.
            suggestions?.filter { it.contains(query, ignoreCase = true) && it != query }?.forEach { sugestao ->
                Text(
                    text = sugestao,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            query = sugestao
                            onQueryChanged(sugestao)
                        }
                        .padding(vertical = 8.dp)
                )
            }
        }
    }
}
