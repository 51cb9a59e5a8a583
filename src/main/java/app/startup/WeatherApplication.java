package app.startup;

import androidx.work.Configuration;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import java.util.HashMap;
import java.util.Map;

import app.base.common.core.log.vlog.VLog;
import app.base.common.util.android.context.AppContext;
import app.battery.saver.action.PowerSaveHost;
import app.common.frame.base.ui.config.Settings;
import app.core.module.network.wifi.WifiController;
import app.core.openlib.stats.timer.AppStartTimer;
import app.main.home.data.config.TabManager;
import app.lock.core.ui.popup.BatteryPopupHost;
import app.lockscreen.LockScreenReceiver;
import app.lockscreen.NewsFeedFragmentFactory;
import app.navigation.registry.TabRegistry;
import app.sdk.core.common.ActivityTracker;
import app.sdk.core.module.news.NewsFeedHost;
import app.sdk.power.battery.BatteryMonitor;

/**
 * Starts the app: router with its route groups, KV store, shipped settings, tabs and the news
 * feed factory, activity tracker, lock-screen receiver, battery monitor, battery-saver and pop-up hosts.
 */
public class WeatherApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        AppStartTimer.get().start();
        AppContext.init(this);
        initRouter();
        try {
            Settings.load(this);
        } catch (java.io.IOException e) {
            VLog.tag("app").e("settings not read: " + e);
        }
        TabManager.INSTANCE.getTabStateData().setValue(TabManager.currentTabState());
        TabRegistry.INSTANCE.registerTabs();
        NewsFeedHost.factory = new NewsFeedFragmentFactory();
        WifiController.Companion.init(this);
        registerActivityLifecycleCallbacks(ActivityTracker.Companion.getInstance());
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(LockScreenReceiver.getInstance(), screen);
        PowerSaveHost.start(this);
        BatteryPopupHost.start(this);
        BatteryMonitor.INSTANCE.start(this);
    }

    /**
     * ARouter finds no route groups by scanning dex files here, so the generated groups are added
     * by hand; its interceptor service is looked up again once its own group is there.
     */
    private void initRouter() {
        ARouter.init(this);
        ARouter router = ARouter.getInstance();
        router.addRouteGroup(new ARouter$$Group$$arouter());
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        try {
            for (Class<? extends IRouteGroup> group : groups.values()) {
                router.addRouteGroup(group.getConstructor().newInstance());
            }
            java.lang.reflect.Method afterInit =
                    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route groups not added", e);
        }
    }

    /** WorkManager starts on first use with its default configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
