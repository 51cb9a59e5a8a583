/*
 * Holds one scanned Wi-Fi network and derives display values from it: a security level and name
 * parsed from the capabilities string, and a signal bucket and text from level. It implements
 * Parcelable so it can travel in Bundles or Intents; writeToParcel and Creator.createFromParcel
 * must agree on a fixed field order. connected and exists are the only mutable fields.
 */
package app.core.module.network.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * WiFi信息
 */
public final class WifiInfo2 implements Parcelable {
    public final String ssid;
    public final String bssid;
    public final int level;
    public boolean connected;
    public boolean exists;
    public final String capabilities;
    public static final Parcelable.Creator<WifiInfo2> CREATOR = new Creator();

    public WifiInfo2(String ssid, String bssid, int level, boolean connected, boolean exists, String capabilities) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(bssid, "bssid");
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.connected = connected;
        this.exists = exists;
        this.capabilities = capabilities;
    }

    /**
     * Default-argument constructor: bit 8 resets connected, bit 0x10 resets exists.
     */
    public WifiInfo2(String ssid, String bssid, int level, boolean connected, boolean exists, String capabilities,
            int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 0x18 forces both flags to false whatever was passed; other bits are
        // ignored here.
        this(ssid, bssid, level, (defaultsMask & 8) != 0 ? false : connected, (defaultsMask & 0x10) != 0 ? false : exists, capabilities);
    }

    /**
     * bool 是否设置
     *
     * @return the exists
     */
    public final boolean isExists() {
        return this.exists;
    }

    /**
     * bool 是否设置
     *
     * @param exists the exists to set
     */
    public final void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * 是否连接上
     *
     * @return the connected
     */
    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * 是否连接上
     *
     * @param connected the connected to set
     */
    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Wifi名字
     *
     * @return
     */
    public final String getSsid() {
        return this.ssid;
    }

    /**
     * bool 是否加密
     *
     * @return
     */
    public final boolean isSecure() {
        // Level 1 means no WEP, WPA or WPA2 token was found, so any one of those tokens makes the
        // network count as secure.
        return getSecurityLevel() != 1;
    }

    /**
     * 获取Wifi信息中的加密方式
     *
     * @return String
     */
    public final String getSecurityName() {
        StringBuilder sb = new StringBuilder();
        // Matching is a case-sensitive substring search. Because "WPA2" contains "WPA", a
        // capabilities string such as "[WPA2-PSK-CCMP]" yields "WPA/WPA2". An open network yields
        // an empty string.
        if (StringsKt.contains(capabilities, "WEP", false)) {
            sb.append("WEP");
        }
        if (StringsKt.contains(this.capabilities, "WPA", false)) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append("WPA");
        }
        if (StringsKt.contains(this.capabilities, "WPA2", false)) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append("WPA2");
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "build.toString()");
        return result;
    }

    /**
     * Wifi 加密等级
     *
     * @return int
     */
    public final int getSecurityLevel() {
        // WEP takes precedence (2), then WPA2 (4), then WPA (3), otherwise 1; for example,
        // "[WEP][WPA2]" gives 2.
        if (!StringsKt.contains(capabilities, "WEP", false)) {
            if (StringsKt.contains(capabilities, "WPA2", false)) {
                return 4;
            }
            return StringsKt.contains(capabilities, "WPA", false) ? 3 : 1;
        }
        return 2;
    }

    /**
     * Wifi 信号等级
     */
    public final int getSignalLevel() {
        // Buckets level by strict thresholds, with a lower number meaning stronger: -65 gives 1,
        // exactly -70 gives 2, -85 gives 3, -95 gives 4, and -100 or below gives 5.
        if (level > -70) {
            return 1;
        }
        if (level > -80) {
            return 2;
        }
        if (level > -90) {
            return 3;
        }
        return level > -100 ? 4 : 5;
    }

    /**
     * Wifi 信号等文字
     */
    public final String getSignalText() {
        int signalLevel = getSignalLevel();
        // Maps bucket 1 to 强, 2 to 较强, 3 to 弱, 4 to 较弱 and 5 to 微弱.
        return signalLevel != 1 ? signalLevel != 2 ? signalLevel != 3 ? signalLevel != 4 ? "微弱" : "较弱" : "弱" : "较强" : "强";
    }

    /**
     * Wifi信号强度
     *
     * @return
     */
    public final int getLevel() {
        return this.level;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WifiInfo2) {
                WifiInfo2 other = (WifiInfo2) obj;
                // connected and exists take part here and in hashCode. Since they are mutable,
                // changing them on an instance held in a hash-based collection changes its hash.
                if (!Intrinsics.areEqual(this.ssid, other.ssid) || !Intrinsics.areEqual(this.bssid, other.bssid) || this.level != other.level || this.connected != other.connected || this.exists != other.exists || !Intrinsics.areEqual(this.capabilities, other.capabilities)) {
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
        int hashCode = (ssid != null ? ssid.hashCode() : 0) * 31;
        int hashCode2 = (((hashCode + (bssid != null ? bssid.hashCode() : 0)) * 31) + this.level) * 31;
        int hashCode3 = (hashCode2 + (connected ? 1 : 0)) * 31;
        int result = (hashCode3 + (exists ? 1 : 0)) * 31;
        return result + (capabilities != null ? capabilities.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WifiInfo(ssid=" + this.ssid + ", bssid=" + this.bssid + ", level=" + this.level + ", isConnect=" + this.connected + ", isExists=" + this.exists + ", capabilities=" + this.capabilities + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Booleans are written as the ints 1 or 0. The order ssid, bssid, level, connected,
        // exists, capabilities must stay in step with createFromParcel.
        parcel.writeString(this.ssid);
        parcel.writeString(this.bssid);
        parcel.writeInt(this.level);
        parcel.writeInt(this.connected ? 1 : 0);
        parcel.writeInt(this.exists ? 1 : 0);
        parcel.writeString(this.capabilities);
    }


    public static final class Creator implements Parcelable.Creator<WifiInfo2> {
        @Override
        public final WifiInfo2 createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, which matches the write order. A null string
            // read back fails the constructor's non-null checks.
            return new WifiInfo2(in.readString(), in.readString(), in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readString());
        }

        @Override
        public final WifiInfo2[] newArray(int size) {
            return new WifiInfo2[size];
        }
    }
}
