/*
 * Maps each visual status to a theme color and an optional icon, so callers read both values from
 * one enum constant instead of choosing them separately.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.success600

enum class CustomTextFieldStatusEnum(
    val color: Color,
    val icon: ImageVector?
) {
    /**
     * Default carries no icon, so any code that reads icon must handle null.
     */
    Default(
        color = neutral500,
        icon = null
    ),
    Success(
        color = success600,
        icon = Icons.Filled.Done
    ),
    Error(
        color = error600,
        icon = Icons.Outlined.Info
    );
}
