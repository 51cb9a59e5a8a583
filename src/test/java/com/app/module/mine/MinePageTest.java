/*
 * Tests the mine page in four parts: its tab in MainActivity's pager, the menu MineViewModel
 * builds from the tab switches held in TabManager, the click handling that guards, clears badges
 * and broadcasts, and the ad-first path for one tag type. setUp registers a local receiver for the
 * three wifi_action_* actions so each test can see which item actions fired. It also creates a
 * bare FragmentActivity to pass as the context and gets the view model from its factory.
 * setSwitches turns a JSON fragment into a TabState and pushes it into TabManager's shared
 * LiveData, which loadMenuItems and onItemClick then read.
 */
package com.app.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.module.mine.model.ApkItem;
import com.app.module.mine.model.MenuItem;
import com.app.module.mine.repository.MineRepository;
import com.app.module.mine.ui.MineHomeFragment;
import com.google.gson.Gson;
import com.nljandroidcm.ezcmctswifi.R;
import com.tz.gg.pipe.h5.H5PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.base.common.core.storage.kv.KvLite;
import app.main.home.data.config.TabManager;
import app.main.home.data.config.TabState;
import app.main.home.ui.MainActivity;
import app.mine.viewmodel.MineViewModel;
import app.mine.viewmodel.MineViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * The actions received, in order of delivery.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private FragmentActivity activity;
    private MineViewModel viewModel;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("wifi_action_lottery_wheel");
        filter.addAction("wifi_action_lottery_card");
        filter.addAction("wifi_action_phrase");
        // LocalBroadcastManager delivers through the main looper, not during sendBroadcast, so
        // tests idle before reading broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        viewModel = new MineViewModelFactory().create(MineViewModel.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setSwitches(String info) {
        // Null clears the tab state; otherwise the fragment is wrapped, so {"idiom":true} becomes
        // {"info":{"idiom":true}}.
        TabManager.INSTANCE.getTabStateData().setValue(info == null ? null
                : new Gson().fromJson("{\"info\":" + info + "}", TabState.class));
    }

    /**
     * Returns the first MenuItem of the given type in the current list, skipping entries of other
     * classes such as ApkItem, or null when there is none.
     */
    private MenuItem menuItem(int type) {
        for (Object item : viewModel.getItems().getValue()) {
            if (item instanceof MenuItem && ((MenuItem) item).getType() == type) {
                return (MenuItem) item;
            }
        }
        return null;
    }

    @Test
    public void mineTabListsShippedMenuAndOpensItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) main.getViewPager().getAdapter();
        // If more than one page held a MineHomeFragment, the last one found would be used.
        int mineTab = -1;
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i) instanceof MineHomeFragment) {
                mineTab = i;
            }
        }
        assertTrue("the mine tab is on the main screen", mineTab >= 0);
        main.getViewPager().setCurrentItem(mineTab);
        idle();
        // Found after idling, once the selected page's views exist and the list has laid out its
        // rows.
        RecyclerView list = main.findViewById(R.id.mine_list);
        // 4 menu items, the optional app, the fixed and the trailing entry, in that order.
        assertEquals(7, list.getAdapter().getItemCount());
        // The third row is the lottery entry. Clicking it opens H5PlayActivity with the bundled h5
        // page as its url extra.
        assertEquals("抽奖", ((TextView) list.getChildAt(2).findViewById(R.id.mine_item_title)).getText());

        list.getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(H5PlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/h5_play.html", started.getStringExtra("url"));

        // The fifth row is the optional app, and clicking it is expected to enqueue exactly one
        // DownloadManager request.
        list.getChildAt(4).performClick();
        DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void switchesFilterMenuAndGuardOpening() {
        // With luckyWheel (type 0) and h5Lottery (type 2) off, type 1 stays first and type 3 moves
        // to index 1. The ApkItem follows, then types 4 and 5.
        setSwitches("{\"luckyWheel\":false,\"lotteryCard\":true,\"h5Lottery\":false,\"idiom\":true}");
        viewModel.loadMenuItems(activity);
        List<Object> items = viewModel.getItems().getValue();
        assertNull(menuItem(0));
        assertNull(menuItem(2));
        assertEquals(1, items.indexOf(menuItem(3)));
        assertTrue(items.get(2) instanceof ApkItem);
        assertEquals(4, ((MenuItem) items.get(3)).getType());
        assertEquals(5, ((MenuItem) items.get(4)).getType());

        // No tab state: every switched entry is gone, the others stay.
        setSwitches(null);
        viewModel.loadMenuItems(activity);
        // With no tab state, all switched types are gone; three entries remain.
        assertEquals(3, viewModel.getItems().getValue().size());

        // A switch turned off after the list was built: the click shows its toast, sends nothing.
        setSwitches("{\"idiom\":true}");
        viewModel.loadMenuItems(activity);
        MenuItem idiom = menuItem(3);
        setSwitches("{\"idiom\":false}");
        // Position 0 and a null view are enough for the handler. The click is expected to show its
        // toast and send no broadcast.
        viewModel.onItemClick(activity, null, 0, idiom);
        idle();
        assertEquals("对不起,暂不支持猜成语", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void clickClearsAndSavesBadge() {
        // All four switches are on, so every menu type is present.
        setSwitches("{\"luckyWheel\":true,\"lotteryCard\":true,\"h5Lottery\":true,\"idiom\":true}");
        viewModel.loadMenuItems(activity);
        // An item without a badge: nothing saved, no position published.
        viewModel.onItemClick(activity, null, 3, menuItem(3));
        assertNull(viewModel.getClickedPosition().getValue());
        assertNull(KvLite.INSTANCE.getString("mine_menu_items"));

        MenuItem card = menuItem(1);
        assertEquals("新", card.getTagText());
        // The card's badge is cleared on the item itself, position 1 is published, and the list is
        // saved so a new MineRepository reads the cleared badge back.
        viewModel.onItemClick(activity, null, 1, card);
        idle();
        assertEquals(Integer.valueOf(1), viewModel.getClickedPosition().getValue());
        assertEquals("", card.getTagText());
        MenuItem saved = new MineRepository().getMenuItems().get(1);
        assertEquals(1, saved.getType());
        assertEquals("", saved.getTagText());
        // The phrase action comes first because it is the earlier type 3 click, delivered at the
        // same idle as the card's action.
        assertEquals(List.of("wifi_action_phrase", "wifi_action_lottery_card"), broadcasts);
    }

    @Test
    public void tagTypeOneShowsAdFirstAndOpensOnError() {
        setSwitches("{\"luckyWheel\":true}");
        viewModel.loadMenuItems(activity);
        MenuItem wheel = menuItem(0);
        // Tag type 1 shows an ad dialog first. Until the main looper runs, no broadcast is sent
        // and the tag stays 1.
        assertEquals(1, wheel.getTagType());
        viewModel.onItemClick(activity, null, 0, wheel);
        assertEquals("opens only once the ad dialog answers", 1, wheel.getTagType());
        // After idling the item has opened: its broadcast was sent, the tag type dropped to 0, and
        // no ad dialog fragment is left under its tag.
        idle();
        assertEquals(List.of("wifi_action_lottery_wheel"), broadcasts);
        assertEquals(0, wheel.getTagType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AdDialogFragment#my_video"));
    }
}
