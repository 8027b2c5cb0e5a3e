/*
 * Handles a CameraX still capture: it turns the frame into a bitmap, runs face detection on it,
 * and hands the full bitmap plus a face crop to the delegate. The crop first uses a padded
 * rectangle from getFaceRect. If creating that crop throws, it falls back to the detector's raw
 * box, kept inside the bitmap. Both detection callbacks close the ImageProxy, and capture errors
 * are only logged.
 */
package com.welvifen.bccfacelib.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.util.Log

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.liveness.FaceDetector

import java.nio.ByteBuffer

import kotlin.math.min



internal class CameraImageCapturer(val delegate: ImageCaptureDelegate) :
    ImageCapture.OnImageCapturedCallback() {

    companion object {
        const val TAG = "[CameraImageCapturer]"
    }

    override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)

        val bitmap = image.toBitmap()

        // The delegate is called only when a face is found and the underlying Image is non-null.
        FaceDetector.detect(image, bitmap, success = { face ->
            val faceRect = getFaceRect(face)

            try {
                image.image?.apply {
                    // A padded rect that reaches past any edge of the bitmap makes createBitmap
                    // throw, which sends control to the fallback crop.
                    val croppedBitmap = Bitmap.createBitmap(
                        bitmap,
                        faceRect.left,
                        faceRect.top,
                        min(faceRect.width(), bitmap.width),
                        min(faceRect.height(), bitmap.height)
                    )
                    delegate.onImageCaptured(bitmap = bitmap, croppedBitmap = croppedBitmap)
                }
            } catch (e: Exception) {
                // The fallback crop uses the raw box, kept inside the bitmap.
                image.image?.apply {
                    // Example: for a bitmap 640 wide, a box with left -30 and width 120 gives left
                    // 0 and crop width 120, while a box with left 600 gives crop width 40.
                    val left = face.boundingBox.left.coerceIn(0, bitmap.width - 1)
                    val top = face.boundingBox.top.coerceIn(0, bitmap.height - 1)
                    val croppedBitmap = Bitmap.createBitmap(
                        bitmap,
                        left,
                        top,
                        min(face.boundingBox.width(), bitmap.width - left),
                        min(face.boundingBox.height(), bitmap.height - top)
                    )
                    delegate.onImageCaptured(bitmap = bitmap, croppedBitmap = croppedBitmap)
                }
            }

            image.close()
        }, failure = {
            Log.d(TAG, "No face found")
            image.close()
        })
    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // Falls back to toString when the exception has no localized message.
        Log.d(TAG, exception.localizedMessage ?: exception.toString())
    }

    /**
     * Decodes the bytes of the first plane as a compressed image, then rotates the result by
     * rotationDegrees. If the rotation fails, the unrotated decode is returned.
     */
    private fun Image.toBitmap(rotationDegrees: Float = 0f): Bitmap {
        val buffer: ByteBuffer = planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        try {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees)
            bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            Log.e(TAG, "Unable to rotate bitmap image")
        }

        return bitmap
    }

    // Widens the detected box around its center; both sides scale from the box width
    fun getFaceRect(face: Face): Rect {
        // Example: a box 100 wide centered at (200, 300) gives a 110 by 150 rect from (145, 225)
        // to (255, 375).
        val paddingScalePointerXAxis = 1.1f
        val padding = 1.5f
        val width = face.boundingBox.width() * paddingScalePointerXAxis
        val height = (face.boundingBox.width() * padding)
        return Rect(
            (face.boundingBox.centerX() - (width / 2)).toInt(),
            (face.boundingBox.centerY() - (height / 2)).toInt(),
            (face.boundingBox.centerX() + (width / 2)).toInt(),
            (face.boundingBox.centerY() + (height / 2)).toInt(),
        )
    }
}
