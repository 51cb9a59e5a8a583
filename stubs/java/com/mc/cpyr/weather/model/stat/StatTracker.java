package com.mc.cpyr.weather.model.stat;

import android.util.Log;

/**
 * Stand-in for the analytics service: writes each event to the log, nothing else.
 */
public final class StatTracker {
    private StatTracker() {
    }

    public static void newsMcTop() {
        Log.i("StatTracker", "newsMcTop");
    }

    public static void onCityClick() {
        Log.i("StatTracker", "onCityClick");
    }

    public static void onShareClick() {
        Log.i("StatTracker", "onShareClick");
    }

    public static void onPermissionAgree() {
        Log.i("StatTracker", "onPermissionAgree");
    }

    public static void onPermissionRequest() {
        Log.i("StatTracker", "onPermissionRequest");
    }
}
