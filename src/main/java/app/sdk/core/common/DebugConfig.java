/*
 * Tests the FLAG_DEBUGGABLE bit of the application info, so AppContext must be initialized before
 * isDebug is called.
 */
package app.sdk.core.common;

import android.content.pm.ApplicationInfo;

import app.base.common.util.android.context.AppContext;

/** Whether the app is a debuggable build. */
public final class DebugConfig {
    public static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public boolean isDebug() {
        return (AppContext.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
