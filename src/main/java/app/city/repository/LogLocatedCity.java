/*
 * Success callback for the locateCity subscription that startLocation opens: logs each located
 * city through the repository's lazy logger and changes no state.
 */
package app.city.repository;

import app.city.feature.data.source.model.CityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LogLocatedCity extends Lambda implements Function1 {


    public final void logLocatedCity(CityInfo city) {
        CityRepository.INSTANCE.getLogger().log("gps city located : " + city);
    }

    @Override
    public Object invoke(Object p1) {
        this.logLocatedCity((CityInfo) p1);
        return Unit.INSTANCE;
    }

    private LogLocatedCity() {
        super(1);
    }

    public static final LogLocatedCity INSTANCE = new LogLocatedCity();
}
