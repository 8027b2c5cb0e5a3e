package br.gov.sp.detran.consultas.ui.componets.login

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multipreview for small components: light background at a compact and a medium width.
 */
@Preview(name = "Compact", showBackground = true, widthDp = 320)
@Preview(name = "Medium", showBackground = true, widthDp = 600)
annotation class ComponentPreviews
