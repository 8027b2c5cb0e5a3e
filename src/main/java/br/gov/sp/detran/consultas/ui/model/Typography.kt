/*
 * Groups a fixed set of Compose text styles under named roles (headings, paragraphs, labels,
 * inputs, captions, tags and a plate style) into one immutable value.
 */
package br.gov.sp.detran.consultas.ui.model

import androidx.compose.ui.text.TextStyle

/**
 * All 29 styles are required constructor arguments with no defaults, so adding a property breaks
 * every call that builds one; the data-class copy() changes single styles.
 */
data class Typography(
    val heading1: TextStyle,
    val heading2: TextStyle,
    val heading3: TextStyle,
    val heading4: TextStyle,
    val heading5: TextStyle,
    val heading6: TextStyle,
    val paragraphMedium: TextStyle,
    val paragraphSmall: TextStyle,
    val paragraphXSmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
    val labelXSmall: TextStyle,
    val inputMedium: TextStyle,
    val inputSmall: TextStyle,
    val placeholderMedium: TextStyle,
    val placeholderSmall: TextStyle,
    val linkMedium: TextStyle,
    val linkSmall: TextStyle,
    val captionLarge: TextStyle,
    val captionMedium: TextStyle,
    val captionSmall: TextStyle,
    val captionXSmall: TextStyle,
    val overlineSmall: TextStyle,
    val overlineXSmall: TextStyle,
    val tagMedium: TextStyle,
    val tagSmall: TextStyle,
    val tagXSmall: TextStyle,
    val plate: TextStyle,
)
