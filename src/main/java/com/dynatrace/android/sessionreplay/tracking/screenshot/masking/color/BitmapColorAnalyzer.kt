/*
 * Picks a single ARGB color that represents a view region. It first tries a color resolved from
 * the view itself, with alpha removed. Failing that, it crops the bitmap to the region and runs an
 * AndroidX Palette analysis on the crop. A recycled bitmap, an empty region or an analysis
 * exception all yield black.
 */
package com.dynatrace.android.sessionreplay.tracking.screenshot.masking.color

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.palette.graphics.Palette

internal object BitmapColorAnalyzer {

    private const val DEFAULT_COLOR = Color.BLACK

    fun dominantColor(bitmap: Bitmap, view: View, rect: Rect): Int {
        // When ViewColorResolver returns a color, the bitmap is never inspected.
        ViewColorResolver.resolve(view)?.let {
            return it.removeAlpha()
        }

        return dominantColor(bitmap, rect)
    }

    @VisibleForTesting
    internal fun dominantColor(bitmap: Bitmap, rect: Rect): Int {
        // A recycled bitmap, or a rect that does not intersect the bitmap, returns the default
        // before any Palette work.
        val cropped = (if (bitmap.isRecycled) null else crop(bitmap, rect)) ?: return DEFAULT_COLOR
        return try {
            Palette.from(cropped).generate().resolveFromPalette()
        } catch (_: Exception) {
            DEFAULT_COLOR
        } finally {
            // Only a copy made by crop is recycled. When crop returned the caller's bitmap, the
            // caller still owns it.
            if (cropped != bitmap) cropped.recycle()
        }
    }

    /**
     * Fallback order is vibrant, light vibrant, dark vibrant, dominant swatch, then muted with
     * black as default. 0 is the "not found" sentinel, so a fully transparent black swatch counts
     * as absent.
     */
    private fun Palette.resolveFromPalette(): Int =
        getVibrantColor(0).takeIf { it != 0 }
            ?: getLightVibrantColor(0).takeIf { it != 0 }
            ?: getDarkVibrantColor(0).takeIf { it != 0 }
            ?: dominantSwatch?.rgb
            ?: getMutedColor(DEFAULT_COLOR)

    private fun crop(bitmap: Bitmap, rect: Rect): Bitmap? {
        // Clamps the rect to the bitmap bounds. For example, (-10, 5, 120, 50) on a 100×40 bitmap
        // becomes (0, 5, 100, 40), which is 100×35.
        val safe = Rect(
            rect.left.coerceAtLeast(0),
            rect.top.coerceAtLeast(0),
            rect.right.coerceAtMost(bitmap.width),
            rect.bottom.coerceAtMost(bitmap.height),
        )
        val w = safe.width()
        val h = safe.height()
        if (w <= 0 || h <= 0) return null

        // A rect covering the whole bitmap returns the original without allocating a copy.
        return if (w == bitmap.width && h == bitmap.height && safe.left == 0 && safe.top == 0) {
            bitmap
        } else {
            Bitmap.createBitmap(bitmap, safe.left, safe.top, w, h)
        }
    }
}
