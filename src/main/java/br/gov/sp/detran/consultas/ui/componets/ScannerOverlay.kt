/*
 * Draws a camera-scanner framing overlay: a fixed 280 by 180 dp frame centred in the available
 * space, with a red 2 dp line across its middle and green L-shaped marks at its four corners.
 * ScannerOverlay builds the frame, and CornerBorders fills it and reuses one 24 dp corner drawing,
 * turned in 90 degree steps.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.theme.Neutral100

@Composable
fun ScannerOverlay(
    modifier: Modifier = Modifier,
) {
    Box(modifier.fillMaxSize()) {
        // The frame keeps its fixed size whatever the parent's size; only the outer Box fills the
        // parent.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(280.dp, 180.dp)
        ){
            CornerBorders()

            // Declared after CornerBorders, so the red line is drawn on top of the corner marks.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .align(Alignment.Center)
                    .background(Color.Red)
            )
        }
    }
}

@Composable
fun CornerBorders() {
    // Draws an L-shaped corner; rotated to place it at each corner of the frame
    @Composable
    fun corner(
        size: Dp,
        stroke: Dp,
        modifier: Modifier,
    ) {
        Canvas(
            modifier = modifier.size(size)
        ) {
            val strokeWidth = stroke.toPx()
            val s = size.toPx()

            // The vertical leg runs down the left edge, from bottom-left to top-left. Because the
            // stroke is centred on the path, half its width falls outside the square.
            drawLine(
                color = Color(0xFF00C853),
                start = Offset(0f, s),
                end = Offset(0f, 0f),
                strokeWidth = strokeWidth
            )

            // The horizontal leg runs along the top edge and meets the vertical leg at the origin.
            // Together they form the top-left corner shape.
            drawLine(
                color = Color(0xFF00C853),
                start = Offset(0f, 0f),
                end = Offset(size.toPx(), 0f),
                strokeWidth = strokeWidth
            )
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        corner(
            size = 24.dp,
            stroke = 4.dp,
            modifier = Modifier.align(Alignment.TopStart)
        )

        // The rotation pivots on the square's centre. Turning it 90 degrees clockwise moves the
        // L's corner from top-left to top-right, matching TopEnd; 180 and 270 likewise match
        // BottomEnd and BottomStart.
        corner(
            size = 24.dp,
            stroke = 4.dp,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .rotate(90f)
        )

        corner(
            size = 24.dp,
            stroke = 4.dp,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .rotate(180f)
        )

        corner(
            size = 24.dp,
            stroke = 4.dp,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .rotate(270f)
        )
    }
}

@Composable
private fun Test() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Neutral100)
    ) {
        ScannerOverlay()
    }
}
