/*
 * Sends battery and power broadcasts to the application and checks which pop-up each one starts.
 * send() runs the main looper after every broadcast so that receivers act before the checks.
 * popup() asserts that exactly one PopupActivity was started with the expected style and builds it
 * from that intent, and texts() reads its four text views. The single test walks from plugged in
 * to a battery drop to unplugged, so each step relies on the state the previous broadcast left.
 */
package app.lock.core.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nljandroidcm.ezcmctswifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void battery(int level, int plugged) {
        // The scale is fixed at 100, so the level reads directly as a percentage.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** The pop-up the last broadcast opened, as "title|subtitle|values|highlight". */
    private PopupActivity popup(String style) {
        // Takes the recorded start intent. Robolectric only records it, so the activity is built
        // by hand below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(style, intent.getStringExtra(PopupActivity.EXTRA_STYLE));
        // A second recorded start would mean the broadcast opened more than one page.
        assertNull(shadowOf(app).getNextStartedActivity());
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    private static String texts(PopupActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.popup_title, R.id.popup_subtitle, R.id.popup_values, R.id.popup_highlight}) {
            // A separator goes before every entry except the first, giving e.g.
            // "手机电源已接入|即将为您开启充电加速|…".
            s.append(s.length() == 0 ? "" : "|").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void plugUnplugAndDropShowTheMatchingPopUp() {
        // Sets a known level of 80% while unplugged before any power event.
        battery(80, 0);
        // Empties the record of started activities, so the following popup() call sees only what
        // power-connected opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what an earlier battery state opened
        }
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        PopupActivity charge = popup("charge");
        // 80% of a 24 h battery left; the gain shown is that time over 3.75.
        assertEquals("手机电源已接入|即将为您开启充电加速|80%  5小时7分钟|充电中 电源状态", texts(charge));

        // A level of 57% on the same 24 h model leaves 820.8 minutes, shown as 13小时40分钟.
        battery(57, 1);
        PopupActivity drop = popup("drop");
        assertEquals("电量即将下降到50%|后台运行大量耗电应用|13小时40分钟  3小时45分钟|57% 当前电量", texts(drop));

        // Unplugging reuses the "charge" style but shows the last level, 57%, and the unplugged
        // texts.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        PopupActivity unplug = popup("charge");
        assertEquals("手机电源已拔出|即将为您开启电池优化|57%  13小时40分钟|未充电 电源状态", texts(unplug));

        // The battery styles' layout: centred, full width, no host title or close; the content's close
        // shuts the pop-up. The ad stand-in gives the footer style no config: no footer.
        View main = unplug.findViewById(R.id.popup_main);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) main.getLayoutParams()).gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, main.getLayoutParams().width);
        assertEquals(View.GONE, unplug.findViewById(R.id.popup_main_title).getVisibility());
        assertEquals(View.GONE, unplug.findViewById(R.id.popup_main_close).getVisibility());
        assertEquals(View.GONE, unplug.findViewById(R.id.popup_footer).getVisibility());
        // The content's own close button finishes the activity.
        unplug.findViewById(R.id.popup_power_close).performClick();
        assertTrue(unplug.isFinishing());
    }
}
