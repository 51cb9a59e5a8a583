package app.core.module.network.wifi;

/**
 * 网络状态
 */
public enum  NetworkState {
    //连接中
    CONNECTING,
    //断开中
    DISCONNECTING,
    //已连接
    CONNECTED,
    //已断开连接
    DISCONNECTED,
    //密码验证错误
    ERROR_AUTHENTICATING,
    //请求超时
    ERROR_TIMEOUT,
    //未知
    UNKNOWN
}
