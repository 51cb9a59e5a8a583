/*
 * Error callback of CityRepository.loadCityList: when the stored city list cannot be read or
 * parsed, cityList is reset to an Error resource, and the generic invoke casts its argument and
 * returns Unit.
 */
package app.city.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.common.core.arch.resource.Resource;

final class CityListErrorHandler extends Lambda implements Function1 {

    public final void invoke(Throwable e) {
        CityRepository.cityList.setValue(new Resource.Error<>("error", null, 2, null));
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    private CityListErrorHandler() {
        super(1);
    }

    public static final CityListErrorHandler INSTANCE = new CityListErrorHandler();
}
