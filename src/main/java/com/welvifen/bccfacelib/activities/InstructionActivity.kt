/*
 * Shows an instruction screen and, on either button, closes it after signalling the shared
 * didFinishInstruction observer: true when the user starts face capture, false when they leave
 * through the menu icon.
 */
package com.welvifen.bccfacelib.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welvifen.bccfacelib.databinding.ActivityInstructionBinding
import com.welvifen.bccfacelib.util.BCCGenericObserver

class InstructionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstructionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInstructionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObservers()
    }

    private fun setupObservers() {
        binding.apply {
            startFaceCapturingButton.setOnClickListener {
                didFinishInstruction.signal(true)
                finish()
            }
            menuLeftIcon.setOnClickListener {
                didFinishInstruction.signal(false)
                finish()
            }
        }
    }

    companion object {

        @JvmSynthetic
        internal val didFinishInstruction = BCCGenericObserver<Boolean>()
    }
}
