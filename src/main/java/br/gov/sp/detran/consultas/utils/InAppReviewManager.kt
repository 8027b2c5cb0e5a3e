package br.gov.sp.detran.consultas.utils

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Google Play in-app review. Play decides whether the review card is shown; a failed request
 * shows nothing.
 */
class InAppReviewManager(context: Context) {

    private val reviewManager: ReviewManager = ReviewManagerFactory.create(context)

    fun launchReview(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
