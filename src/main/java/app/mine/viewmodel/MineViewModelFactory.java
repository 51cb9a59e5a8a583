/*
 * Supplies MineViewModel to ViewModelProvider with a new MineRepository each time; any requested
 * class not assignable from MineViewModel throws IllegalArgumentException.
 */
package app.mine.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.app.module.mine.repository.MineRepository;

public final class MineViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MineViewModel.class)) {
            return (T) new MineViewModel(new MineRepository());
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
