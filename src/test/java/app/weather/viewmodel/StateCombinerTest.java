package app.weather.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.common.core.arch.resource.Resource;
import app.weather.main.data.remote.repository.WeatherManager;

/** StateCombiner's precedence: all success, then any loading, then error. */
@RunWith(RobolectricTestRunner.class)
public class StateCombinerTest {
    private final MediatorLiveData<Resource<?>> result = new MediatorLiveData<>();
    private final StateCombiner combiner = new StateCombiner(new Resource[3], result);

    @SuppressWarnings("unchecked")
    private Resource<?> combine(Resource<?> current, Resource<?> hourly, Resource<?> daily) {
        WeatherManager manager = WeatherManager.INSTANCE;
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getCurrentLive()).setValue(current);
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getHourlyLive()).setValue(hourly);
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getDailyLive()).setValue(daily);
        combiner.onChanged(null);
        return result.getValue();
    }

    @Test
    public void successOnlyWhenAllSucceedElseLoadingBeforeError() {
        Resource<?> ok = new Resource.Success<>("x");
        Resource<?> loading = new Resource.Loading<>(null);
        Resource<?> error = new Resource.Error<>("e", null);

        Resource<?> all = combine(ok, ok, ok);
        assertTrue(all.isSuccess());
        assertEquals(3, all.getData());
        Resource<?> mixed = combine(ok, error, loading);
        assertTrue(mixed.isLoading());
        assertEquals(1, mixed.getData());
        Resource<?> failed = combine(ok, ok, error);
        assertTrue(failed.isError());
        assertEquals(1, failed.getData());
        // A source with no value yet counts as an error.
        assertTrue(combine(ok, null, ok).isError());
    }
}
