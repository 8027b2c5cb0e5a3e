/*
 * Runs the capture flow: an optional instruction screen, then the camera, then an optional review,
 * and finally a finish or abort call on the delegate. Screens are launched for a result from the
 * given activity when activityResults is set, and started plainly otherwise. Results come back
 * through observers registered on the activities' companion objects, which also carry shared state
 * such as shouldReportResult and the review photo. The capture result is kept between the camera
 * and review steps.
 */
package com.welvifen.bccfacelib.capture

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.welvifen.bccfacelib.activities.InstructionActivity
import com.welvifen.bccfacelib.activities.ReviewActivity
import com.welvifen.bccfacelib.camera.MainCameraActivity
import com.welvifen.bccfacelib.faceApi.BCCFaceDelegate
import com.welvifen.bccfacelib.faceApi.BCCFaceReturnData
import com.welvifen.bccfacelib.faceApi.FaceCaptureActivityResults
import com.welvifen.bccfacelib.navigation.BCCFaceAPI

internal class BCCFaceCaptureManager(
    private val context: Context,
    private val delegate: BCCFaceDelegate,
    private val shouldShowInstructions: Boolean,
    private val shouldShowReview: Boolean,
    private val activityResults: FaceCaptureActivityResults?
) {
    /**
     * Set on every capture end. It is read only when the review approves the photo.
     */
    private var returnData: BCCFaceReturnData? = null

    fun start() {
        if (shouldShowInstructions) {
            callInstructionScreen()
        } else {
            initializeCapture()
        }

        // The camera reports the result itself only when no review follows and a result target
        // exists.
        MainCameraActivity.shouldReportResult = !shouldShowReview && activityResults != null
        MainCameraActivity.onFinishCapture.observe(::onFinishCapture)

        // The review reports whenever a result target exists.
        ReviewActivity.shouldReportResult = activityResults != null
        ReviewActivity.onReviewEnd.observe(::onReviewEnd)

        InstructionActivity.didFinishInstruction.observe(::onFinishInstructions)
    }

    private fun callInstructionScreen() {
        val intent = Intent(context, InstructionActivity::class.java)
        startActivityForIntent(intent)
    }

    private fun initializeCapture() {
        val intent = Intent(context, MainCameraActivity::class.java)
        startActivityForIntent(intent)
    }

    /**
     * Starting for a result routes the outcome to the given activity under its request code.
     */
    private fun startActivityForIntent(intent: Intent) {
        val results = activityResults
        if (results != null) {
            intent.let {
                results.activityToReceiveResults.startActivityForResult(it, results.code)
            }
        } else {
            context.startActivity(intent)
        }
    }

    private fun callReview(img: Bitmap) {
        ReviewActivity.photo = img
        val intent = Intent(context, ReviewActivity::class.java)
        startActivityForIntent(intent)
    }

    private fun onFinishInstructions(didFinish: Boolean) {
        if (didFinish) {
            initializeCapture()
        } else {
            // Declining the instructions ends the flow with an abort.
            delegate.faceCaptureDidAbort(BCCFaceAPI.returnAnalytics)
        }
    }

    private fun onReviewEnd(photoOk: Boolean) {
        if (photoOk) {
            // The review is launched only from onFinishCapture with non-null data, so returnData
            // is set when the photo is approved.
            val data = returnData!!
            delegate.faceCaptureDidFinish(data, BCCFaceAPI.returnAnalytics)
        } else {
            // A rejected photo sends the user back to the camera for another capture.
            initializeCapture()
        }
    }

    private fun onFinishCapture(data: BCCFaceReturnData?) {
        returnData = data

        if (data != null) {
            // The review needs the original photo; without it, the data is delivered directly.
            if (shouldShowReview && data.originalPhoto != null) {
                callReview(data.originalPhoto)
            } else {
                delegate.faceCaptureDidFinish(data, BCCFaceAPI.returnAnalytics)
            }
        } else {
            // A capture with no data returns to the instructions when they are enabled, and aborts
            // otherwise.
            if (shouldShowInstructions) {
                callInstructionScreen()
            } else {
                delegate.faceCaptureDidAbort(BCCFaceAPI.returnAnalytics)
            }
        }
    }
}
