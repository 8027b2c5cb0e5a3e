package com.dynatrace.android.sessionreplay.tracking.helpers

import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup

/**
 * Tracks arbitrary points against the view tree of a `ViewGroup` in a single pass. Each point is
 * resolved to the **deepest view visible at that point** within the subtree rooted at the
 * given root view. Points that fall outside the root are reported as `null`.
 *
 * Unlike live `dispatchTouchEvent` dispatch, this walks the static tree directly and is unaffected
 * by `requestDisallowInterceptTouchEvent` or by ancestors overriding `onInterceptTouchEvent` to
 * consume events.
 */
internal class ViewHitTester {
    private data class ClipBounds(
        val enabled: Boolean,
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
    )

    private class HitTestContext(
        val localPoints: FloatArray,
        val activeIndices: BooleanArray,
        val results: Array<View?>,
        val numPoints: Int,
    )

    /**
     * Reused for every child transform, so one instance must not run hit tests concurrently.
     */
    private val inverseMatrix = Matrix()

    /**
     * Tracks multiple (x, y) screen coordinates at once. Each result element is the deepest [View]
     * whose bounds contain that point; when no child contains it, the containing [ViewGroup] (up to
     * [root] itself) is reported. `null` entries mean the point did not land inside [root] or
     * [root] cannot receive pointer events.
     *
     * [points] must contain an even number of floats: `[x1, y1, x2, y2, …]`.
     */
    fun hitTestMultiple(
        root: View,
        points: FloatArray,
    ): Array<View?> {
        /**
         * An odd trailing float has no pair and is dropped by the integer division.
         */
        val n = points.size / 2
        val results = arrayOfNulls<View?>(n)

        val loc = IntArray(2)
        root.getLocationOnScreen(loc)
        /**
         * Converts screen coordinates into root-local ones: with the root at (100, 200) on screen,
         * the point (150, 260) becomes (50, 60).
         */
        val localPoints =
            FloatArray(points.size) { i ->
                if (i % 2 == 0) points[i] - loc[0] else points[i] - loc[1]
            }
        val activeIndices = BooleanArray(n) { true }

        hitTestLocalMultiple(root, localPoints, activeIndices, results)

        return results
    }

    /**
     * @param localPoints already-translated coordinates in [view]'s local space — flat array:
     *   `[x0, y0, x1, y1, …]`
     * @param activeIndices which positions in [localPoints] the caller still needs results for
     * @param results the shared results array, mutated in-place
     */
    private fun hitTestLocalMultiple(
        view: View,
        localPoints: FloatArray,
        activeIndices: BooleanArray,
        results: Array<View?>,
    ) {
        if (!view.canReceivePointerEvents()) return

        val n = activeIndices.size
        val ctx =
            HitTestContext(
                localPoints = localPoints,
                activeIndices = activeIndices,
                results = results,
                numPoints = n,
            )
        // Only points still active and inside this view's bounds count; if none, the whole subtree
        // is skipped.
        val insideThisView = computeInsideThisView(view, ctx)

        if (insideThisView.none { it }) return

        // When this view is a ViewGroup and at least one point is inside its bounds, drive the
        // hit-test down into its children and let the deepest matching descendant claim the touch.
        // Bubble-up only: if no descendant contains a point, this view claims it.
        if (view is ViewGroup && view.childCount > 0) {
            processChildren(view, ctx, insideThisView)
        }

        // Points no child claimed fall to this view, since it contains them.
        for (k in 0 until n) {
            if (insideThisView[k] && activeIndices[k]) {
                results[k] = view
                activeIndices[k] = false
            }
        }
    }

    /** Hit-tests multiple points against this view's bounds, with view-scoped bookkeeping. */
    private fun computeInsideThisView(
        view: View,
        ctx: HitTestContext,
    ): BooleanArray {
        val insideThisView = BooleanArray(ctx.numPoints)
        for (k in 0 until ctx.numPoints) {
            if (ctx.activeIndices[k] && view.pointInView(ctx.localPoints[k * 2], ctx.localPoints[k * 2 + 1])) {
                insideThisView[k] = true
            }
        }
        return insideThisView
    }

    /**
     * Walks [view]'s children top-first, transforming the still-active points into each child's
     * coordinate space and recursing. The clip region is computed once for [view] and respected
     * on each point so children past the parent's edge are not given a chance to claim it.
     */
    private fun processChildren(
        view: ViewGroup,
        ctx: HitTestContext,
        insideThisView: BooleanArray,
    ) {
        val clipBounds = view.buildClipBounds()

        for (child in view.getChildrenTopFirst(view.childCount)) {
            val childCtx = computeChildLocalPoints(view, child, ctx, insideThisView, clipBounds) ?: continue

            hitTestLocalMultiple(child, childCtx.localPoints, childCtx.activeIndices, childCtx.results)

            // Child claimed these points deepest-first; remove them from the active set so
            // siblings further down the z-order can't claim them too.
            for (k in 0 until ctx.numPoints) {
                // Each child works on its own active array, so the shared results array is the
                // only sign that some descendant claimed a point.
                if (insideThisView[k] && ctx.activeIndices[k] && ctx.results[k] != null) {
                    ctx.activeIndices[k] = false
                }
            }

            // Stops walking siblings once every point has an owner.
            if (ctx.activeIndices.all { !it }) break
        }
    }

