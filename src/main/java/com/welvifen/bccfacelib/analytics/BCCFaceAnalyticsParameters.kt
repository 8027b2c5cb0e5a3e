package com.welvifen.bccfacelib.analytics

/**
 * What one capture measured: outcome, restarts, timeout and how long each instruction was shown.
 */
class BCCFaceAnalyticsParameters {
    var capture_status: Status? = null
    var restart_count: Int = 0
    var timeout_capture: Boolean = false
    var total_capture_time: Long = 0
    var too_close_msg_time: Long = 0
    var fix_position_msg_time: Long = 0
    var fix_rotation_msg_time: Long = 0
    var open_eyes_msg_time: Long = 0
    var stop_smiling_msg_time: Long = 0
    var remain_position_msg_time: Long = 0
    var smile_msg_time: Long = 0
    var face_lost_msg_time: Long = 0
}
