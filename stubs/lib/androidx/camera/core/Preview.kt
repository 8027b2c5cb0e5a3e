// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.core

/** The preview use case: the stand-in camera shows its frame on the surface provider's view. */
class Preview private constructor() : UseCase() {

    fun interface SurfaceProvider {
        fun onFrame(image: ImageProxy)
    }

    internal var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    /** Used by the stand-in camera. */
    fun deliver(image: ImageProxy) {
        surfaceProvider?.onFrame(image)
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}
