/*
 * Stateless singleton helpers for a four-slot home tab bar. buildTabs reads the slot configs from
 * TabManager's current state, takes the controller's entity for each type "1" to "4", attaches a
 * fragment Observable when one is missing and enables the entity. loadTabFragments then blocks on
 * each source to fill in fragments, and filterValidTabs keeps only entities that got one, so those
 * two must run in that order. The remaining methods find a tab by its type's index in the entity
 * list to bind its view or set badges, and broadcast badge changes within the app.
 */
package app.tabs.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.main.home.ui.tabs.widget.TabView;
import app.main.home.ui.tabs.entity.TabEntity;

import io.reactivex.rxjava3.core.Observable;

import app.main.home.data.config.TabManager;
import app.main.home.data.config.TabState;
import app.main.home.data.config.model.TabGroup;
import app.main.home.data.config.model.TabGroup.TabConfig;
import app.main.home.data.AuditFlags;
import app.main.home.ui.util.log.Logger;

import app.news.feed.NewsFeedFactory;
import app.news.feed.ViTabLoader;

import app.base.lib.ui.page.activity.ViActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class TabsHelper {

    /**
     * Shared instance; the class holds no other state.
     */
    public static final TabsHelper INSTANCE = new TabsHelper();

    /**
     * Returns the index of the first entity whose type equals the given type, or -1 when none
     * does. Intrinsics.areEqual compares null-safely, so an entity with a null type is simply
     * skipped. Example: types ["1","3","4"] with "3" gives 1.
     */
    public final int indexOfTab(List<TabEntity> list, String type) {
        int i = 0;
        Iterator<TabEntity> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(it.next().getType(), type)) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        return i;
    }

    /**
     * Relies on the list being in the same order as the layout's tabs, since the list index is
     * used directly as the tab position.
     */
    public final TabLayout.Tab findTabAt(TabLayout tabLayout, List<TabEntity> list, String type) {
        Intrinsics.checkParameterIsNotNull(tabLayout, "tabLayout");
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        int i = indexOfTab(list, type);
        if (i < 0) {
            Logger.d("TabsHelper", "getTab error: index < 0, type:" + type);
            return null;
        }
        // getTabAt yields null when the index is past the layout's tab count, so a list longer
        // than the layout also ends in null.
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            return tab;
        }
        return null;
    }

    /**
     * Keeps slot order; slots with no config, an unknown type, a null entity or no source are
     * dropped, so the result may hold fewer than four entries.
     */
    public final List<TabEntity> buildTabs(AppCompatActivity activity, TabController tabView) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(tabView, "tabView");
        List<TabEntity> tabs = new ArrayList<>();
        for (TabConfig tab : getDefaultTabConfigs()) {
            TabEntity tabEntity = createTabEntity(activity, tabView, tab);
            if (tabEntity != null) {
                tabs.add(tabEntity);
            }
        }
        return tabs;
    }

    public final TabEntity createTabEntity(AppCompatActivity activity, TabController tabView, TabConfig tab) {
        if (tab == null) {
            return null;
        }
        TabEntity tabEntity = null;
        String type = tab.getType();
        // A string switch written as hashCode plus equals; each case still checks equals because
        // different strings can share a hash. Any type other than "1" to "4" leaves tabEntity
        // null.
        switch (type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    tabEntity = tabView.getTabOne();
                    break;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    tabEntity = tabView.getTabTwo();
                    break;
                }
                break;
            case 51:
                if (type.equals("3")) {
                    tabEntity = tabView.getTabThree();
                    break;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    tabEntity = tabView.getTabFour();
                    break;
                }
                break;
        }
        if (tabEntity == null) {
            return null;
        }
        // An existing source is kept, so a repeated build does not create a second loader.
        if (tabEntity.getFragmentSource() == null) {
            tabEntity.setFragmentSource(createFragmentSource(activity, tab));
        }
        // createFragmentSource returns an error Observable rather than null for types "1" and "2",
        // so a type "1" entity with no prior source passes this check, is enabled, and only fails
        // later when loadTabFragments subscribes and filterValidTabs drops it.
        if (tabEntity.getFragmentSource() == null) {
            return null;
        }
        tabEntity.setEnabled(true);
        return tabEntity;
    }

    // Always four entries, one per tab slot; an entry is null when that slot is not configured.
    public final List<TabConfig> getDefaultTabConfigs() {
        // Each slot re-reads TabManager.getState(); a null state or null group makes that slot
        // null.
        List<TabConfig> arrayList = new ArrayList<>();
        TabManager tabManager = TabManager.INSTANCE;
        TabState tabState = tabManager.getState();
        TabGroup group = tabState != null ? tabState.getGroup() : null;
        arrayList.add(group != null ? group.getTabOne() : null);
        TabState tabState2 = tabManager.getState();
        TabGroup group2 = tabState2 != null ? tabState2.getGroup() : null;
        arrayList.add(group2 != null ? group2.getTabTwo() : null);
        TabState tabState3 = tabManager.getState();
        TabGroup group3 = tabState3 != null ? tabState3.getGroup() : null;
        arrayList.add(group3 != null ? group3.getTabThree() : null);
        TabState tabState4 = tabManager.getState();
        TabGroup group4 = tabState4 != null ? tabState4.getGroup() : null;
        arrayList.add(group4 != null ? group4.getTabFour() : null);
        return arrayList;
    }

    /**
     * Fills in fragments synchronously, blocking the calling thread on each source in list order.
     * Entities that already hold a fragment are left untouched, so a repeated call only retries
     * the missing ones. Any failure is caught and printed and leaves the fragment null, including
     * the error sources from createFragmentSource and an empty source, for which blockingFirst
     * throws.
     */
    public final void loadTabFragments(List<TabEntity> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Logger.d("TabsHelper", "loadValidTabListSync: start");
        for (TabEntity tabEntity : list) {
            if (tabEntity.getFragment() == null) {
                Fragment fragment = null;
                try {
                    Observable<Fragment> fragmentSource = tabEntity.getFragmentSource();
                    if (fragmentSource != null) {
                        // Waits for the first emitted fragment only; later emissions are ignored.
                        fragment = fragmentSource.blockingFirst();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                tabEntity.setFragment(fragment);
            }
        }
        Logger.d("TabsHelper", "loadValidTabListSync: end");
    }

    /**
     * Works on a fresh mutable copy, so the caller's list is unchanged. Run before
     * loadTabFragments, it would drop every entity that has only a source.
     */
    public final List<TabEntity> filterValidTabs(List<TabEntity> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        List<TabEntity> validTabs = CollectionsKt.toMutableList(list);
        Iterator<TabEntity> it = validTabs.iterator();
        while (it.hasNext()) {
            if (it.next().getFragment() == null) {
                it.remove();
            }
        }
        return validTabs;
    }

    /**
     * An existing TabView custom view is updated in place; otherwise a new TabView is built and
     * installed. Either way the tab's own text is set to the entity name too.
     */
    public final void bindTabView(Context context, TabLayout.Tab tab, TabEntity tabEntity) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        Intrinsics.checkParameterIsNotNull(tabEntity, "tabEntity");
        View customView = tab.getCustomView();
        if (customView instanceof TabView) {
            ((TabView) customView).setImageResource(tabEntity.getIconRes());
            ((TabView) customView).setText(tabEntity.getName());
        } else {
            TabView tabView = new TabView(context, null, 0, 6, null);
            tabView.setMResId(tabEntity.getIconRes());
            tabView.setMName(tabEntity.getName());
            tab.setCustomView(tabView);
        }
        tab.setText(tabEntity.getName());
    }

    /**
     * Searches the current four slot configs, so the result follows whatever TabManager state is
     * live at call time; null when no slot has that type.
     */
    public final TabConfig findDefaultTabConfig(String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        return findTabConfigIn(getDefaultTabConfigs(), type);
    }

    /**
     * Returns the first config whose type equals the given one, or null. Null slots are read as a
     * null type and so never match, since type is checked non-null. Example: [config "1", null,
     * config "3", null] with "3" returns the third entry.
     */
    public final TabConfig findTabConfigIn(List<TabConfig> list, String type) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        TabConfig tabConfig = null;
        Iterator<TabConfig> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TabConfig slot = it.next();
            String slotType = null;
            if (slot != null) {
                slotType = slot.getType();
            }
            if (Intrinsics.areEqual(slotType, type)) {
                tabConfig = slot;
                break;
            }
        }
        return tabConfig;
    }

    /**
     * Only types "3" and "4" yield a real loader; every other case returns an Observable that
     * fails with an IllegalStateException on subscription instead of throwing here, so callers
     * always get a non-null source from this path. Type "3" needs the activity to be a ViActivity,
     * and type "4" is refused while the audit flag is on.
     */
    public final Observable<Fragment> createFragmentSource(AppCompatActivity activity, TabConfig tab) {
        Observable<Fragment> source;
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        String type = tab.getType();
        switch (type.hashCode()) {
            case 51:
                if (type.equals("3")) {
                    if (activity instanceof ViActivity) {
                        return new ViTabLoader((ViActivity) activity, tab).load();
                    }
                    source = Observable.error(new IllegalStateException("activity not is ViActivity"));
                    return source;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    if (AuditFlags.INSTANCE.isAuditOn()) {
                        source = Observable.error(new IllegalStateException("audit on, no news"));
                        return source;
                    }
                    return new NewsFeedFactory(tab, activity, true, false, false).createFeed();
                }
                break;
        }
        source = Observable.error(new IllegalStateException("nothing to load"));
        return source;
    }

    /**
     * Sends the badge change through LocalBroadcastManager, so it reaches only receivers
     * registered in this app for the action "message_tabs_badge", with extras "type" and
     * "badge_able".
     */
    public final void sendBadgeMessage(Context context, String type, boolean badgeAble) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Logger.d("TabsHelper", "sendBadgeMessage: type:" + type + " badgeAble:" + badgeAble);
        Intent intent = new Intent("message_tabs_badge");
        intent.putExtra("type", type);
        intent.putExtra("badge_able", badgeAble);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Does nothing when the type is not in the list or the tab has no TabView custom view, for
     * example before bindTabView has run for it.
     */
    public final void setTabBadge(TabLayout tabLayout, List<TabEntity> list, String type, boolean badgeAble) {
        Intrinsics.checkParameterIsNotNull(tabLayout, "tabLayout");
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        TabLayout.Tab tab = findTabAt(tabLayout, list, type);
        if (tab == null) {
            Logger.d("TabsHelper", "getTab error: tab is null, type:" + type);
            return;
        }
        View customView = tab.getCustomView();
        if (customView instanceof TabView) {
            ((TabView) customView).setBadge(badgeAble);
        }
    }

    /**
     * Same lookup as setTabBadge, but passes a count to the TabView's badge instead of an on/off
     * flag.
     */
    public final void setTabBadgeCount(TabLayout tabLayout, List<TabEntity> list, String type, int count) {
        Intrinsics.checkParameterIsNotNull(tabLayout, "tabLayout");
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(type, "type");
        TabLayout.Tab tab = findTabAt(tabLayout, list, type);
        if (tab == null) {
            Logger.d("TabsHelper", "getTab error: tab is null, type:" + type);
            return;
        }
        View customView = tab.getCustomView();
        if (customView instanceof TabView) {
            ((TabView) customView).setBadge(count);
        }
    }
}
