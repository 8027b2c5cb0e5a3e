package com.welvifen.bccfacelib.faceApi

/**
 * Active or passive liveness mode
 */
enum class LivenessMode {
  /**
   * Only two modes; any when over this enum must cover both.
   */
  ACTIVE,
  PASSIVE
}
