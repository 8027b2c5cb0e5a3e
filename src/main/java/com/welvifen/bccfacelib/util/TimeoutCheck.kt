package com.welvifen.bccfacelib.util

/**
 * Counts from the last reset; expired once timeoutMillis have passed.
 */
class TimeoutCheck(private val timeoutMillis: Long) {
    private var startTime = System.currentTimeMillis()

    fun reset() {
        startTime = System.currentTimeMillis()
    }

    fun hasExpired(): Boolean = System.currentTimeMillis() - startTime >= timeoutMillis
}
