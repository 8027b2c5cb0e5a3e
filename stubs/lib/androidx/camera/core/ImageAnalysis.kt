// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.core

import java.util.concurrent.Executor

/** Hands each frame of the stand-in camera to the analyzer. */
class ImageAnalysis private constructor() : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    internal var executor: Executor? = null
    internal var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    /** Used by the stand-in camera: gives one frame to the analyzer, if any. */
    fun deliver(image: ImageProxy) {
        val a = analyzer ?: return
        (executor ?: Executor { it.run() }).execute { a.analyze(image) }
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int): Builder = this
        fun setTargetResolution(size: android.util.Size): Builder = this
        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
