/*
 * Runs the whole app path in one test, each phase polling until it reaches its goal. The stub
 * server's address goes into the "weather.server" system property and the device gets a GPS fix
 * before any activity is built. The test polls until the startup page records a start intent,
 * builds that activity itself and then keeps idling while it clicks the locate dialog's confirm
 * button whenever it is usable. Finally it prints the visible texts and draws the decor view into
 * a PNG. dialogView searches the activity's fragments and their children, texts() gathers a
 * dialog's texts for one log line, and printTexts lists only shown views.
 */
package app.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import weather.server.StubServer;

/**
 * Starts the app as a user would (README, "Start"): stubs/server on a free localhost port, the
 * device location from -Dlocation=lat,lon, then the real Application and launcher activity until
 * the main screen shows. The location setting stands for a user who allows location: the
 * permission is granted and the locate dialog's confirm button is pressed. Prints the screen's
 * visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/server/data"));
        // start(0) lets the server pick a free port and returns its address, which is stored
        // before any activity is built.
        System.setProperty("weather.server", server.start(0));
        System.out.println("weather server: " + System.getProperty("weather.server"));
        // Without -Dlocation the device is placed at 39.92,116.44.
        setDeviceLocation(System.getProperty("location", "39.92,116.44"));

        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        Intent main = null;
        // At most 500 passes, each with at least 10 ms of real sleep, so the wait runs about 5 s
        // or more before giving up.
        for (int i = 0; i < 500 && main == null; i++) {
            idle();
            main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (main == null) {
            throw new AssertionError("the main screen did not open");
        }
        // Robolectric only records the start intent, so the startup activity is torn down and the
        // main activity is built from the intent by hand.
        startup.pause().stop().destroy();
        Activity activity = Robolectric.buildActivity(resolve(main), main).setup().get();
        // All 300 passes always run. Confirm is clicked whenever it is shown and enabled, and the
        // later passes let the screen settle.
        for (int i = 0; i < 300; i++) {
            idle();
            View confirm = dialogView(activity, com.nljandroidcm.ezcmctswifi.R.id.btnConfirm);
            if (confirm != null && confirm.isShown() && confirm.isEnabled()) {
                System.out.println("locate dialog: " + texts(confirm.getRootView()));
                confirm.performClick();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // With the given qualifiers the screen is 360×640 dp at xhdpi's 2×, i.e. 720×1280 px.
        // Native graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's component, cast unchecked to an Activity class.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The real sleep gives work on other threads time between looper passes.
        Thread.sleep(10);
    }

    private static void setDeviceLocation(String latLon) {
        // Expects "lat,lon". Parts are trimmed, so "31.2, 121.5" works, but input without a comma
        // throws an ArrayIndexOutOfBoundsException.
        String[] parts = latLon.split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled and both location permissions granted, so a lookup through
        // either provider can reach the simulated fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        System.out.println("device location: " + fix.getLatitude() + "," + fix.getLongitude());
    }

    /** The view with this id in a shown dialog of the activity, or null. */
    private static View dialogView(Activity activity, int id) {
        // Only a FragmentActivity has a support fragment manager to search.
        if (!(activity instanceof androidx.fragment.app.FragmentActivity)) {
            return null;
        }
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            // Only added pages are asked for their child fragments. A page's child dialogs are
            // checked before the page itself.
            for (androidx.fragment.app.Fragment fragment : page.isAdded()
                    ? page.getChildFragmentManager().getFragments() : java.util.Collections.<androidx.fragment.app.Fragment>emptyList()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.getView() != null) {
                    View found = fragment.getView().findViewById(id);
                    if (found != null) {
                        return found;
                    }
                }
            }
            if (page instanceof androidx.fragment.app.DialogFragment && page.getView() != null
                    && page.getView().findViewById(id) != null) {
                return page.getView().findViewById(id);
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, skipping empty texts, with " | " after each text, e.g. "您当前的城市 | 北京市 | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void printTexts(View view) {
        // A view that isn't shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
