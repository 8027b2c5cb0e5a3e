/*
 * Feeds Android touch events into one GestureInteractionDetector and turns what it gathered into a
 * GestureUserInteraction that is logged and tracked. The caller passes events to onMotionEvent,
 * hands ACTION_UP to onActionUp, then calls buildGesture and emit, and reset clears the detector.
 * All calls share that detector's state.
 */
package com.dynatrace.agent.userinteraction.handler

import android.view.MotionEvent
import com.dynatrace.agent.storage.preference.ServerConfigurationDataSource
import com.dynatrace.agent.userinteraction.model.GestureInteractionDetector
import com.dynatrace.agent.userinteraction.model.GestureUserInteraction
import com.dynatrace.agent.userinteraction.model.toJSONObject
import com.dynatrace.agent.userinteraction.util.UserInteractionLogger
import com.dynatrace.agent.userinteraction.util.UserInteractionTracker
import com.dynatrace.android.agent.util.Utility

internal class GestureUserInteractionHandler(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
) : UserInteractionHandler {

    /**
     * One detector keeps its state across all calls; only reset clears it.
     */
    private val detector = GestureInteractionDetector()

    val isGesture: Boolean get() = detector.isGesture()

    /**
     * ACTION_UP goes through onActionUp instead. Other actions, such as ACTION_CANCEL, match no
     * branch and are ignored.
     */
    fun onMotionEvent(event: MotionEvent) {
        val eventTime = event.eventTime
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> detector.onActionDown(event, eventTime)
            MotionEvent.ACTION_POINTER_DOWN -> detector.onActionPointerDown(event, eventTime)
            MotionEvent.ACTION_MOVE -> detector.onActionMove(event, eventTime)
            MotionEvent.ACTION_POINTER_UP -> detector.onActionPointerUp(event, eventTime)
        }
    }

    fun onActionUp(event: MotionEvent): Long = detector.onActionUp(event, event.eventTime)

    fun buildGesture(durationMs: Long): GestureUserInteraction {
        val positions = detector.buildGesturePositions()
        val (intention, rotation) = detector.classify()
        return GestureUserInteraction(
            positions = positions,
            intention = intention,
            rotation = rotation,
            duration = durationMs,
            fingerCount = positions.map { it.pointerId }.distinct().size,
        )
    }

    fun emit(
        interaction: GestureUserInteraction,
        durationMs: Long,
        startTimestamp: Long,
    ) {
        // When the server config disables gesture interactions, the gesture is not logged, but it
        // is still tracked and flagged as diagnostic.
        val diagnostic = !serverConfigurationDataSource.serverConfiguration.isGestureUserInteractionEnabled
        if (diagnostic) {
            Utility.devLog(
                "dtxUserInteraction",
                "Gesture User Interaction suppressed, userInteractions config disabled",
            )
        } else {
            userInteractionLogger.logGestureUserInteraction(interaction)
        }

        // Tracking runs in both branches. Only isDiagnosticInteraction tells the tracker whether
        // the gesture was suppressed.
        userInteractionTracker.track(
            interaction = interaction.toJSONObject(),
            interactionDuration = durationMs,
            startTimestamp = startTimestamp,
            isDiagnosticInteraction = diagnostic,
        )
    }

    fun reset() = detector.reset()
}
