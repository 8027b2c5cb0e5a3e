package com.welvifen.bccfacelib.navigation

/**
 * The liveness checks a capture can run.
 */
enum class LivenessTypes {
    NONE,
    SMILE,
    ROTATION_LEFT,
    ROTATION_RIGHT,
    ROTATION_RANDOM,
    PASSIVE_HEAD_PROXIMITY
}
