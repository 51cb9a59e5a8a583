package app.module.weather.city.ui.list.binder;

/**
 * The "add city" row of the city list.
 */
public final class AddCityItem {
}
