/*
 * Holds one device entry: MAC, name, platform, connected and trusted flags, and creation and
 * update times, all kept as strings. It moves between components as a Parcel. The Parcel
 * constructor and writeToParcel handle the same seven strings in the same order, so a new field
 * must be added at the same position in both. Nothing here parses or checks the values; flags and
 * times pass through exactly as the caller gave them.
 */
package com.syteza.continuity.board;

import android.os.Parcel;
import android.os.Parcelable;

public class TrustedDeviceInfo implements Parcelable {

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<TrustedDeviceInfo> CREATOR = new Creator<TrustedDeviceInfo>() {
        @Override
        public TrustedDeviceInfo createFromParcel(Parcel in) {
            return new TrustedDeviceInfo(in);
        }

        @Override
        public TrustedDeviceInfo[] newArray(int size) {
            return new TrustedDeviceInfo[size];
        }
    };

    /**
     * Reads the seven strings in the order writeToParcel writes them; a null written there comes
     * back as null here.
     */
    public TrustedDeviceInfo(Parcel in) {
        mac = in.readString();
        name = in.readString();
        platform = in.readString();
        isConnected = in.readString();
        isTrusted = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
    }

    public String getIsConnected() {
        return isConnected;
    }

    public String getIsTrusted() {
        return isTrusted;
    }

    public void setIsConnected(String isConnected) {
        this.isConnected = isConnected;
    }

    public void setIsTrusted(String isTrusted) {
        this.isTrusted = isTrusted;
    }

    private String mac;
    private String name;
    private String platform;
    /**
     * Connection and trust states are strings, not booleans, so any text, including null, is
     * stored and parceled unchanged.
     */
    private String isConnected;
    private String isTrusted;
    private String createTime;
    private String updateTime;

    /**
     * Stores each argument as given.
     */
    public TrustedDeviceInfo(String mac, String name, String platform, String isConnected, String isTrusted, String createTime, String updateTime) {
        this.mac = mac;
        this.name = name;
        this.platform = platform;
        this.isConnected = isConnected;
        this.isTrusted = isTrusted;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them: mac, name, platform,
     * isConnected, isTrusted, createTime, updateTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(platform);
        dest.writeString(isConnected);
        dest.writeString(isTrusted);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }
}
