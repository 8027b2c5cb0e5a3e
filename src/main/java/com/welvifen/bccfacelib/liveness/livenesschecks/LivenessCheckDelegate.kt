/*
 * Callbacks a single check uses to report instructions, progress, frame size and its own
 * completion.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.view.FrameSize

interface LivenessCheckDelegate {
    fun onSetInstruction(instruction: FeedbackInstruction)
    fun onSetProgress(progress: Float)
    fun onSetFramePosition(frameSize: FrameSize)
    fun onCheckFinished()
}
