/*
 * Callbacks the process uses to report check transitions, instructions, progress and frame size to
 * its owner.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.view.FrameSize

interface LivenessCheckProcessDelegate {
    fun onSetInstruction(instruction: FeedbackInstruction)
    fun onSetProgress(progress: Float)
    fun onStartSingleLivenessCheck(check: AbstractLivenessCheck?)
    fun onFinishSingleLivenessCheck()
    fun onFinishAllLivenessCheck()
    fun onSetFramePosition(frameSize: FrameSize)
}
