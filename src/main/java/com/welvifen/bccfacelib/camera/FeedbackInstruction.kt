package com.welvifen.bccfacelib.camera

/**
 * Adding a value requires a matching branch in getNextInstruction.
 */
enum class FeedbackInstruction {
    FACE_NOT_FOUND, FACE_FOUND, CENTER_FACE, SMILE, ROTATE_LEFT, ROTATE_RIGHT, LIVENESS_DONE, HOLD_STEADY, LOOK_STRAIGHT, PHOTO_TAKEN, DONT_SMILE, OPEN_EYES, FACE_TOO_CLOSE, FACE_TOO_FAR, PROCESSING_PHOTO
}
