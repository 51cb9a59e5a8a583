package app.sdk.core.screen.guard;

import android.content.Context;

import app.main.home.data.AuditFlags;

/** The lock screen is blocked while the app is under review (the audit flag of the settings). */
public final class BlockChecker {
    private BlockChecker() {
    }

    public static boolean isBlocked(Context context) {
        return AuditFlags.INSTANCE.isAuditOn();
    }
}
