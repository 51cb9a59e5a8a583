/*
 * Gives a location three ways: a cached fix read once at construction, a fresh fix from
 * LocationManager as a one-item Flowable, and a fix from AmapLocationClient that already carries
 * its region. requestRegion then resolves a coordinate to its ad code, city and district with an
 * HTTP GET against the region service. Each Flowable does its work per subscription, and the
 * network call runs on the io scheduler.
 */
package app.city.feature.data.source.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.common.frame.base.ui.config.Settings;
import app.platform.sdk.map.amap.client.AmapLocationClient;
import common.util.json.JsonUtils;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The device location from Android's LocationManager, and the region (ad code, city, district) of
 * a coordinate from the region service at Settings.serverAddress().
 */
public final class LocationRequester {
    private final Context context;
    private final LocationManager manager;
    private final Location lastLocation;

    public LocationRequester(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // With enabledOnly set to true, a null provider means no location provider is on, and
        // lastLocation stays null.
        String provider = manager.getBestProvider(new Criteria(), true);
        this.lastLocation = provider == null ? null : manager.getLastKnownLocation(provider);
    }

    /** The fix the device had cached when this requester was made. */
    public Location getLastLocation() {
        return lastLocation;
    }

    /** The device's current fix from the best enabled provider; fails when location is off or no fix comes. */
    public Flowable<Location> locate() {
        return Flowable.create(emitter -> {
            // The provider is picked again at subscribe time, so turning location on after
            // construction still works. A throw here reaches the subscriber as onError.
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider == null) {
                throw new IllegalStateException("location is off");
            }
            CancellationSignal signal = new CancellationSignal();
            // Cancelling the subscription, including cancellation by a timeout, cancels the
            // pending request.
            emitter.setCancellable(signal::cancel);
            // Runnable::run calls the callback on whatever thread the manager delivers from. A
            // null location means no fix came.
            manager.getCurrentLocation(provider, signal, Runnable::run, location -> {
                if (location == null) {
                    emitter.onError(new IllegalStateException("no location fix"));
                } else {
                    emitter.onNext(location);
                    emitter.onComplete();
                }
            });
        }, BackpressureStrategy.LATEST);
    }

    public Flowable<Location> withTimeout(long millis) {
        // Fails with TimeoutException when no fix comes within millis, and cancels the request.
        return locate().timeout(millis, TimeUnit.MILLISECONDS);
    }

    /** The one-shot client's fix, which carries its region already. */
    public Flowable<LocationFix> getFallback() {
        // Maps each result of the one-shot client to a LocationFix holding its location, ad code
        // and city name.
        return AmapLocationClient.create(context).locateOnce()
                .map(it -> new LocationFix(it.getLocation(), it.getAdCodeByAMap(), it.getCityName()));
    }

    /** The region of the coordinate, from the region service. */
    public Flowable<LocationResult> requestRegion(String longitude, String latitude) {
        return Flowable.fromCallable(() -> {
            // The arguments come longitude first but the query puts lat first:
            // requestRegion("116.4", "39.9") asks for .../v1/region?lat=39.9&lon=116.4. Both
            // values are URL-encoded as UTF-8.
            URL url = new URL(Settings.serverAddress() + "/v1/region?lat=" + URLEncoder.encode(latitude, "UTF-8")
                    + "&lon=" + URLEncoder.encode(longitude, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                // A non-200 answer yields a result with a null region rather than an error.
                // Exceptions thrown while connecting or reading reach onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return new LocationResult(null);
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    StringBuilder body = new StringBuilder();
                    char[] buffer = new char[1024];
                    // read returns -1 at the end of the stream. The loop appends each chunk of up
                    // to 1024 chars.
                    for (int n; (n = reader.read(buffer)) > 0; ) {
                        body.append(buffer, 0, n);
                    }
                    return new LocationResult(JsonUtils.fromJson(body.toString(), LocationResult.Region.class));
                }
            } finally {
                // Runs on every path, including thrown exceptions, so the connection is
                // disconnected each time.
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** A fix with its region already known. */
    public static final class LocationFix {
        private final Location location;
        private final String adCode;
        private final String cityName;

        public LocationFix(Location location, String adCode, String cityName) {
            this.location = location;
            this.adCode = adCode;
            this.cityName = cityName;
        }

        public Location getLocation() {
            return location;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /** The region service's answer; its region is null when the service knows none. */
    public static final class LocationResult {
        /**
         * Null when the service answered with a status other than 200.
         */
        private final Region region;

        public LocationResult(Region region) {
            this.region = region;
        }

        public Region getRegion() {
            return region;
        }

        public static final class Region {
            private String adCode;
            private String city;
            private String district;

            public String getAdCode() {
                return adCode;
            }

            public String getCityName() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }
    }
}
