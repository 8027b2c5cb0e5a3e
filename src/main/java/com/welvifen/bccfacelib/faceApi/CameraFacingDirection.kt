package com.welvifen.bccfacelib.faceApi

/** Enum for initial camera direction */
enum class CameraFacingDirection
{
  // FRONT is also the default in the builder and FaceConstructor.
  FRONT, BACK
}
