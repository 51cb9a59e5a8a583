package app.platform.sdk.map.amap.client;

import android.content.Context;

import app.base.common.core.log.vlog.VLog;
import app.city.feature.data.source.location.LocationRequester;
import app.platform.sdk.map.amap.callback.AmapLocateCallback;
import app.platform.sdk.map.amap.model.AmapLocation;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Locates the device once: its current fix from LocationManager, then that fix's region from the
 * region service. start() hands a found city to the callback on the main thread.
 */
public final class AmapLocationClient {
    private static volatile String cityCode;
    private final Context context;
    private AmapLocateCallback callback;
    private boolean onceLocation;
    private String[] bounds;
    private int retryCount;

    private AmapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AmapLocationClient create(Context context) {
        return new AmapLocationClient(context);
    }

    /** The code of the city that the app located last. */
    public static void setCityCode(String code) {
        cityCode = code;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setBounds(String left, String top, String right, String bottom) {
        this.bounds = new String[]{left, top, right, bottom};
    }

    /** How many more times a failed region request is tried. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCallback(AmapLocateCallback callback) {
        this.callback = callback;
    }

    /** One fix with its region; fails when there is no fix or no region. */
    public Flowable<AmapLocation> locateOnce() {
        LocationRequester requester = new LocationRequester(context);
        return requester.locate().take(1).flatMap(location -> requester
                .requestRegion(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
                .retry(retryCount)
                .map(result -> {
                    if (result.getRegion() == null) {
                        throw new IllegalStateException("no region for " + location);
                    }
                    return new AmapLocation(location, result.getRegion().getAdCode(), result.getRegion().getCityName());
                }));
    }

    /** Locates once; a failure is only logged, the callback hears of found cities alone. */
    public void start() {
        locateOnce().observeOn(AndroidSchedulers.mainThread()).subscribe(
                location -> callback.onLocated(location),
                error -> VLog.w("AmapLocationClient: " + error));
    }
}
