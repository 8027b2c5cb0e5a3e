/*
 * What the photo-taking step reports: instruction, progress, readiness and face placement.
 */
package com.welvifen.bccfacelib.liveness.takephotoprocess

import com.welvifen.bccfacelib.camera.FeedbackInstruction

interface TakePhotoProcessDelegate {
    fun onSetInstruction(instruction: FeedbackInstruction)
    fun onSetProgress(progress: Float)
    fun onCanTakePicture()
    fun onFaceInCorrectPosition(isGood: Boolean)
}
