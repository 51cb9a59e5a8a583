/*
 * Builds the main screen's tab list once in onCreate. TabsHelper builds the entities,
 * loadFragments loads their pages and keeps the valid ones, and that list feeds both the pager
 * adapter and the tab bar. The tabs list is shared state: the adapter, the tab-selected listener
 * and the badge receiver all index into it by position, so setTabAt and clearTabs change it
 * together with the tab bar. The slot getters build each slot's entity on first use and cache it
 * in slots.
 */
package app.main.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.lib.ui.page.activity.ViActivity;
import app.main.home.data.config.model.TabGroup.TabConfig;
import app.main.home.ui.tabs.entity.TabEntity;
import app.news.feed.ViTabLoader;
import app.tabhost.core.TabManager;
import app.tabs.ui.TabController;
import app.tabs.ui.TabsHelper;
import com.nljandroidcm.ezcmctswifi.R;

/**
 * The main screen: the pages of the configured tabs in a pager, with the tab bar below.
 * Slots "1" and "2" are the weather pages, loaded from their registered tabs; TabsHelper loads
 * slots "3" and "4".
 */
public final class MainActivity extends ViActivity implements TabController {
    private final List<TabEntity> tabs = new ArrayList<>();
    private final TabEntity[] slots = new TabEntity[4];
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent names the tab by its "type" extra, and a missing "badge_able" extra
            // counts as false.
            TabsHelper.INSTANCE.setTabBadge(tabLayout, tabs, intent.getStringExtra("type"),
                    intent.getBooleanExtra("badge_able", false));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.main_tab_layout);
        viewPager = findViewById(R.id.main_view_pager);
        tabs.addAll(loadFragments(TabsHelper.INSTANCE.buildTabs(this, this)));
        // Keeps every page in memory; Math.max keeps the limit at 1 or more when no tab is left.
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // setupWithViewPager makes one tab per adapter page, so the binding loop must run after
        // it, or getTabAt(i) would return null.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            TabsHelper.INSTANCE.bindTabView(this, tabLayout.getTabAt(i), tabs.get(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position is its index in tabs, because the tab bar was built from the
                // same list.
                tabs.get(tab.getPosition()).getTab().onTabClick();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("message_tabs_badge"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
        super.onDestroy();
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TabEntity getTabOne() {
        return slot(0);
    }

    @Override
    public TabEntity getTabTwo() {
        return slot(1);
    }

    @Override
    public TabEntity getTabThree() {
        return slot(2);
    }

    @Override
    public TabEntity getTabFour() {
        return slot(3);
    }

    /** The slot's entity for its configured tab, made once; null when the slot is not configured. */
    private TabEntity slot(int index) {
        // Slot index 0 to 3 maps to config type "1" to "4"; for example, index 2 looks up slot
        // "3".
        String type = String.valueOf(index + 1);
        TabConfig config = TabsHelper.INSTANCE.findDefaultTabConfig(type);
        // An entity is made only once per slot. A slot with no config stays null and is looked up
        // again on the next call.
        if (slots[index] == null && config != null) {
            slots[index] = new TabEntity(type, TabManager.Companion.getInstance().getTab(config.getTab()));
            // Only slots "1" and "2" get a page source from ViTabLoader, which errors when the tab
            // is missing, disabled or has no page.
            if (index < 2) {
                slots[index].setFragmentSource(new ViTabLoader(this, config).load());
            }
        }
        return slots[index];
    }

    @Override
    public void setTabAt(int position, TabEntity tabEntity) {
        // Replaces the entry and rebinds the tab view at the same position, so position must exist
        // in both tabs and the tab bar.
        tabs.set(position, tabEntity);
        TabsHelper.INSTANCE.bindTabView(this, tabLayout.getTabAt(position), tabEntity);
    }

    @Override
    public List<TabEntity> loadFragments(List<TabEntity> list) {
        TabsHelper.INSTANCE.loadTabFragments(list);
        // Loads the pages first, then returns only the entities the filter keeps; onCreate adds
        // that result to tabs.
        return TabsHelper.INSTANCE.filterValidTabs(list);
    }

    @Override
    public void clearTabs() {
        // Empties the list and the tab bar together so their indexes stay matched.
        tabs.clear();
        tabLayout.removeAllTabs();
    }
}
