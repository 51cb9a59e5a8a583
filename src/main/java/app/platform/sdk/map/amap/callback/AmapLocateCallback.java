package app.platform.sdk.map.amap.callback;

import app.platform.sdk.map.amap.model.AmapLocation;

/**
 * Receives the city that a one-shot AmapLocationClient found.
 */
public interface AmapLocateCallback {
    void onLocated(AmapLocation location);
}
