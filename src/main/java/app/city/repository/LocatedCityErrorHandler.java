/*
 * Error callback of CityRepository.observeLocatedCity: when "city:located" cannot be read or
 * parsed, locatedCity is reset to an Error resource like its initial value.
 */
package app.city.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.base.common.core.arch.resource.Resource;

final class LocatedCityErrorHandler extends Lambda implements Function1 {


    public final void invoke(Throwable e) {
        CityRepository.locatedCity.setValue(new Resource.Error<>("error", null, 2, null));
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    private LocatedCityErrorHandler() {
        super(1);
    }

    public static final LocatedCityErrorHandler INSTANCE = new LocatedCityErrorHandler();
}
