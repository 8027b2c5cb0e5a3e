package com.welvifen.bccfacelib.faceApi

import android.app.Activity

/**
 * When set, the library's screens are started for a result to this activity with this code.
 */
class FaceCaptureActivityResults(val activityToReceiveResults: Activity, val code: Int)
