/*
 * Inflates activity_instruction with no parent and keeps two of its views found by id, so a screen
 * can show root and reach the menu icon and start button.
 */
package com.welvifen.bccfacelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.welvifen.bccfacelib.R

/**
 * View binding of activity_instruction.
 */
class ActivityInstructionBinding private constructor(
    val root: View,
    val menuLeftIcon: ImageView,
    val startFaceCapturingButton: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInstructionBinding {
            val root = inflater.inflate(R.layout.activity_instruction, null, false)
            // Each !! throws at once if the layout lacks that id.
            return ActivityInstructionBinding(
                root,
                root.findViewById<ImageView>(R.id.menuLeftIcon)!!,
                root.findViewById<Button>(R.id.startFaceCapturingButton)!!
            )
        }
    }
}
