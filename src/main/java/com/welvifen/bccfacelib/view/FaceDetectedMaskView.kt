/*
 * Paints a near-opaque overlay over the whole view and a rounded frame in the library's
 * semitransparent colour, then erases a slightly smaller rounded hole so what lies behind shows
 * through. Frame and hole are fractions of the view size taken from the current FrameSize and
 * pushed down by yOffset pixels. setFrameSize swaps the size and redraws, and getPositionRect
 * reports the hole with the same geometry as fractions of the view.
 */
package com.welvifen.bccfacelib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.welvifen.bccfacelib.R

/**
 * Displays a face detected mask
 */
class FaceDetectedMaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    val outSideMaskPaint = Paint()
    val squareMaskPaint = Paint()
    val insideSquareMaskPaint = Paint()

    private var currentFrameSize = FrameSize.default
    /**
     * Pixels added to both the top and bottom edges, so the frame and hole sit 50 px below centre.
     */
    val yOffset = 50f

    init {
        outSideMaskPaint.setARGB(250, 0, 0, 0)
        squareMaskPaint.color = context.getColor(R.color.lib_semitransparent)

        //this makes the inside transparent
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        insideSquareMaskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Load attributes
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FaceDetectedMaskView, 0, 0)
        try {
            val bgTint = a.getColor(R.styleable.FaceDetectedMaskView_bgTint, Color.BLACK)
            // Alpha 229 of 255 on the theme's bgTint, or on black when it is unset, replaces the
            // colour set above.
            outSideMaskPaint.color = ColorUtils.setAlphaComponent(bgTint, 229)
        } finally {
            a.recycle()
        }
    }

    /**
     * Order matters: DST_OUT only erases pixels already drawn, so the hole must come after the
     * overlay and the frame.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //draw sizes
        val squareWidth = width * currentFrameSize.w
        // With a 1000x2000 view and the default 0.7x0.5 size, the frame is 700x1000 and the hole
        // 686x980.
        val squareHeight = height * currentFrameSize.h

        //outside
        canvas!!.drawRect(0f, 0f, width.toFloat(), height.toFloat(), outSideMaskPaint)

        //inside
        canvas.drawRoundRect(
                (width - squareWidth) / 2,
                ((height - squareHeight) / 2) + yOffset,
                (width + squareWidth) / 2,
                ((height + squareHeight) / 2) + yOffset,
                130f,
                130f,
                squareMaskPaint
        )

        //inside transparent
        canvas.drawRoundRect(
                (width - squareWidth * 0.98f) / 2,
                ((height - squareHeight * 0.98f) / 2) + yOffset,
                (width + squareWidth * 0.98f) / 2,
                ((height + squareHeight * 0.98f) / 2) + yOffset,
                120.25f,
                120.25f,
                insideSquareMaskPaint
        )
    }

    fun setFrameSize(frameSize: FrameSize) {
        currentFrameSize = frameSize
        invalidate()
    }

    fun getFrameSize(): FrameSize = currentFrameSize

    fun getPositionRect(): RectF {
        val squareWidth = width * currentFrameSize.w
        val squareHeight = height * currentFrameSize.h

        // Same hole bounds as onDraw, divided by the view size; for the example above, left is
        // (1000-686)/2/1000 = 0.157. Before layout, width and height are 0, so the values come out
        // NaN or infinite.
        return RectF(
                ((width - squareWidth * .98f) / 2) / width,
                ((((height - squareHeight * .98f) / 2) + yOffset) / height),
                ((width + squareWidth * .98f) / 2) / width,
                (((height + squareHeight * .98f) / 2) + yOffset) / height
        )
    }
}
