/*
 * Builds one instance of each bottom-navigation tab class and hands it to the shared TabManager,
 * so the tabs are listed in one explicit place. Loading the class only creates INSTANCE. Tabs are
 * passed to the manager only when registerTabs is called.
 */
package app.navigation.registry;

import app.navigation.tabs.CalendarTab;
import app.navigation.tabs.CameraTab;
import app.navigation.tabs.CleanTab;
import app.navigation.tabs.LockTaskScheduler;
import app.navigation.tabs.LuckyTab;
import app.navigation.tabs.MineHomeTab;
import app.navigation.tabs.MineTab;
import app.navigation.tabs.NewsTab;
import app.navigation.tabs.PhraseTab;
import app.navigation.tabs.PuzzleTab;
import app.navigation.tabs.RedEnvelopeTab;
import app.navigation.tabs.RedPackTab;
import app.navigation.tabs.VideoTab;
import app.navigation.tabs.WeatherFutureTab;
import app.navigation.tabs.WeatherTab;
import app.navigation.tabs.WifiTab;
import app.tabhost.core.TabManager;

/**
 * 显式注册所有 Tab.
 */
public final class TabRegistry {
    /**
     * Single shared instance; the class holds no other state, so one object serves every caller.
     */
    public static final TabRegistry INSTANCE = new TabRegistry();

    /**
     * Passes sixteen new tab objects to register in a fixed order, including several that share a
     * title or click event, such as the weather tabs. Each call re-reads TabManager's instance
     * instead of caching it. Calling this method twice hands register a second set of fresh tab
     * objects.
     */
    public final void registerTabs() {
        TabManager.Companion navigator = TabManager.Companion;
        navigator.getInstance().register(new LuckyTab());
        navigator.getInstance().register(new CalendarTab());
        navigator.getInstance().register(new CameraTab());
        navigator.getInstance().register(new CleanTab());
        navigator.getInstance().register(new MineTab());
        navigator.getInstance().register(new PhraseTab());
        navigator.getInstance().register(new LockTaskScheduler());
        navigator.getInstance().register(new NewsTab());
        navigator.getInstance().register(new PuzzleTab());
        navigator.getInstance().register(new VideoTab());
        navigator.getInstance().register(new WeatherFutureTab());
        navigator.getInstance().register(new RedPackTab());
        navigator.getInstance().register(new WeatherTab());
        navigator.getInstance().register(new MineHomeTab());
        navigator.getInstance().register(new RedEnvelopeTab());
        navigator.getInstance().register(new WifiTab());
    }
}
