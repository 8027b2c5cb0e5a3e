// Stand-in for CameraX (androidx.camera:camera-core), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.core

/** A use case bound to the stand-in camera. */
abstract class UseCase
