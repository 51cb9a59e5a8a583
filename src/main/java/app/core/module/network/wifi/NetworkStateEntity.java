/*
 * Immutable value object that bundles a NetworkState, a wifi flag, an error code and an error
 * message, with value equality over all four fields.
 */
package app.core.module.network.wifi;

import kotlin.jvm.internal.Intrinsics;

/**
 * 网络状态实体
 */
public final class NetworkStateEntity {

    /**
     *  网络状态
     */
    public final NetworkState networkState;

    /**
     *  是否是WIFI
     */
    public final boolean wifi;

    /**
     * 错误码
     */
    public final int errorCode;

    /**
     * 错误信息
     */
    public final String errorMsg;

    /**
     * networkState and errorMsg must be non-null or the checks throw, so a caller without a
     * message still has to pass some non-null string.
     */
    public NetworkStateEntity(NetworkState networkState, boolean isWifi, int errorCode, String errorMsg) {
        Intrinsics.checkNotNullParameter(networkState, "networkState");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        this.networkState = networkState;
        this.wifi = isWifi;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }


    public final NetworkState getNetworkState() {
        return this.networkState;
    }


    public final boolean isWifi() {
        return this.wifi;
    }


    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NetworkStateEntity) {
                NetworkStateEntity networkStateEntity = (NetworkStateEntity) obj;
                // Two entities are equal only when state, wifi flag, code and message all match;
                // entities that differ only in errorMsg, for example, are unequal.
                if (!Intrinsics.areEqual(this.networkState, networkStateEntity.networkState) || this.wifi != networkStateEntity.wifi || this.errorCode != networkStateEntity.errorCode || !Intrinsics.areEqual(this.errorMsg, networkStateEntity.errorMsg)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same four fields as equals, with wifi
        // contributing 1 or 0, so equal entities hash alike.
        int hashCode = (networkState != null ? networkState.hashCode() : 0) * 31;
        int result = (((hashCode + (this.wifi ? 1 : 0)) * 31) + this.errorCode) * 31;
        return result + (errorMsg != null ? errorMsg.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NetworkStateEntity(networkState=" + this.networkState + ", isWifi=" + this.wifi + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
    }
}
