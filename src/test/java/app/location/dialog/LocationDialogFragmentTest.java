/*
 * Checks the location dialog under Robolectric: start() hosts the dialog in a fresh activity,
 * subscribes a TestObserver to the code it emits and hands back its view binding, and the tests
 * then click its buttons and check the emitted code, the city repository and the toast or started
 * page. Each test first calls CityTestSupport.setUp and places the device at 39.9, 116.4, which
 * the confirm test expects to show as 北京市. The dialog reports its result through the observable,
 * so start() must run before `result` is read.
 */
package app.location.dialog;

import static app.city.CityTestSupport.await;
import static app.city.CityTestSupport.city;
import static app.city.CityTestSupport.setLocation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.city.CityTestSupport;
import app.city.repository.CityRepository;
import app.location.databinding.FragmentManualGpsBinding;
import app.router.Router;
import io.reactivex.observers.TestObserver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationDialogFragmentTest {
    /**
     * The same singleton the dialog writes to, which is why the tests can check the current city
     * and city list on it after a click.
     */
    private final CityRepository repository = CityRepository.INSTANCE;
    private final LocationDialogFragment dialog = new LocationDialogFragment();
    /**
     * Assigned only by start(), so it stays null until a test has called start().
     */
    private TestObserver<Integer> result;

    @Before
    public void setUp() throws Exception {
        CityTestSupport.setUp();
        setLocation(39.9, 116.4);
    }

    private FragmentManualGpsBinding start() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // test() subscribes at once, so every code the dialog emits is collected in `result` for
        // the later assertValue checks.
        result = dialog.start(host.getSupportFragmentManager()).test();
        // Running the main looper lets the fragment transaction commit and the view inflate, so
        // getBinding returns the bound views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getBinding();
    }

    private static String texts(FragmentManualGpsBinding binding) {
        // Joins the three texts with "|" so that one string comparison checks them all, e.g.
        // "提示|未能定位到准确城市|请检查网络状态！" on failure.
        return binding.titleView.getText() + "|" + binding.cityView.getText() + "|" + binding.subtitleView.getText();
    }

    @Test
    public void confirmSavesTheFoundCityAsCurrent() throws Exception {
        // A city already in the list, so the size of 2 checked later shows the located 北京市 was
        // added next to 上海市 and did not replace it.
        repository.addCityIfAbsent(city("310100", "上海市"));
        FragmentManualGpsBinding binding = start();
        // The click waits until the located city shows, confirm is enabled and the animation has
        // loaded.
        await(() -> texts(binding).startsWith("您当前的城市|北京市|") && binding.btnConfirm.isEnabled()
                && binding.anim.getComposition() != null);

        binding.btnConfirm.performClick();
        await(() -> result.values().size() == 1);
        // Confirm emits -1; the other tests show -2 for cancel and -3 for manual choice.
        result.assertValue(-1);
        assertEquals("北京市", repository.getCurrentCityData().getValue().getData().getName());
        assertEquals(2, repository.getCityListData().getValue().getData().size());
        assertEquals("成功定位到城市: 北京市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureShowsItsTextsThenRelocateAndCancel() throws Exception {
        // With location off the lookup fails, so the failure texts show instead of a city.
        CityTestSupport.locationManager().setLocationEnabled(false);
        FragmentManualGpsBinding binding = start();
        await(() -> texts(binding).equals("提示|未能定位到准确城市|请检查网络状态！"));

        CityTestSupport.locationManager().setLocationEnabled(true);
        // A new fix in Shanghai, so seeing 上海市 after the click proves relocate runs a fresh
        // lookup.
        setLocation(31.2, 121.5);
        binding.btnRelocate.performClick();
        await(() -> texts(binding).startsWith("您当前的城市|上海市|"));

        binding.btnCancel.performClick();
        await(() -> result.values().size() == 1);
        result.assertValue(-2);
        // Cancel leaves the repository without a successful current city.
        assertEquals(false, repository.getCurrentCityData().getValue().isSuccess());
    }

    @Test
    public void manualOpensTheCityPage() throws Exception {
        FragmentManualGpsBinding binding = start();
        binding.btnManual.performClick();
        await(() -> result.values().size() == 1);
        result.assertValue(-3);
        // Manual choice starts a page through the Router, which carries the target path as an
        // extra.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/weather/city/fragment", page.getStringExtra(Router.EXTRA_PATH));
    }
}
