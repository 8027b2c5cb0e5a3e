/*
 * Receives a captured frame as a full bitmap plus its cropped version.
 */
package com.welvifen.bccfacelib.capture

import android.graphics.Bitmap

internal interface ImageCaptureDelegate {
    fun onImageCaptured(bitmap: Bitmap, croppedBitmap: Bitmap)
}
