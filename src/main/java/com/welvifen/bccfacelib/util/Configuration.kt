package com.welvifen.bccfacelib.util

/**
 * Library-wide settings; the passive liveness clears the streaming server address.
 */
object Configuration {
    var rtmpServerAddress: String = ""
}
