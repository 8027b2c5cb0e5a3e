/*
 * Which way a rotation liveness check asks the head to turn.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

enum class RotationDirection {
    LEFT,
    RIGHT,
    RANDOM
}
