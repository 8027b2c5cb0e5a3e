/*
 * Defines a fixed composable that draws the filled Share icon, with the content description
 * "Share" for screen readers.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val `ComposableSingletonsStepDocumentoKt-2`: @Composable (() -> Unit) =
    { Icon(imageVector = Icons.Default.Share, contentDescription = "Share") }
