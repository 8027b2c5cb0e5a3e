/*
 * Holds one frame's face, its rotated picture size, the normalized frame rect, the capture
 * callback and the shared bitmap list for liveness checks.
 */
package com.welvifen.bccfacelib.liveness

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.google.mlkit.vision.face.Face

class FaceAnalysisContext(
    val face: Face,
    val pictureRect: Rect,
    val normalizedFrameRect: RectF,
    val takePictureDelegate: (((Bitmap) -> Unit) -> Unit)?,
    val additionalBitmaps: MutableList<Bitmap>
)
