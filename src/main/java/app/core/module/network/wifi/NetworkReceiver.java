/*
 * Turns system Wi-Fi and connectivity broadcasts into calls on the shared WifiController
 * singleton. Companion.register builds a receiver and subscribes it to four actions, and onReceive
 * then dispatches by action. Scan results and supplicant errors go straight to the controller.
 * Wi-Fi on/off states go through handleWifiState, and connection changes go through
 * handleNetworkInfo; both map platform constants to the app's WifiState or NetworkState before
 * notifying the controller. The receiver keeps no state of its own, so each decision depends only
 * on the current intent.
 */
package app.core.module.network.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.core.openlib.log.AppLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkReceiver extends BroadcastReceiver {

    public static final Companion companion = new Companion(null);

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent and an intent without an action both end here, so nothing is logged or
        // forwarded.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(action, "intent?.action ?: return");
        AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: action:" + action);
        switch (action) {
            case "android.net.wifi.WIFI_STATE_CHANGED": {
                // A missing extra falls back to WIFI_STATE_UNKNOWN, which handleWifiState reports
                // as TYPE_WIFI_UNKNOWN.
                int wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
                AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: wifiState:" + wifiState);
                handleWifiState(wifiState);
                return;
            }
            case "android.net.wifi.SCAN_RESULTS":
                AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: SCAN_RESULTS_AVAILABLE_ACTION");
                WifiController.Companion.getInstance().onScanResultsAvailable();
                return;
            case "android.net.wifi.supplicant.STATE_CHANGE": {
                // -1 marks the absence of an error extra. Ordinary supplicant state changes carry
                // none and are ignored.
                int supplicantError = intent.getIntExtra("supplicantError", -1);
                if (supplicantError == -1) {
                    return;
                }
                // Both branches report NetworkState.ERROR_AUTHENTICATING with the wifi flag set
                // and the raw code. Only the log and message text tell them apart: a
                // password-authentication error versus an unknown error.
                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                    AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: 密码验证错误");
                    WifiController.Companion.getInstance().notifyNetworkState(NetworkState.ERROR_AUTHENTICATING, true, supplicantError, "密码验证错误");
                    return;
                } else {
                    AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: 未知错误 errorResult:" + supplicantError);
                    WifiController.Companion.getInstance().notifyNetworkState(NetworkState.ERROR_AUTHENTICATING, true, supplicantError, "未知错误");
                    return;
                }
            }
            case "android.net.conn.CONNECTIVITY_CHANGE": {
                // Without a NetworkInfo extra the broadcast is dropped silently.
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: state:" + networkInfo.getState() + " type:" + networkInfo.getType());
                    handleNetworkInfo(networkInfo);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Maps the platform connection state to NetworkState and reports it with a wifi flag computed
     * from the network type, so any type other than TYPE_WIFI, such as mobile, is reported as
     * false. A null state, or any state outside the four handled ones such as SUSPENDED, becomes
     * UNKNOWN.
     */
    public final void handleNetworkInfo(NetworkInfo networkInfo) {
        NetworkState networkState;
        NetworkInfo.State state = networkInfo.getState();
        if (state != null) {
            switch (state) {
                case CONNECTING:
                    networkState = NetworkState.CONNECTING;
                    break;
                case DISCONNECTING:
                    networkState = NetworkState.DISCONNECTING;
                    break;
                case CONNECTED:
                    // The controller's onConnected hook runs before the CONNECTED notification
                    // goes out.
                    WifiController.Companion.getInstance().onConnected();
                    networkState = NetworkState.CONNECTED;
                    break;
                case DISCONNECTED:
                    networkState = NetworkState.DISCONNECTED;
                    break;
                default:
                    networkState = NetworkState.UNKNOWN;
                    break;
            }
        } else {
            networkState = NetworkState.UNKNOWN;
        }
        // mask 12 leaves error code and error message at their defaults
        WifiController.notifyNetworkStateDefault(WifiController.Companion.getInstance(), networkState, networkInfo.getType() == ConnectivityManager.TYPE_WIFI, 0, null, 12, null);
    }

    /**
     * Maps WifiManager's constants to WifiState: DISABLING (0) to TYPE_WIFI_DISABLING, DISABLED
     * (1) to TYPE_WIFI_DISABLED, ENABLING (2) to TYPE_WIFI_ENABLING and ENABLED (3) to
     * TYPE_WIFI_ENABLED. Any other value, including WIFI_STATE_UNKNOWN (4), becomes
     * TYPE_WIFI_UNKNOWN. Exactly one state is then passed to the controller.
     */
    public final void handleWifiState(int state) {
        WifiState wifiState;
        if (state == WifiManager.WIFI_STATE_DISABLING) {
            AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: wifi关闭中");
            wifiState = WifiState.TYPE_WIFI_DISABLING;
        } else if (state != WifiManager.WIFI_STATE_DISABLED) {
            if (state == WifiManager.WIFI_STATE_ENABLING) {
                AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: wifi打开中");
                wifiState = WifiState.TYPE_WIFI_ENABLING;
            } else if (state != WifiManager.WIFI_STATE_ENABLED) {
                AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: 未知状态");
                wifiState = WifiState.TYPE_WIFI_UNKNOWN;
            } else {
                AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: wifi已打开");
                wifiState = WifiState.TYPE_WIFI_ENABLED;
            }
        } else {
            AppLogger.INSTANCE.log("NetworkReceiver", "onReceive: wifi已关闭");
            wifiState = WifiState.TYPE_WIFI_DISABLED;
        }
        WifiController.Companion.getInstance().notifyWifiState(wifiState);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Each call creates and registers a new receiver, so calling twice yields two receivers
         * and duplicate notifications. The caller owns the returned instance and needs it to
         * unregister. context must be non-null or the parameter check throws.
         */
        public final NetworkReceiver register(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            NetworkReceiver networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
            context.registerReceiver(networkReceiver, intentFilter);
            return networkReceiver;
        }

        /**
         * Only delegates to the no-argument constructor; the marker is not used.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
