/*
 * Defines the app's ARGB colour tokens: a numbered neutral scale, a brand scale and status shades
 * for error, info, success and warning. Theme.kt builds its light colour scheme from these tokens
 * and re-exports them under capitalised names.
 */
package br.gov.sp.detran.consultas.ui.theme

import androidx.compose.ui.graphics.Color

val neutral100 = Color(0xFFFFFFFF)
val neutral200 = Color(0xFFF4F5F7)
val neutral300 = Color(0xFFE1E3E8)
val neutral400 = Color(0xFFBFC3CC)
val neutral500 = Color(0xFF9298A3)
val neutral600 = Color(0xFF6B717D)
val neutral700 = Color(0xFF4B505A)
val neutral800 = Color(0xFF30343B)
val neutral900 = Color(0xFF1B1D21)

val brand400 = Color(0xFF4C7FD0)
val brand500 = Color(0xFF1F62C0)
val brand600 = Color(0xFF034EA2)
val brand700 = Color(0xFF023A7A)

val error400 = Color(0xFFE8676B)
val error600 = Color(0xFFC62828)
val info400 = Color(0xFF5AA9F0)
val info600 = Color(0xFF1E7FD6)
val info700 = Color(0xFF1565C0)
val success400 = Color(0xFF5DBB63)
val success600 = Color(0xFF2E7D32)
val warning400 = Color(0xFFFFB547)
val warning600 = Color(0xFFF08C00)
val warning700 = Color(0xFFD46B00)

/**
 * This is the same neutral900 that the light scheme uses for onBackground and onSurface.
 */
fun getMainTextColor() = neutral900

// Here, not beside the font family: its getter has this JVM name
fun getOpenSansFontFamily() = openSansFontFamily
