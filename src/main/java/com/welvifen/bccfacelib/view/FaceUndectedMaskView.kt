/*
 * Draws a blue rounded frame, then erases its middle, a vertical strip and a horizontal strip, so
 * only four corner brackets stay visible over a clear background. The geometry is a FrameSize
 * fraction of the view, moved 50 px down. setFrameSize stores the size and redraws; assigning
 * currentFrameSize directly does not call invalidate.
 */
package com.welvifen.bccfacelib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.welvifen.bccfacelib.R

/**
 * Displays a face undetected mask (camera blue thing)
 */
class FaceUndectedMaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    val outSideMaskPaint = Paint()
    val squareMaskPaint = Paint()
    val insideSquareMaskPaint = Paint()

    var currentFrameSize = FrameSize.default

    init {
        // Alpha 0, so the full-view rect drawn first leaves the view clear outside the brackets.
        outSideMaskPaint.setARGB(0, 0, 0, 0)
        squareMaskPaint.alpha = 255
        squareMaskPaint.color = context.getColor(R.color.lib_faceUndetectedMaskBlue)

        //this makes the inside transparent
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        insideSquareMaskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Each of the three DST_OUT cuts must follow the frame, and each removes a different part of
     * it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //draw sizes
        val squareWidth = width * currentFrameSize.w
        // With a 1000x2000 view and the default size, the frame is 700x1000. The vertical cut is
        // 280 wide and the horizontal cut 1000*0.4*1000/700 ≈ 571 tall, leaving corner legs about
        // 210 wide and 214 tall.
        val squareHeight = height * currentFrameSize.h

        //outside
        canvas!!.drawRect(0f, 0f, width.toFloat(), height.toFloat(), outSideMaskPaint)

        //inside
        canvas.drawRoundRect(
                (width - squareWidth) / 2,
                ((height - squareHeight) / 2) + 50,
                (width + squareWidth) / 2,
                ((height + squareHeight) / 2) + 50,
                40f,
                40f,
                squareMaskPaint
        )

        //inside transparent (eyes-lips)
        canvas.drawRect(
                (width - (squareWidth * 0.4f)) / 2,
                ((height - squareHeight) / 2) + 50,
                (width + squareWidth * 0.4f) / 2,
                ((height + squareHeight) / 2) + 50,
                insideSquareMaskPaint
        )

        //inside transparent (nose)
        canvas.drawRect(
                (width - squareWidth) / 2,
                ((height - (squareHeight * 0.4f * squareHeight / squareWidth)) / 2) + 50,
                (width + squareWidth) / 2,
                ((height + (squareHeight * 0.4f * squareHeight / squareWidth)) / 2) + 50,
                insideSquareMaskPaint
        )

        //inside transparent (rest)
        canvas.drawRoundRect(
                (width - squareWidth * 0.98f) / 2,
                ((height - squareHeight * 0.98f) / 2) + 50,
                (width + squareWidth * 0.98f) / 2,
                ((height + squareHeight * 0.98f) / 2) + 50,
                .95f * 40,
                .95f * 40,
                insideSquareMaskPaint
        )
    }

    /**
     * No copy is made, so later changes to w or h of the passed object only show on the next
     * redraw.
     */
    fun setFrameSize(frameSize: FrameSize) {
        currentFrameSize = frameSize
        invalidate()
    }

    fun getFrameSize(): FrameSize = currentFrameSize
}
