/*
 * Turns a dialog's motion events into touch or gesture reports. trackTouch dispatches on the
 * masked action. A down event starts a Pointer per pointer id holding one checkpoint, a move
 * appends a checkpoint once the pointer is at least 50 away from its last one, and an up event
 * adds a final checkpoint and reports. A pointer that ends with exactly two checkpoints is
 * reported through onTouch, and any longer list through onGesture. The pointers map carries state
 * between calls: ACTION_UP clears it and ACTION_POINTER_UP removes one id, so events of one stream
 * must arrive in order.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import com.dynatrace.android.sessionreplay.tracking.model.CheckpointMetadata
import com.dynatrace.android.sessionreplay.tracking.model.GestureMetadata
import com.dynatrace.android.sessionreplay.tracking.model.TouchMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIMotionEvent
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import java.util.Date
import kotlin.math.pow
import kotlin.math.sqrt

class DialogGestureTracker(private val trackingObserver: TrackingObserver) {

    companion object {
        const val MINIMUM_DISTANCE = 50
    }

    /**
     * Keyed by pointer id rather than index, because an index can refer to a different finger once
     * others go down or up.
     */
    private val pointers: MutableMap<Int, Pointer> = mutableMapOf()

    internal fun trackTouch(event: UIMotionEvent) {
        val pointerIndex = event.actionIndex
        val eventPointerId = event.getPointerId(pointerIndex)
        // Returning here, before the dispatch, keeps an id of -1 out of the pointers map.
        if (eventPointerId == -1) {
            return
        }
        when (event.actionMasked) {
            ACTION_UP -> {
                actionUp(event, pointerIndex, eventPointerId)
                // Once the last finger lifts, every pointer is discarded, so entries that never
                // saw their own up event do not carry into the next gesture.
                pointers.clear()
            }
            ACTION_POINTER_UP -> {
                actionUp(event, pointerIndex, eventPointerId)
                pointers.remove(eventPointerId)
            }
            ACTION_MOVE -> {
                actionMove(event)
            }
            ACTION_POINTER_DOWN -> {
                actionDown(event, pointerIndex, eventPointerId)
            }
            ACTION_DOWN -> {
                actionDown(event, pointerIndex, eventPointerId)
            }
        }
    }

    private fun actionDown(event: UIMotionEvent, pointerIndex: Int, eventPointerId: Int) {
        val pointer = Pointer(
            CheckpointMetadata(
                Date().time,
                x = event.getX(pointerIndex).toInt(),
                y = event.getY(pointerIndex).toInt()
            )
        )
        // A second down for an id already present replaces that pointer and drops its checkpoints.
        pointers[eventPointerId] = pointer
    }

    private fun actionMove(event: UIMotionEvent) {
        for (i in 0..event.pointerCount - 1) {
            // Without a historical sample there is nothing to compare against, so the move is
            // ignored for every pointer.
            if (event.historySize > 0) {
                val x = event.getX(i).toInt()
                val historicalXAtIdx = event.getHistoricalX(i).toInt()
                val y = event.getY(i).toInt()
                val historicalYAtIdx = event.getHistoricalY(i).toInt()
                // Positions are compared after truncation to whole numbers. Ids with no Pointer,
                // such as one whose down was never seen, are skipped by the safe call.
                if (x != historicalXAtIdx || y != historicalYAtIdx) {
                    pointers[event.getPointerId(i)]?.processMoveEvent(event, i)
                }
            }
        }
    }

    private fun actionUp(event: UIMotionEvent, pointerIndex: Int, eventPointerId: Int) {
        // An up for an unrecorded id reports nothing.
        pointers[eventPointerId]?.let {
            it.checkpoints.add (
                CheckpointMetadata(
                    Date().time,
                    x = event.getX(pointerIndex).toInt(),
                    y = event.getY(pointerIndex).toInt()
                )
            )
            // Only start and end checkpoints: a touch, otherwise a gesture
            if (it.checkpoints.size == 2) {
                // The touch is back-dated from now by the press length: with a duration of 120
                // reported at time T, it is dated T-120.
                val touchTime = Date(Date().time - it.getDuration())
                val touchMetadata = TouchMetadata(
                    duration = it.getDuration(),
                    x = event.getX(pointerIndex).toInt(),
                    y = event.getY(pointerIndex).toInt()
                )
                trackingObserver.onTouch(
                    dateOfNonMasked = touchTime,
                    relativeTimeOfNonMasked = event.eventTime,
                    metadata = touchMetadata
                )
            } else {
                // A gesture is dated by its first checkpoint, which is the moment the pointer went
                // down.
                trackingObserver.onGesture(
                    date = Date(it.checkpoints.first().time),
                    metadata = GestureMetadata(it.checkpoints)
                )
            }
        }
    }

    private class Pointer(firstCheckpoint: CheckpointMetadata) {

        private val minimumDistanceThreshold = 50

        var checkpoints = mutableListOf<CheckpointMetadata>(firstCheckpoint)

        fun getDuration(): Long {
            // The result is only meaningful as a press length after actionUp has appended the end
            // checkpoint; before that, it measures up to the last accepted move.
            return checkpoints.last().time - checkpoints.first().time
        }

        fun processMoveEvent(event: UIMotionEvent, pointerIdx: Int) {
            val motionX = event.getX(pointerIdx)
            val motionY = event.getY(pointerIdx)
            if (shouldTrackCurrentCheckpoint(motionX, motionY)) {
                val checkpointMetadata = CheckpointMetadata(
                    Date().time,
                    x = motionX.toInt(),
                    y = motionY.toInt()
                )
                checkpoints.add(checkpointMetadata)
            }
        }

        private fun shouldTrackCurrentCheckpoint(posX: Float, posY: Float): Boolean {
            val distance = calculateDistance(checkpoints.last(), posX, posY)
            // Distance is measured from the last accepted checkpoint. From (0,0), a move to
            // (30,40) gives exactly 50 and is added, while a move to (30,39) gives about 49.4 and
            // is skipped.
            return distance >= minimumDistanceThreshold
        }

        private fun calculateDistance(
            previousCheckpoint: CheckpointMetadata,
            posX: Float,
            posY: Float
        ): Double {
            return sqrt(
                (previousCheckpoint.x - posX).toDouble().pow(2.0) +
                        (previousCheckpoint.y - posY).toDouble().pow(2.0)
            )
        }
    }
}
