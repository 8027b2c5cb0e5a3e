package com.welvifen.bccfacelib.faceApi.enums

import com.welvifen.bccfacelib.navigation.LivenessTypes

/**
 * Enum for selecting the head rotation verification type in the liveness check.
 * - [randomRotation] Required head rotation will be required in a random direction.
 * - [leftRotation] Only left head rotation will be required.
 * - [rightRotation] Only right head rotation will be required.
 */
enum class HeadRotationCheck {
    randomRotation,
    leftRotation,
    rightRotation;

    /**
     * Exhaustive mapping from the public option to the internal liveness type, so adding a
     * constant fails to compile until it is mapped here.
     */
    internal val livenessCheck: LivenessTypes
        get() = when (this){
            randomRotation -> LivenessTypes.ROTATION_RANDOM
            leftRotation -> LivenessTypes.ROTATION_LEFT
            rightRotation -> LivenessTypes.ROTATION_RIGHT
        }
}
