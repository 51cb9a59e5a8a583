/*
 * Listens to BatteryMonitor and starts PopupActivity with the style extra "charge" on any plug
 * change or "drop" on a level drop. Each call to start adds another listener, so calling it twice
 * opens each pop-up twice.
 */
package app.lock.core.ui.popup;

import android.content.Context;
import android.content.Intent;

import app.sdk.core.launch.starter.ActivityStarter;
import app.sdk.core.module.intent.IntentDecorator;
import app.sdk.power.battery.BatteryMonitor;

/** Started with the app: opens the pop-up host on a plug change ("charge") or a level drop ("drop"). */
public final class BatteryPopupHost implements BatteryMonitor.Listener {
    private final Context context;

    private BatteryPopupHost(Context context) {
        // The application context is kept so that this listener, which the monitor holds, does not
        // hold an activity.
        this.context = context.getApplicationContext();
    }

    public static void start(Context context) {
        BatteryMonitor.INSTANCE.addListener(new BatteryPopupHost(context));
    }

    @Override
    public void onPlugChanged(int plugState) {
        // The plug state is ignored: plugging in and unplugging both give the "charge" style.
        show("charge");
    }

    @Override
    public void onLevelDrop(int level) {
        show("drop");
    }

    private void show(String style) {
        Intent intent = new Intent(context, PopupActivity.class).putExtra(PopupActivity.EXTRA_STYLE, style);
        IntentDecorator.INSTANCE.decorate(intent);
        ActivityStarter.INSTANCE.start(context, intent);
    }
}
