package com.welvifen.bccfacelib.faceApi

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics

import com.welvifen.bccfacelib.faceApi.enums.HeadRotationCheck
import com.welvifen.bccfacelib.navigation.BCCFaceAPI
import com.welvifen.bccfacelib.navigation.BCCFaceSettings
import com.welvifen.bccfacelib.navigation.LivenessTypes
import com.welvifen.bccfacelib.navigation.SpeechSettings
import com.welvifen.bccfacelib.util.Configuration

/**
 * Fluent builder: every setter returns this, and all choices sit in a FaceConstructor until
 * initializeCapture starts the capture.
 */
class BCCFaceBuilder
/**
 * Face Lib builder class
 * It lets the configuration process easier
 *
 * @param context Android Context of the callee class
 */
{
  private val context: Context
  private val delegate: BCCFaceDelegate?
  private var faceConstructor: FaceConstructor

  internal constructor(context: Context, delegate: BCCFaceDelegate?) {
    this.context = context
    this.delegate = delegate
    faceConstructor = FaceConstructor()
  }
  /**
   * Adds the smile check
   */
  fun buildSmileCheck(
    smileProbability: Float = 0.8f
  )
    : BCCFaceBuilder {
      // SMILE is added only if absent, so calling this twice changes the threshold without
      // duplicating the check.
      faceConstructor.run {
        smilingProbabilityThreshold = smileProbability
        addLivenessTypeToList(LivenessTypes.SMILE)
      }
    return this
  }

  /**
   * Removes the smile check
   */
  fun removeSmileCheck(): BCCFaceBuilder {
    faceConstructor.livenessList.remove(LivenessTypes.SMILE)
    return this
  }

  /**
   * Removes rotation Checks
   */
  fun removeHeadRotation(): BCCFaceBuilder {
    // An empty list means generateFaceSettings adds no rotation checks at all.
    faceConstructor.rotationChecks = arrayListOf()
    return this
  }

  fun buildRotationCheck(livenessConfigList: List<HeadRotationCheck>,
                         headRotationAngle: Float = 20.0f)
      : BCCFaceBuilder {
      // Replaces the previous rotation selection rather than appending to it.
      faceConstructor.rotationChecks = livenessConfigList
      faceConstructor.rotateAngle = headRotationAngle
    return this
  }

  /**
   * Speech Synthesis configurations
   */
  fun buildSpeechSettings(speechSettings: SpeechSettings?): BCCFaceBuilder {
    faceConstructor.speechSettings = speechSettings
    return this
  }

  /**
   * Enable/Disable the photo review screen
   */
  fun setReviewEnable(enable: Boolean): BCCFaceBuilder {
    faceConstructor.showPhotoReview = enable
    return this
  }

  /**
   * Enable/Disable the instruction screen
   */
  fun setInstructionEnable(enable: Boolean): BCCFaceBuilder {
    faceConstructor.showInstructionScreen = enable
    return this
  }

  /**
   * Adds the passive liveness check and clears the RTMP server address
   */
  fun addPassiveLiveness(): BCCFaceBuilder {
    // Configuration is shared state, so this clears the address for every later capture, not just
    // this builder's.
    Configuration.rtmpServerAddress = ""
    // With PASSIVE_HEAD_PROXIMITY in the list, generateFaceSettings sets takePictureATheEnd.
    addLivenessTypeToList(LivenessTypes.PASSIVE_HEAD_PROXIMITY)
    return this
  }

  /**
   * Builds a already created object [BCCFaceSettings]
   *
   * @param faceSettings [BCCFaceSettings] provided configuration details
   * about the face lib
   */
  fun buildFaceSettings(faceSettings: BCCFaceSettings?): BCCFaceBuilder {
    if (faceSettings != null) {
      faceConstructor.run {
        showPhotoReview = faceSettings.showPhotoReview
        stopVerifyEyesOpenTimeout = faceSettings.stopVerifyEyesOpenTimeout
        useICAO = faceSettings.useICAO
        // Replaces the whole list, discarding SMILE or passive checks added before this call.
        livenessList = faceSettings.livenessTypes
      }
    }
    faceConstructor.run {
      // Always runs, even for null settings, and overwrites values set earlier by buildSmileCheck
      // or buildRotationCheck; call those afterwards.
      rotateAngle = 20.0f
      smilingProbabilityThreshold = 0.8f
    }
    return this
  }

  internal fun buildForActivityResult(activityToReceiveResults: Activity, code: Int) : BCCFaceBuilder {
    faceConstructor.activityResults = FaceCaptureActivityResults(activityToReceiveResults, code)
    return this
  }

  fun removeSpeech(): BCCFaceBuilder {
    faceConstructor.speechSettings = null
    return this
  }

  /**
   * Forces language of the SDK
   */
  fun forceLanguage(language: BCCFaceAPI.BCCLanguages?): BCCFaceBuilder
  {
    // Null leaves the device locale untouched.
    faceConstructor.language = language
    return this
  }

  /**
   * There's no customization for language the SDK runs
   */
  fun removeLanguage(): BCCFaceBuilder
  {
    faceConstructor.language = null
    return this
  }

  fun reset() : BCCFaceBuilder
  {
    // Restores FaceConstructor defaults (smile check, random rotation, default speech); the
    // Configuration address cleared by addPassiveLiveness stays cleared.
    faceConstructor = FaceConstructor()
    return this
  }

  /** start the function */
  fun initializeCapture() {
    // Each call builds and starts a new capture manager from the current settings.
    faceConstructor.createFaceCapture(context, delegate)
  }

  private fun addLivenessTypeToList(livenessType: LivenessTypes) {
    if (!faceConstructor.livenessList.contains(livenessType)) {
      faceConstructor.livenessList.add(livenessType)
    }
  }

  /** Enables / Disables Flip Camera in the UI */
  fun enableFlipCameraButton(enable: Boolean) : BCCFaceBuilder {
    faceConstructor.enableFlipCameraButton = enable
    return this
  }

  /** Enables / Disables Flash Camera in the UI */
  fun enableFlashButton(enable: Boolean) : BCCFaceBuilder {
    faceConstructor.enableFlashButton = enable
    return this
  }

  /** Overwrites initial camera direction */
  fun setCameraInitialDirection(
    initCameraFaceDirection: CameraFacingDirection = CameraFacingDirection.FRONT)
      : BCCFaceBuilder {
    // Stored as the camera2 LENS_FACING constant that MainCameraActivity receives.
    faceConstructor.initCameraFaceDirection = when(initCameraFaceDirection)
    {
      CameraFacingDirection.FRONT -> CameraCharacteristics.LENS_FACING_FRONT
      CameraFacingDirection.BACK -> CameraCharacteristics.LENS_FACING_BACK
    }
    return this
  }
}
