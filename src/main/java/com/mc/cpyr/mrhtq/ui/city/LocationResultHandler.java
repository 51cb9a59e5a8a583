/*
 * Takes each city emitted by the location request, logs it and stores it as CityRepository's
 * located city; the shared INSTANCE is used as the onNext callback in CityManagementFragment.
 */
package com.mc.cpyr.mrhtq.ui.city;

import app.base.common.core.log.vlog.VLog;
import app.city.repository.CityRepository;
import app.city.feature.data.source.model.CityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationResultHandler extends Lambda implements Function1 {
    public static final LocationResultHandler INSTANCE = new LocationResultHandler();

    public LocationResultHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object city) {
        onLocationResult((CityInfo) city);
        return Unit.INSTANCE;
    }

    public final void onLocationResult(CityInfo cityInfo) {
        VLog.d("----getCurrentLocation-网络定位--" + cityInfo);
        CityRepository.INSTANCE.setLocatedCity(cityInfo);
    }
}
