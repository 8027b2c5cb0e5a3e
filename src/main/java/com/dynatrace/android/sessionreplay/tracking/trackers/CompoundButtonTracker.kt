/*
 * Reports a compound button's checked-state change to the tracking observer, but only when the
 * COMPOUND_BUTTON_CHANGE trigger gate allows it and the holder still has a view. The masking
 * validator decides both the reported action and whether a screenshot is taken. Masked views get
 * action UNDEFINED and no screenshot, while others get ON or OFF and a screenshot from the
 * screenshot handler. In both branches the same callback builds the mask state through
 * MaskColorProvider, and only from inside that callback is onCompoundStateChanged called.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.graphics.Bitmap
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.CompoundButtonMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIContainer
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.screenshot.masking.color.MaskColorProvider
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class CompoundButtonTracker(
    private val observer: TrackingObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
)  {
    fun trackCompoundButtonStateChanged(
        checkedState: Boolean,
        viewHolder: UIView
    ) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.COMPOUND_BUTTON_CHANGE)) return

        // A holder whose view is gone ends tracking before any masking check, logging or metadata
        // work.
        val compoundUIView = viewHolder.view ?: return
        val metadata = compoundUIView.getMetadata()

        val masked: Boolean = maskingValidator.validate(compoundUIView)
        DTLogger.tracking("trackCompoundButtonStateChanged with value: $checkedState and the view is: ${if (masked) "masked" else "not masked"}")

        val action = getAction(masked, checkedState)
        val compoundButtonMetadata = CompoundButtonMetadata(action = action)
        // Both branches share this callback. The reported Date is created when the mask state
        // arrives, not when the button changed.
        val createMaskStateCallback: (Bitmap?) -> Unit = { screenshot ->
            MaskColorProvider.createMaskedState(viewHolder, masked, screenshotHandler.isColorMaskingEnabled) { maskState ->
                observer.onCompoundStateChanged(
                    date = Date(),
                    metadata = metadata,
                    propertiesState = maskState,
                    compoundButtonMetadata = compoundButtonMetadata,
                    screenshot = screenshot

                )
            }
        }

        // Masked views are reported without a screenshot
        if (masked) {
            createMaskStateCallback(null)
        } else {
            // The holder is handed over as a UIContainer, and the handler passes the resulting
            // bitmap, which may be null, into the shared callback.
            screenshotHandler.takeScreenshot(viewHolder as UIContainer, createMaskStateCallback)
        }
    }

    /**
     * Masking hides the real state: masked=true with checkedState=true gives UNDEFINED, and
     * masked=false with checkedState=false gives OFF.
     */
    private fun getAction(
        masked: Boolean,
        checkedState: Boolean
    ): CompoundButtonMetadata.Action {
        return if (masked) {
            CompoundButtonMetadata.Action.UNDEFINED
        } else {
            when (checkedState) {
                true -> CompoundButtonMetadata.Action.ON
                false -> CompoundButtonMetadata.Action.OFF
            }
        }
    }
}
