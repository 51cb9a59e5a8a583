package com.qq.f.p;

import android.content.Context;
import android.media.AudioManager;

import app.base.common.util.android.context.AppContext;

/** Whether a phone or VoIP call is going on, from the audio mode. */
public final class CallState {
    private CallState() {
    }

    public static boolean isInCall() {
        AudioManager audio = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
