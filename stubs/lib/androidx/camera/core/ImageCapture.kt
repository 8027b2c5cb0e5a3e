// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.core

import java.util.concurrent.Executor

/** Takes a picture from the stand-in camera: the frame it currently sees. */
class ImageCapture private constructor() : UseCase() {

    internal var frameSource: (() -> ImageProxy?)? = null

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {
            image.close()
        }

        open fun onError(exception: ImageCaptureException) {}
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val frame = frameSource?.invoke()
        executor.execute {
            if (frame != null) callback.onCaptureSuccess(frame)
            else callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "Camera is not bound", null))
        }
    }

    class Builder {
        fun setCaptureMode(mode: Int): Builder = this
        fun build(): ImageCapture = ImageCapture()
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
