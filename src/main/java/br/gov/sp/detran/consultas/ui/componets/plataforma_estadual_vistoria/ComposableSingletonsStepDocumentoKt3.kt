/*
 * Defines a fixed composable that draws the filled MoreVert icon, with the content description
 * "More" for screen readers.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val `ComposableSingletonsStepDocumentoKt-3`: @Composable (() -> Unit) =
    { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More") }
