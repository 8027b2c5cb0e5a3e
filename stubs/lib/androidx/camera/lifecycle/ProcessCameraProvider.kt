// Stand-in for CameraX (androidx.camera:camera-lifecycle), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.camera.core.BitmapImageProxy
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/**
 * The device's camera. The stand-in sees [frame] (a plain grey picture unless a test puts another
 * in front of it) and, while bound and its owner is started, gives it to the bound use cases every
 * [FRAME_INTERVAL_MS].
 */
class ProcessCameraProvider private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val bound = mutableListOf<Pair<LifecycleOwner, UseCase>>()

    private val tick = object : Runnable {
        override fun run() {
            if (bound.isEmpty()) return
            bound.filter { it.first.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
                .forEach { (_, useCase) ->
                    when (useCase) {
                        is ImageAnalysis -> useCase.deliver(BitmapImageProxy(frame))
                        is Preview -> useCase.deliver(BitmapImageProxy(frame))
                        else -> Unit
                    }
                }
            handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase
    ): Camera {
        useCases.forEach { useCase ->
            if (useCase is ImageCapture) useCase.frameSource = { BitmapImageProxy(frame) }
            bound.add(lifecycleOwner to useCase)
        }
        handler.removeCallbacks(tick)
        handler.post(tick)
        return Camera(cameraSelector)
    }

    fun unbind(vararg useCases: UseCase) {
        bound.removeAll { it.second in useCases }
        useCases.forEach { if (it is ImageCapture) it.frameSource = null }
    }

    fun unbindAll() {
        bound.forEach { (_, useCase) -> if (useCase is ImageCapture) useCase.frameSource = null }
        bound.clear()
        handler.removeCallbacks(tick)
    }

    fun hasCamera(cameraSelector: CameraSelector): Boolean = true

    class Camera internal constructor(val cameraSelector: CameraSelector)

    companion object {
        const val FRAME_INTERVAL_MS = 100L

        /** What the stand-in camera sees. */
        @JvmStatic
        var frame: Bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}
