/*
 * Renders the same Material Add icon as DocumentoCertidaoAddIcon, labelled "Add" for
 * accessibility, with default size and tint.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ReimprimirCertidaoDocumentoAddIcon() {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Add"
    )
}
