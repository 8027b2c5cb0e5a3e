/*
 * Defines the shared base for liveness checks: a reported type, a delegate for callbacks, and
 * reset/check/start hooks the process drives.
 */
package com.welvifen.bccfacelib.liveness.livenesschecks

import com.welvifen.bccfacelib.liveness.FaceAnalysisContext
import com.welvifen.bccfacelib.navigation.LivenessTypes

abstract class AbstractLivenessCheck {
    var type = LivenessTypes.NONE
    var delegate: LivenessCheckDelegate? = null

    abstract fun reset()
    abstract fun check(faceAnalysisContext: FaceAnalysisContext)

    open fun start() {
    }
}
