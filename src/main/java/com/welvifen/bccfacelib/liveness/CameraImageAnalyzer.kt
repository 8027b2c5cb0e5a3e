/*
 * Runs each camera frame through face detection and moves through two phases: liveness checks,
 * then a photo step, or a Finished state when takePictureATheEnd is set. analyze sends frames to
 * detection only while running. Detection callbacks either pass the face to the current phase or
 * report a lost face and reset both processes. The analyzer is the delegate for both
 * LivenessCheckProcess and the take-photo process, and it relays their instruction, progress and
 * frame events to LivenessCheckerAnalyzerDelegate. onCanTakePicture pauses analysis until start is
 * called again.
 */
package com.welvifen.bccfacelib.liveness

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.camera.MainCameraActivity
import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheck
import com.welvifen.bccfacelib.liveness.livenesschecks.LivenessCheckProcess
import com.welvifen.bccfacelib.liveness.livenesschecks.LivenessCheckProcessDelegate
import com.welvifen.bccfacelib.liveness.takephotoprocess.AbstractTakePhotoProcess
import com.welvifen.bccfacelib.liveness.takephotoprocess.TakePhotoProcessDelegate
import com.welvifen.bccfacelib.util.FrequencyCounter
import com.welvifen.bccfacelib.view.FrameSize
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class CameraImageAnalyzer(
    private val delegate: LivenessCheckerAnalyzerDelegate,
    private val takePhotoProcess: AbstractTakePhotoProcess,
    livenessChecks: ArrayList<AbstractLivenessCheck>,
    private val takePictureDelegate: ((Bitmap) -> Unit) -> Unit,
) : ImageAnalysis.Analyzer, LivenessCheckProcessDelegate, TakePhotoProcessDelegate {

    /**
     * Times each frame between signalStartProcess and signalEndProcess; the latest rate goes into
     * analysisPerSecond.
     */
    private val frequencyCounter = FrequencyCounter()
    private var running = true

    private val analysisPerSecond = AtomicReference<Float>(0.0f)

    /**
     * The same list is given to every FaceAnalysisContext, so bitmaps added during one frame stay
     * available in later frames.
     */
    val additionalBitmaps: MutableList<Bitmap> = mutableListOf()

    /**
     * Set by reset and onFinishAllLivenessCheck; checkAnalyzerState routes each detected face by
     * this value.
     */
    var currentState = State.LivenessCheck
    private val livenessCheckProcess: LivenessCheckProcess = LivenessCheckProcess(this, livenessChecks)

    init {
        reset()
    }

    fun reset() {
        // The delegate is set again on each reset, so photo-process callbacks come back to this
        // analyzer before that process resets.
        takePhotoProcess.setDelegate(this)
        livenessCheckProcess.reset()
        takePhotoProcess.reset()
        endFrameAnalysis()
        // If the check process already reports finished after its reset, the analyzer goes
        // straight to the photo phase.
        if (livenessCheckProcess.hasFinished())
            currentState = State.TakePhoto
        else
            currentState = State.LivenessCheck
    }

    fun start() {
        running = true
    }

    fun pause() {
        running = false
    }

    fun isRunning(): Boolean {
        return running
    }

    override fun analyze(image: ImageProxy) {
        try {
            if (running) {
                frequencyCounter.signalStartProcess()

                analyzeImage(image)
            } else {
                // While paused, frames skip detection and only record the timing end.
                endFrameAnalysis()
            }
        } catch (e: Exception) {
            // Exceptions from detection or from either process are logged rather than thrown, and
            // that frame is dropped.
            Log.e(TAG, e.localizedMessage ?: e.toString())
            Log.e(TAG, e.stackTrace.toString())
        }
    }

    private fun endFrameAnalysis() {
        try {
            frequencyCounter.signalEndProcess()
            analysisPerSecond.set(frequencyCounter.lastFrequency)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage ?: e.toString())
            Log.e(TAG, e.stackTrace.toString())
        }
    }

    private fun analyzeImage(image: ImageProxy) {
        // The first callback gets a detected face. The second reports the face as lost and resets
        // everything, so the checks start over. The third only shows FACE_NOT_FOUND with zero
        // progress and keeps the current state.
        FaceDetector.detect(image,
            { face ->
                delegate.onFaceDetected(face)
                checkAnalyzerState(face, image)
                endFrameAnalysis()
            },
            {
                delegate.onSetInstruction(FeedbackInstruction.FACE_NOT_FOUND)
                delegate.onSetProgress(0f)
                delegate.onFaceLost()
                reset()
                endFrameAnalysis()
            },
            {
                delegate.onSetInstruction(FeedbackInstruction.FACE_NOT_FOUND)
                delegate.onSetProgress(0f)
                endFrameAnalysis()
            })
    }

    private fun checkAnalyzerState(face: Face, image: ImageProxy) {
        // Always rotate the image
        val rect = Rect(0, 0, image.height, image.width)
        when (currentState) {
            // Each frame gets a new context that holds the delegate's current frame rect.
            State.LivenessCheck -> livenessCheckProcess.check(FaceAnalysisContext(face, rect, delegate.frameRect ,takePictureDelegate, additionalBitmaps))
            State.TakePhoto -> {
                delegate.onSetFramePosition(FrameSize.default) // Go back to normal frame size
                // stopVerifyEyesOpenStartTimer runs on every photo-phase frame, before check.
                takePhotoProcess.stopVerifyEyesOpenStartTimer()
                takePhotoProcess.check(face, image)
            }
            State.Finished -> {
                // Finished does no further analysis, and every face seen in this state calls
                // onAnalyzerFinished again.
                delegate.onAnalyzerFinished()
            }
        }
    }

    override fun onFinishSingleLivenessCheck() {
        delegate.onEndSingleLivenessCheck()
    }

    override fun onFinishAllLivenessCheck() {
        Log.e(TAG, "onFinishAllLivenessCheck")
        delegate.onSetProgress(0f)
        delegate.onEndAllLivenessChecks()

        // With takePictureATheEnd false the photo phase follows; otherwise the analyzer moves to
        // Finished.
        if (!MainCameraActivity.settings.takePictureATheEnd)
            currentState = State.TakePhoto
        else
            currentState = State.Finished
    }

    override fun onStartSingleLivenessCheck(check: AbstractLivenessCheck?) {
        if (check != null) {
            delegate.onBeginSingleLivenessCheck(check)
        }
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

    override fun onCanTakePicture() {
        delegate.onCanTakePicture()
        // Later frames skip detection until start is called.
        pause()
    }

    override fun onFaceInCorrectPosition(isGood: Boolean) {
        delegate.onFaceInCorrectPosition(isGood)
    }

    enum class State {
        LivenessCheck,
        TakePhoto,
        Finished
    }

    fun hasFinished(): Boolean {
        return livenessCheckProcess.hasFinished()
    }

    /**
     * Advances the check process without changing currentState.
     */
    fun nextLivenessCheck() {
        livenessCheckProcess.nextCheck()
    }

    companion object {
        private const val TAG = "[LivenessChecker]"
    }
}
