/*
 * Runs a two-stage passive liveness check as a per-frame state machine. The user first fits their
 * face into a small frame and holds still until a first photo is taken, then does the same with a
 * large frame for a second photo. Each frame passed to check runs exactly one state handler.
 * isFaceCorrectlyPositioned judges the fit and pushes a corrective instruction. A hold timer's
 * completion callback is the only path from a fit state to its photo state. Photos are appended to
 * the context's additionalBitmaps, and the delegate is told once the check finishes.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import android.graphics.Bitmap
import com.badlogic.gdx.math.Vector2
import com.google.mlkit.vision.face.Face
import com.welvifen.bccfacelib.camera.FeedbackInstruction
import com.welvifen.bccfacelib.liveness.FaceAnalysisContext
import com.welvifen.bccfacelib.util.LivenessAnalysisUtils
import com.welvifen.bccfacelib.util.TickTimer
import com.welvifen.bccfacelib.util.TimeoutCheck
import com.welvifen.bccfacelib.view.FrameSize

class PassiveHeadLivenessCheck : AbstractLivenessCheck() {
    /**
     * The normal order runs top to bottom. Losing position in either fit state drops back to its
     * wait state, and Stop is final until reset.
     */
    enum class State {
        WaitFitHeadSmall,
        OnSmallFit,
        TakeFirstPhoto,
        WaitFitHeadLarge,
        OnLargeFit,
        TakeSecondPhoto,
        Stop
    }

    private var currentState = State.WaitFitHeadSmall
    private val stayStillTimer = TickTimer()
    /**
     * This is passed to the eye-closed test. It is reset on reset() and again after the first
     * photo, so each stage gets a fresh window.
     */
    private val eyeClosedTimeout = TimeoutCheck(15000)

    /**
     * Calling reset here makes a (re)started check always begin at WaitFitHeadSmall.
     */
    override fun start() {
        super.start()
        reset()
    }

    override fun reset() {
        currentState = State.WaitFitHeadSmall
        stayStillTimer.reset()
        eyeClosedTimeout.reset()
    }

    override fun check(faceAnalysisContext: FaceAnalysisContext) {
        // The timer is ticked on every frame, whatever the current state.
        stayStillTimer.tick()

        when (currentState) {
            State.WaitFitHeadSmall -> state_WaitFitHeadSmall(faceAnalysisContext)
            State.OnSmallFit -> state_OnSmallFit(faceAnalysisContext)
            State.TakeFirstPhoto -> state_TakeFirstPhoto(faceAnalysisContext)
            State.WaitFitHeadLarge -> state_WaitFitHeadLarge(faceAnalysisContext)
            State.OnLargeFit -> state_OnLargeFit(faceAnalysisContext)
            State.TakeSecondPhoto -> state_TakeSecondPhoto(faceAnalysisContext)
            State.Stop -> state_Stop(faceAnalysisContext)
            else -> {}
        }
    }

    /*
    STATE: WaitFitHeadSmall
     */
    private fun state_WaitFitHeadSmall(faceAnalysisContext: FaceAnalysisContext) {
        // Cleared on every frame while waiting for the small fit, so photos left from an earlier
        // run are dropped before the first new one.
        faceAnalysisContext.additionalBitmaps.clear()

        delegate?.onSetProgress(0.0f)
        delegate?.onSetFramePosition(FrameSize.small)
        // The timer is reset on each waiting frame, so the hold only counts from the frame the
        // face first fits.
        stayStillTimer.reset()

        // On failure, isFaceCorrectlyPositioned has already sent the matching corrective
        // instruction.
        if (isFaceCorrectlyPositioned(faceAnalysisContext)) {
            delegate?.onSetInstruction(FeedbackInstruction.HOLD_STEADY)
        } else {
            return
        }

        currentState = State.OnSmallFit
        // 2000 is passed as the hold length. Progress is forwarded to the delegate, and completion
        // moves the machine on to the first photo.
        stayStillTimer.start(2000, { progress -> delegate?.onSetProgress(progress) }, {
            currentState = State.TakeFirstPhoto
        })
    }

    /*
    STATE: OnSmallFit
     */
    private fun state_OnSmallFit(faceAnalysisContext: FaceAnalysisContext) {
        delegate?.onSetInstruction(FeedbackInstruction.HOLD_STEADY)

        // Moving out of position restarts the whole hold from zero.
        if (!isFaceCorrectlyPositioned(faceAnalysisContext)) {
            stayStillTimer.reset()
            currentState = State.WaitFitHeadSmall
        }
    }

    /*
    STATE: TakeFirstPhoto
     */
    private fun state_TakeFirstPhoto(faceAnalysisContext: FaceAnalysisContext) {
        // The state advances at once without waiting for the callback. A null bitmap is simply not
        // stored.
        faceAnalysisContext.takePictureDelegate?.invoke { bitmap: Bitmap? ->
            bitmap?.let { faceAnalysisContext.additionalBitmaps.add(it) }
        }

        eyeClosedTimeout.reset()
        currentState = State.WaitFitHeadLarge
    }

    /*
    STATE: WaitFitHeadLarge
     */
    private fun state_WaitFitHeadLarge(faceAnalysisContext: FaceAnalysisContext) {
        // This mirrors the small stage but with the large frame. additionalBitmaps is not cleared
        // here, so the first photo is kept.
        delegate?.onSetProgress(0.0f)
        delegate?.onSetFramePosition(FrameSize.large)
        stayStillTimer.reset()

        if (isFaceCorrectlyPositioned(faceAnalysisContext)) {
            delegate?.onSetInstruction(FeedbackInstruction.HOLD_STEADY)
        } else {
            return
        }

        currentState = State.OnLargeFit
        stayStillTimer.start(2000, { progress -> delegate?.onSetProgress(progress) }, {
            currentState = State.TakeSecondPhoto
        })
    }

    /*
    STATE: OnLargeFit
     */
    private fun state_OnLargeFit(faceAnalysisContext: FaceAnalysisContext) {
        delegate?.onSetInstruction(FeedbackInstruction.HOLD_STEADY)

        // Leaving position returns to WaitFitHeadLarge and never back to the small stage.
        if (!isFaceCorrectlyPositioned(faceAnalysisContext)) {
            stayStillTimer.reset()
            currentState = State.WaitFitHeadLarge
        }
    }

    /*
    STATE: TakeSecondPhoto
     */
    private fun state_TakeSecondPhoto(faceAnalysisContext: FaceAnalysisContext) {
        // Once the second picture is requested, the check finishes immediately.
        faceAnalysisContext.takePictureDelegate?.invoke { bitmap: Bitmap? ->
            bitmap?.let { faceAnalysisContext.additionalBitmaps.add(it) }
        }

        onLivenessFinished()
        currentState = State.Stop
    }

    /*
    STATE: Stop
     */
    private fun state_Stop(faceAnalysisContext: FaceAnalysisContext) {
        // Repeats the done instruction on later frames until the process moves past this check.
        delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
    }

    private fun onLivenessFinished() {
        delegate?.onSetInstruction(FeedbackInstruction.LIVENESS_DONE)
        currentState = State.Stop
        // This reaches the process as onFinishSingleLivenessCheck.
        delegate?.onCheckFinished()
    }

    /// [Methods]
    private fun isFaceCorrectlyPositioned(faceAnalysisContext: FaceAnalysisContext): Boolean {
        val face = faceAnalysisContext.face

        // The face box is in picture pixels. Dividing by the picture size gives 0..1 values
        // comparable to normalizedFrameRect. For a 1000x2000 picture, a box centered at (500, 800)
        // maps to (0.5, 0.4).
        val pictureSize = Vector2(
            faceAnalysisContext.pictureRect.width().toFloat(),
            faceAnalysisContext.pictureRect.height().toFloat(),
        )

        val faceCenter = Vector2(
            face.boundingBox.centerX() / pictureSize.x,
            face.boundingBox.centerY() / pictureSize.y
        )

        val faceSize = Vector2(
            face.boundingBox.width() / pictureSize.x,
            face.boundingBox.height() / pictureSize.y
        )

        // Center distance is measured in frame widths. With a frame 0.6 wide centered at (0.5,
        // 0.5), a face at (0.5, 0.4) gives 0.1/0.6 ≈ 0.17 and passes; a face at (0.5, 0.35) gives
        // 0.25 and fails.
        val deviation = faceCenter
            .sub(
                Vector2(
                    faceAnalysisContext.normalizedFrameRect.centerX(),
                    faceAnalysisContext.normalizedFrameRect.centerY()
                )
            )
            .len() / faceAnalysisContext.normalizedFrameRect.width()

        // Check if center
        if (deviation > 0.2f) {
            delegate?.onSetInstruction(FeedbackInstruction.CENTER_FACE);
            return false;
        }

        // Check if too large
        if (faceSize.x > (faceAnalysisContext.normalizedFrameRect.width() * 1.1f)
            && faceSize.y > (faceAnalysisContext.normalizedFrameRect.height() * 1.1f)
        ) {
            delegate?.onSetInstruction(FeedbackInstruction.FACE_TOO_CLOSE)
            return false
        }

        // Check if too small
        if (faceSize.x < (faceAnalysisContext.normalizedFrameRect.width() * 0.8)
            && faceSize.y < (faceAnalysisContext.normalizedFrameRect.height() * 0.8)
        ) {
            delegate?.onSetInstruction(FeedbackInstruction.FACE_TOO_FAR)
            return false
        }

        // Check if smiling
        val smiling = LivenessAnalysisUtils.isSmiling(face) {
            delegate?.onSetInstruction(FeedbackInstruction.DONT_SMILE)
        }

        // Check if eyes are closed
        val areEyesClosed =
            LivenessAnalysisUtils.areEyesClosed(face, eyeClosedTimeout) {
                delegate?.onSetInstruction(FeedbackInstruction.OPEN_EYES)
            }

        // Check if correctly orientated
        val headRotationIncorrect =
            LivenessAnalysisUtils.isHeadRotationIncorrect(face) {
                delegate?.onSetInstruction(FeedbackInstruction.LOOK_STRAIGHT)
            }

        // The face counts as positioned only when it is centered, sized within bounds, and passes
        // all three face tests.
        return !smiling && !areEyesClosed && !headRotationIncorrect;
    }
}
