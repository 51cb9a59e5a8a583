/*
 * Success callback of CityRepository.observeCurrentCity: publishes the stored current city as a
 * Success resource on currentCity; unlike setCurrentCity, it does not call persistCurrentCity.
 */
package app.city.repository;

import app.city.feature.data.source.model.CityInfo;

import app.base.common.core.arch.resource.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SetCurrentCity extends Lambda implements Function1 {


    public final void setCurrentCityFrom(CityInfo cityInfo) {
        CityRepository.currentCity.setValue(new Resource.Success<>(cityInfo));
    }

    @Override
    public Object invoke(Object p1) {
        this.setCurrentCityFrom((CityInfo) p1);
        return Unit.INSTANCE;
    }

    private SetCurrentCity() {
        super(1);
    }

    public static final SetCurrentCity INSTANCE = new SetCurrentCity();
}
