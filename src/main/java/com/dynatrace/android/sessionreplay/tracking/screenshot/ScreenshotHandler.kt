/*
 * Routes a screenshot request to one of five capture handlers, chosen by container kind (plain
 * view, Compose view or arbitrary area) and by whether PixelCopy can be used. Each result reaches
 * the caller through the onScreenshot callback. On the PixelCopy paths that callback arrives
 * asynchronously, and DynatraceTestIdlingResource is incremented before the call and decremented
 * after delivery so tests wait for it. On the fallback paths the callback runs synchronously
 * before the method returns. Before a view or Compose capture, the container is rebuilt so it
 * carries the masked areas the configuration holds at that moment.
 */
package com.dynatrace.android.sessionreplay.tracking.screenshot

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build

import com.dynatrace.android.sessionreplay.tracking.TrackingConfigurationHolder
import com.dynatrace.android.sessionreplay.tracking.helpers.DynatraceTestIdlingResource
import com.dynatrace.android.sessionreplay.tracking.model.UIComposeView
import com.dynatrace.android.sessionreplay.tracking.model.UIContainer
import com.dynatrace.android.sessionreplay.tracking.model.UIView

internal class ScreenshotHandler(
    private val configHolder: TrackingConfigurationHolder,
    private val pixelCopyNativeScreenshotHandler: PixelCopyNativeScreenshotHandler,
    private val pixelCopyComposeScreenshotHandler: PixelCopyComposeScreenshotHandler,
    private val nativeScreenshotHandler: NativeScreenshotHandler,
    private val composeScreenshotHandler: ComposeScreenshotHandler,
    private val customAreaScreenshotHandler: CustomAreaScreenshotHandler
) {
    val isColorMaskingEnabled: Boolean
        get() = configHolder.isColorMaskingEnabled

    fun takeScreenshot(
        uiContainer: UIContainer,
        onScreenshot: (Bitmap?) -> Unit
    ) {
        // This is a statement `when` with no else branch, so a container that is neither UIView
        // nor UIComposeView never gets its callback invoked.
        when (uiContainer) {
            is UIView -> {
                takeViewScreenshot(addMasking(uiContainer), onScreenshot)
            }
            is UIComposeView -> {
                takeComposeScreenshot(addMasking(uiContainer), onScreenshot)
            }
        }
    }

    fun takeScreenshotDelayed(
        uiContainer: UIContainer,
        delay: Long,
        onScreenshot: (Bitmap?) -> Unit
    ) {
        // With no containerView the callback receives null straight away. Otherwise the capture
        // runs on the view's message queue after `delay` ms, so the masked areas are read when the
        // capture runs, not when this is called.
        uiContainer.containerView?.postDelayed(
            {
                takeScreenshot(uiContainer, onScreenshot)
            },
            delay
        ) ?: onScreenshot(null)
    }

    fun takeAreaScreenshot(
        rootContainer: UIContainer,
        area: Rect,
        onScreenshot: (Bitmap?) -> Unit
    ) {
        if (canUsePixelcopy()) {
            // The decrement runs only inside the callback, after onScreenshot, so an idle check in
            // tests stays pending until the caller has consumed the bitmap.
            DynatraceTestIdlingResource.increment("ScreenshotHandler: takeAreaScreenshot")
            customAreaScreenshotHandler.takePixelCopyScreenshot(rootContainer, area) { screenshot ->
                onScreenshot(screenshot)
                DynatraceTestIdlingResource.decrement("ScreenshotHandler: takeAreaScreenshot lambda")
            }
        } else {
            // Synchronous fallback: the bitmap is produced and delivered on the calling thread
            // before this method returns.
            onScreenshot(customAreaScreenshotHandler.takeScreenshot(rootContainer, area))
        }
    }

    private fun takeViewScreenshot(uiView: UIView, onScreenshot: (Bitmap?) -> Unit) {
        if (canUsePixelcopy()) {
            // Same increment/decrement bracketing as in takeAreaScreenshot. Without the decrement
            // the idling resource would never report idle.
            DynatraceTestIdlingResource.increment("ScreenshotHandler: takeViewScreenshot")
            pixelCopyNativeScreenshotHandler.takeScreenshot(uiView) { screenshot ->
                onScreenshot(screenshot)
                DynatraceTestIdlingResource.decrement("ScreenshotHandler: takeViewScreenshot lambda")
            }
        } else {
            // Fallback used when the configuration flag is off or the SDK is below O.
            onScreenshot(nativeScreenshotHandler.takeScreenshot(uiView))
        }
    }

    private fun takeComposeScreenshot(uiComposeView: UIComposeView, onScreenshot: (Bitmap?) -> Unit) {
        if (canUsePixelcopy()) {
            DynatraceTestIdlingResource.increment("ScreenshotHandler: takeComposeScreenshot")
            pixelCopyComposeScreenshotHandler.takeScreenshot(uiComposeView) { screenshot ->
                onScreenshot(screenshot)
                DynatraceTestIdlingResource.decrement("ScreenshotHandler: takeComposeScreenshot lambda")
            }
        } else {
            // Synchronous Compose fallback, chosen under the same conditions as the native view
            // path.
            onScreenshot(composeScreenshotHandler.takeScreenshot(uiComposeView))
        }
    }

    /**
     * Both conditions must hold. For example, with the flag enabled on API 25 this returns false
     * and the non-PixelCopy handlers are used.
     */
    private fun canUsePixelcopy() =
        configHolder.isPixelCopyEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    // Copies the container with the current compose masking areas attached.
    private inline fun <reified T> addMasking(uiContainer: UIContainer): T {
        // A Compose container keeps its metadata, view and window. Any other container becomes a
        // UIView built from containerView and containerWindow. Both variants get the current
        // masked-area list.
        return if (uiContainer is UIComposeView) {
            UIComposeView(
                uiContainer.metadata,
                uiContainer.view,
                uiContainer.window,
                configHolder.composeMaskingAreasProvider.maskedAreas
            ) as T
        } else {
            UIView(uiContainer.containerView, uiContainer.containerWindow, configHolder.composeMaskingAreasProvider.maskedAreas) as T
        }
    }
}
