/*
 * Drives StateCombiner directly. combine writes three resources into WeatherManager's shared
 * current, hourly and daily LiveData, calls onChanged, and reads the merged state from the
 * mediator passed to the combiner. The expected order of precedence is success only when all three
 * succeed, then loading when any source is loading, and otherwise error; a source that holds no
 * value counts as an error.
 */
package app.weather.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.common.core.arch.resource.Resource;
import app.city.CityTestSupport;
import app.weather.main.data.remote.repository.WeatherManager;

/** StateCombiner's precedence: all success, then any loading, then error. */
@RunWith(RobolectricTestRunner.class)
public class StateCombinerTest {
    private final MediatorLiveData<Resource<?>> result = new MediatorLiveData<>();
    /**
     * Built with an empty three-slot array and the mediator it writes its merged state into.
     */
    private final StateCombiner combiner = new StateCombiner(new Resource[3], result);

    @SuppressWarnings("unchecked")
    private Resource<?> combine(Resource<?> current, Resource<?> hourly, Resource<?> daily) {
        // WeatherManager is a singleton, so values set here stay visible to later tests until
        // clearTheLoads replaces them. The double casts let the test store any resource, null
        // included, in LiveData typed for a specific payload.
        WeatherManager manager = WeatherManager.INSTANCE;
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getCurrentLive()).setValue(current);
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getHourlyLive()).setValue(hourly);
        ((MutableLiveData<Resource<?>>) (MutableLiveData<?>) manager.getDailyLive()).setValue(daily);
        // The argument is null, so the combiner has to read the three sources itself rather than
        // rely on the changed value.
        combiner.onChanged(null);
        return result.getValue();
    }

    /** Leaves no loaded weather behind for the screens of later tests. */
    @After
    public void clearTheLoads() {
        // Runs pending main-looper tasks first, so an update still queued cannot land after the
        // reset.
        shadowOf(Looper.getMainLooper()).idle();
        combine(new Resource.Loading<>(null), new Resource.Loading<>(null), new Resource.Loading<>(null));
    }

    @Test
    public void successOnlyWhenAllSucceedElseLoadingBeforeError() throws Exception {
        CityTestSupport.setUp();
        WeatherManager client = WeatherManager.INSTANCE;
        // Real fetches give the Success resources genuine payloads; blockingFirst waits for the
        // first emission.
        Resource<?> current = new Resource.Success<>(client.getRealTime("121.47", "31.23", null).blockingFirst());
        Resource<?> hourly = new Resource.Success<>(client.getHourly("121.47", "31.23", null).blockingFirst());
        Resource<?> daily = new Resource.Success<>(client.getFifteenDay("121.47", "31.23", null).blockingFirst());
        Resource<?> loading = new Resource.Loading<>(null);
        Resource<?> error = new Resource.Error<>("e", null);

        // One success, one error and one loading give loading, even though an error is present.
        Resource<?> mixed = combine(current, error, loading);
        assertTrue(mixed.isLoading());
        assertEquals(1, mixed.getData());
        Resource<?> failed = combine(current, hourly, error);
        assertTrue(failed.isError());
        assertEquals(1, failed.getData());
        // A source with no value yet counts as an error.
        assertTrue(combine(current, null, daily).isError());
        Resource<?> all = combine(current, hourly, daily);
        assertTrue(all.isSuccess());
        assertEquals(3, all.getData());
    }
}
