/*
 * Maps each liveness type to a new check instance. Every call builds a fresh object, and the
 * requested type is then stamped onto it.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.welvifen.bccfacelib.navigation.LivenessTypes

object AbstractLivenessCheckFactory {
    fun create(type: LivenessTypes): AbstractLivenessCheck {
        val check = when (type) {
            // NONE still yields a working smile check rather than an empty one.
            LivenessTypes.NONE -> SmileLivenessCheck()
            LivenessTypes.SMILE -> SmileLivenessCheck()
            LivenessTypes.ROTATION_RANDOM -> RotationLivenessCheck(
                RotationDirection.RANDOM
            )

            LivenessTypes.ROTATION_LEFT -> RotationLivenessCheck(
                RotationDirection.LEFT
            )

            LivenessTypes.ROTATION_RIGHT -> RotationLivenessCheck(
                RotationDirection.RIGHT
            )

            LivenessTypes.PASSIVE_HEAD_PROXIMITY -> PassiveHeadLivenessCheck()
        }
        // The type is set after construction, so a check made for NONE reports NONE even though it
        // behaves as a smile check.
        check.type = type
        return check
    }
}
