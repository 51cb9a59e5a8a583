package app.lockscreen;

import java.util.Map;

import app.base.common.core.log.vlog.VLog;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Hands out scoped VLog loggers under short tags through a shared singleton, one tag per
 * lock-screen area. The static helpers log verbose messages to the default tag and build a
 * one-entry map that carries an error code as a string.
 */
public final class LockLog {
    public static final LockLog INSTANCE = new LockLog();

    public static final void logMsg(String msg) {
        INSTANCE.getDefaultLog().v(msg);
    }

    public static final Map<String, String> buildErrorMap(int ec) {
        return MapsKt.mapOf(TuplesKt.to("errCode", String.valueOf(ec)));
    }

    public static final VLog.ProvidedAction getLog() {
        return INSTANCE.getDefaultLog();
    }

    public final VLog.ProvidedAction getUnlockLog() {
        return VLog.scoped("ul");
    }

    public final VLog.ProvidedAction getHomeLog() {
        return VLog.scoped("kh");
    }

    public final VLog.ProvidedAction getDefaultLog() {
        return VLog.scoped("kl");
    }
}
