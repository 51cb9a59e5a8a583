package app.sdk.core.module.intent;

import android.content.Intent;

/** Adds the flags a page started from outside an activity needs: its own task, kept out of recents. */
public final class IntentDecorator {
    public static final IntentDecorator INSTANCE = new IntentDecorator();

    private IntentDecorator() {
    }

    public void decorate(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }
}
