/*
 * Pairs a device Location with its region's ad code and city name, all fixed at construction;
 * AmapLocationClient builds one once a region is found.
 */
package app.platform.sdk.map.amap.model;

import android.location.Location;

/**
 * A device fix with the region it lies in.
 */
public final class AmapLocation {
    private final Location location;
    private final String adCode;
    private final String cityName;

    public AmapLocation(Location location, String adCode, String cityName) {
        this.location = location;
        this.adCode = adCode;
        this.cityName = cityName;
    }

    public Location getLocation() {
        return location;
    }

    public String getAdCodeByAMap() {
        return adCode;
    }

    public String getCityName() {
        return cityName;
    }
}
