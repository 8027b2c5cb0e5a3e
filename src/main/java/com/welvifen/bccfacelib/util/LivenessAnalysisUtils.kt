package com.welvifen.bccfacelib.util

import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.navigation.BCCFaceSettings
import kotlin.math.abs

/**
 * Checks on a detected face; each calls its callback when the check is true, so the caller can
 * tell the user what to fix.
 */
object LivenessAnalysisUtils {
    private const val EYE_OPEN_THRESHOLD = 0.4f
    private const val MAX_HEAD_ANGLE = 12f

    fun isSmiling(face: Face, onSmiling: () -> Unit): Boolean {
        val smiling = (face.smilingProbability ?: 0f) >= BCCFaceSettings.smilingProbabilityThreshold
        if (smiling) onSmiling()
        return smiling
    }

    /** Closed eyes stop counting once the timeout, when given, has expired. */
    fun areEyesClosed(face: Face, timeout: TimeoutCheck?, onEyesClosed: () -> Unit): Boolean {
        if (timeout?.hasExpired() == true) return false
        val left = face.leftEyeOpenProbability ?: 1f
        val right = face.rightEyeOpenProbability ?: 1f
        val closed = left < EYE_OPEN_THRESHOLD || right < EYE_OPEN_THRESHOLD
        if (closed) onEyesClosed()
        return closed
    }

    fun isHeadRotationIncorrect(face: Face, onIncorrect: () -> Unit): Boolean {
        val incorrect = abs(face.headEulerAngleY) > MAX_HEAD_ANGLE || abs(face.headEulerAngleZ) > MAX_HEAD_ANGLE
        if (incorrect) onIncorrect()
        return incorrect
    }
}
