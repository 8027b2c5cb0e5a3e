package com.welvifen.bccfacelib.util

/**
 * A timer advanced by tick() on each analysed frame: reports progress (0..1) and calls onFinish
 * once the duration has passed.
 */
class TickTimer {
    private var startTime = 0L
    private var duration = 0L
    private var onProgress: ((Float) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    fun start(durationMillis: Long, onProgress: (Float) -> Unit, onFinish: () -> Unit) {
        startTime = System.currentTimeMillis()
        duration = durationMillis
        this.onProgress = onProgress
        this.onFinish = onFinish
    }

    fun reset() {
        onProgress = null
        onFinish = null
    }

    fun tick() {
        val finish = onFinish ?: return
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed >= duration) {
            onProgress?.invoke(1f)
            reset()
            finish()
        } else {
            onProgress?.invoke(elapsed.toFloat() / duration)
        }
    }
}
