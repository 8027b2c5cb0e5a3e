/*
 * Pairs each text field state with the colour and optional icon used to show that state.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.success600

/**
 * The icon is nullable, so callers must handle a missing icon.
 */
enum class CustomTextFieldStatusEnum(val color: Color, val icon: ImageVector?) {
    /**
     * Default is the only state with no icon.
     */
    Default(neutral500, null),
    Success(success600, Icons.Filled.Done),
    Error(error600, Icons.Outlined.Info)
}
