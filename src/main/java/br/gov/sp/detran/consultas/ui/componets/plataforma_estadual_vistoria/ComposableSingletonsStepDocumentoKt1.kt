/*
 * Defines a fixed composable that draws the label "Compartilhar documento" in neutral100 with the
 * theme's labelMedium style.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Takes no arguments and reads no state, so this one lambda instance is reused.
 */
internal val `ComposableSingletonsStepDocumentoKt-1`: @Composable (() -> Unit) =
    { Text(text = "Compartilhar documento", color = neutral100, style = typography.labelMedium) }
