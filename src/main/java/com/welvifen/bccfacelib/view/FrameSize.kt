/*
 * Width and height fractions of a view for the face masks, with three presets.
 */
package com.welvifen.bccfacelib.view

data class FrameSize(var w: Float = 0f, var h: Float = 0f) {
    companion object {
        val default = FrameSize(0.7f, 0.5f)
        val small = FrameSize(0.54f, 0.34f)
        val large = FrameSize(0.8f, 0.6f)
    }
}
