/*
 * Records, for each visible child of the first child under the content view, the part of its drawn
 * area that no sibling drawn above it covers. Visibility queries are answered from these records.
 * updateViews walks those children from the top of the drawing order down and subtracts the areas
 * already recorded. It then registers a global layout listener on the root, and any later layout
 * marks the records dirty. refreshViews rebuilds only while dirty. getVisibleFrames and
 * getViewFrames look up the nearest recorded view, either the view itself or an ancestor, and fall
 * back to the view's own global visible rect.
 */
package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.clear
import com.dynatrace.android.sessionreplay.tracking.utils.identityHashCode
import com.dynatrace.android.sessionreplay.tracking.utils.isComposeView
import com.dynatrace.android.sessionreplay.tracking.utils.isVisible

internal class LegacyOcclusionHandler : OcclusionHandler {
    /**
     * Keyed by identityHashCode; cleared and refilled by every updateViews, so lookups only match
     * views found in the latest pass.
     */
    private val rectMaps = mutableMapOf<Int, DividedRectangles>()

    @Volatile private var dirty = false
    private var observedRootView: View? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { dirty = true }

    /**
     * Drops the observed root once it leaves its window; the next refreshViews call rebuilds and
     * registers again.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            detachLayoutListener()
            dirty = true
        }
    }

    override fun updateViews(view: View) {
        rectMaps.clear()
        (view.findViewById<View>(android.R.id.content) as? ViewGroup)?.also { content ->
            if (content.childCount == 0) return@also
            (content.getChildAt(0) as? ViewGroup)?.also { decor ->
                for (i in decor.childCount - 1 downTo 0) {
                    val child = decor.getChildAt(i)!!
                    // Children with nothing visible drawn are skipped, so they get no entry and
                    // cut nothing from the siblings below them.
                    if (!child.hasVisualContent()) continue
                    // If child 1 at (0,0,100,100) is recorded first, child 0 at (0,0,100,200)
                    // keeps only (0,100,100,200).
                    val childRect = getCroppedVisibleRect(child)
                    rectMaps[child.identityHashCode] = childRect
                }
            }
            // Reached only when the content view is a ViewGroup with children; otherwise the map
            // stays empty and dirty keeps its value.
            dirty = false
            attachLayoutListener(view)
        }
    }

    override fun refreshViews(rootView: View) {
        if (!dirty) return
        updateViews(rootView)
    }

    private fun attachLayoutListener(rootView: View) {
        // The identity check keeps a single registration per root, so repeated rebuilds do not
        // stack listeners.
        if (observedRootView === rootView) return
        detachLayoutListener()
        observedRootView = rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        rootView.addOnAttachStateChangeListener(attachStateListener)
    }

    private fun detachLayoutListener() {
        observedRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        observedRootView?.removeOnAttachStateChangeListener(attachStateListener)
        observedRootView = null
    }

    /**
     * Returns not occluded parts of views drawed on top (z-index) of the input view.
     */
    override fun getVisibleFrames(
        view: View,
        rootView: View,
    ): DividedRectangles {
        val viewRect = Rect()

        // Compose views and views with no visible part skip cropping and return their raw rect.
        return if (view.getGlobalVisibleRect(viewRect) && !view.isComposeView) {
            // When no view in the chain is recorded, the whole visible rect is returned.
            view.getMappedParent()?.let { cropRects(it, viewRect) } ?: DividedRectangles(viewRect)
        } else {
            if (view.isComposeView) {
                DTLogger.db(
                    "OcclusionHandler.getVisibleFrames: " +
                        "ComposeView detected area $viewRect",
                )
            }
            DividedRectangles(mutableSetOf(viewRect))
        }
    }

    /**
     * Returns a tuple of two rectangles, the first (DividedRectangles) being the drawable part
     * and the second being the view's global visible rect.
     */
    override fun getViewFrames(
        view: View,
        rootView: View,
    ): Pair<DividedRectangles, Rect> {
        val viewRect = Rect()
        if (!view.getGlobalVisibleRect(viewRect)) return DividedRectangles(mutableSetOf(viewRect)) to viewRect

        val mappedParent = view.getMappedParent()
        // Unlike getVisibleFrames, this returns the recorded region as is, without intersecting it
        // with viewRect.
        return if (mappedParent != null) {
            (
                rectMaps[mappedParent.identityHashCode] ?: DividedRectangles(
                    viewRect,
                )
                ) to viewRect
        } else {
            DividedRectangles(viewRect) to viewRect
        }
    }

    private fun cropRects(
        view: View?,
        rect: Rect,
    ): DividedRectangles {
        val initialArea = DividedRectangles(mutableSetOf(rect))
        // Returns the whole rect if there is no view or it has no record.
        return view?.let { rectMaps[it.identityHashCode] }?.let { it.intersection(rect) }
            ?: initialArea
    }

    private fun getCroppedVisibleRect(view: View): DividedRectangles {
        val viewRect = DividedRectangles(mutableSetOf(view.getDrawableRect()))
        // The first child visited is topmost and keeps its full rect.
        if (rectMaps.values.isEmpty()) return viewRect
        return rectMaps.entries.fold(viewRect) { acc, item -> acc.difference(item.value) }
    }

    private fun View.getDrawableRect(): Rect {
        if (!isVisible) return Rect()
        val rect = Rect()
        // For a transparent group, the area is the bounding union of its children's areas. For
        // example, (0,0,10,10) and (20,20,30,30) give (0,0,30,30), gap included.
        if (!isOpaque && this is ViewGroup) {
            for (i in (childCount - 1) downTo 0) rect.union(getChildAt(i).getDrawableRect())
        } else if (!getGlobalVisibleRect(rect)) {
            rect.clear()
        }
        return rect
    }

    private fun View.hasVisualContent(): Boolean {
        if (!isVisible) return false
        // A non-opaque view with no children never counts; a group counts only if some descendant
        // is visible and opaque.
        if (isOpaque) return true
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                if (getChildAt(i).hasVisualContent()) return true
            }
        }
        return false
    }

    /**
     * Walks up the parents and returns the first view that has a record, or null once the chain
     * ends.
     */
    private fun View.getMappedParent(): View? =
        if (rectMaps.containsKey(this.identityHashCode)) {
            this
        } else {
            (this.parent as? View)?.getMappedParent()
        }
}
