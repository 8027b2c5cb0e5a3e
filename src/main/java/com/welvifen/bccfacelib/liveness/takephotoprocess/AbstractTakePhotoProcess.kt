package com.welvifen.bccfacelib.liveness.takephotoprocess

import android.content.Context
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.face.Face

/**
 * The last step of a capture: waits for the face to be well placed before the picture is taken.
 */
abstract class AbstractTakePhotoProcess(protected val context: Context) {
    protected var delegate: TakePhotoProcessDelegate? = null
        private set

    fun setDelegate(delegate: TakePhotoProcessDelegate) {
        this.delegate = delegate
    }

    abstract fun reset()

    abstract fun check(face: Face, image: ImageProxy)

    abstract fun stopVerifyEyesOpenStartTimer()

    abstract fun getFaceRect(face: Face, bounds: Size): Rect
}
