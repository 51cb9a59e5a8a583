/*
 * Wraps one shared Android TextToSpeech engine so that screens can speak text, or get a warning
 * instead when speech is busy or not ready. init must run before speak, stopSpeaking or shutdown,
 * because the engine is a lateinit field. init creates the engine and records its asynchronous
 * start-up result in initStatus. It also copies utterance callbacks into the speaking flag and any
 * forwarded listener, and ties the engine to the caller's lifecycle. speakSafely reads those two
 * fields to decide whether to call speak.
 */
package com.mc.cpyr.mrhtq.widget

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Locale

class TTSManager {

    private lateinit var tts: TextToSpeech
    /**
     * Set true when an utterance starts and false on done, error, stop or re-init; speakSafely
     * refuses new text while it is true.
     */
    private var speaking = false
    // -1: still initializing, 0: unavailable, 1: ready
    private var initStatus = TextToSpeech.ERROR
    private var progressListener: UtteranceProgressListener? = null

    companion object {
        private var instance: TTSManager? = null
        fun getInstance(): TTSManager {
            // Created on the first call; every later call returns the same object.
            if (instance == null) instance = TTSManager()
            return instance!!
        }
    }

    fun setProgressListener(listener: UtteranceProgressListener) {
        this.progressListener = listener
    }

    fun init(context: Context, lifecycleOwner: LifecycleOwner) {
        // A later init (another screen) replaces the engine: the previous one is shut down here.
        if (::tts.isInitialized) {
            tts.shutdown()
            speaking = false
        }
        initStatus = TextToSpeech.ERROR
        // The callback runs after the constructor returns, so initStatus stays -1 until then; on
        // success the device default locale is applied and the status becomes 1, otherwise 0.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.getDefault())
            }
            initStatus = if (status == TextToSpeech.SUCCESS) 1 else 0
        }

        // Add listener
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                speaking = true
                progressListener?.onStart(utteranceId)
            }

            override fun onDone(utteranceId: String?) {
                speaking = false
                progressListener?.onDone(utteranceId)
            }

            override fun onError(utteranceId: String?) {
                speaking = false
                progressListener?.onError(utteranceId)
            }
        })
        // lifecycle listener, for this owner's engine only: a later init's engine is left alone
        val engine = tts
        // The observer compares the field with the captured engine by identity, so once a later
        // init replaces tts, this owner's ON_STOP and ON_DESTROY no longer touch it.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (tts !== engine) return
                when (event) {
                    Lifecycle.Event.ON_STOP -> stopSpeaking()
                    Lifecycle.Event.ON_DESTROY -> shutdown()
                    else -> {}
                }
            }
        })
    }

    fun speak(text: String?) {
        tts.setPitch(1f)
        tts.setSpeechRate(1f)

        // QUEUE_FLUSH drops whatever is queued or playing; the current time in milliseconds
        // becomes the utterance ID handed to the progress callbacks.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, System.currentTimeMillis().toString())
    }

    fun speakSafely(text: String, onWarn: (String) -> Unit) {
        if (speaking) {
            onWarn("请等待当前播报结束")
            return
        }
        // With -1 or 0 a warning goes to onWarn and nothing is spoken; only 1 reaches speak.
        when (initStatus) {
            -1 -> onWarn("播报功能初始化中,等待初始化完毕再试")
            0 -> onWarn("播报功能暂不可用")
            1 -> speak(text)
        }
    }

    fun stopSpeaking() {
        speaking = false
        tts.stop()
    }

    fun shutdown() {
        tts.shutdown()
    }
}
