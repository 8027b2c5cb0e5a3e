/*
 * Adds up NestedScrollView scroll movement for each view and reports the summed dx and dy to
 * trackingHandler in batches instead of on every scroll event. Scroll events reach this class
 * through the wrapper listener returned by intercept, and overscroll start and end reach it
 * through the detector attached in setupOverscrollDetection. Both paths share one ViewState per
 * view, whose flush controller chooses between a debounced flush and a flush deferred until the
 * overscroll ends.
 */
package com.dynatrace.android.internal.api.nestedscrollview.interceptor

import android.view.View
import androidx.core.widget.NestedScrollView
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.OverscrollDetector
import com.dynatrace.android.sessionreplay.tracking.interceptors.impl.OverscrollFlushController
import com.dynatrace.android.sessionreplay.tracking.utils.Debouncer
import java.util.WeakHashMap

class NestedScrollInterceptor(
    private val trackingHandler: View.(dx: Int, dy: Int) -> Unit,
    private val overscrollDetectorFactory: (View) -> OverscrollDetector = { view ->
        NestedScrollViewOverscrollDetector(view)
    },
) {
    // Entries are keyed weakly, so a view that is garbage collected drops its ViewState without
    // explicit cleanup.
    private val viewStates = WeakHashMap<View, ViewState>()

    /**
     * @param view - NestedScrollView component
     */
    fun setupOverscrollDetection(view: NestedScrollView) {
        DTLogger.tracking("NestedScrollView overscroll detection setup: $view")

        val state = viewStates.getOrCreateState(view)

        // The detector reports true when an overscroll starts and false when it ends; on the end
        // the flush is handed to the controller, which decides when it runs.
        overscrollDetectorFactory(view).attach { started ->
            if (started) {
                state.flushController.onOverscrollStarted()
            } else {
                state.flushController.onOverscrollEnded(view) {
                    state.flush(view)
                }
            }
        }
    }

    fun intercept(listener: NestedScrollView.OnScrollChangeListener?): NestedScrollView.OnScrollChangeListener {
        // An already wrapped listener is returned unchanged, so calling intercept again does not
        // stack wrappers and report each delta twice.
        return if (listener is NestedScrollViewScrollListener) {
            listener
        } else {
            DTLogger.tracking("Intercepting NestedScrollView scroll with listener: $listener")
            NestedScrollViewScrollListener(listener)
        }
    }

    private inner class NestedScrollViewScrollListener(
        private val originalListener: NestedScrollView.OnScrollChangeListener?,
    ) : NestedScrollView.OnScrollChangeListener {
        private val debouncer = Debouncer()

        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            val state = viewStates.getOrCreateState(v)
            // For example, scrollY 250 with oldScrollY 200 gives dy 50, which is added to any
            // movement not yet reported.
            val dx = scrollX - oldScrollX
            val dy = scrollY - oldScrollY

            state.dx += dx
            state.dy += dy

            // While an overscroll is active no debounce is scheduled; the controller is marked so
            // the collected deltas are flushed after the overscroll ends.
            if (!state.flushController.isOverscrollActive()) {
                debouncer.debounce(DELAY_MS) {
                    state.flush(v)
                }
            } else {
                // mark that a new scroll has started during my overscroll
                // this should be flushed after scroll end event
                state.flushController.setHasPendingFlush(true)
            }
            // The app's own listener, if any, still gets every event after tracking has taken its
            // share.
            originalListener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun MutableMap<View, ViewState>.getOrCreateState(view: View): ViewState =
        getOrPut(view) { ViewState() }

    private inner class ViewState {
        var dx = 0
        var dy = 0
        val flushController = OverscrollFlushController()

        fun flush(view: View) {
            // Net zero movement is not reported; for example, 30 down then 30 up before a flush
            // sends nothing, and reported totals are reset to zero.
            if (dx != 0 || dy != 0) {
                view.trackingHandler(dx, dy)
                dx = 0
                dy = 0
            }
        }
    }

    private companion object {
        const val DELAY_MS = 100L
    }
}
