/*
 * Tells whether the calling thread runs the main looper, by comparing that thread's own looper
 * with the main one.
 */
package com.app.base.util;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class ThreadUtil {
    public static final ThreadUtil INSTANCE = new ThreadUtil();

    private ThreadUtil() {
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
