package app.module.weather.city.ui.list.binder;

import app.city.feature.data.source.model.CityInfo;

/**
 * The located city's row of the city list; an empty name means no city is located.
 */
public final class LocationCityItem extends CityInfo {
}
