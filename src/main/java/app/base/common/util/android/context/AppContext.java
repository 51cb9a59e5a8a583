/*
 * Keeps the Application in a static field for code that has no Context. init must run first,
 * because get returns null until then.
 */
package app.base.common.util.android.context;

import android.app.Application;

/**
 * Holds the Application, set once at start.
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    private static Application app;

    private AppContext() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }
}
