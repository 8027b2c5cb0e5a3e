/*
 * Shows a screen with a single title centered in a full-size column, plus a preview entry for the
 * design tool.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun ConsultarVeiculoScreen(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so any modifiers the caller passes are
    // applied first.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Consultar Veículo")
    }
}

@Preview(showBackground = true)
@Composable
fun ConsultarVeiculoScreenPreview() {
    // Renders with the default Modifier.
    ConsultarVeiculoScreen()
}
