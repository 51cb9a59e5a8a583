/*
 * Singleton that hands the intent straight to the context's startActivity, adding no flags of its
 * own.
 */
package app.sdk.core.launch.starter;

import android.content.Context;
import android.content.Intent;

/** Starts an activity from any context. */
public final class ActivityStarter {
    public static final ActivityStarter INSTANCE = new ActivityStarter();

    private ActivityStarter() {
    }

    public void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
