package com.welvifen.bccfacelib.util

/**
 * Hands each signalled value to the one observer currently registered (the last observe wins).
 */
class BCCGenericObserver<T> {
    private var observer: ((T) -> Unit)? = null

    fun observe(observer: (T) -> Unit) {
        this.observer = observer
    }

    fun signal(value: T) {
        observer?.invoke(value)
    }
}
