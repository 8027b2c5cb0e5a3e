/*
 * Turns a camera frame into an ML Kit image and runs one shared detector on it, then calls back
 * with the face whose bounding box has the largest area, calls noFace when the list is empty, or
 * calls failure when detection fails.
 */
package com.welvifen.bccfacelib.liveness

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

/**
 * Runs ML Kit face detection on a camera frame and reports the largest face, no face, or a failure.
 */
object FaceDetector {

    /**
     * Built on first use and reused for every frame; fast mode, with classification adding smile
     * and eye-open probabilities.
     */
    private val detector by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build()
        )
    }

    fun detect(
        image: ImageProxy,
        success: (Face) -> Unit,
        noFace: () -> Unit,
        failure: () -> Unit
    ) {
        detect(InputImage.fromBitmap(image.toBitmap(), image.imageInfo.rotationDegrees), success, noFace, failure)
    }

    fun detect(
        image: ImageProxy,
        bitmap: Bitmap,
        success: (Face) -> Unit,
        failure: () -> Unit
    ) {
        // This overload passes failure as noFace, so an empty result is handled like an error.
        detect(InputImage.fromBitmap(bitmap, image.imageInfo.rotationDegrees), success, failure, failure)
    }

    private fun detect(
        inputImage: InputImage,
        success: (Face) -> Unit,
        noFace: () -> Unit,
        failure: () -> Unit
    ) {
        detector.process(inputImage)
            .addOnSuccessListener { faces ->
                val face = faces.maxByOrNull { it.boundingBox.width() * it.boundingBox.height() }
                if (face != null) success(face) else noFace()
            }
            .addOnFailureListener { failure() }
    }
}
