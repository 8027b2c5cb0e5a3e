/*
 * Pure helpers for the camera screen: switching lens facing, deciding when to turn the flash off
 * or on, and choosing the flash button's visibility. None of them keeps state.
 */
package com.welvifen.bccfacelib.camera.util

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.camera.core.CameraSelector

class MainCameraViewModel {
    fun switchCamera(currentLensFacing: Int): Int {
        // Any value other than front, including back, maps to front.
        return (if (currentLensFacing == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        })
    }

    fun shouldTurnOffFlashWhenFlippingCamera(lensFacing: Int): Boolean {
        return lensFacing == CameraSelector.LENS_FACING_BACK
    }

    fun shouldTurnOnFlash(isTorchOn: Boolean): Boolean {
        return !isTorchOn
    }

    fun getFlashButtonVisibility(enableFlashButton: Boolean, lensFacing: Int): Int {
        // The button shows only when it is enabled and the back lens is active.
        return if (enableFlashButton && lensFacing == CameraSelector.LENS_FACING_BACK) VISIBLE else GONE
    }
}
