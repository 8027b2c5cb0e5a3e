/*
 * Displays a captured photo for the user to approve or reject, signals the outcome through the
 * shared onReviewEnd observer, then closes. The photo must be assigned in the companion before
 * this screen starts, because setImage reads it during onCreate and an unset lateinit property
 * would throw.
 */
package com.welvifen.bccfacelib.activities

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvifen.bccfacelib.databinding.ActivityReviewBinding
import com.welvifen.bccfacelib.util.BCCGenericObserver

class ReviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setup()
    }

    private fun setup() {
        setImage()
        setListeners()
    }

    private fun setImage() {
        binding.photoView.setImageBitmap(photo)
    }

    private fun setListeners() {
        binding.apply {
            approveButton.setOnClickListener {
                didAcceptReview()
            }
            denyButton.setOnClickListener {
                didRejectReview()
            }
            menuLeftIcon.setOnClickListener {
                // Leaving through the menu icon counts as a rejection.
                didRejectReview()
            }
        }
    }

    private fun didAcceptReview() {
        onReviewEnd.signal(true)

        // RESULT_OK is set only on approval and only while shouldReportResult is on; rejection
        // sets no result.
        if (shouldReportResult) {
            setResult(RESULT_OK)
        }

        finish()
    }

    private fun didRejectReview() {
        onReviewEnd.signal(false)

        finish()
    }

    companion object {

        var shouldReportResult = false

        @JvmSynthetic
        internal val onReviewEnd = BCCGenericObserver<Boolean>()

        @JvmSynthetic
        internal lateinit var photo: Bitmap
    }
}
