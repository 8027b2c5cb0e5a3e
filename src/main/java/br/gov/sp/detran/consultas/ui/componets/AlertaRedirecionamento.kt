/*
 * Shows a dialog warning of a redirect to the Assinador app; Ok calls onConfirm, while Cancelar
 * calls onDismiss.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun AlertaRedirecionamento(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Back presses and taps outside the dialog also reach onDismiss, the same as Cancelar.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("Ok")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancelar")
            }
        },
        title = { Text("Atenção!") },
        text = { Text("Você será redirecionado para o aplicativo Assinador.") }
    )
}
