/*
 * Drives a smile liveness step as a per-frame state machine: each call to check moves through
 * WaitingSmile, OnSmiling, FinishedSmiling and Stop. The smile probability must stay at or above
 * the configured threshold for one second. Progress is sent to the delegate during the hold, and
 * onCheckFinished fires on the next frame. Calling reset returns to WaitingSmile.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.liveness.FaceAnalysisContext
import com.welvifen.bccfacelib.navigation.BCCFaceSettings

class SmileLivenessCheck : AbstractLivenessCheck() {
    private var timeSmilingStarted: Long = 0
    /**
     * Hold duration in milliseconds before the smile counts.
     */
    private val smilingTotalTimeMillices = 1000

    enum class State {
        WaitingSmile, OnSmiling, FinishedSmiling, Stop
    }

    private var currentState = State.WaitingSmile
    /**
     * Read once at construction, so later changes to the setting do not affect this instance.
     */
    private var smilingProbabilityThreshold: Float? = BCCFaceSettings.smilingProbabilityThreshold

    override fun reset() {
        currentState = State.WaitingSmile
    }

    override fun check(faceAnalysisContext: FaceAnalysisContext) {
        val face = faceAnalysisContext.face
        when (currentState) {
            State.WaitingSmile -> onWaitForSmileState(face)
            State.OnSmiling -> onSmilingState(face)
            State.FinishedSmiling -> onFinishedSmilingState()
            State.Stop -> {
                delegate?.onSetProgress(0F)
                delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
            }
        }
    }

    private fun onWaitForSmileState(face: Face) {
        delegate?.onSetProgress(0F)
        val instruction: FeedbackInstruction = FeedbackInstruction.SMILE
        delegate?.onSetInstruction(instruction)
        // smilingProbability is null when the face detector runs without classification, and then
        // the !! here throws.
        if (face.smilingProbability!! >= smilingProbabilityThreshold!!) {
            timeSmilingStarted = System.currentTimeMillis()
            currentState = State.OnSmiling
        }
    }

    private fun onSmilingState(face: Face) {
        // Any frame below the threshold drops back to waiting, so the timer restarts when the
        // smile returns.
        if (face.smilingProbability!! < smilingProbabilityThreshold!!) {
            currentState = State.WaitingSmile
            return
        }
        
        delegate?.onSetInstruction(FeedbackInstruction.SMILE)
        if (System.currentTimeMillis() - timeSmilingStarted >= smilingTotalTimeMillices) {
            currentState = State.FinishedSmiling
            delegate?.onSetProgress(1F)
        } else {
            val currentProgress =
                (System.currentTimeMillis() - timeSmilingStarted).toFloat() / smilingTotalTimeMillices
            delegate?.onSetProgress(currentProgress)
        }
    }

    /**
     * Reached one frame after progress hits 1; Stop then only repeats progress 0 and LIVENESS_DONE
     * on each frame.
     */
    private fun onFinishedSmilingState() {
        delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
        currentState = State.Stop
        delegate?.onCheckFinished()
    }
}
