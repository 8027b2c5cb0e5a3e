/*
 * Inflates activity_review with no parent and binds four of its views by id: menuLeftIcon,
 * photoView and the approve and deny buttons, next to root for the screen to show.
 */
package com.welvifen.bccfacelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.welvifen.bccfacelib.R

/**
 * View binding of activity_review.
 */
class ActivityReviewBinding private constructor(
    val root: View,
    val menuLeftIcon: ImageView,
    val photoView: ImageView,
    val approveButton: Button,
    val denyButton: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReviewBinding {
            val root = inflater.inflate(R.layout.activity_review, null, false)
            // Each !! throws NullPointerException right at inflation if the layout misses that id.
            return ActivityReviewBinding(
                root,
                root.findViewById<ImageView>(R.id.menuLeftIcon)!!,
                root.findViewById<ImageView>(R.id.photoView)!!,
                root.findViewById<Button>(R.id.approveButton)!!,
                root.findViewById<Button>(R.id.denyButton)!!
            )
        }
    }
}
