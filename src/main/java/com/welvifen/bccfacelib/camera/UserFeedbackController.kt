package com.welvifen.bccfacelib.camera

import android.content.Context
import com.welvifen.bccfacelib.R
import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheck

/**
 * Holds the current instruction and maps it to a localized string for display.
 */
class UserFeedbackController(val context: Context) {
    private var currentLivenessCheck: AbstractLivenessCheck? = null

    private var faceInFrame = false
    private var instruction = FeedbackInstruction.FACE_NOT_FOUND
    /**
     * Set only when the face reappears; it starts the FACE_FOUND hold window.
     */
    private var tsLastInstructionChange = 0L

    fun onInstruction(itc: FeedbackInstruction) {
        // Keep "face found" shown for a minimum time before replacing it
        if(instruction == FeedbackInstruction.FACE_FOUND){
           // Instructions arriving within 1500 ms of the face reappearing are dropped, not queued.
           if(System.currentTimeMillis() - tsLastInstructionChange >= MIN_INSTRUCTION_TIME){
               instruction = itc
           }
        }
        else{
            instruction = itc
        }
    }

    fun getNextInstruction(): String {
        // The exhaustive when fails to compile until each FeedbackInstruction value is mapped.
        return when (instruction) {
            FeedbackInstruction.FACE_NOT_FOUND -> context.getString(R.string.lib_no_face)
            FeedbackInstruction.FACE_FOUND ->  context.getString(R.string.lib_face_found)
            FeedbackInstruction.CENTER_FACE ->  context.getString(R.string.lib_center_face_in_photo)
            FeedbackInstruction.FACE_TOO_CLOSE ->  context.getString(R.string.lib_move_face_away_from_camera)
            FeedbackInstruction.FACE_TOO_FAR ->  context.getString(R.string.lib_move_face_closer_to_camera)
            FeedbackInstruction.SMILE -> context.getString(R.string.lib_smile_for_a_second)
            FeedbackInstruction.OPEN_EYES -> context.getString(R.string.lib_open_eyes)
            FeedbackInstruction.ROTATE_LEFT -> context.getString(R.string.lib_rotate_left)
            FeedbackInstruction.ROTATE_RIGHT -> context.getString(R.string.lib_rotate_right)
            FeedbackInstruction.LIVENESS_DONE -> context.getString(R.string.lib_passed)
            FeedbackInstruction.PHOTO_TAKEN ->   context.getString(R.string.lib_photo_taken_with_success)
            FeedbackInstruction.HOLD_STEADY -> context.getString(R.string.lib_remain_in_position)
            FeedbackInstruction.LOOK_STRAIGHT -> context.getString(R.string.lib_look_straight)
            FeedbackInstruction.DONT_SMILE -> context.getString(R.string.lib_dont_smile)
            FeedbackInstruction.PROCESSING_PHOTO -> context.getString(R.string.processing_photo)
        }
    }

    fun onChangeLivenessCheck(newLivenessCheck: AbstractLivenessCheck) {
        this.currentLivenessCheck = newLivenessCheck
    }

    fun onFaceDetected() {
        // Only the change from no face to face resets the instruction, so repeated calls don't
        // restart the hold timer.
        if (!faceInFrame) {
            faceInFrame = true
            notifyFaceBack()
        }
    }

    fun onFaceLost() {
        // Losing the face clears faceInFrame but leaves the current instruction unchanged.
        if (faceInFrame) {
            faceInFrame = false
            notifyFaceLost()
        }
    }

    private fun notifyFaceLost() {
    }

    private fun notifyFaceBack() {
        instruction = FeedbackInstruction.FACE_FOUND
        tsLastInstructionChange = System.currentTimeMillis()
    }

}
