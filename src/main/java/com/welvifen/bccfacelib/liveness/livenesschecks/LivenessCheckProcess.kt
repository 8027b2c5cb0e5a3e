/*
 * Runs a list of liveness checks one after another, forwarding each frame to the current check. It
 * makes itself the delegate of every check and relays their callbacks to its own process delegate.
 * A check's completion only raises onFinishSingleLivenessCheck; nextCheck must then be called to
 * move on, and the end of the list reports onFinishAllLivenessCheck.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.liveness.FaceAnalysisContext
import com.welvifen.bccfacelib.view.FrameSize

import java.util.ArrayList

class LivenessCheckProcess(
    private val delegate: LivenessCheckProcessDelegate,
    private val livenessChecks: ArrayList<AbstractLivenessCheck>
) : LivenessCheckDelegate {
    private var currentCheck: AbstractLivenessCheck? = null
    private var currentCheckIndex = 0

    init {
        // The first check is selected, and the delegate notified, while the object is still being
        // constructed.
        reset()
    }

    fun reset() {
        // With an empty list nothing is set: currentCheck stays null, so check() does nothing and
        // hasFinished() is true (0 >= 0).
        if (livenessChecks.size > 0) {
            currentCheckIndex = 0
            currentCheck = livenessChecks[0]
            // Every check is reset and re-pointed at this process, not just the current one.
            // Unlike nextCheck, start() is not called on the first check here.
            resetAllLivenessChecks()
            delegate.onStartSingleLivenessCheck(currentCheck)
        }
    }

    fun nextCheck() {
        // The index keeps growing past the end on repeated calls, so hasFinished() stays true.
        // Each such call reports finish again.
        currentCheckIndex++
        if (currentCheckIndex < livenessChecks.size) {
            currentCheck = livenessChecks[currentCheckIndex]
            // The frame returns to its default size before the next check can set its own.
            delegate.onSetFramePosition(FrameSize.default)
            resetAllLivenessChecks()

            currentCheck?.start()
            delegate.onStartSingleLivenessCheck(currentCheck)
        } else {
            finish()
            delegate.onStartSingleLivenessCheck(null)
        }
    }

    /**
     * Reassigning delegate on every pass routes all check callbacks through this process.
     */
    private fun resetAllLivenessChecks() {
        for (check in livenessChecks) {
            check.reset()
            check.delegate = this
        }
    }

    private fun finish() {
        delegate.onFinishAllLivenessCheck()
    }

    fun check(faceAnalysisContext: FaceAnalysisContext) {
        currentCheck?.check(faceAnalysisContext)
    }

    override fun onSetInstruction(instruction: FeedbackInstruction) {
        delegate.onSetInstruction(instruction)
    }

    override fun onSetProgress(progress: Float) {
        delegate.onSetProgress(progress)
    }

    override fun onSetFramePosition(frameSize: FrameSize) {
        delegate.onSetFramePosition(frameSize)
    }

    /**
     * This does not advance to the next check by itself.
     */
    override fun onCheckFinished() {
        delegate.onFinishSingleLivenessCheck()
    }

    fun hasFinished(): Boolean {
        return currentCheckIndex >= livenessChecks.size;
    }
}
