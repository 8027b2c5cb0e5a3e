package com.welvifen.bccfacelib.navigation

/**
 * Voice of the spoken instructions.
 */
class SpeechSettings(
    var volume: Float = 1.0f,
    var startsMuted: Boolean = false,
    var pitch: Float = 1.0f,
    var speed: Float = 1.0f
)
