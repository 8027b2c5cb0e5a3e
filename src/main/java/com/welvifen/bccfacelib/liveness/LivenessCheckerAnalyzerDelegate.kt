package com.welvifen.bccfacelib.liveness

import android.graphics.RectF
import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheck
import com.welvifen.bccfacelib.view.FrameSize

/**
 * What the frame analyser reports to the camera screen.
 */
interface LivenessCheckerAnalyzerDelegate {
    /** The face frame drawn on screen, normalised to 0..1. */
    val frameRect: RectF
    fun onFaceDetected(face: Face)
    fun onFaceLost()
    fun onSetInstruction(instruction: FeedbackInstruction)
    fun onSetProgress(progress: Float)
    fun onSetFramePosition(frameSize: FrameSize)
    fun onBeginSingleLivenessCheck(check: AbstractLivenessCheck)
    fun onEndSingleLivenessCheck()
    fun onEndAllLivenessChecks()
    fun onCanTakePicture()
    fun onFaceInCorrectPosition(isGood: Boolean)
    fun onAnalyzerFinished()
}
