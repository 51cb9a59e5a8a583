package app.track;

import android.util.Log;

/**
 * Stand-in for the analytics service: writes each event to the log, nothing else.
 */
public final class RedPacketTracker {
    private RedPacketTracker() {
    }

    public static void reportRedPacketOpened() {
        Log.i("RedPacketTracker", "reportRedPacketOpened");
    }
}
