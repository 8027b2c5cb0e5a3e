/*
 * Shows a modal Compose dialog with a bold title, a message and one or two right-aligned buttons.
 * A back press, a tap outside the dialog and the main button all run the newest onDismissRequest
 * through a remembered wrapper. When isButtonToGoBack is true, a transparent secondary button is
 * placed before the main one, and it also calls onDismissRequest. The dialog stays on screen for
 * as long as the caller keeps composing it, so the caller must track visibility and stop composing
 * it in the dismiss callback.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import br.gov.sp.detran.consultas.ui.theme.neutral100

@Composable
fun AlertComponent(onDismissRequest: () -> Unit,
                   textAviso: String,
                   textMensage: String,
                   textButton: String,
                   textButton2: String = "",
                   isButtonToGoBack:Boolean) {

    // rememberUpdatedState lets the callbacks created inside Dialog always call the latest
    // onDismissRequest after recompositions, without rebuilding the dialog content.
    val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)

    // Runs on a back press or a tap outside the dialog. Closing still depends on the caller
    // removing this composable.
    Dialog(onDismissRequest = { currentOnDismissRequest() }) {
        Surface(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp)
                .background(neutral100),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.background,
            ) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text = textAviso ,
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(text = textMensage,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
                    overflow = TextOverflow.Ellipsis)
                // size sets both width and height, so this adds a 40dp vertical gap before the
                // buttons. The 40dp width has no visible effect in a Column.
                Spacer(modifier = Modifier.size(40.dp))
                // Arrangement.End pushes the buttons to the right edge. The secondary button is
                // emitted first, so it sits to the left of the main one with an 8dp gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment  = Alignment.Top
                ) {
                    // The secondary button's label comes from textButton2, which defaults to an
                    // empty string.
                    if (isButtonToGoBack) {
                        // Calls the onDismissRequest passed in this composition directly rather
                        // than through the updated wrapper. Either way, both buttons end in the
                        // same dismiss callback.
                        Button(onClick = { onDismissRequest() },
                            modifier = Modifier
                                .width(94.dp)
                                .height(40.dp),
                            shape = RoundedCornerShape(34.dp),
                            colors  =  ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = Color.Black)
                        ) {
                            Text(textButton2)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Button(onClick = { currentOnDismissRequest() },
                        modifier = Modifier
                            .width(123.dp)
                            .height(40.dp),
                        colors =  ButtonDefaults.buttonColors(
                        containerColor = Color.Black,
                        contentColor = Color.White)) {
                        Text(textButton)
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AlertComponentPreview() {
    // With isButtonToGoBack false and textButton2 left at its default, the preview shows only the
    // main "Ok" button.
    AlertComponent(onDismissRequest = {}, textAviso = "Aviso", textMensage = "Teste", textButton = "Ok",isButtonToGoBack = false)
}
