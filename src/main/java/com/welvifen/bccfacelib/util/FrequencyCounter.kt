package com.welvifen.bccfacelib.util

/**
 * Measures how many frames per second are analysed: the time between a start and its end signal.
 */
class FrequencyCounter {
    private var startTime = 0L

    var lastFrequency: Float = 0f
        private set

    fun signalStartProcess() {
        startTime = System.nanoTime()
    }

    fun signalEndProcess() {
        if (startTime == 0L) return
        val elapsed = System.nanoTime() - startTime
        if (elapsed > 0) lastFrequency = 1_000_000_000f / elapsed
        startTime = 0L
    }
}
