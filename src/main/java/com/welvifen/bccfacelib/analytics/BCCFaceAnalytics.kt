/*
 * Collects metrics for one face-capture session in a process-wide singleton. startAnalytics must
 * run before any setter, since each setter dereferences the parameters with !! and throws before
 * the first start or after clearAnalytics. Instruction display times are summed per message by
 * matching the shown text against localized strings.
 */
package com.welvifen.bccfacelib.analytics

import android.app.Activity
import com.welvifen.bccfacelib.R

object BCCFaceAnalytics {

    private var analyticsParameters: BCCFaceAnalyticsParameters? = null
    val analytics get() = analyticsParameters
    /**
     * Long.MIN_VALUE marks that no session has started; startAnalytics replaces it with the
     * current time.
     */
    private var startFaceTimer = Long.MIN_VALUE

    fun startAnalytics() {
        analyticsParameters = BCCFaceAnalyticsParameters()
        startFaceTimer = System.currentTimeMillis()
    }

    fun clearAnalytics() {
        analyticsParameters = null
        startFaceTimer = Long.MIN_VALUE
    }

    fun setProcessStatusSuccessfull() {
        analytics!!.capture_status = Status.SUCCESS
    }

    fun setProcessStatusAborted() {
        analytics!!.capture_status = Status.ABORTED
    }

    fun countNumberOfRestarts() {
        analytics!!.restart_count += 1
    }

    fun setTimeoutCapture() {
        analytics!!.timeout_capture = true
    }

    fun setProcessTotalTime() {
        val endTime = System.currentTimeMillis()
        // Elapsed milliseconds since startAnalytics; for example, a start of 1000 and an end of
        // 4500 give 3500.
        val totalTime = endTime - startFaceTimer
        analytics!!.total_capture_time = totalTime
    }

    fun setAnalyticsInstructionTimes(
            activity: Activity,
            instruction: String,
            totalInstructionTime: Long
    ) {
        analytics!!.apply {
            // Each branch compares against a string fetched from the activity's resources, so the
            // instruction must be the exact localized text; unmatched non-empty text adds to no
            // total.
            when (instruction) {
                activity.getString(R.string.lib_move_face_away_from_camera) -> too_close_msg_time += totalInstructionTime
                activity.getString(R.string.lib_center_face_in_photo) -> fix_position_msg_time += totalInstructionTime
                activity.getString(R.string.lib_look_straight) -> fix_rotation_msg_time += totalInstructionTime
                activity.getString(R.string.lib_open_eyes) -> open_eyes_msg_time += totalInstructionTime
                activity.getString(R.string.lib_dont_smile) -> stop_smiling_msg_time += totalInstructionTime
                activity.getString(R.string.lib_remain_in_position) -> remain_position_msg_time += totalInstructionTime
                activity.getString(R.string.lib_smile_for_a_second) -> smile_msg_time += totalInstructionTime
                else -> {
                    // An empty instruction means the face was lost
                    if (instruction.isEmpty()) face_lost_msg_time += totalInstructionTime
                }
            }
        }
    }
}
