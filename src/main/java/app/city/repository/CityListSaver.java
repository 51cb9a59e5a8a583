/*
 * Success callback of CityRepository.loadCityList: wraps the parsed list in a Success resource and
 * publishes it on cityList, the value that addCityIfAbsent, removeCityAt and persistCityList later
 * read back.
 */
package app.city.repository;

import java.util.List;

import app.city.feature.data.source.model.CityInfo;
import app.base.common.core.arch.resource.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CityListSaver extends Lambda implements Function1 {


    public final void saveCityList(List<CityInfo> cityInfos) {
        CityRepository.cityList.setValue(new Resource.Success<>(cityInfos));
    }

    /**
     * Bridge for the untyped Function1 call from subscribeBy: casts the argument to a list and
     * returns Unit.
     */
    @Override
    public Object invoke(Object p1) {
        this.saveCityList((List) p1);
        return Unit.INSTANCE;
    }

    private CityListSaver() {
        super(1);
    }

    public static final CityListSaver INSTANCE = new CityListSaver();
}
