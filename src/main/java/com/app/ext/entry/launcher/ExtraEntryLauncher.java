package com.app.ext.entry.launcher;

import android.content.Context;

import com.google.gson.JsonObject;

import app.common.frame.base.ui.config.Settings;
import app.router.Router;

/**
 * Opens the extra entries: each is the page routed at its path in the "entries" section of the
 * shipped settings.
 */
public final class ExtraEntryLauncher {
    private ExtraEntryLauncher() {
    }

    public static void openEntryFour(Context context) {
        open(context, "four");
    }

    public static void openEntryFive(Context context) {
        open(context, "five");
    }

    private static void open(Context context, String entry) {
        Settings settings = Settings.current();
        JsonObject entries = settings == null ? null : settings.section("entries", JsonObject.class);
        if (entries != null && entries.has(entry)) {
            Router.navigate(context, entries.get(entry).getAsString());
        }
    }
}
