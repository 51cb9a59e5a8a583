package app.module.weather.city.viewmodel;

import app.common.frame.base.ui.arch.viewmodel.BaseViewModel;

/**
 * The city page's view model; the page's data lives in CityRepository.
 */
public final class CityViewModel extends BaseViewModel {
}
