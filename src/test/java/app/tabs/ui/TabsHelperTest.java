/*
 * Tests the tab helper that the main screen builds its tabs with. One test checks that the default
 * tab configs of types "1" to "4" map onto the activity's slots. Another checks the errors from
 * createFragmentSource for a non-ViActivity, for a slot with nothing to load and under audit. The
 * last checks that tabs whose page can't be loaded are dropped. error() turns a failing source
 * into its IllegalStateException message.
 */
package app.tabs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.main.home.data.config.model.TabGroup.TabConfig;
import app.main.home.ui.MainActivity;
import app.main.home.ui.tabs.entity.TabEntity;
import io.reactivex.rxjava3.core.Observable;
import testing.TestSettings;

@RunWith(RobolectricTestRunner.class)
public class TabsHelperTest {
    private final TabsHelper helper = TabsHelper.INSTANCE;

    @Test
    public void slotTypesMapOntoTheControllersSlots() {
        // Created but not set up, which is enough for the helper to reach the activity's slot
        // views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        List<TabConfig> configs = helper.getDefaultTabConfigs();
        assertEquals(Arrays.asList("1", "2", "3", "4"), Arrays.asList(configs.get(0).getType(),
                configs.get(1).getType(), configs.get(2).getType(), configs.get(3).getType()));
        // Slot "3" reuses the activity's own tabThree entity rather than a new one and leaves it
        // enabled.
        assertSame(activity.getTabThree(), helper.createTabEntity(activity, activity, configs.get(2)));
        assertTrue(activity.getTabThree().isEnabled());
        // Lookup by type returns the same config object, or null for an unknown type. A null
        // config gives a null entity.
        assertSame(configs.get(3), helper.findTabConfigIn(configs, "4"));
        assertNull(helper.findTabConfigIn(configs, "5"));
        assertNull(helper.createTabEntity(activity, activity, null));
    }

    @Test
    public void slotThreeNeedsAViActivityAndSlotFourIsClosedByAudit() throws Exception {
        AppCompatActivity plain = Robolectric.buildActivity(AppCompatActivity.class).get();
        TabConfig three = helper.findDefaultTabConfig("3");
        // A plain AppCompatActivity is refused for slot "3".
        assertEquals("activity not is ViActivity", error(helper.createFragmentSource(plain, three)));
        assertEquals("nothing to load", error(helper.createFragmentSource(plain, helper.findDefaultTabConfig("1"))));
        // Audit mode closes slot "4", so it gives no news page.
        TestSettings.replace("{\"audit\": {\"auditOn\": true}}");
        assertEquals("audit on, no news", error(helper.createFragmentSource(plain, helper.findDefaultTabConfig("4"))));
    }

    @Test
    public void tabsWithoutAPageAreDropped() {
        TabEntity withPage = new TabEntity("1", null);
        withPage.setFragmentSource(Observable.just(new Fragment()));
        TabEntity failing = new TabEntity("2", null);
        failing.setFragmentSource(Observable.error(new IllegalStateException("no page")));
        List<TabEntity> tabs = Arrays.asList(withPage, failing, new TabEntity("3", null));
        // Loads the pages first. filterValidTabs then keeps only withPage: failing's source errors
        // and the third tab has no source.
        helper.loadTabFragments(tabs);
        assertEquals(Arrays.asList(withPage), helper.filterValidTabs(tabs));
        // Filtering returns a new list and leaves the original three tabs in place.
        assertEquals(3, tabs.size());
        // The index is searched in the full list, dropped tabs included, and -1 means no tab has
        // that type.
        assertEquals(1, helper.indexOfTab(tabs, "2"));
        assertEquals(-1, helper.indexOfTab(tabs, "9"));
    }

    private static String error(Observable<Fragment> source) {
        try {
            // A source that yields a fragment returns null here. Only IllegalStateException is
            // caught, so other errors propagate to the test.
            source.blockingFirst();
            return null;
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }
}
