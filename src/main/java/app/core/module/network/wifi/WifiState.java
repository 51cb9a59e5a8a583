package app.core.module.network.wifi;

/**
 * Wifi 状态
 */
public enum WifiState {
    /**
     * Wifi 没有扫描到内容
     */
    TYPE_SCAN_EMPTY,
    /**
     * Wifi 功能已开启
     */
    TYPE_WIFI_ENABLED,
    /**
     * Wifi 功能打开中
     */
    TYPE_WIFI_ENABLING,
    /**
     * Wifi 功能已关闭
     */
    TYPE_WIFI_DISABLED,
    /**
     * Wifi 功能关闭中
     */
    TYPE_WIFI_DISABLING,
    /**
     * 获取Wifi需要开启location
     */
    TYPE_LOCATION_DISABLE,
    /**
     * 没有 Manifest.permission.ACCESS_FINE_LOCATION
     * 权限
     */
    TYPE_LOCATION_PERMISSION,
    /**
     * 未知状态
     * */
    TYPE_WIFI_UNKNOWN
}
