/*
 * Robolectric tests of WifiController, the shared instance that turns Wi-Fi, connectivity and
 * supplicant broadcasts into LiveData for Wi-Fi state, scan results and network state, plus
 * WifiInfo2's security, signal and parcel rules. Each helper builds one broadcast with the extras
 * the receiver reads, and send delivers it and drains the main looper so the value is set before
 * the assertion.
 */
package app.core.module.network.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiController controller = WifiController.Companion.getInstance();

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * wifi_state carries the raw WifiManager state number; the tests map 0 to 3 and treat 4 and a
     * missing extra as unknown.
     */
    private static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra("wifi_state", state);
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; the NetworkInfo rides in the
     * networkInfo extra.
     */
    private static Intent connectivity(NetworkInfo.State state, int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, state);
        return new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("networkInfo", info);
    }

    private static Intent supplicantError(int code) {
        return new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra("supplicantError", code);
    }

    @Test
    public void broadcastsAtStartReachTheController() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Two networks: home has the stronger signal, and cafe's BSSID matches the current
        // connection, so only cafe starts out connected.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:11", "[WPA2-PSK]", -60, 2412),
                ShadowScanResult.newInstance("cafe", "00:22", "[ESS]", -85, 2412)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:22");
        shadowOf(wifiManager).setConnectionInfo(info);

        send(wifiState(3));
        assertEquals(WifiState.TYPE_WIFI_ENABLED, controller.getWifiState().getValue());

        send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        List<WifiInfo2> found = controller.getScanResults().getValue();
        assertEquals("home", found.get(0).getSsid());
        assertFalse(found.get(0).isConnected());
        assertTrue(found.get(1).isConnected());

        // After the connection's BSSID changes, a connectivity broadcast makes the controller mark
        // home as connected in the scan list.
        shadowOf(info).setBSSID("00:11");
        send(connectivity(NetworkInfo.State.CONNECTED, 1));
        assertEquals(new NetworkStateEntity(NetworkState.CONNECTED, true, 0, ""), controller.getNetworkState().getValue());
        assertTrue(controller.getScanResults().getValue().get(0).isConnected());

        // Supplicant error 1 gives an authentication error carrying that code and its text, with
        // the Wi-Fi flag kept.
        send(supplicantError(1));
        assertEquals(new NetworkStateEntity(NetworkState.ERROR_AUTHENTICATING, true, 1, "密码验证错误"),
                controller.getNetworkState().getValue());
    }

    @Test
    public void wifiStateExtraMapsToWifiState() {
        WifiState[] expected = {WifiState.TYPE_WIFI_DISABLING, WifiState.TYPE_WIFI_DISABLED, WifiState.TYPE_WIFI_ENABLING,
                WifiState.TYPE_WIFI_ENABLED, WifiState.TYPE_WIFI_UNKNOWN};
        // States 0 to 4 are sent in turn; the last step sets 2 first, so a broadcast with no extra
        // visibly moves the value to unknown.
        for (int state = 0; state < expected.length; state++) {
            send(wifiState(state));
            assertEquals(expected[state], controller.getWifiState().getValue());
        }
        send(wifiState(2));
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals(WifiState.TYPE_WIFI_UNKNOWN, controller.getWifiState().getValue());
    }

    @Test
    public void networkInfoStateMapsToNetworkStateAndWifiFlag() {
        Object[][] cases = {
                {NetworkInfo.State.CONNECTING, 1, NetworkState.CONNECTING, true},
                {NetworkInfo.State.DISCONNECTING, 0, NetworkState.DISCONNECTING, false},
                {NetworkInfo.State.SUSPENDED, 0, NetworkState.UNKNOWN, false},
                {NetworkInfo.State.DISCONNECTED, 1, NetworkState.DISCONNECTED, true},
        };
        // Type 1 sets the Wi-Fi flag; SUSPENDED maps to UNKNOWN; a broadcast with no NetworkInfo
        // reads as DISCONNECTED.
        for (Object[] c : cases) {
            send(connectivity((NetworkInfo.State) c[0], (Integer) c[1]));
            assertEquals(new NetworkStateEntity((NetworkState) c[2], (Boolean) c[3], 0, ""), controller.getNetworkState().getValue());
        }
        send(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(NetworkState.DISCONNECTED, controller.getNetworkState().getValue().getNetworkState());
    }

    @Test
    public void supplicantErrorCodes() {
        // Code -1 and a missing code both leave the network state unset; code 3 gives the
        // authentication error with another text.
        send(supplicantError(-1));
        send(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        assertNull(controller.getNetworkState().getValue());
        send(supplicantError(3));
        assertEquals(new NetworkStateEntity(NetworkState.ERROR_AUTHENTICATING, true, 3, "未知错误"),
                controller.getNetworkState().getValue());
    }

    @Test
    public void wifiInfoSecurityAndSignal() {
        String[][] security = {{"[WEP][WPA2-PSK]", "WEP/WPA/WPA2", "2"}, {"[WPA2-PSK]", "WPA/WPA2", "4"},
                {"[WPA-PSK]", "WPA", "3"}, {"[ESS]", "", "1"}};
        // Names list each protocol found, with WPA2 also naming WPA; levels are 2 for the WEP mix,
        // 4 for WPA2, 3 for WPA and 1 for open, and only level 1 is not secure.
        for (String[] s : security) {
            WifiInfo2 wifi = new WifiInfo2("a", "b", -50, false, false, s[0]);
            assertEquals(s[1], wifi.getSecurityName());
            assertEquals(Integer.parseInt(s[2]), wifi.getSecurityLevel());
            assertEquals(!s[2].equals("1"), wifi.isSecure());
        }
        // Signal levels rise as RSSI falls: -69 gives 1, -70 gives 2, -80 gives 3, -90 and -99
        // give 4, and -100 gives 5.
        int[][] signal = {{-69, 1}, {-70, 2}, {-80, 3}, {-90, 4}, {-99, 4}, {-100, 5}};
        for (int[] s : signal) {
            assertEquals(s[1], new WifiInfo2("a", "b", s[0], false, false, "").getSignalLevel());
        }
    }

    @Test
    public void wifiInfoParcelRoundTrip() {
        WifiInfo2 wifi = new WifiInfo2("home", "00:11", -72, true, false, "[WPA2-PSK]");
        Parcel parcel = Parcel.obtain();
        wifi.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before the creator reads back what was written.
        parcel.setDataPosition(0);
        assertEquals(wifi, WifiInfo2.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
