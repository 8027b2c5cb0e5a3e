/*
 * Drives a head-turn liveness step as a per-frame state machine: each call to check reads the face
 * yaw and moves through FaceFront, FaceRotated, FinishedRotate and Stop. The face must stay turned
 * past the configured angle in the required direction for one second. While it does, progress is
 * sent to the delegate, and then onCheckFinished fires once. Calling reset returns to FaceFront
 * and, if the direction is RANDOM, picks LEFT or RIGHT.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.liveness.FaceAnalysisContext
import com.welvifen.bccfacelib.navigation.BCCFaceSettings
import java.util.Arrays

class RotationLivenessCheck(rotationDirection: RotationDirection) : AbstractLivenessCheck() {
    private var timeRotateStarted: Long = 0
    var rotationDirection = rotationDirection
        private set
    /**
     * Yaw limit read once at construction; every comparison below uses !! on it, so a null setting
     * throws on the first frame.
     */
    private var rotationThreshold: Float? = BCCFaceSettings.RotateAngle
    /**
     * How long, in milliseconds, the turned pose must be held without interruption.
     */
    private val rotatedTotalTimeMillices = 1000

    enum class State {
        FaceFront, FaceRotated, FinishedRotate, Stop
    }

    private var currentState = State.FaceFront

    override fun reset() {
        currentState = State.FaceFront
        setRotateConfigMode()
    }

    private fun setRotateConfigMode() {
        // RANDOM is replaced by LEFT or RIGHT on the first reset; after that the direction is
        // fixed, so later resets keep the same side.
        if (rotationDirection == RotationDirection.RANDOM) {
            val random: List<RotationDirection> =
                ArrayList(Arrays.asList(RotationDirection.LEFT, RotationDirection.RIGHT))
            rotationDirection = random.random()
        }
    }

    override fun check(faceAnalysisContext: FaceAnalysisContext) {
        val face = faceAnalysisContext.face
        when (currentState) {
            State.FaceFront -> onWaitForFaceRotateState(face)
            State.FaceRotated -> onFaceRotateState(face)
            State.FinishedRotate -> onFinishedRotatedState()
            State.Stop -> {
                delegate?.onSetProgress(0F)
                delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
            }
        }
    }

    private fun onWaitForFaceRotateState(face: Face) {
        delegate?.onSetProgress(0F)
        val instruction: FeedbackInstruction =
            if (rotationDirection === RotationDirection.LEFT) FeedbackInstruction.ROTATE_LEFT else FeedbackInstruction.ROTATE_RIGHT
        delegate?.onSetInstruction(instruction)
        // RIGHT needs headEulerAngleY at or below the negative threshold and LEFT at or above the
        // positive one; with a threshold of 20, RIGHT starts timing at -20 but not at -19.
        if (face.headEulerAngleY <= -rotationThreshold!! && rotationDirection == RotationDirection.RIGHT) {
            timeRotateStarted = System.currentTimeMillis()
            currentState = State.FaceRotated
        } else if (face.headEulerAngleY >= rotationThreshold!! && rotationDirection == RotationDirection.LEFT) {
            timeRotateStarted = System.currentTimeMillis()
            currentState = State.FaceRotated
        }
    }

    private fun onFaceRotateState(face: Face) {
        // Leaving the turned range sends the state back to FaceFront, so the one-second hold
        // restarts from zero on the next qualifying frame.
        if (face.headEulerAngleY > -rotationThreshold!! && rotationDirection == RotationDirection.RIGHT) {
            currentState = State.FaceFront
            return
        }
        if (face.headEulerAngleY < rotationThreshold!! && rotationDirection == RotationDirection.LEFT) {
            currentState = State.FaceFront
            return
        }
        if (System.currentTimeMillis() - timeRotateStarted >= rotatedTotalTimeMillices) {
            currentState = State.FinishedRotate
            delegate?.onSetProgress(1F)
        } else {
            val currentProgress =
                (System.currentTimeMillis() - timeRotateStarted).toFloat() / rotatedTotalTimeMillices
            delegate?.onSetProgress(currentProgress)
        }
    }

    /**
     * Runs on the frame after the hold completes, so onCheckFinished is reported one frame after
     * progress reaches 1.
     */
    private fun onFinishedRotatedState() {
        delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
        currentState = State.Stop
        delegate?.onCheckFinished()
    }
}
