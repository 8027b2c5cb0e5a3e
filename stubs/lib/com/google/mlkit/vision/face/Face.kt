// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which Maven Central does
// not serve: only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.Rect

/** One detected face: its box in the image and the head angles and probabilities. */
class Face(
    val boundingBox: Rect,
    val headEulerAngleX: Float = 0f,
    val headEulerAngleY: Float = 0f,
    val headEulerAngleZ: Float = 0f,
    val smilingProbability: Float? = 0f,
    val leftEyeOpenProbability: Float? = 1f,
    val rightEyeOpenProbability: Float? = 1f
)