    /**
     * Transforms [view]'s still-active points into a [child]'s local coordinate space, returning
     * a sub-context to recurse with, or `null` if no point survives the transform (clip, invert
     * failure, etc.).
     */
    private fun computeChildLocalPoints(
        view: ViewGroup,
        child: View,
        ctx: HitTestContext,
        insideThisView: BooleanArray,
        clipBounds: ClipBounds,
    ): HitTestContext? {
        // Arrays keep the full point count so index k stays aligned with the shared results;
        // inactive slots are left unused.
        val childPts = FloatArray(ctx.numPoints * 2)
        val childActive = BooleanArray(ctx.numPoints)
        var anyActive = false

        for (k in 0 until ctx.numPoints) {
            if (!insideThisView[k] || !ctx.activeIndices[k]) continue
            if (!clipBounds.isPointInsideClip(ctx.localPoints, k)) continue

            val pt = transformToChildCoords(view, child, ctx.localPoints, k) ?: continue
            childPts[k * 2] = pt.first
            childPts[k * 2 + 1] = pt.second
            childActive[k] = true
            anyActive = true
        }

        return if (anyActive) {
            HitTestContext(childPts, childActive, ctx.results, ctx.numPoints)
        } else {
            null
        }
    }

    private fun ViewGroup.buildClipBounds(): ClipBounds {
        // Either flag enables clipping; without clipToPadding the clip is the full view bounds.
        val enabled = clipChildren || clipToPadding
        if (!enabled) {
            return ClipBounds(enabled = false, left = 0f, top = 0f, right = 0f, bottom = 0f)
        }

        val left = if (clipToPadding) paddingLeft.toFloat() else 0f
        val top = if (clipToPadding) paddingTop.toFloat() else 0f
        val right = if (clipToPadding) (width - paddingRight).toFloat() else width.toFloat()
        val bottom = if (clipToPadding) (height - paddingBottom).toFloat() else height.toFloat()

        return ClipBounds(enabled = true, left = left, top = top, right = right, bottom = bottom)
    }

    private fun ClipBounds.isPointInsideClip(
        localPoints: FloatArray,
        index: Int,
    ): Boolean {
        if (!enabled) return true

        val x = localPoints[index * 2]
        val y = localPoints[index * 2 + 1]

        // Right and bottom edges are exclusive, matching pointInView.
        return x >= left && x < right && y >= top && y < bottom
    }

    private fun transformToChildCoords(
        view: ViewGroup,
        child: View,
        localPoints: FloatArray,
        index: Int,
    ): Pair<Float, Float>? {
        // Parent-local to child-local: subtract the child's offset and add the parent's scroll.
        // With x = 50, child.left = 30 and scrollX = 10, the child sees x = 30.
        var childX = localPoints[index * 2] - child.left + view.scrollX
        var childY = localPoints[index * 2 + 1] - child.top + view.scrollY

        val m = child.matrix
        // The child's matrix carries its translation, scale and rotation; its inverse maps the
        // point back into the untransformed child. A non-invertible matrix, such as scale 0, drops
        // the point for this child only.
        if (m != null && !m.isIdentity) {
            if (!m.invert(inverseMatrix)) return null
            val pts = floatArrayOf(childX, childY)
            inverseMatrix.mapPoints(pts)
            childX = pts[0]
            childY = pts[1]
        }

        return childX to childY
    }

    private fun ViewGroup.getChildrenTopFirst(childCount: Int): List<View> {
        // Without elevation, children are read through a reversed view instead of being copied and
        // sorted.
        if (!hasNonZeroZ(childCount)) {
            // Without elevation the drawing order is the child order, so the last child is on top.
            return object : AbstractList<View>() {
                override val size: Int = childCount

                override fun get(index: Int): View = getChildAt(childCount - 1 - index)
            }
        }

        val children = ArrayList<View>(childCount)
        // Added last-first so the stable sort keeps later siblings on top among equal z.
        for (i in childCount - 1 downTo 0) {
            children.add(getChildAt(i))
        }
        if (children.size > 1) {
            children.sortByDescending { it.z }
        }
        return children
    }

    /**
     * An animating view still takes part even when not VISIBLE; otherwise invisible or gone views
     * are skipped with their whole subtree.
     */
    private fun View.canReceivePointerEvents(): Boolean = visibility == View.VISIBLE || animation != null

    /** Bounds check in [View]-local space (origin at the view's top-left corner). */
    private fun View.pointInView(
        localX: Float,
        localY: Float,
    ): Boolean = localX >= 0f && localY >= 0f && localX < width && localY < height

    private fun ViewGroup.hasNonZeroZ(childCount: Int): Boolean {
        for (i in 0 until childCount) {
            if (getChildAt(i).z != 0f) return true
        }
        return false
    }
}
