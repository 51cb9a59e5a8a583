/*
 * Returns a new CityViewModel on each create call, whatever class is asked for, through an
 * unchecked cast to T.
 */
package app.module.weather.city.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the city page's view model.
 */
public final class CityViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CityViewModel();
    }
}
