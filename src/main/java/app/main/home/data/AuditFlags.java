/*
 * Answers whether audit is on and at what level by reading the "audit" section of the current
 * settings again on each call.
 */
package app.main.home.data;

import app.common.frame.base.ui.config.Settings;

/**
 * The audit flags of the shipped config ("audit" section): on/off and its level.
 */
public final class AuditFlags {
    public static final AuditFlags INSTANCE = new AuditFlags();

    private AuditFlags() {
    }

    private Audit audit() {
        Settings settings = Settings.current();
        Audit audit = settings == null ? null : settings.section("audit", Audit.class);
        // With no settings or no such section, a new Audit answers false and level 0.
        return audit == null ? new Audit() : audit;
    }

    public boolean isAuditOn() {
        return audit().auditOn;
    }

    public int getAuditLevel() {
        return audit().auditLevel;
    }

    private static final class Audit {
        boolean auditOn;
        int auditLevel;
    }
}
