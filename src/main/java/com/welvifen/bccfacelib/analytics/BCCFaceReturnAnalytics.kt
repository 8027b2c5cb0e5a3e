package com.welvifen.bccfacelib.analytics

/**
 * The analytics handed to the delegate at the end of a capture (null parameters when none ran).
 */
data class BCCFaceReturnAnalytics(val parameters: BCCFaceAnalyticsParameters?)
