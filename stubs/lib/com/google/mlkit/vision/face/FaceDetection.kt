// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which Maven Central does
// not serve: only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetectorOptions private constructor() {
    class Builder {
        fun setPerformanceMode(mode: Int): Builder = this
        fun setClassificationMode(mode: Int): Builder = this
        fun setLandmarkMode(mode: Int): Builder = this
        fun setMinFaceSize(size: Float): Builder = this
        fun build(): FaceDetectorOptions = FaceDetectorOptions()
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val CLASSIFICATION_MODE_ALL = 2
        const val LANDMARK_MODE_NONE = 1
    }
}

/**
 * The device's face detector. The stand-in reports one face in every image: a centred face
 * covering half the shorter side, looking as [pose] says (straight, eyes open, not smiling,
 * unless a test turns the head).
 */
class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    fun process(image: InputImage): Task<List<Face>> {
        val side = minOf(image.width, image.height) / 2
        val cx = image.width / 2
        val cy = image.height / 2
        val p = pose
        val face = Face(
            boundingBox = Rect(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2),
            headEulerAngleY = p.headEulerAngleY,
            smilingProbability = p.smilingProbability,
            leftEyeOpenProbability = p.eyeOpenProbability,
            rightEyeOpenProbability = p.eyeOpenProbability
        )
        return Tasks.forResult(listOf(face))
    }

    fun close() {}

    /** How the face in front of the stand-in camera looks. */
    class Pose(
        val headEulerAngleY: Float = 0f,
        val smilingProbability: Float = 0f,
        val eyeOpenProbability: Float = 1f
    )

    companion object {
        @JvmStatic
        var pose: Pose = Pose()
    }
}
