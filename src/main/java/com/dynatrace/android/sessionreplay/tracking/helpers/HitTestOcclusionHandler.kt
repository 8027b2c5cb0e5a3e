package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.utils.isComposeView

/**
 * Finds the visible parts of a view by hit-testing five sample points and subtracting the frames
 * of opaque external views found there.
 */
class HitTestOcclusionHandler(private val hitTester: ViewHitTester = ViewHitTester()) :
    OcclusionHandler {
    companion object {
        /**
         * Rect right and bottom are exclusive, so corners move one pixel inward. For rect
         * (0,0,100,50) the samples are (1,1), (99,1), (1,49), (99,49) and center (50,25).
         */
        private const val EDGE_INSET = 1
        private const val FULLY_OPAQUE_ALPHA = 255
    }

    override fun getVisibleFrames(
        view: View,
        rootView: View?,
    ): DividedRectangles {
        val viewRect = Rect()

        val isVisible = view.getGlobalVisibleRect(viewRect)
        val isComposeView = isComposeView(view)

        // Compose views skip hit testing and report their whole global rect as visible.
        if (isVisible && !isComposeView) {
            val activeRoot = rootView ?: view.rootView
            return getVisibleRegion(
                rootView = activeRoot,
                targetView = view,
                viewRect = viewRect,
            )
        }

        if (isComposeView) {
            DTLogger.db("OcclusionHandler.getVisibleFrames: ComposeView detected area $viewRect")
        }
        // An invisible view still yields one frame holding whatever getGlobalVisibleRect wrote,
        // not an empty set.
        return DividedRectangles(mutableSetOf(viewRect))
    }

    override fun getViewFrames(
        view: View,
        rootView: View?,
    ): Pair<DividedRectangles, Rect> {
        val viewRect = Rect()
        val isVisible = view.getGlobalVisibleRect(viewRect)

        if (!isVisible) {
            // Unlike getVisibleFrames, Compose views are not special-cased here.
            return Pair(DividedRectangles(mutableSetOf(viewRect)), viewRect)
        }

        val activeRoot = rootView ?: view.rootView
        val visibleFrames =
            getVisibleRegion(
                rootView = activeRoot,
                targetView = view,
                viewRect = viewRect,
            )
        return Pair(visibleFrames, viewRect)
    }

    override fun refreshViews(rootView: View) {
        // Hit testing needs no explicit refresh
    }

    override fun updateViews(view: View) {
        // Hit testing needs no explicit view updates
    }

    /**
     * Orchestrates the visible region calculation using hit testing.
     */
    private fun getVisibleRegion(
        rootView: View,
        targetView: View,
        viewRect: Rect,
    ): DividedRectangles {
        // An empty rect yields no frames and no sampling.
        if (viewRect.isEmpty) return DividedRectangles()

        // viewRect is in its window's coordinates and the hit tester takes screen points, so the
        // samples are moved by where that window's root sits on screen.
        val windowOnScreen = IntArray(2)
        targetView.rootView.getLocationOnScreen(windowOnScreen)
        val hitViews =
            hitTester.hitTestMultiple(
                rootView,
                getSamplePointsArray(Rect(viewRect).apply { offset(windowOnScreen[0], windowOnScreen[1]) }),
            )
        // With only five samples, an occluder that covers none of the points is not found.
        val occludingRects = collectOccludingRects(hitViews, targetView)
        return applyOcclusion(viewRect, occludingRects)
    }

    /**
     * Collects the visible rectangles of external views with visual content found by hit testing.
     */
    private fun collectOccludingRects(
        hitViews: Array<View?>,
        targetView: View,
    ): Set<Rect> {
        return hitViews
            .filterNotNull()
            .filter { isExternalView(it, targetView) }
            .mapNotNull { findOccluderWithVisualContent(it, targetView) }
            .mapNotNull { occluder -> Rect().takeIf { occluder.getGlobalVisibleRect(it) && !it.isEmpty } }
            .toSet()
    }

    /**
     * Validates whether a hit view represents an external occluding element.
     * It must not be the same view, an ancestor, or a descendant.
     */
    private fun isExternalView(
        view: View,
        targetView: View,
    ): Boolean {
        return view !== targetView &&
            !isDescendantOf(view, targetView) &&
            !isDescendantOf(targetView, view)
    }

    /**
     * Subtracts all occluding rectangles from the target view's visible frame.
     */
    private fun applyOcclusion(
        viewRect: Rect,
        occludingRects: Set<Rect>,
    ): DividedRectangles {
        var visibleRegion = DividedRectangles(mutableSetOf(viewRect))
        occludingRects.forEach { occRect ->
            visibleRegion = visibleRegion.difference(DividedRectangles(mutableSetOf(occRect)))
        }
        return visibleRegion
    }

    /**
     * Generates five sample points across the view frame.
     */
    private fun getSamplePointsArray(rect: Rect): FloatArray {
        val left = rect.left + EDGE_INSET
        val top = rect.top + EDGE_INSET
        val right = rect.right - EDGE_INSET
        val bottom = rect.bottom - EDGE_INSET

        // Points: TL, TR, BL, BR, Center
        return floatArrayOf(
            left.toFloat(), top.toFloat(),
            right.toFloat(), top.toFloat(),
            left.toFloat(), bottom.toFloat(),
            right.toFloat(), bottom.toFloat(),
            rect.exactCenterX(), rect.exactCenterY(),
        )
    }

    /**
     * Walks up from the hit view to the first external view that has visual content.
     * Returns null once the walk reaches the target, one of its ancestors or descendants, or the root.
     */
    private fun findOccluderWithVisualContent(
        hitView: View?,
        targetView: View,
    ): View? {
        var occluder: View? = null
        var current = hitView

        // Bubble up until we find a parent with proven opacity or hit the target
        while (current != null && occluder == null) {
            // Reaching the target, its ancestor or its descendant ends the walk, so content inside
            // the target never occludes it.
            if (current === targetView || isDescendantOf(current, targetView) || isDescendantOf(targetView, current)) {
                current = null
                continue
            }

            if (hasVisualContent(current)) {
                occluder = current
            } else {
                // At the top of the hierarchy the parent is not a View, so the walk ends with
                // null.
                current = current.parent as? View
            }
        }
        return occluder
    }

    private fun isDescendantOf(
        view: View,
        ancestor: View,
    ): Boolean {
        var current = view.parent
        while (current != null) {
            if (current === ancestor) return true
            current = current.parent
        }
        return false
    }

    /**
     * Decides whether a view paints opaque content over its area.
     */
    private fun hasVisualContent(view: View): Boolean {
        // Any alpha below 1 counts as see-through, whatever the drawables report.
        if (view.alpha < 1f) return false

        // If the view does not declare itself opaque, it might be punching holes.
        // We must double-check that its background or foreground visually paints the area.
        if (!view.isOpaque) {
            // The background wins. The foreground is checked only when there is no background.
            val drawable = view.background ?: getForegroundIfAvailable(view)
            return drawable != null && isDrawableFullyOpaque(drawable)
        }

        // If it says it's opaque, trust the graphics pipeline.
        return true
    }

    private fun getForegroundIfAvailable(view: View): Drawable? {
        return view.foreground
    }

    /**
     * Checks whether a drawable paints fully opaque pixels.
     */
    private fun isDrawableFullyOpaque(drawable: Drawable): Boolean {
        val opacity = drawable.opacity
        if (opacity == PixelFormat.OPAQUE) return true

        // Fallback for when getOpacity does not report OPAQUE. For GradientDrawable only the
        // default color of the state list is checked.
        if (drawable is ColorDrawable) {
            if (Color.alpha(drawable.color) == FULLY_OPAQUE_ALPHA) return true
        } else if (drawable is GradientDrawable) {
            val drawableColor = drawable.color
            if (drawableColor != null && Color.alpha(drawableColor.defaultColor) == FULLY_OPAQUE_ALPHA) return true
        }

        return false
    }
}
