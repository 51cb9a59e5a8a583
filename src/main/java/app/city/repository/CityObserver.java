package app.city.repository;

import app.city.feature.data.source.model.CityInfo;
import app.platform.sdk.map.amap.client.AmapLocationClient;

final class CityObserver<T> implements o00ooooO.o00Ooo00.o00Ooo00.OO0O000.ooOoO0_2<CityInfo> {


    /**
     * Called for each city emitted by locateCity. It hands the city code to AmapLocationClient.
     */
    @Override
    public final void oOoo000O(CityInfo t) {
        AmapLocationClient.setCityCode(t.getCode());
    }

    private CityObserver() {
    }

    public static final CityObserver INSTANCE = new CityObserver();
}
