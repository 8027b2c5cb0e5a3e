package br.gov.sp.detran.consultas.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

val typography = Typography
val OpenSansFontFamily = openSansFontFamily

// The colour tokens under the other spelling that screens import (kept apart from Color.kt:
// the two spellings have the same JVM getter names)
val Neutral100 = neutral100
val Neutral200 = neutral200
val Neutral300 = neutral300
val Neutral400 = neutral400
val Neutral500 = neutral500
val Neutral600 = neutral600
val Neutral700 = neutral700
val Neutral800 = neutral800
val Neutral900 = neutral900
val Brand400 = brand400
val Brand600 = brand600
val Error400 = error400
val Error600 = error600
val Info400 = info400
val Info600 = info600
val Success400 = success400
val Success600 = success600
val Warning400 = warning400
val Warning700 = warning700

private val LightColorScheme = lightColorScheme(
    primary = brand600,
    onPrimary = neutral100,
    secondary = brand400,
    background = neutral100,
    surface = neutral100,
    onBackground = neutral900,
    onSurface = neutral900,
    error = error600,
)

/** The app is drawn in its light colours only; darkTheme and dynamicColor are taken and not used. */
@Composable
fun DetranServicosTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = MDTypography,
        content = content,
    )
}
