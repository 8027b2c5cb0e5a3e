/*
 * Renders a Material 3 Text with app-wide defaults: bold, 18sp, sans-serif, centered, ellipsized,
 * and colored with the app_black resource. Size, weight and family are bundled into one TextStyle,
 * while color, alignment and overflow are passed to Text as separate parameters.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R

@Composable
fun CustomText(
    text: String,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    fontFamily: FontFamily = FontFamily.SansSerif,
    color: Color = colorResource(R.color.app_black),
    textAlign: TextAlign = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    modifier: Modifier = Modifier
) {
    // A fresh TextStyle replaces the ambient LocalTextStyle, so only the three font settings come
    // from it. The explicit color, alignment and overflow arguments are applied on top of that
    // style.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily
        )
    )
}
