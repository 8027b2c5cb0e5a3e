package com.welvifen.bccfacelib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.welvifen.bccfacelib.R

/**
 * Displays a mask which "cuts" out a shape in the background, so we can see what is right behind [maskShape].
 * Optionally, you can draw a border if you like to
 */
class MaskView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var maskShape: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }
    var maskWidth = 1f //percent size
        set(value) {
            // Clamped to 0..10. The -1 attribute default becomes 0, which onDraw reads as unset.
            field = value.coerceIn(0f, 10f)
            invalidate()
        }
    var maskHeight = 1f //percent size
        set(value) {
            field = value.coerceIn(0f, 10f)
            invalidate()
        }
    //percent position. Offset of 0 means centered. 1 means right border (x offset), down border (y offset)
    var xOffset: Float = 0f
        set(value) {
            // Clamped to -1..1. onDraw multiplies this by the full measured width, so 1 shifts the
            // shape by the whole view width.
            field = value.coerceIn(-1f, 1f)
            invalidate()
        }
    var yOffset: Float = 0f
        set(value) {
            field = value.coerceIn(-1f, 1f)
            invalidate()
        }

    private val transparentPaint = Paint()         //this just makes the hole transparent (with some weirdness)
    private val borderPaint = Paint()
    /**
     * Private, so it is set only from the borderSize attribute.
     */
    private var borderWidth = 0                    //0 to disable border
        set(value) {
            field = value
            invalidate()
        }
    var borderColor = Color.GREEN
        set(value) {
            field = value
            borderPaint.color = value
            borderPaint.colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN)
            invalidate()
        }

    init {
        //this makes the inside transparent
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // DST_OUT makes the hole; it needs the software layer set above.
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Load attributes
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.MaskView, 0, 0)
        try {
            maskShape = a.getDrawable(R.styleable.MaskView_shape)
            maskWidth = a.getFloat(R.styleable.MaskView_shapeWidth, -1f)
            maskHeight = a.getFloat(R.styleable.MaskView_shapeHeight, -1f)
            xOffset = a.getFloat(R.styleable.MaskView_shapeXOffset, 0f)
            yOffset = a.getFloat(R.styleable.MaskView_shapeYOffset, 0f)
            borderWidth = a.getInt(R.styleable.MaskView_borderSize, 0)
            borderColor = a.getColor(R.styleable.MaskView_borderColor, Color.WHITE)
            // SRC_IN paints borderColor over the shape's opaque pixels. Later borderColor changes
            // replace this filter with one for the new colour.
            borderPaint.colorFilter = PorterDuffColorFilter(borderColor, PorterDuff.Mode.SRC_IN)
        } finally {
            a.recycle()
        }
    }

    //the resulting compound drawable
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //don't draw if no drawable or no actual space
        if (maskShape == null || canvas == null || canvas.width == 0 || canvas.height == 0)
            return

        //get shape's true size
        var targetWidth = measuredWidth * maskWidth
        var targetHeight = measuredHeight * maskHeight
        // A value of 0 or less on one side copies the other side; both unset fills the whole view.
        if (maskHeight <= 0f && maskWidth <= 0f) {
            //both equal to zero, means we fill whole screen
            targetWidth = measuredWidth.toFloat()
            targetHeight = measuredHeight.toFloat()
        } else if (maskWidth <= 0f) {
            //width is zero, set it to the same as height
            targetWidth = targetHeight
        } else if (maskHeight <= 0f) {
            //height is zero, set it to the same as width
            targetHeight = targetWidth
        }
        //convert to bitmap
        val shapeBitmap = bitmapFromDrawable(maskShape!!, targetWidth.toInt(), targetHeight.toInt())

        //draw shape, at center
        if (shapeBitmap != null) {
            //where's the center of the canvas?
            val leftOffset = (canvas.width.toFloat() / 2f - targetWidth / 2f).toInt()
            // Top-left of a centred target; toInt truncates.
            val topOffset = (canvas.height.toFloat() / 2f - targetHeight / 2f).toInt()

            //get position offsets
            val xPositionOffset: Int = (xOffset * measuredWidth.toFloat()).toInt()
            // With width 1000, target 600 and xOffset 0.1, left = 200 + 100 and right = 1000 -
            // (200 - 100) = 900. The width stays 600.
            val yPositionOffset: Int = (yOffset * measuredHeight.toFloat()).toInt()

            //this is the actual square where the shape will be inscribed
            val shapeSquare = Rect(
                    leftOffset + xPositionOffset,
                    topOffset + yPositionOffset,
                    canvas.width - (leftOffset - xPositionOffset),
                    canvas.height - (topOffset - yPositionOffset)
            )

            // The filtered copy is enlarged by borderWidth on every side. The smaller hole drawn
            // next leaves a borderWidth ring; with 0 the hole erases it all.
            canvas.drawBitmap(shapeBitmap, null,
                    RectF(
                            shapeSquare.left.toFloat() - borderWidth,
                            shapeSquare.top.toFloat() - borderWidth,
                            shapeSquare.right.toFloat() + borderWidth,
                            shapeSquare.bottom.toFloat() + borderWidth
                    ),
                    borderPaint)
            // Must come after the border draw, since DST_OUT also erases the border inside the
            // shape.
            canvas.drawBitmap(shapeBitmap, null, shapeSquare, transparentPaint)
        }
    }

    //converts drawable to bitmap
    private fun bitmapFromDrawable(drawable: Drawable, width: Int, height: Int): Bitmap? {
        //resize the drawable to the calculated width and height
        if (drawable is BitmapDrawable && width == drawable.bitmap.width && height == drawable.bitmap.height) {
            //already in a bitmap
            return drawable.bitmap
        }

        //we need to convert
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Changes the bounds on the caller's drawable, not a copy.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    //makes the mask size grow/shrink
    fun animateTo(time: Long, width: Float, height: Float) {
        // Each frame goes through the setters, so values stay clamped to 0..10 and the view
        // redraws.
        ValueAnimator.ofFloat(maskWidth, width).setDuration(time).apply {
            addUpdateListener { maskWidth = it.animatedValue as Float }
            start()
        }
        ValueAnimator.ofFloat(maskHeight, height).setDuration(time).apply {
            addUpdateListener { maskHeight = it.animatedValue as Float }
            start()
        }
    }
}
