package app.core.module.network.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Wi-Fi state, the network state and the scan results for its observers. Created once
 * at start, it registers the NetworkReceiver that feeds it.
 */
public final class WifiController {
    public static final Companion Companion = new Companion();
    private static volatile WifiController instance;

    private final WifiManager wifiManager;
    private final MutableLiveData<WifiState> wifiState = new MutableLiveData<>();
    private final MutableLiveData<NetworkStateEntity> networkState = new MutableLiveData<>();
    private final MutableLiveData<List<WifiInfo2>> scanResults = new MutableLiveData<>();

    private WifiController(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        NetworkReceiver.companion.register(context);
    }

    public LiveData<WifiState> getWifiState() {
        return wifiState;
    }

    public LiveData<NetworkStateEntity> getNetworkState() {
        return networkState;
    }

    public LiveData<List<WifiInfo2>> getScanResults() {
        return scanResults;
    }

    public void notifyWifiState(WifiState state) {
        wifiState.setValue(state);
    }

    public void notifyNetworkState(NetworkState state, boolean wifi, int errorCode, String errorMsg) {
        networkState.setValue(new NetworkStateEntity(state, wifi, errorCode, errorMsg));
    }

    /** notifyNetworkState with defaults: mask bit 4 sets error code 0, bit 8 an empty message. */
    public static void notifyNetworkStateDefault(WifiController controller, NetworkState state, boolean wifi,
            int errorCode, String errorMsg, int mask, Object marker) {
        controller.notifyNetworkState(state, wifi, (mask & 4) != 0 ? 0 : errorCode, (mask & 8) != 0 ? "" : errorMsg);
    }

    /** Reads the Wi-Fi manager's scan results, each marked connected when it is the current network. */
    public void onScanResultsAvailable() {
        List<WifiInfo2> list = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            list.add(new WifiInfo2(result.SSID, result.BSSID, result.level, false, false, result.capabilities, 24, null));
        }
        markConnected(list);
        scanResults.setValue(list);
    }

    /** Marks the held scan results against the network just connected. */
    public void onConnected() {
        List<WifiInfo2> list = scanResults.getValue();
        if (list != null) {
            markConnected(list);
            scanResults.setValue(list);
        }
    }

    private void markConnected(List<WifiInfo2> list) {
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info != null ? info.getBSSID() : null;
        for (WifiInfo2 wifi : list) {
            wifi.setConnected(wifi.bssid.equals(bssid));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public WifiController getInstance() {
            return instance;
        }

        /** Creates the controller at start and registers its receiver on the application context. */
        public WifiController init(Context context) {
            instance = new WifiController(context.getApplicationContext());
            return instance;
        }
    }
}
