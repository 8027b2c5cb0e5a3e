/*
 * Decides frame by frame when the face is fit for a photo. In CheckPhotoDetails, each frame is
 * tested for size, framing, head pose, smile and, until a timeout, open eyes. Once a frame passes,
 * StayStill requires the face to keep passing for one second before onCanTakePicture is called. A
 * failing frame returns to CheckPhotoDetails, and the one-second hold starts again. Calling
 * stopVerifyEyesOpenStartTimer before the first check is required, because the timeout test uses
 * !! on the start time it records.
 */
package com.welvifen.bccfacelib.liveness.takephotoprocess

import android.content.Context
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.analytics.BCCFaceAnalytics
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.camera.MainCameraActivity
import com.welvifen.bccfacelib.util.LivenessAnalysisUtils
import kotlin.math.max
import kotlin.math.min

/**
 * Implementação comum de um processo de tomada de fotografia.
 */
open class CommonTakePhotoProcess(context: Context) : AbstractTakePhotoProcess(context) {

    enum class State {
        CheckPhotoDetails,
        StayStill,
        Stop,
    }

    /**
     * Start of the eyes-open timeout window; it is set once and reset never clears it.
     */
    private var startTimerEyesOpenVerify: Long? = null

    private var currentState = State.CheckPhotoDetails
    /**
     * Only read in StayStill, which is entered after this has been set to the current time.
     */
    private var stateStillStartTimer: Long = Long.MAX_VALUE
    private val stayStillTotalTime = 1000

    protected val WIDTH_PERCENTAGE_THRESHOLD = 0.95F
    protected val HEIGHT_PERCENTAGE_THRESHOLD = 0.95F

    /**
     * Setting in seconds converted to milliseconds: 5 becomes 5000.
     */
    private var stopVerifyEyesOpenTimeout: Long =
        MainCameraActivity.settings.stopVerifyEyesOpenTimeout * 1000L

    override fun stopVerifyEyesOpenStartTimer() {
        // Only the first call records a time; later calls leave the timeout window unchanged.
        if (startTimerEyesOpenVerify == null) {
            startTimerEyesOpenVerify = System.currentTimeMillis()
        }
    }

    override fun reset() {
        currentState = State.CheckPhotoDetails
    }

    override fun check(face: Face, image: ImageProxy) {
        when (currentState) {
            State.CheckPhotoDetails -> onCheckPhotoDetails(face, image)
            State.StayStill -> onStayStillState(face, image)

            // Frames are ignored after onCanTakePicture until reset is called.
            State.Stop -> {
            }
        }
    }

    private fun onCheckPhotoDetails(face: Face, image: ImageProxy) {
        delegate?.onSetProgress(0F)
        if (isFacePositionedCorrectly(face, image)) {
            currentState = State.StayStill
            stateStillStartTimer = System.currentTimeMillis()
        }
    }

    open fun getFaceWidthPercentageThreshold(): Float = WIDTH_PERCENTAGE_THRESHOLD

    open fun getFaceHeightPercentageThreshold(): Float = HEIGHT_PERCENTAGE_THRESHOLD

    private fun isFacePositionedCorrectly(face: Face, image: ImageProxy): Boolean {
        val faceRect = getFaceRect(face, Size(image.width, image.height))
        var timeout = false

        // Once the window has passed, this runs on every evaluated frame, so setTimeoutCapture is
        // called again on each one.
        if (System.currentTimeMillis() - startTimerEyesOpenVerify!! > stopVerifyEyesOpenTimeout) {
            BCCFaceAnalytics.setTimeoutCapture()
            timeout = true
        }

        var areEyesClosed = false
        var smiles = LivenessAnalysisUtils.isSmiling(face) {
            delegate?.onSetInstruction(FeedbackInstruction.DONT_SMILE)
        }

        // After the timeout the eyes are no longer checked
        if (!timeout) {
            areEyesClosed = LivenessAnalysisUtils.areEyesClosed(face, null) {
                delegate?.onSetInstruction(FeedbackInstruction.OPEN_EYES)
            }
        }
        // After negation, true means the eyes are open, or that the eyes check was skipped after
        // the timeout.
        areEyesClosed = !areEyesClosed
        val headCorrectlyRotated = LivenessAnalysisUtils.isHeadRotationIncorrect(face) {
            delegate?.onSetInstruction(FeedbackInstruction.LOOK_STRAIGHT)
        }

        // All pose checks above have already sent their instructions; the size test runs next, and
        // the framing test runs only if the size test passes.
        return isFaceTooCloseToCamera(faceRect, image)
                && isFacePositionCorrect(faceRect, image)
                && !headCorrectlyRotated && areEyesClosed && !smiles
    }

