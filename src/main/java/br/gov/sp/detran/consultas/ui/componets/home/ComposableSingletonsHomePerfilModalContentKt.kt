package br.gov.sp.detran.consultas.ui.componets.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Close icon shown in the profile modal.
val lambda_1: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Fechar")
}
