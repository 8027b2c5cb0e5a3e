// Stand-in for ML Kit (com.google.mlkit:vision-common), which Maven Central does not serve: only
// the members the app calls.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

/** An image handed to a detector. */
class InputImage private constructor(val width: Int, val height: Int, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap.width, bitmap.height, rotationDegrees)

        @JvmStatic
        fun fromByteArray(bytes: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int): InputImage =
            InputImage(width, height, rotationDegrees)
    }
}
