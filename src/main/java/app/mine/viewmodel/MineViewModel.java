/*
 * Builds the list shown on the mine screen and routes taps on it. loadMenuItems drops menu entries
 * whose feature switch in the current tab state is off and hands the rest to submitMenuItems.
 * submitMenuItems keeps them in menuItems and publishes them, together with the repository's extra
 * entries, through items. A tap goes through onItemClick: an item with tag type 1 first shows a
 * video ad dialog and opens only once the ad closes or fails, while other items open at once.
 * openMenuItem clears the item's tag, saves menuItems, reports the position, then dispatches by
 * item type.
 */
package app.mine.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tz.gg.pipe.h5.H5Play;
import com.tz.gg.pipe.web.IDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.app.ad.callback.Consumer;
import com.app.ad.core.status.model.type.ActionType;
import app.common.frame.base.ui.arch.viewmodel.BaseViewModel;
import app.util.ui.widget.toast.ToastUtils;
import com.app.base.util.ThreadUtil;
import com.app.ext.ad.dialog.AdDialogFragment;
import com.app.ext.config.remote.core.ConfigManager;
import com.app.ext.entry.launcher.ExtraEntryLauncher;
import com.app.module.mine.dialog.core.AppDialogManager;
import app.main.home.ui.util.log.Logger;
import com.app.module.mine.model.ApkItem;
import com.app.module.mine.model.MenuItem;
import com.app.module.mine.repository.MineRepository;
import com.app.module.mine.stat.MineTracker;
import app.router.Router;
import app.main.home.data.config.TabManager;
import app.main.home.data.config.TabState;
import app.main.home.data.config.model.TabStateInfo;
import com.widget.dialog.base.fragment.BaseDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MineViewModel extends BaseViewModel {
    public final MineRepository repository;
    /**
     * Full list for the screen, built by submitMenuItems in this order: menu items, optional items
     * when the remote config enables them, the one fixed item, then the trailing items.
     */
    public final MutableLiveData<List<Object>> items = new MutableLiveData<>();
    /**
     * Position of an item whose tag was just cleared in openMenuItem; it is set only when a tag
     * actually changed.
     */
    public final MutableLiveData<Integer> clickedPosition = new MutableLiveData<>();
    /**
     * Last list passed to submitMenuItems, possibly null; saveMenuItems writes it to the
     * repository and does nothing while it is null.
     */
    public List<MenuItem> menuItems;
    /**
     * Shared singleton that logs native ad statuses and tracks successful shows; it holds no state
     * of its own.
     */
    public final Consumer<ActionType> adStatusConsumer = NativeAdConsumer.INSTANCE;

    public MineViewModel(MineRepository repository) {
        this.repository = repository;
    }

    public final void showAppDialog(FragmentActivity activity) {
        AppDialogManager.getInstance().show(activity, false);
    }

    public final void loadMenuItems(FragmentActivity activity) {
        // 获取菜单列表
        List<MenuItem> menuItems = CollectionsKt.toMutableList(repository.getMenuItems());
        Iterator<MenuItem> it = menuItems.iterator();
        while (it.hasNext()) {
            MenuItem item = it.next();
            // 类型 0-3 按开关过滤，其余类型保留
            boolean contains = true;
            // Types 0 to 3 are kept only when the tab state has a value with info and the matching
            // flag is true, so before any tab state is loaded all four are dropped. Example: types
            // 0, 2 and 4 with only the H5 flag on leave 2 and 4.
            switch (item.getType()) {
                case 0:
                    // getValue reads the current snapshot only; later tab state changes do not
                    // refilter the list until loadMenuItems runs again.
                    TabState luckyState = TabManager.INSTANCE.getTabStateData().getValue();
                    TabStateInfo luckyInfo = luckyState != null ? luckyState.getInfo() : null;
                    contains = luckyInfo != null && luckyInfo.isLuckyWheelEnabled();
                    break;
                case 1:
                    TabState lotteryState = TabManager.INSTANCE.getTabStateData().getValue();
                    TabStateInfo lotteryInfo = lotteryState != null ? lotteryState.getInfo() : null;
                    contains = lotteryInfo != null && lotteryInfo.isLotteryCardEnabled();
                    break;
                case 2:
                    TabState h5State = TabManager.INSTANCE.getTabStateData().getValue();
                    TabStateInfo h5Info = h5State != null ? h5State.getInfo() : null;
                    contains = h5Info != null && h5Info.isH5LotteryEnabled();
                    break;
                case 3:
                    TabState idiomState = TabManager.INSTANCE.getTabStateData().getValue();
                    TabStateInfo idiomInfo = idiomState != null ? idiomState.getInfo() : null;
                    contains = idiomInfo != null && idiomInfo.isIdiomEnabled();
                    break;
            }
            if (!contains) {
                // 未启用则移除
                it.remove();
            }
        }
        // 提交加载好的列表
        submitMenuItems(activity, menuItems);
    }

    /**
     * 处理点击请求
     */
    public final void onItemClick(final FragmentActivity activity, final View view,
                                  final int position, final MenuItem menuItem) {
        Logger.d("MineViewModel", "openItem: position:"
                + position + ", menuItem:" + menuItem);
        // A true result means the ad dialog now owns opening the item, so returning here keeps it
        // from opening twice.
        if (tryShowAdBeforeOpen(activity, view, position, menuItem)) {
            return;
        }
        openMenuItem(activity, view, position, menuItem);
    }

    public final boolean tryShowAdBeforeOpen(final FragmentActivity activity,
                                             final View view,
                                             final int position,
                                             final MenuItem menuItem) {
        // Only tag type 1 is gated behind an ad; every other tag type opens directly.
        if (menuItem.getTagType() != 1) {
            return false;
        }
        // AdStatusConsumer invokes this on ERROR or CLOSE, so the item opens after the ad ends or
        // fails, but not on a successful show alone.
        showAdDialog(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openMenuItem(activity, view, position, menuItem);
                return Unit.INSTANCE;
            }
        });

        return true;
    }

    public final void openMenuItem(Context context, View view, int position, MenuItem menuItem) {
        // Any tag, set by type or by text, is reset once the item opens, then saveMenuItems writes
        // menuItems and clickedPosition reports the row. Example: a tag type 1 item opened after
        // its ad becomes type 0, so the next tap skips the ad.
        if (menuItem.getTagType() != 0 || menuItem.getTagText().length() > 0) {
            menuItem.setTagType(0);
            menuItem.setTagText("");
            saveMenuItems();
            clickedPosition.setValue(position);
        }

        // Types 0 to 3 recheck their switch inside each open method, so a tap on an item loaded
        // under an older tab state shows a toast if the switch is now off. Types 4 and 5 launch
        // extra entries with source mine, and other types open nothing.
        switch (menuItem.getType()) {
            case 0:
                MineTracker.INSTANCE.trackLuckyWheelClick();
                openLuckyWheel(context);
                break;
            case 1:
                MineTracker.INSTANCE.trackLotteryCardClick();
                openLotteryCard(context);
                break;
            case 2:
                MineTracker.INSTANCE.trackH5LotteryClick();
                openH5Lottery(context);
                break;
            case 3:
                MineTracker.INSTANCE.trackIdiomClick();
                openIdiomGame(context);
                break;
            case 4:
                MineTracker.INSTANCE.trackEntryFourClick("mine");
                ExtraEntryLauncher.openEntryFour(context);
                break;
            case 5:
                MineTracker.INSTANCE.trackEntryFiveClick("mine");
                ExtraEntryLauncher.openEntryFive(context);
                break;
        }
    }

    public final void openApkItem(View view, int position, ApkItem menuItem) {
        Logger.d("MineViewModel", "openApkItem: position:"
                + position + ", menuItem:" + menuItem);
        // The downloader is looked up by route; if none is found, the tap does nothing.
        IDownloader downloader = (IDownloader) Router.navigation("/extsrv/downloader");
        if (downloader != null) {
            downloader.download(menuItem.getDownloadInfo());
        }
    }

    public final MutableLiveData<List<Object>> getItems() {
        return items;
    }

    public final MutableLiveData<Integer> getClickedPosition() {
        return clickedPosition;
    }

    public final Consumer<ActionType> getAdStatusConsumer() {
        return adStatusConsumer;
    }

    /**
     * 提交菜单列表
     */
    public final void submitMenuItems(FragmentActivity activity, List<MenuItem> menuItems) {
        // A new list is built on every call; a null menuItems still yields the fixed and trailing
        // entries.
        List<Object> items = new ArrayList<>();
        this.menuItems = menuItems;
        if (menuItems != null) {
            items.addAll(menuItems);
        }
        if (ConfigManager.getInstance().getConfig().isOptionalItemsEnabled()) {
            items.addAll(repository.getOptionalItems());
        }
        items.add(repository.getFixedItem());
        items.addAll(repository.getTrailingItems());
        // setValue is only allowed on the main thread, so other threads use postValue, which
        // delivers the list later on the main thread.
        if (ThreadUtil.INSTANCE.isMainThread()) {
            this.items.setValue(items);
        } else {
            this.items.postValue(items);
        }
    }

    /**
     * 保存菜单列表
     */
    public final void saveMenuItems() {
        List<MenuItem> menuItems = this.menuItems;
        if (menuItems != null) {
            repository.saveMenuItems(menuItems);
        }
    }

    public final void openLuckyWheel(Context context) {
        TabState lotteryState = TabManager.INSTANCE.getTabStateData().getValue();
        TabStateInfo lotteryInfo = lotteryState != null ? lotteryState.getInfo() : null;
        boolean enableLuckyWheel = lotteryInfo != null && lotteryInfo.isLuckyWheelEnabled();
        if (enableLuckyWheel) {
            // The lucky wheel is opened through a local broadcast, so only receivers registered in
            // this process for this action react.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wifi_action_lottery_wheel"));
        } else {
            ToastUtils.show("对不起,暂不支持幸运大转盘");
        }
    }

    public final void openLotteryCard(Context context) {
        TabState lotteryState = TabManager.INSTANCE.getTabStateData().getValue();
        TabStateInfo lotteryInfo = lotteryState != null ? lotteryState.getInfo() : null;
        boolean enableLuckyWheel = lotteryInfo != null && lotteryInfo.isLotteryCardEnabled();
        if (enableLuckyWheel) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wifi_action_lottery_card"));
        } else {
            ToastUtils.show("对不起,暂不支持刮刮乐");
        }
    }

    public final void openIdiomGame(Context context) {
        TabState idiomState = TabManager.INSTANCE.getTabStateData().getValue();
        TabStateInfo idiomInfo = idiomState != null ? idiomState.getInfo() : null;
        boolean enableIdiom = idiomInfo != null && idiomInfo.isIdiomEnabled();
        if (enableIdiom) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wifi_action_phrase"));
        } else {
            ToastUtils.show("对不起,暂不支持猜成语");
        }
    }

    public final void openH5Lottery(Context context) {
        TabState h5State = TabManager.INSTANCE.getTabStateData().getValue();
        TabStateInfo h5Info = h5State != null ? h5State.getInfo() : null;
        boolean enableH5 = h5Info != null && h5Info.isH5LotteryEnabled();
        if (enableH5) {
            // The instanceof check also skips starting when the route yields nothing or another
            // type.
            Object h5Play = ARouter.getInstance().build("/h5/play").navigation();
            if (h5Play instanceof H5Play) {
                ((H5Play) h5Play).start(context);
            }
        } else {
            ToastUtils.show("对不起,暂不支持抽奖");
        }
    }

    public final void showAdDialog(final FragmentActivity activity, final Function0<Unit> action) {
        // The callback is wrapped in AdStatusConsumer, which tracks a video ad show and runs the
        // callback on error or close; my_video is also used in the fragment tag.
        BaseDialog dialog = AdDialogFragment.Factory.createWithDefaults(
                AdDialogFragment.FACTORY, "my_video", false, new AdStatusConsumer<>(action), 2, null);
        FragmentManager fm = activity.getSupportFragmentManager();
        dialog.attach(fm, "AdDialogFragment#" + "my_video").show();
    }

}
