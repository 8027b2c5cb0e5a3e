package com.welvifen.bccfacelib.faceApi

import com.welvifen.bccfacelib.analytics.BCCFaceReturnAnalytics

/**
 * Receives the end of a capture: the photos taken, or the abort.
 */
interface BCCFaceDelegate {
    fun faceCaptureDidFinish(data: BCCFaceReturnData, analytics: BCCFaceReturnAnalytics)
    fun faceCaptureDidAbort(analytics: BCCFaceReturnAnalytics)
}
