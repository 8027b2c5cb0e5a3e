/*
 * Defines the app's text styling: two font families built from bundled font resources, then two
 * typography sets built from them. The first set is the app's own `Typography` model, filled
 * positionally with 29 styles that each carry a color from the theme palette. The second is a
 * Material 3 `Typography` whose slots reuse many of the same size, weight and line-height pairs,
 * but with no color. Compose components that read `MaterialTheme.typography` therefore take their
 * colour from where they are used, while the app's own model fixes each style's color up front.
 */
package br.gov.sp.detran.consultas.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.Typography

/**
 * Groups four Open Sans resource files under one family, one per listed weight (300, 400, 600,
 * 700), so a `TextStyle` picks the file by `fontWeight`. Every style in this file asks for W400 or
 * W600, and both of those weights have their own file here. A weight that is not listed is
 * resolved by Compose's font matching against these four files rather than failing.
 */
val openSansFontFamily = FontFamily(
    Font(R.font.opensans_300, FontWeight.W300),
    Font(R.font.opensans_400, FontWeight.W400),
    Font(R.font.opensans_600, FontWeight.W600),
    Font(R.font.opensans_700, FontWeight.W700),
)

/**
 * Holds a single W400 face used only by the last style of `Typography`. Any weight asked of this
 * family resolves to the same file, so changing that style's `fontWeight` does not load a
 * different face.
 */
val glNummernschildFontFamily = FontFamily(
    Font(R.font.gl_nummernschild_400, FontWeight.W400)
)

/**
 * The arguments are positional, so their order must match the parameter order of the `Typography`
 * model class. Inserting, removing or swapping an entry shifts every later style into a different
 * slot without a compile error whenever the types still line up. Sizes run from 32 sp down to 10
 * sp, each with a fixed palette color: `neutral900`, `neutral800`, `neutral700`, `neutral600` or
 * `brand600`. Some line heights are fractional because they scale with the size. For example,
 * 16.34 sp over 12 sp and 21.79 sp over 16 sp both give about 1.36. The final license-plate entry
 * sets its line height slightly below its font size (27.21 sp against 28.05 sp), so wrapped lines
 * sit closer together than the glyph size.
 */
val Typography = Typography(
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 32.sp,
        lineHeight = 48.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 28.sp,
        lineHeight = 40.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 24.sp,
        lineHeight = 36.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        color = neutral900,
    ),

    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        color = neutral900,
    ),

    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 21.79.sp,
        color = neutral900,
    ),

    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 26.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 23.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 16.34.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = neutral600,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = neutral900,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = brand600,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = brand600,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = neutral800,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        color = neutral800,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 10.sp,
        lineHeight = 14.sp,
        color = neutral800,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = brand600,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        color = brand600,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        color = neutral700,
    ),
    TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 10.sp,
        lineHeight = 18.sp,
        color = neutral700,
    ),
    // License-plate style
    TextStyle(
        fontFamily = glNummernschildFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 28.05.sp,
        lineHeight = 27.21.sp,
        color = neutral900,
    ),
)

/**
 * Fills all fifteen Material 3 slots. Many slots copy an entry of the custom set without its
 * color. The title slots match entries 1 to 3 (32, 28 and 24 sp). The body slots match entries 7
 * to 9 (16, 14 and 12 sp). The label slots match entries 11 to 13. `displayMedium` matches entry
 * 10, `headlineLarge` matches entry 24 and `headlineMedium` matches entry 23. Slot sizes follow
 * these matches rather than Material's large-to-small naming, so `headlineMedium` is 10 sp while
 * `headlineSmall` is 20 sp. `displaySmall` is entry 28 plus 0.4 sp of letter spacing.
 * `headlineSmall` (20 sp at W600) has no counterpart in the custom set. The fully qualified name
 * avoids a clash with the imported model class of the same simple name.
 */
val MDTypography = androidx.compose.material3.Typography(
    titleLarge = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 32.sp,
        lineHeight = 48.sp,
    ),
    titleMedium = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 28.sp,
        lineHeight = 40.sp,
    ),
    titleSmall = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 24.sp,
        lineHeight = 36.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 26.sp,
    ),
    bodyMedium = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 23.sp,
    ),
    bodySmall = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 16.34.sp,
    ),
    labelLarge = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    labelMedium = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    ),
    labelSmall = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 12.sp,
        lineHeight = 18.sp,
    ),
    headlineLarge = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 14.sp,
        lineHeight = 21.sp,
    ),
    headlineSmall = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 20.sp,
        lineHeight = 28.sp,
    ),
    headlineMedium = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 10.sp,
        lineHeight = 14.sp,
    ),
    displaySmall = TextStyle(
        fontFamily = openSansFontFamily,
        fontWeight = FontWeight.W600,
        fontSize = 10.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.4.sp,
    ),
    displayMedium = TextStyle(
        fontFamily = openSansFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.W600,
        lineHeight = 28.sp
    ),
    displayLarge = TextStyle(
        fontFamily = openSansFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 21.sp,
    )
)