    private fun isFaceTooCloseToCamera(faceRect: Rect, image: ImageProxy): Boolean {
        // Width is compared with the short side and height with the long side, so the result does
        // not depend on image orientation.
        val shortSide = min(image.width, image.height).toFloat()
        val longSide = max(image.width, image.height).toFloat()

        val faceWidthPercentage = faceRect.width().toFloat() / shortSide
        val faceHeightPercentage = faceRect.height().toFloat() / longSide

        // In a 1080x1920 frame, a face rect 1030 wide gives 0.954, which exceeds 0.95, so the face
        // is reported as too close and false is returned.
        if (faceWidthPercentage > getFaceWidthPercentageThreshold()
            || faceHeightPercentage > getFaceHeightPercentageThreshold()
        ) {
            delegate?.onSetInstruction(FeedbackInstruction.FACE_TOO_CLOSE)
            return false
        }

        return true
    }

    private fun isFacePositionCorrect(faceRect: Rect, image: ImageProxy): Boolean {
        val imageCropRect = image.image?.cropRect ?: Rect(0, 0, 0, 0)
        // Builds a portrait-shaped rect from the crop size. Without a media image the rect is
        // empty, and an empty Rect contains nothing, so CENTER_FACE is sent.
        val imageRect = Rect(0, 0, min(imageCropRect.width(), imageCropRect.height()), max(imageCropRect.width(), imageCropRect.height()))

        val isFacePositionCorrect = imageRect.contains(faceRect)

        if (!isFacePositionCorrect) {
            delegate?.onSetInstruction(FeedbackInstruction.CENTER_FACE)
        }

        return isFacePositionCorrect
    }

    private fun onStayStillState(face: Face, image: ImageProxy) {
        delegate?.onSetInstruction(FeedbackInstruction.HOLD_STEADY)

        // The whole set of photo checks is repeated each frame. Any instruction they set follows
        // HOLD_STEADY within the same frame.
        val isFacePaningRight = isFacePositionedCorrectly(face, image)
        delegate?.onFaceInCorrectPosition(isFacePaningRight)

        val stayStillTimerCurrentTime = System.currentTimeMillis()
        val timeStoppedPanning = (stayStillTimerCurrentTime - stateStillStartTimer)
        if (isFacePaningRight && timeStoppedPanning >= stayStillTotalTime) {
            finishProcess()
        } else if (isFacePaningRight) {
            // Fraction of the one-second hold done; 600 ms gives 0.6.
            val currentProgress = timeStoppedPanning.toFloat() / stayStillTotalTime.toFloat()
            delegate?.onSetProgress(currentProgress)
        } else {
            currentState = State.CheckPhotoDetails
        }
    }

    private fun finishProcess() {
        currentState = State.Stop
        delegate?.onCanTakePicture()
    }

    /**
     * Expands the detector box around its centre, using its width for both sides: a box 200 wide
     * yields a 220 by 300 rect.
     */
    override fun getFaceRect(face: Face, bounds: Size): Rect {
        val bbox = face.boundingBox

        val boxWidth = bbox.width() * 1.1F
        val boxHeight = bbox.width() * 1.5F

        return Rect(
            (bbox.centerX() - boxWidth / 2).toInt(),
            (bbox.centerY() - boxHeight / 2).toInt(),
            (bbox.centerX() + boxWidth / 2).toInt(),
            (bbox.centerY() + boxHeight / 2).toInt()
        )
    }
}
