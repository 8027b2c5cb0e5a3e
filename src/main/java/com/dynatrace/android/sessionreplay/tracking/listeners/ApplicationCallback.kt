/*
 * Tracks activity lifecycle and configuration changes to feed session-replay trackers. Each resume
 * records the current decor view and activity name in UIState, installs the view and keyboard
 * interceptors, and then calls trackActivity once the decor view has a size. trackActivity uses
 * the activityRecreating flag set in onActivityCreated to choose a path: a recreated activity
 * reports a resolution change, and a fresh one reports a display view. lastKnownRotation is shared
 * by trackActivity and onConfigurationChanged, so a rotation already reported by one is not
 * reported again by the other. onConfigurationChanged only acts after a resume has stored
 * currentActivity.
 */
package com.dynatrace.android.sessionreplay.tracking.listeners

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.view.Surface
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.interceptors.InterceptorFactory
import com.dynatrace.android.sessionreplay.tracking.interceptors.KeyboardInterceptor
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.trackers.TrackerFactory
import com.dynatrace.android.sessionreplay.tracking.utils.afterMeasured
import com.dynatrace.android.sessionreplay.tracking.utils.getRootView
import com.dynatrace.android.sessionreplay.tracking.utils.getScreenRotation
import java.lang.ref.WeakReference

internal class ApplicationCallback(
    private val trackerFactory: TrackerFactory,
    private val uiState: UIState,
    private val interceptorFactory: InterceptorFactory,
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    /**
     * Set in onActivityCreated and cleared at the end of trackActivity, so it only affects the
     * first tracking after a create.
     */
    private var activityRecreating: Boolean
    private val keyboardInterceptor: KeyboardInterceptor
    /**
     * Weak, so holding the last resumed activity does not keep it alive after it is destroyed.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Holds a Surface rotation value, or ROTATION_UNSET (-1) before the first tracking, so the
     * first rotation seen always differs from it.
     */
    private var lastKnownRotation: Int

    init {
        activityRecreating = false
        keyboardInterceptor = interceptorFactory.keyboardInterceptor
        lastKnownRotation = ROTATION_UNSET
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being rebuilt from saved state, as on a
        // rotation, rather than started fresh.
        activityRecreating = savedInstanceState != null
    }

    override fun onActivityStarted(activity: Activity) {
        DTLogger.info("Activity $activity Started")

        trackerFactory.lifecycleTracker?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        DTLogger.info("Activity $activity Resumed")

        val decorView = activity.window.decorView
        val activityName = activity::class.java.simpleName
        uiState.currentView = UIView(decorView, activity.window)
        uiState.currentActivityName = activityName
        currentActivity = WeakReference(activity)

        val width = decorView.width
        val height = decorView.height

        // If we don't know the layout, wait until the decor view has been measured
        if (height == 0 && width == 0) {
            decorView.afterMeasured { trackActivity(activity) }
        } else {
            trackActivity(activity)
        }

        val rootView = activity.getRootView()
        interceptorFactory.viewInterceptor.interceptView(rootView)

        keyboardInterceptor.intercept(rootView, decorView, activity.window)
    }

    override fun onActivityPaused(activity: Activity) {
        DTLogger.info("Activity $activity Paused")

        trackerFactory.lifecycleTracker?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        DTLogger.info("Activity $activity Stopped")

        trackerFactory.lifecycleTracker?.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        DTLogger.info("Activity $activity SaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        DTLogger.info("Activity $activity Destroyed")

        val activityName = activity::class.java.simpleName

        // Matches by simple class name, not by instance.
        if (uiState.currentActivityName == activityName) {
            uiState.currentView = null
            uiState.currentActivityName = null
        }

        // Compared by instance, so only the stored activity clears the reference.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Does nothing until an activity has been resumed and is still alive.
        val activity = currentActivity?.get() ?: return
        val decorView = activity.window.decorView

        // The rotation check runs later on the decor view's message queue, not inside the
        // configuration callback.
        decorView.post {
            val rotation = activity.getScreenRotation()
            // Skips the report when trackActivity has already recorded this rotation for a
            // recreated activity.
            if (rotation == lastKnownRotation)
                return@post

            lastKnownRotation = rotation
            val viewState = UIView(decorView, activity.window)
            val orientation = translateOrientation(rotation)
            trackerFactory.resolutionTracker?.trackResolutionChange(viewState, orientation)
        }
    }

    override fun onLowMemory() {
    }

    /**
     * Example: on first launch with ROTATION_0, the activity is not recreating, so a display view
     * is tracked and lastKnownRotation becomes 0. After a rotation the activity is recreated with
     * ROTATION_90, which differs from 0, so a resolution change is reported with orientation 270.
     */
    fun trackActivity(activity: Activity) {
        val screenRotationState = activity.getScreenRotation()
        if (activityRecreating) {
            if (screenRotationState != lastKnownRotation) {
                val uiState = UIView(activity.window.decorView, activity.window)
                val orientation = translateOrientation(screenRotationState)

                trackerFactory.resolutionTracker?.trackResolutionChange(uiState, orientation)
            }
        }
        else {
            trackerFactory.displayViewTracker?.trackDisplayView()
        }
        lastKnownRotation = screenRotationState // Update the last known rotation state
        activityRecreating = false // Reset
    }

    /**
     * According to the Surface docs, ROTATION_0 means the display is in its natural rotation
     * while ROTATION_90 means "Rotation of 90 degrees."
     *
     * Having said that, portrait is ROTATION_0 or ROTATION_180 and landscape is
     * either ROTATION_90 or ROTATION_270
     */
    private fun translateOrientation(configOrientation: Int): Int {
        // 90 and 270 are swapped when converted to degrees (ROTATION_90 gives 270). Any other
        // value gives -1.
        return when (configOrientation) {
            Surface.ROTATION_0 -> {
                ORIENTATION_PORTRAIT
            }

            Surface.ROTATION_90 -> {
                ORIENTATION_LANDSCAPE
            }

            Surface.ROTATION_180 -> {
                ORIENTATION_REVERSE_PORTRAIT
            }

            Surface.ROTATION_270 -> {
                ORIENTATION_REVERSE_LANDSCAPE
            }

            else -> {
                ROTATION_UNSET
            }
        }
    }

    companion object {
        private const val ROTATION_UNSET = -1
        private const val ORIENTATION_PORTRAIT = 0
        private const val ORIENTATION_REVERSE_PORTRAIT = 180
        private const val ORIENTATION_LANDSCAPE = 270
        private const val ORIENTATION_REVERSE_LANDSCAPE = 90
    }
}
