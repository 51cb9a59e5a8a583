/*
 * Success callback of CityRepository.observeLocatedCity: publishes the city parsed from
 * "city:located" as a Success resource on locatedCity, without writing it back to storage.
 */
package app.city.repository;

import app.city.feature.data.source.model.CityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.common.core.arch.resource.Resource;

final class CurrentCitySaver extends Lambda implements Function1 {


    public final void saveLocatedCity(CityInfo cityInfo) {
        CityRepository.locatedCity.setValue(new Resource.Success<>(cityInfo));
    }

    @Override
    public Object invoke(Object p1) {
        this.saveLocatedCity((CityInfo) p1);
        return Unit.INSTANCE;
    }

    private CurrentCitySaver() {
        super(1);
    }

    public static final CurrentCitySaver INSTANCE = new CurrentCitySaver();
}
