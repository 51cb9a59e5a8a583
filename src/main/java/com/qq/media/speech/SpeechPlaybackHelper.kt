package com.qq.media.speech

import android.content.Context
import android.media.AudioManager

/**
 * Brackets a spoken weather report: start takes the audio focus for its length, so other players
 * pause or duck; stop gives it back.
 */
object SpeechPlaybackHelper {
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun start(context: Context) {
        audio(context).requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun stop(context: Context) {
        audio(context).abandonAudioFocus(focusListener)
    }

    private fun audio(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
