/*
 * Handles the broadcast sent when a status notification is tapped. It gets its fields from the
 * running PowerSaveHost and has the host show the result notice for the same event.
 */
package app.battery.saver.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.saver.feature.content.PowerContent;
import app.lock.core.data.config.model.NoticeCallback;

/** Receives a tapped battery-saver notice and shows its result notice. */
public final class NoticeReceiver extends BroadcastReceiver {
    public PowerContent content;
    public NoticeCallback noticeCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerSaveHost host = PowerSaveHost.current;
        // Does nothing when no host has started in this process or when the intent carries another
        // action.
        if (host == null || !AppModule.ACTION_NOTICE.equals(intent.getAction())) {
            return;
        }
        // Must come before the log line, which reads both injected fields.
        host.component.inject(this);
        host.action.i("notice tapped: " + noticeCallback.getTag() + " " + content.getNotice());
        // A missing value extra becomes -1, and any kind other than "charge" builds a level
        // notice.
        host.post(host.event(intent.getStringExtra("kind"), intent.getIntExtra("value", -1)), true);
    }
}
