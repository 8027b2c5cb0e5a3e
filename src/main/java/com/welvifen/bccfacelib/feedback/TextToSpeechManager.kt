/*
 * Speaks feedback messages through the Android TextToSpeech engine, with pitch, rate, starting
 * mute state and volume taken from SpeechSettings. The constructor starts the engine with this
 * object as its init listener, and onInit then sets the locale from string resources. speak, stop
 * and changeMuteStatus share lastMessage and volume, and SpeechListener reports speaking on or off
 * to the optional callback. After shutdown, tts is null and calls no longer reach the engine.
 */
package com.welvifen.bccfacelib.feedback

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.welvifen.bccfacelib.R
import com.welvifen.bccfacelib.navigation.SpeechSettings
import java.util.Locale

class TextToSpeechManager(
    val context: Context,
    private var params: Bundle = Bundle(),
    settings: SpeechSettings,
    private val isSpeakingListener: ((Boolean) -> Unit)? = null
) :
    TextToSpeech.OnInitListener {

    private var tts: TextToSpeech? = null
    /**
     * Last text sent to the engine; it blocks repeats and is replayed on unmute.
     */
    private var lastMessage = ""

    private var isMuted: Boolean = settings.startsMuted
    private val volumeDefault: Float = settings.volume
    /**
     * Volume attached to every utterance: 0 while muted, otherwise the settings volume.
     */
    private var volume: Float = if (settings.startsMuted) 0f else settings.volume

    init {
        tts = TextToSpeech(context, this)
        tts?.apply {
            setPitch(settings.pitch)
            setSpeechRate(settings.speed)
            setOnUtteranceProgressListener(SpeechListener(isSpeakingListener))
        }
    }

    fun changeMuteStatus() {
        isMuted = !isMuted
        volume = if (isMuted) 0.0f else volumeDefault

        if (isMuted)
            stop()
        else {
            tts?.stop()
            // ignoring=true bypasses the repeat check, which would otherwise block replaying the
            // same text.
            speak(lastMessage, true)
        }
    }

    fun isMuted() = isMuted

    fun speak(message: String, ignoring: Boolean = false) {
        // speak("Hold still") twice sends one utterance. While muted the call still runs at volume
        // 0, so lastMessage stays current for the replay.
        if (message != lastMessage || ignoring) {
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume)
            // QUEUE_FLUSH drops anything queued or playing, so only the newest message is heard.
            tts?.speak(message, TextToSpeech.QUEUE_FLUSH, params, "")
            lastMessage = message
        }
    }

    fun stop() {
        tts?.stop()
        isSpeakingListener?.invoke(false)
    }

    /**
     * Lets the speech engine go, once the screen that speaks is done with it.
     */
    fun shutdown() {
        tts?.shutdown()
        tts = null
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts?.setLanguage(Locale(context.getString(R.string.lang), context.getString(R.string.country)))
            Log.d("TTS", Locale(context.getString(R.string.lang), context.getString(R.string.country)).toString())
            when {
                // If the resource locale lacks data or support, US English is used instead.
                result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED -> {
                    Log.e("TTS", "LANG not supported changing to default en-US")
                    tts?.setLanguage(Locale.US)
                }
            }
        } else {
            Log.e("TTS", "Initialization failed")
        }
    }

    /**
     * Maps utterance start to true, and finish or error to false.
     */
    class SpeechListener(private val isSpeakingListener: ((Boolean) -> Unit)? = null) : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            Log.d("TTS", "Speaking")
            isSpeakingListener?.invoke(true)
        }

        override fun onDone(utteranceId: String?) {
            Log.d("TTS", "DONE")
            isSpeakingListener?.invoke(false)
        }

        override fun onError(utteranceId: String?) {
            isSpeakingListener?.invoke(false)
        }
    }

}
