/*
 * Holds every face-capture option with its default value and turns them into a running capture.
 * createFaceCapture first applies any forced language, then writes the options into static fields
 * on MainCameraActivity and a newly built BCCFaceSettings. Only after that does it create and
 * start a BCCFaceCaptureManager. The class also implements BCCFaceDelegate with empty callbacks,
 * so it can stand in when the caller gives no delegate.
 */
package com.welvifen.bccfacelib.faceApi

import android.content.Context
import android.content.res.Configuration
import android.hardware.camera2.CameraCharacteristics
import android.util.Log

import com.welvifen.bccfacelib.analytics.BCCFaceReturnAnalytics
import com.welvifen.bccfacelib.camera.MainCameraActivity
import com.welvifen.bccfacelib.capture.BCCFaceCaptureManager
import com.welvifen.bccfacelib.faceApi.enums.HeadRotationCheck
import com.welvifen.bccfacelib.liveness.livenesschecks.AbstractLivenessCheckFactory
import com.welvifen.bccfacelib.navigation.BCCFaceAPI
import com.welvifen.bccfacelib.navigation.BCCFaceSettings
import com.welvifen.bccfacelib.navigation.LivenessTypes
import com.welvifen.bccfacelib.navigation.SpeechSettings

import java.util.Locale

/**
 * The constructor for the Face Builder
 */
class FaceConstructor(
  var showPhotoReview : Boolean = false,
  var showInstructionScreen : Boolean = false,
  var stopVerifyEyesOpenTimeout: Long = 20,
  var useICAO: Boolean = false,
  var smilingProbabilityThreshold : Float = 0.8f,
  var rotateAngle : Float = 20.0f,
  var livenessList: MutableList<LivenessTypes> = mutableListOf(LivenessTypes.SMILE),
  var rotationChecks: List<HeadRotationCheck> =
    mutableListOf(HeadRotationCheck.randomRotation),
  var language: BCCFaceAPI.BCCLanguages? = null,
  var speechSettings: SpeechSettings? = SpeechSettings(),
  var activityResults: FaceCaptureActivityResults? = null,
  var enableFlipCameraButton: Boolean = false,
  var enableFlashButton: Boolean = false,
  var initCameraFaceDirection : Int =
    CameraCharacteristics.LENS_FACING_FRONT) : BCCFaceDelegate
{

  private var captureManager : BCCFaceCaptureManager? = null

  fun createFaceCapture(context: Context, delegate: BCCFaceDelegate?)
  {
    // The locale changes only when a language was set; with null, the current resources locale
    // stays as it is.
    language?.let {
      setLocale(context, it.locale)
    }
    // These static fields are assigned before the manager is created and started, and each call
    // overwrites the values left by an earlier capture.
    MainCameraActivity.settings = generateFaceSettings()
    MainCameraActivity.speechSettings = speechSettings

    MainCameraActivity.enableFlipCameraButton = enableFlipCameraButton
    MainCameraActivity.enableFlashButton = enableFlashButton
    MainCameraActivity.initCameraFaceDirection = initCameraFaceDirection

    Log.d("[FaceConstructor]", "show:" + showPhotoReview + " ")

    // With a null delegate, this object's empty callbacks receive the finish and abort events, so
    // those results are dropped.
    captureManager = BCCFaceCaptureManager(context, delegate ?: this,
      showInstructionScreen, showPhotoReview, activityResults)
    captureManager?.start()
  }

  private fun generateFaceSettings(): BCCFaceSettings {
    val settings = BCCFaceSettings()
    settings.showPhotoReview = showPhotoReview
    settings.stopVerifyEyesOpenTimeout = stopVerifyEyesOpenTimeout
    settings.useICAO = useICAO

    // The smile threshold and rotate angle go to BCCFaceSettings-level fields rather than to this
    // settings instance, so they are shared by every settings object.
    BCCFaceSettings.smilingProbabilityThreshold = smilingProbabilityThreshold
    BCCFaceSettings.RotateAngle = rotateAngle

    settings.takePictureATheEnd = livenessList.contains(LivenessTypes.PASSIVE_HEAD_PROXIMITY)

    // Checks are appended in order: liveness types first, then one check per rotation entry. With
    // the defaults (SMILE and randomRotation), that gives a smile check followed by a rotation
    // check.
    for (types in livenessList)
    {
      settings.livenessList.add(AbstractLivenessCheckFactory.create(types))
    }
    settings.livenessList.addAll(rotationChecks.map {
      rotationCheck -> AbstractLivenessCheckFactory.create(rotationCheck.livenessCheck) })

    return settings
  }

  private fun setLocale(context: Context, locale: Locale) {
    // The current configuration is copied so that only its locale differs. The JVM default locale
    // is also set, so Locale-dependent formatting follows the chosen language.
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    @Suppress("DEPRECATION")
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
    Locale.setDefault(locale)
  }

  override fun faceCaptureDidFinish(data: BCCFaceReturnData,
                                    analytics: BCCFaceReturnAnalytics) { }

  override fun faceCaptureDidAbort(analytics: BCCFaceReturnAnalytics) { }
}
