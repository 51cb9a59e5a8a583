package com.tz.gg.core;

/**
 * Stand-in for the news SDK's event bus, which it is handed at init: it carries no events here.
 */
public final class NinjaEventBus {
    private static final NinjaEventBus INSTANCE = new NinjaEventBus();

    private NinjaEventBus() {
    }

    public static NinjaEventBus get() {
        return INSTANCE;
    }
}
