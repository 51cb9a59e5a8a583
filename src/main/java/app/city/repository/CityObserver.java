/*
 * Side effect in locateCity's stream: each emitted CityInfo passes its code to
 * AmapLocationClient.setCityCode before downstream subscribers receive the city.
 */
package app.city.repository;

import app.city.feature.data.source.model.CityInfo;
import io.reactivex.rxjava3.functions.Consumer;
import app.platform.sdk.map.amap.client.AmapLocationClient;

final class CityObserver implements Consumer<CityInfo> {


    @Override
    public final void accept(CityInfo t) {
        AmapLocationClient.setCityCode(t.getCode());
    }

    private CityObserver() {
    }

    public static final CityObserver INSTANCE = new CityObserver();
}
