/*
 * How a capture ended, stored as BCCFaceAnalyticsParameters.capture_status.
 */
package com.welvifen.bccfacelib.analytics

enum class Status {
    SUCCESS,
    ABORTED
}
